/*
 * Shows photo entries in two columns, sizing each image cell from its accessory's width and height
 * before Glide loads the image into it. A selection mode, switched by setCheckBoxShow and
 * setCheckBoxHide, shows a check box on each row. Ticking a box adds that row's bean to the
 * strings list, which getImageId returns and which setImageId and clearStrings change. The
 * isManager flag is read only when a row is bound or its image is tapped, so rows already on
 * screen change their check box visibility only after they are bound again.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braletec.R;
import com.braletec.bean.MyWorkPotoBean;
import com.braletec.inter.OnItemClickListener1;
import com.braletec.utils.TLog;
import com.braletec.widget.DensityUtil;
import com.braletec.widget.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyPhotoWorkAdapter extends RecyclerView.Adapter {
	private LayoutInflater mInflager;
	private Context mContext;
	private OnItemClickListener1 mOnItemClickListener;
	private boolean isManager = false;
	List<MyWorkPotoBean.ResultListBean> lists;
	private List<MyWorkPotoBean.ResultListBean> strings = new ArrayList<MyWorkPotoBean.ResultListBean>();
	public void setOnItemClickListener(OnItemClickListener1 onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

	public MyPhotoWorkAdapter(List<MyWorkPotoBean.ResultListBean> lists, Context mContext) {
		this.mContext = mContext;
		this.lists = lists;
		this.mInflager = LayoutInflater.from(this.mContext.getApplicationContext());
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = mInflager.inflate(R.layout.library_person_item, null);
		RecyclerView.ViewHolder holder = new MyViewHolder(v);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final MyWorkPotoBean.ResultListBean listBean = lists.get(position);


		final MyViewHolder mHolder = (MyViewHolder) holder;
		ScaleImageView imageView = mHolder.imageView;
		//设置layoutparams
		int imageWidth = (DensityUtil.getScreenWidthPix(mContext) - 8) / 2;
		int initWidth = 0;
		int initHeight = 0;
		String url = "";
		// The values come from getAccessory, so this branch runs only when an accessory is set.
		if (listBean.getAccessory() != null) {
			if (listBean.getAccessory().getWidth() == 0) {
				initWidth = imageWidth;
			} else {
				initWidth = listBean.getAccessory().getWidth();
			}
			initHeight = listBean.getAccessory().getHeight();
			url = listBean.getAccessory().getXappUrl();

		}
		TLog.log("position : " + position + " width -- height " + initWidth + "  " + initHeight + "url " + url);
		// If the branch above is skipped, initWidth stays 0 and the cell takes the column width
		// with a wrapped height, so the error image shows.
		float scale = (float) imageWidth / initWidth;
		// Column width is half the screen less 8 pixels: on a 1080-pixel screen that is (1080 - 8)
		// / 2 = 536. Scaling keeps the aspect ratio at that width, so an accessory of 1000 by 1500
		// gives scale 0.536 and a cell of 536 by 804. A stored width of 0 was replaced by 536, so
		// the scale is 1 and the stored height is used unchanged.
		int width = initWidth == 0 ? imageWidth : Math.round(initWidth * scale);
		int height = initWidth == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : Math.round(initHeight * scale);

		setImageViewLayoutPara(imageView, width, height);

		Glide.with(mContext).load(url).placeholder(R.drawable.bg_photo).dontTransform().dontAnimate().error(R.drawable.bg_photo).diskCacheStrategy(DiskCacheStrategy.RESULT).crossFade().into(mHolder.imageView);
		// The listener is attached only if one was set before this row was bound. The position is
		// fixed at bind time, and taps are ignored while selection mode is on.
		if (mOnItemClickListener != null) {
			mHolder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!isManager) {
						mOnItemClickListener.onItemClick(mHolder.imageView, position);
					}
				}
			});
		}

		// The listener and tag are set before setChecked because setChecked fires the listener.
		// With this order the event refers to this row's bean. Since the new checked state matches
		// that bean's membership in strings, the event neither adds nor removes anything.
		mHolder.cb_edit.setOnCheckedChangeListener(new MyCheckedChanged());
		mHolder.cb_edit.setVisibility(isManager ? View.VISIBLE : View.GONE);
		mHolder.cb_edit.setTag(listBean);
		mHolder.cb_edit.setChecked(strings.contains(listBean));
		TLog.log("onBindViewHolder:  position  " + position + "   contains  " + strings.contains(listBean));

	}


	@Override
	public int getItemCount() {
		return lists.size();
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {

		ScaleImageView imageView;
		LinearLayout zutu;
		TextView Price;
		TextView Single_map;
		CheckBox cb_edit;

		public MyViewHolder(View itemView) {
			super(itemView);
			imageView = (ScaleImageView) itemView.findViewById(R.id.iv_library);
			zutu = (LinearLayout) itemView.findViewById(R.id.zutu);
			Price = (TextView) itemView.findViewById(R.id.price);
			Single_map = (TextView) itemView.findViewById(R.id.single_map);
			cb_edit = (CheckBox) itemView.findViewById(R.id.cb_edit);
		}
	}

	/**
	 * 设置宽高
	 */
	public void setImageViewLayoutPara(ScaleImageView imageview, int width, int height) {
		ViewGroup.LayoutParams layoutParams = imageview.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		imageview.setLayoutParams(layoutParams);
	}

	/**
	 * Returns the live selection list itself, so changes the caller makes show up in the adapter.
	 */
	public List<MyWorkPotoBean.ResultListBean> getImageId() {
		return strings;
	}

	/**
	 * Appends to the current selection without clearing it or checking for repeats.
	 */
	public void setImageId(List<MyWorkPotoBean.ResultListBean> list) {
		this.strings.addAll(list);
	}

	public void clearStrings() {
		this.strings.clear();
	}

	public void setCheckBoxShow() {
		isManager = true;
	}

	/**
	 * Leaving selection mode drops every selected bean.
	 */
	public void setCheckBoxHide() {
		strings.clear();
		isManager = false;
	}

	/**
	 * Keeps strings in step with the check box, using the bean stored as the box's tag. The
	 * contains checks mean this listener never adds a bean already present, and unticking a bean
	 * that is not in the list does nothing.
	 */
	private class MyCheckedChanged implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (!isChecked) {
				if (strings.contains(buttonView.getTag())) {
					strings.remove(buttonView.getTag());
				}
			} else {
				if (!strings.contains(buttonView.getTag())) {
					MyWorkPotoBean.ResultListBean tag = (MyWorkPotoBean.ResultListBean) buttonView.getTag();
					strings.add((MyWorkPotoBean.ResultListBean) buttonView.getTag());
				}
			}
		}
	}
}
