/*
 * Shows a list of image groups, where each row has a name label, a picture-count label, a cover
 * thumbnail and up to three preview thumbnails. onCreateViewHolder inflates the row and gives it
 * full width plus a small bottom margin. onBindViewHolder works out how many preview URLs the
 * group has, treating a null list as zero, and passes the row's views to bindGroupItem, which
 * loads the images through xUtils. A click listener attached through the setter is wired to every
 * row bound afterwards and reports the row view and its position.
 */
package com.braletec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.bean.GroupImageBean.DataEntity;
import com.braletec.inter.OnItemClickLitener;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class GroupImageAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * The caller's list is kept by reference, so changes the caller makes show up after a notify
	 * call. getItemCount reads its size with no null check.
	 */
	private List<DataEntity> groupImages;
	private Context mContext;
	private LayoutInflater mInflager;

	private OnItemClickLitener mOnItemClickLitener;
	
	/**
	 * These options are built once and passed only to the cover load. The preview loads in
	 * bindGroupItem pass no options.
	 */
	ImageOptions options;

	/**
	 * Only rows bound after this call get a listener. While the listener is null, binding sets
	 * none, so a recycled row keeps any listener it had before.
	 */
	public void setOnItemClickLitener(
			OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public GroupImageAdapter(List<DataEntity> groupImages, Context context) {
		this.groupImages = groupImages;
		this.mContext = context;
		mInflager = LayoutInflater.from(context);
		ImageOptions.Builder builder = new ImageOptions.Builder();
		builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
		builder.setFadeIn(true);
		builder.setCrop(true);
		builder.setUseMemCache(true);
		// Width is left at 0 and height is 50dp converted to pixels. Images are cropped and
		// decoded as RGB_565, and the same drawable is used while loading and on failure.
		options = builder.setSize(0, BraletecApp.newInstance().dip2px(50))
				.setConfig(Bitmap.Config.RGB_565)
				.setLoadingDrawableId(R.drawable.lodings)
				.setFailureDrawableId(R.drawable.lodings).build();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {

		// Inflating without a parent drops the root's layout params from the XML, which is why the
		// params are set by hand on the next lines.
		View v = mInflager.inflate(R.layout.group_image_item, null);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// Only the bottom margin is set, at 2dp, which puts a small gap between rows.
		lp.setMargins(0, 0, 0, BraletecApp.newInstance().dip2px(2));
		v.setLayoutParams(lp);

		RecyclerView.ViewHolder viewHolder = new TTGoodImgViewHolder(v);
		return viewHolder;

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
			final int position) {

		DataEntity dataEntity = groupImages.get(position);
		TTGoodImgViewHolder holder = (TTGoodImgViewHolder) viewHolder;

		// A null picture list counts as 0, so bindGroupItem skips every preview bind and leaves
		// all three previews cleared.
		int size = dataEntity.getPhotoPicUrlsList() == null ? 0 : dataEntity
				.getPhotoPicUrlsList().size();

		bindGroupItem(dataEntity, holder.tv_image_name, holder.tv_image_count,
				holder.iv_cover, holder.iv_pic1, holder.iv_pic2,
				holder.iv_pic3, size);

		if (mOnItemClickLitener != null) {

			// The position is captured at bind time. If items move without a rebind, a click
			// reports the old position.
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mOnItemClickLitener.onItemClick(viewHolder.itemView,
							position);
				}
			});

		}

	}

	@Override
	public int getItemCount() {
		return groupImages.size();
	}

	/**
	 * Looks up the row's six views once per holder, so binding does not repeat findViewById.
	 */
	public class TTGoodImgViewHolder extends RecyclerView.ViewHolder {

		TextView tv_image_name;
		TextView tv_image_count;
		ImageView iv_cover;
		ImageView iv_pic1;
		ImageView iv_pic2;
		ImageView iv_pic3;

		public TTGoodImgViewHolder(View itemView) {
			super(itemView);
			tv_image_name = (TextView) itemView
					.findViewById(R.id.tv_image_name);
			tv_image_count = (TextView) itemView.findViewById(R.id.tv_image_num);
			iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
			iv_pic1 = (ImageView) itemView.findViewById(R.id.iv_pic1);
			iv_pic2 = (ImageView) itemView.findViewById(R.id.iv_pic2);
			iv_pic3 = (ImageView) itemView.findViewById(R.id.iv_pic3);
		}
	}

	/**
	 * The name gets a fixed label prefix and the count gets a unit suffix. The cover URL is the
	 * host address followed by the thumbnail path. Previews show the first min(size, 3) entries of
	 * the picture list, so size 5 fills all three from entries 0 to 2 and ignores entries 3 and 4,
	 * while size 2 leaves the third preview blank.
	 */
	void bindGroupItem(DataEntity dataEntity, TextView tv_image_name,
			TextView tv_image_count, ImageView iv_cover, ImageView iv_pic1,
			ImageView iv_pic2, ImageView iv_pic3, int size) {
	
		tv_image_name.setText("名称："+dataEntity.getPhImageName());
		tv_image_count.setText((dataEntity == null ? 0 : dataEntity
				.getPhChildrenSum()) + "张");
		// The cover URL is built by plain string concatenation, so the host address must carry any
		// separator the path needs.
		x.image().bind(iv_cover,
				(dataEntity.getPhHostAddress() + dataEntity.getPhThumbnailUrl()),options);

		// Holders are recycled. Without these clears, a group with fewer pictures would still show
		// the previews of the row bound there before.
		iv_pic1.setImageDrawable(null);
		iv_pic2.setImageDrawable(null);
		iv_pic3.setImageDrawable(null);
		if (size != 0) {
			// Previews that are not bound stay empty, since all three were cleared above.
			if (size == 1) {
				// This load uses the library's default options, not the 50dp cropped options used
				// for the cover.
				x.image().bind(
						iv_pic1,
						(dataEntity.getPhotoPicUrlsList().get(0)
								.getPppuHostAddress() + dataEntity
								.getPhotoPicUrlsList().get(0)
								.getPppuPicThumPath()));

			} else if (size == 2) {
				x.image().bind(
						iv_pic1,
						(dataEntity.getPhotoPicUrlsList().get(0)
								.getPppuHostAddress() + dataEntity
								.getPhotoPicUrlsList().get(0)
								.getPppuPicThumPath()));
				x.image().bind(
						iv_pic2,
						(dataEntity.getPhotoPicUrlsList().get(1)
								.getPppuHostAddress() + dataEntity
								.getPhotoPicUrlsList().get(1)
								.getPppuPicThumPath()));

			} else {
				// Three or more pictures: only the first three are shown, each from its own host
				// address plus thumbnail path.
				x.image().bind(
						iv_pic1,
						(dataEntity.getPhotoPicUrlsList().get(0)
								.getPppuHostAddress() + dataEntity
								.getPhotoPicUrlsList().get(0)
								.getPppuPicThumPath()));
				x.image().bind(
						iv_pic2,
						(dataEntity.getPhotoPicUrlsList().get(1)
								.getPppuHostAddress() + dataEntity
								.getPhotoPicUrlsList().get(1)
								.getPppuPicThumPath()));
				x.image().bind(
						iv_pic3,
						(dataEntity.getPhotoPicUrlsList().get(2)
								.getPppuHostAddress() + dataEntity
								.getPhotoPicUrlsList().get(2)
								.getPppuPicThumPath()));
			}
		}
	}

}
