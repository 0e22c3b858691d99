/*
 * Feeds a staggered grid in which each ImageGroupInfo shows its thumbnail, loaded by xUtils from
 * the group's host address joined to its thumbnail path. Item views are given full width and
 * content height, so each cell's height follows its image. Taps go to an optional
 * OnItemClickLitener along with the bound position. One ImageOptions built in the constructor is
 * shared by every cell.
 */
package com.braletec.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.bean.ImageGroupInfo;
import com.braletec.inter.EditImageInterface;
import com.braletec.inter.OnItemClickLitener;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 瀑布流适配器
 */
public class FoundStraggeredAdapter extends RecyclerView.Adapter {

	private OnItemClickLitener mOnItemClickLitener;
	private List<ImageGroupInfo> mList;
	ImageOptions options;

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	private EditImageInterface mEditImageInterface;

	public void setEditImageInterface(EditImageInterface EditImageInterface) {
		this.mEditImageInterface = EditImageInterface;
	}

	public FoundStraggeredAdapter(List<ImageGroupInfo> mList) {
		this.mList = mList;

		// Images are cropped and decoded to a width of 30dp, held as RGB_565 and kept in the
		// strong-reference memory cache. The same drawable is shown while loading and on failure.
		options = new ImageOptions.Builder()
				.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
				.setConfig(Bitmap.Config.RGB_565)
				.setFadeIn(true)// 是否渐显
				.setCrop(true)// 是否加载缩略图
				.setLoadingDrawableId(R.drawable.lodings)
				.setFailureDrawableId(R.drawable.lodings)// 设置加载失败的图片
				.setSize(BraletecApp.newInstance().dip2px(30),0)
				.setUseMemCache(true) // true 使用强引用缓存
				.build();
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ttgoodimg_cardview_layout, null);

		// Inflating with a null parent drops the root's XML layout params, so width and height are
		// set here: the width fills the column and the height wraps the image.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(lp);
		return new FoundView(view);
	}


	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

		final FoundView holder = (FoundView) viewHolder;

		ImageGroupInfo ttGoodsImgItem = mList.get(position);
		onBindGroupItem(ttGoodsImgItem, holder.found_img);


		// The click handler is attached only if a listener exists at bind time. A listener set
		// later affects only rows bound after that.
		if (mOnItemClickLitener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
				}
			});
		}

	}

	void onBindGroupItem(ImageGroupInfo ttGoodsImgItem, final ImageView imageView) {

		String imageUrl = ttGoodsImgItem.getPhThumbnailUrl();

		imageView.setTag(ttGoodsImgItem.getPhThumbnailUrl());
		// A null or empty thumbnail path skips loading altogether.
		if (ttGoodsImgItem.getPhThumbnailUrl() != null && !ttGoodsImgItem.getPhThumbnailUrl().equals("")) {

			if (imageView.getTag() != null && imageView.getTag().equals(imageUrl)) {

				// host address + thumbnail path gives the absolute URL
				x.image().bind(imageView, ttGoodsImgItem.getPhHostAddress() + ttGoodsImgItem.getPhThumbnailUrl(), options);

			}

		}

	}

	@Override
	public long getItemId(int position) {
		setHasStableIds(true);
		return super.getItemId(position);

	}


	/**
	 * Holds the single image view of a grid cell.
	 */
	class FoundView extends RecyclerView.ViewHolder {

		ImageView found_img;

		public FoundView(View itemView) {
			super(itemView);
			found_img = (ImageView) itemView.findViewById(R.id.found_img);
		}
	}

	@Override
	public int getItemCount() {
		// There is no null guard, so the list passed to the constructor must not be null.
		return mList.size();
	}

}
