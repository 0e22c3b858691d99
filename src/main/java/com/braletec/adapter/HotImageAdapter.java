/*
 * Shows a list of cards, each a single image loaded from a host address plus a thumbnail path.
 * Binding takes the item at the position, passes it to bindGroupItem to load the image, attaches
 * the click listener if one has been set, and then calls the ViewPagerOnTouch callback if that is
 * set. The image options are built once in the constructor, and their params builder adjusts every
 * request they make.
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

import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.bean.HomeTopLoveImg;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.inter.ViewPagerOnTouch;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class HotImageAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context mContext;
	private LayoutInflater mInflager;
	private List<HomeTopLoveImg> mGoodImgs;
	private OnItemClickLitener mOnItemClickLitener;
	ImageOptions options;
	private ViewPagerOnTouch mViewPagerOnTouch;

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public void setViewPagerOnTouch(ViewPagerOnTouch mViewPagerOnTouch) {
		this.mViewPagerOnTouch = mViewPagerOnTouch;
	}

	public HotImageAdapter(List<HomeTopLoveImg> mGoodImgs, Context context) {
		this.mGoodImgs = mGoodImgs;
		this.mContext = context;

		mInflager = LayoutInflater.from(context);
		// The options use FIT_XY scaling, width 150 with height 0 and no square forcing, RGB_565
		// decoding, and one drawable for both the loading and failure states.
		options = new ImageOptions.Builder()
				.setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
				.setImageScaleType(ImageView.ScaleType.FIT_XY)
				.setFadeIn(true).setCrop(true).setUseMemCache(true)
				.setSize(150, 0).setSquare(false)
				.setParamsBuilder(new ImageOptions.ParamsBuilder() {

					@Override
					public RequestParams buildParams(RequestParams params,
							ImageOptions options) {
						RequestParams requestParams = params;

						// The cast applies to maxMemory() before the division. For example, a
						// 268435456-byte heap gives a cache size of 89478485.
						requestParams.setCacheSize((int) Runtime.getRuntime()
								.maxMemory() / 3);
						requestParams.setCacheMaxAge(30000);
						// The cache max age is 30000 and the connect timeout is 5000, applied to
						// each request these options make.
						requestParams.setConnectTimeout(5000);

						// The incoming params object is changed in place and returned, so the new
						// settings reach the library's own request.
						return params;
					}
				}).setConfig(Bitmap.Config.RGB_565)
				.setLoadingDrawableId(R.drawable.lodings)
				.setFailureDrawableId(R.drawable.lodings).build();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {

		// Inflating without a parent discards the XML root params, so full width and a 2dp bottom
		// margin are set explicitly.
		View v = mInflager.inflate(R.layout.shouye_cardview_layout, null);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, BraletecApp.newInstance().dip2px(2));
		v.setLayoutParams(lp);

		RecyclerView.ViewHolder viewHolder = new TTGoodImgViewHolder(v);
		return viewHolder;

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
			final int position) {

		HomeTopLoveImg ttGoodsImgItem = mGoodImgs.get(position);
		TTGoodImgViewHolder holder = (TTGoodImgViewHolder) viewHolder;
		bindGroupItem(ttGoodsImgItem, holder.good_img);

		if (mOnItemClickLitener != null) {

			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mOnItemClickLitener.onItemClick(viewHolder.itemView,
							position);
				}
			});

		}

		// The callback runs on every bind, so scrolling that binds new cards calls it again and
		// again.
		if (mViewPagerOnTouch != null) {

			mViewPagerOnTouch.viewPagerOntouch();
		}

	}

	@Override
	public int getItemCount() {
		return mGoodImgs.size();
	}

	public class TTGoodImgViewHolder extends RecyclerView.ViewHolder {

		ImageView good_img;

		public TTGoodImgViewHolder(View itemView) {
			super(itemView);
			good_img = (ImageView) itemView.findViewById(R.id.good_img);

		}

	}

	/**
	 * Returns without loading when the thumbnail path is null or empty, and the ImageView then
	 * keeps whatever it showed before. The tag is set to the path just before it is compared, so
	 * the tag check passes for any non-null path.
	 */
	void bindGroupItem(HomeTopLoveImg ttGoodsImgItem, ImageView good_img) {
		String goodImgUrl = ttGoodsImgItem.getPhThumbnailUrl();
		good_img.setTag(ttGoodsImgItem.getPhThumbnailUrl());

		if (ttGoodsImgItem.getPhThumbnailUrl() == null)
			return;
		if (ttGoodsImgItem.getPhThumbnailUrl() == null||ttGoodsImgItem.getPhThumbnailUrl().equals(""))
			return;
		if (good_img.getTag() == null
				|| !good_img.getTag().equals(goodImgUrl))
			return;
		
		// The final URL is the host address followed by the thumbnail path.
		goodImgUrl = ttGoodsImgItem.getPhHostAddress()
				+ ttGoodsImgItem.getPhThumbnailUrl();
	
		
		x.image().bind(good_img, goodImgUrl, options);

	}
 
}
