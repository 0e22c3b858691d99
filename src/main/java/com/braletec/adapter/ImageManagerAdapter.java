/*
 * Lists image categories, each row showing the category name and its picture count. Each row
 * offers two callbacks: a click on the whole row goes to OnItemClickLitener, and a click on the
 * add icon goes to OnClickInterface. Both listeners are read at click time, so they can be set
 * before or after rows are bound.
 */
package com.braletec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.ImageSort;
import com.braletec.inter.OnClickInterface;
import com.braletec.inter.OnItemClickLitener;

import java.util.List;

public class ImageManagerAdapter extends
		RecyclerView.Adapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<ImageSort> list;

	private OnItemClickLitener mOnItemClickLitener;
	private OnClickInterface mOnClickImageListener;

	public void setOnItemClickLitener(
			OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public void setOnClickImageListener(OnClickInterface mOnClickImageListener) {
		this.mOnClickImageListener = mOnClickImageListener;
	}

	public ImageManagerAdapter(List<ImageSort> list, Context context) {
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View view = mInflater.inflate(R.layout.image_manager_item, null);
		ImageManagerViewHolder holder = new ImageManagerViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
			final int position) {

		final ImageManagerViewHolder holder = (ImageManagerViewHolder) viewHolder;
		// Appending an empty string turns the name into text for any value; a null name is shown
		// as "null".
		holder.tv_cover.setText(list.get(position).getPptTypeName() + "");
		// A count of zero shows a placeholder message, and any other count shows the number with a
		// unit suffix, for example 3 becomes "3张".
		holder.tv_image_count
				.setText((list.get(position).getImageCount() == 0 ? "暂无图片"
						: list.get(position).getImageCount() + "张"));

		holder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnItemClickLitener != null) {
					mOnItemClickLitener.onItemClick(holder.itemView, position);
				}
			}
		});

		// Passes the position and the icon view itself, so the receiver can place something next
		// to the tapped icon.
		holder.iv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnClickImageListener != null) {
					mOnClickImageListener.onClick(position, holder.iv_add);
				}
			}
		});

	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	/**
	 * Caches the row's views. The cover ImageView is looked up, but binding never sets it.
	 */
	private class ImageManagerViewHolder extends RecyclerView.ViewHolder {
		ImageView iv_cover;
		TextView tv_cover;
		TextView tv_image_count;
		ImageView iv_add;

		public ImageManagerViewHolder(View itemView) {
			super(itemView);
			iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
			tv_cover = (TextView) itemView.findViewById(R.id.tv_cover);
			tv_image_count = (TextView) itemView
					.findViewById(R.id.tv_image_count);
			iv_add = (ImageView) itemView.findViewById(R.id.iv_add);
		}

	}
}
