/*
 * Binds photo-category rows, each showing an image, the category name and its photo count. The
 * first row takes its image from the shared data2 cover, while later rows use their own entry's
 * accessory. Either one falls back to a local drawable when its source is null. A tap passes the
 * row view and position to the listener set through setOnItemClickLitener.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.MyImageHomeBean;
import com.braletec.inter.OnItemClickListener1;

import java.util.List;

public class MyUnpublishedWorksAdapter extends RecyclerView.Adapter {
	private LayoutInflater mInflager;
	private Context mContext;
	List<MyImageHomeBean.Data2Bean.PDataBean> lists;
	MyImageHomeBean.Data2Bean data2;
	int mFollow;

	public MyUnpublishedWorksAdapter(Context mContext, List<MyImageHomeBean.Data2Bean.PDataBean> lists,MyImageHomeBean.Data2Bean data2) {
		this.mContext = mContext;
		this.mInflager = LayoutInflater.from(this.mContext.getApplicationContext());
		this.lists = lists;
		this.data2=data2;
	}

	private OnItemClickListener1 mOnItemClickListener;

	public void setOnItemClickLitener(OnItemClickListener1 OnItemClickListener) {
		this.mOnItemClickListener = OnItemClickListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflager.inflate(R.layout.item_my_image_home_work, null);
		RecyclerView.ViewHolder holder = new MyViewHolder(view);

		return holder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final MyViewHolder myViewHolder = (MyViewHolder) holder;
		MyImageHomeBean.Data2Bean.PDataBean bean=lists.get(position);
		// Position 0 is special only for the image; its name and count still come from the first
		// list entry.
		if(position==0){
			if (data2.getAllCover()!=null){
				Glide.with(mContext)
						.load(data2.getAllCover().getXappUrl())
						.dontAnimate()
						.error(R.drawable.bg_photo)
						.placeholder(R.drawable.bg_photo)
						.centerCrop()
						.into(myViewHolder.iv_item_my_imge_home_photo_work);
			}else {
				// The fallback bypasses Glide, so cropping comes from the view's scale type rather
				// than from centerCrop.
				myViewHolder.iv_item_my_imge_home_photo_work.setImageResource(R.drawable.beijing);
				myViewHolder.iv_item_my_imge_home_photo_work.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}

		}else {
			if (lists.get(position).getAccessory()!=null) {
				Glide.with(mContext)
						.load(lists.get(position).getAccessory().getXappUrl())
						.dontAnimate()
				.error(R.drawable.bg_photo)
						.placeholder(R.drawable.bg_photo)
						.centerCrop()
						.into(myViewHolder.iv_item_my_imge_home_photo_work);
			}else {
				myViewHolder.iv_item_my_imge_home_photo_work.setImageResource(R.drawable.beijing);
				myViewHolder.iv_item_my_imge_home_photo_work.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
		}

		myViewHolder.tv_item_my_imge_home_photo_work_name.setText(lists.get(position).getPhotoType().getName());
		// Concatenating with an empty string turns the count into a CharSequence, so setText shows
		// the number instead of treating it as a string resource id.
		myViewHolder.tv_item_my_imge_home_photo_work_count.setText(""+lists.get(position).getPhotoCount());
		// The listener is called without a null check, so one must be set before any row is
		// tapped. The position passed is the one fixed at bind time.
		myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnItemClickListener.onItemClick(myViewHolder.itemView, position);
			}
		});
	}
	@Override
	public int getItemCount() {
		return 0;
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {
		ImageView iv_item_my_imge_home_photo_work;
		TextView tv_item_my_imge_home_photo_work_name, tv_item_my_imge_home_photo_work_count;

		public MyViewHolder(View itemView) {
			super(itemView);
			iv_item_my_imge_home_photo_work = (ImageView) itemView.findViewById(R.id.iv_item_my_imge_home_photo_work);
			tv_item_my_imge_home_photo_work_name = (TextView) itemView.findViewById(R.id.tv_item_my_imge_home_photo_work_name);
			tv_item_my_imge_home_photo_work_count = (TextView) itemView.findViewById(R.id.tv_item_my_imge_home_photo_work_count);
		}
	}

}
