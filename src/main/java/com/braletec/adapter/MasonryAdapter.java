/*
 * Binds each PapListBean into a row with an image, a title and a like count. Rows are inflated
 * against the parent with attachToRoot false, so the XML root's layout params are kept. The image
 * options are built once and shared by every bind.
 */
package com.braletec.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.bean.PapListBean;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MasonryAdapter extends
		RecyclerView.Adapter<MasonryAdapter.MasonryView> {

	private List<PapListBean> PapListBeans;
	private ImageOptions options;

	public MasonryAdapter(List<PapListBean> PapListBeans) {
		ImageOptions.Builder builder = new ImageOptions.Builder();
		builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
		builder.setFadeIn(true);
		builder.setCrop(true);
		builder.setUseMemCache(true);
		// Width is 50dp converted to pixels and height is left at 0. Images are cropped and
		// decoded as RGB_565, and the same drawable is used while loading and on failure.
		options = builder.setSize(BraletecApp.newInstance().dip2px(50), 0)
				.setConfig(Bitmap.Config.RGB_565)
				.setLoadingDrawableId(R.drawable.lodings)
				.setFailureDrawableId(R.drawable.lodings).build();
		this.PapListBeans = PapListBeans;
	}

	@Override
	public MasonryView onCreateViewHolder(ViewGroup viewGroup, int i) {

		View view = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.recycle_item, viewGroup, false);
		MasonryView masonryView = new MasonryView(view);

		return masonryView;
	}

	@Override
	public void onBindViewHolder(MasonryView masonryView, int i) {
		// The thumbnail path is used as the full URL, with no host address in front of it, unlike
		// the other adapters.
		x.image().bind(masonryView.imageView,
				PapListBeans.get(i).getPapPicThumPath(), options);
		masonryView.textView.setText(PapListBeans.get(i).getPapPicName());
		masonryView.zanCount.setText(PapListBeans.get(i).getPhLoveNum());
	}

	@Override
	public int getItemCount() {
		// The list is read with no null check, so it must be non-null when the adapter is first
		// laid out.
		return PapListBeans.size();
	}

	/**
	 * Static holder that caches the image, title and like-count views of a row.
	 */
	public static class MasonryView extends RecyclerView.ViewHolder {
		ImageView imageView;
		TextView textView;
		TextView zanCount;

		public MasonryView(View itemView) {
			super(itemView);
			imageView = (ImageView) itemView
					.findViewById(R.id.masonry_item_img);
			textView = (TextView) itemView.findViewById(R.id.masonry_item_title);
			zanCount=(TextView)itemView.findViewById(R.id.tv_zanCount);
		}
	}


}
