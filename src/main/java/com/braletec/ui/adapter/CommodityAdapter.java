package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.braletec.R;
import com.braletec.bean.MyPhotoBeanTwo;
import com.braletec.inter.CancelShapOnClick;
import com.braletec.inter.OnItemClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 自定义适配器
 */
public class CommodityAdapter extends RecyclerView.Adapter {
	private OnItemClickListener mOnItemClickListener;
	private OnItemClickListener mOnItemClickListener1;
	private Context mContext;
	/**
	 * Never null-checked, so callers must pass a non-null list: getItemCount calls size on it.
	 */
	private List<MyPhotoBeanTwo.ResultListBean> mlistBeen;
	static boolean isGreater;
	public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener)
	{
		this.mOnItemClickListener=mOnItemClickListener;
	}
	public void setOnItemClickLitene1r(OnItemClickListener mOnItemClickListener1)
	{
		this.mOnItemClickListener1=mOnItemClickListener1;
	}

	private CancelShapOnClick mCancelAttentionOnClick;
	public void setCancelAttentionOnClick(CancelShapOnClick cancelAttentionOnClick) {
		mCancelAttentionOnClick = cancelAttentionOnClick;
	}

	public CommodityAdapter(Context context, List<MyPhotoBeanTwo.ResultListBean> lists) {
		this.mContext = context.getApplicationContext();
		this.mlistBeen =lists;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.commodity_item, null);
		RecyclerView.ViewHolder mViewHolder = new ViewHolder(view);
		return mViewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final  int position) {
		final MyPhotoBeanTwo.ResultListBean mlist = mlistBeen.get(position);
		 final  ViewHolder mPopwindowViewHolder = (ViewHolder)holder;

		// 条目点击事件
		if(mOnItemClickListener!=null){
		mPopwindowViewHolder.dete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickListener.onItemClick(mPopwindowViewHolder.dete,position);
				}
			});
    	}
		if(mOnItemClickListener1!=null){
			// 条目点击事件
			mPopwindowViewHolder.center_imagec.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickListener1.onItemClick(mPopwindowViewHolder.center_imagec,position);
				}
			});
		}
		// Attached after the item listener on the same dete view, so when both are set this
		// handler replaces the other.
		if (mCancelAttentionOnClick != null) {
			mPopwindowViewHolder.dete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mCancelAttentionOnClick.OnClick(position,mlistBeen,mPopwindowViewHolder.dete);
				}
			});
		}

		//恢复图片
		String imageUrl = mlist.getCoverPath().getUrl();
		mPopwindowViewHolder.simpleDraweeView.setImageURI(imageUrl);
		//恢复名称
		mPopwindowViewHolder.namez.setText(mlist.getTitle());
		//恢复创建时间
		mPopwindowViewHolder.ctimez.setText(mlist.getCreatetime());
		// Cleared on every bind so a recycled row does not keep an old auction status; only the
		// sell-type 3 branch sets it again.
		mPopwindowViewHolder.quxiao.setText("");
		if(mlist.getSellType() == 0 ){
		mPopwindowViewHolder.Picz.setText("免费");
		mPopwindowViewHolder.picz1.setText("无限次");
		mPopwindowViewHolder.pic1.setText("");
		mPopwindowViewHolder.chushou.setText("");
		}else {
			// Every non-zero sell type, 4 included, runs this branch; type 4 then gets Picz and
			// picz1 overwritten at the end.
			mPopwindowViewHolder.picz1.setText(mlist.getEdition()+"次");
			if (mlist.getCopyright() == 0 ){
				mPopwindowViewHolder.pic1.setText("版权");
				mPopwindowViewHolder.chushou.setText("已出售:" + mlist.getSellSuccessNum()+"次");
			}else if (mlist.getCopyright() == 1 ){
				mPopwindowViewHolder.pic1.setText("使用权");
		   //已出售:已售次数/总次数
				if(mlist.getSellSuccessNum()==mlist.getEdition()){
					mPopwindowViewHolder.chushou.setText("已出售:" +mlist.getEdition()+"次/"+mlist.getEdition()+"次");
				}
				if(mlist.getSellSuccessNum()>mlist.getEdition()){
					mPopwindowViewHolder.chushou.setText("已出售:" +mlist.getEdition()+"次/"+mlist.getEdition()+"次");
				}
				if(mlist.getSellSuccessNum()<mlist.getEdition()){
					mPopwindowViewHolder.chushou.setText("已出售:" +mlist.getSellSuccessNum()+"次/"+mlist.getEdition()+"次");
				}
			}
			if(mlist.getSellType() == 2 ) {
				mPopwindowViewHolder.Picz.setText(mlist.getPrice() + "元");
			}else if(mlist.getSellType() == 1) {
				mPopwindowViewHolder.Picz.setText(mlist.getPrice() + "元");
			}else if(mlist.getSellType() == 3) {
				// Auction rows show the highest price, then take their status from the time
				// window.
				mPopwindowViewHolder.Picz.setText(mlist.getMaxPrice() + "元");
					Date d = new Date();
					System.out.println(d);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					// Formatting now and parsing it back with the same pattern gives whole-second
					// precision in the default time zone, the same way the begin and end strings
					// are parsed.
					String nowTime = sdf.format(d);
					System.out.println("格式化后的日期：" + nowTime);

					// 获取结束时间
					String endTime = mlist.getEndTime();
					// 获取开始时间
					String beginTime = mlist.getBeginTime();

					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					// 当前时间
					Date nowtime = null;
					// 开始时间
					Date start = null;
					// 结束时间
					Date end = null;

					try {
						nowtime = df.parse(nowTime);
						start = df.parse(beginTime);
						end = df.parse(endTime);

					} catch (ParseException e) {
						// On a parse failure the method returns early, and quxiao stays empty from
						// the earlier clear.
						e.printStackTrace();
						// 时间无法解析时不显示竞拍状态
						return;
					}

					// The window is half-open: a row counts as in progress from the begin second
					// up to, but not including, the end second.
					if (nowtime.getTime() < start.getTime()) {
						mPopwindowViewHolder.quxiao.setText("未开始");
					} else if (nowtime.getTime() >= start.getTime()
							&& nowtime.getTime() < end.getTime()) {
						mPopwindowViewHolder.quxiao.setText("竞拍中");
					} else if (nowtime.getTime() >= end.getTime()) {
						// After the end time, a highest price not above the start price means the
						// auction ended without a sale. Otherwise any recorded sale marks the work
						// as sold, and with no sale it is waiting for the winning bidder to pay.
						if (mlist.getMaxPrice() <= mlist.getStartPrice() ) {
							mPopwindowViewHolder.quxiao.setText("已结束");
						} else if(mlist.getSellSuccessNum() > 0) {
							mPopwindowViewHolder.quxiao.setText("已售出");
						}else{
							mPopwindowViewHolder.quxiao.setText("待竞拍人付款");
						}


					}
				}
			}

		// Overrides the price and count labels that the non-zero branch above already set for this
		// type.
		if(mlist.getSellType() ==4){
			mPopwindowViewHolder.Picz.setText("禁止下载");
			mPopwindowViewHolder.picz1.setText("无");

		}



	}

	@Override
	public int getItemCount() {
		return mlistBeen.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		SimpleDraweeView simpleDraweeView;
		TextView namez;//标题
		TextView Picz;//出售类型--价格
		TextView dnumberz;
		TextView ctimez;//创建时间
		LinearLayout banquanvie;
		TextView pic1;//版权
		TextView picz1;//次数
		TextView chushou;//出售详情
		LinearLayout center_imagec;
		TextView dete;
		TextView quxiao;//竞拍状态


		/**
		 * Looks up every child view once per created row, so binding only sets their content.
		 */
		public ViewHolder(View itemView) {
			super(itemView);
			simpleDraweeView =(SimpleDraweeView)itemView.findViewById(R.id.cicon);
			namez=(TextView)itemView.findViewById(R.id.namez);
			Picz=(TextView)itemView.findViewById(R.id.picz);
			dnumberz=(TextView)itemView.findViewById(R.id.dnumberz);
			ctimez=(TextView)itemView.findViewById(R.id.ctimez);
			center_imagec=(LinearLayout)itemView.findViewById(R.id.center_imagec);
			banquanvie=(LinearLayout)itemView.findViewById(R.id.banquanvie);
			dete=(TextView)itemView.findViewById(R.id.dete);
			chushou=(TextView)itemView.findViewById(R.id.chushou);
			pic1=(TextView)itemView.findViewById(R.id.pic1);
			picz1=(TextView)itemView.findViewById(R.id.picz1);
			quxiao=(TextView)itemView.findViewById(R.id.quxiao);
		}
	}


}
