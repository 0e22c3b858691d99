/*
 * Shows picture thumbnails from a list of entries, each loaded from its host address plus its
 * thumbnail path into an ImageDetailHolder. Clicks are reported through the adapter's own nested
 * listener interface.
 */
package com.braletec.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.bean.ImageDetail;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ImageDetailAdapter extends RecyclerView.Adapter<ImageDetailHolder> {

	private LayoutInflater mInflater;
	private ImageOptions options;
	private List<ImageDetail.DataEntity.PhPicUrlIsList> list;
	private OnItemClickListener listener;

	public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
		this.listener = mOnItemClickLitener;
	}

	/**
	 * The inflater comes from the application-wide context. Options fix the size at 150 by 150
	 * with the memory cache off, so repeated binds do not reuse decoded bitmaps from memory.
	 */
	public ImageDetailAdapter(List<ImageDetail.DataEntity.PhPicUrlIsList> list) {

		this.list = list;
		mInflater = LayoutInflater.from(BraletecApp.context());
		options = new ImageOptions.Builder()
				.setConfig(Bitmap.Config.RGB_565)
				.setFadeIn(true)
				.setSize(150, 150)
				.setUseMemCache(false)
				.build();

	}

	@Override
	public ImageDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.recycler_detail_image_item,
				null);
		ImageDetailHolder holder = new ImageDetailHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(final ImageDetailHolder holder, final int position) {
		String host=list.get(position).getPppuHostAddress();
		
		x.image().bind(holder.ivImage, host+list.get(position).getPppuPicThumPath(), options);
		// The listener is read when the click happens, so one set after binding still receives
		// clicks from rows already shown.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(holder.itemView, position);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list gives zero rows, so no bind runs against it.
		return list == null ? 0 : list.size();
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);

	}

}
