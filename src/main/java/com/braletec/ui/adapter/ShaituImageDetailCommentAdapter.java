/*
 * Shows up to three comments as one section with a header, the comment rows and a footer, where
 * the footer exists only once the list holds three or more comments. The overridden count hooks
 * report that shape, and the create and bind hooks inflate and fill each part. Each row shows the
 * comment time, the creator's nickname, the decoded content and a circular avatar loaded through
 * xUtils with one shared option set. The footer forwards taps to the registered
 * OnItemClickListener.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.LiabilityCommit;
import com.braletec.inter.OnItemClickListener;
import com.braletec.utils.EnCode;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ShaituImageDetailCommentAdapter extends SectionForRecyclerViewAdapter{

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	/**
	 * The constructor replaces this with the caller's list by reference, so later changes the
	 * caller makes to that list are seen by the counts and binds that follow.
	 */
	private List<LiabilityCommit.ResultListBean> mDatas = new ArrayList<LiabilityCommit.ResultListBean>();
	private OnItemClickListener mOnItemClickListener;
	private ImageOptions  options;

	public ShaituImageDetailCommentAdapter(Context context, List<LiabilityCommit.ResultListBean> mData) {
		this.mContext = context;
		mLayoutInflater = LayoutInflater.from(context.getApplicationContext());
		mDatas = mData;
		// One option set is reused for every avatar: a circular crop with fade-in, ARGB_8888 so
		// the bitmap has an alpha channel for the round corners, and the default avatar while
		// loading and on failure.
		options = new ImageOptions.Builder()
				.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
				.setFadeIn(true)
				.setCircular(true)
				.setConfig(Bitmap.Config.ARGB_8888)
				.setLoadingDrawableId(R.mipmap.nav_icon_avatar)
				.setFailureDrawableId(R.mipmap.nav_icon_avatar)
				.build();
	}

	/**
	 * The listener is checked when a footer is bound, so setting it after the footer was bound
	 * leaves that footer without a click handler until it is bound again.
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}


	@Override
	protected int getSectionCount() {
		return 1;
	}

	@Override
	protected int getItemCountForSection(int section) {
		// Caps the rows at three: 5 comments give 3 rows, 2 comments give 2, and an empty list
		// gives none.
		return mDatas.size()<3?mDatas.size():3;
	}

	@Override
	protected boolean hasFooterInSection(int section) {
		// The footer appears only when the cap is reached, so 3 or more comments add a footer and
		// 2 do not.
		return mDatas.size()<3?false:true;
	}

	@Override
	protected RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
		// Inflated with a null root, so the layout params declared on the XML root are not
		// applied.
		View view = mLayoutInflater.inflate(R.layout.image_detail_header_layout, null);
		return new CountHeaderViewHolder(view);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
		View view = mLayoutInflater.inflate(R.layout.image_detail_footer_layout, null);
		return new CountFooterViewHolder(view);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		View view = mLayoutInflater.inflate(R.layout.image_detail_item_layout, null);
		return new CountItemViewHolder(view);
	}

	@Override
	protected void onBindSectionHeaderViewHodler(RecyclerView.ViewHolder holder, int section) {
		final CountHeaderViewHolder mViewHolder = (CountHeaderViewHolder) holder;
		if (mDatas.size()==0){
			mViewHolder.mLinearLayout.setVisibility(View.VISIBLE);
		}else {
			mViewHolder.mLinearLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
		final CountFooterViewHolder mViewHolder = (CountFooterViewHolder) holder;
		// Without a listener at bind time the footer gets no click handler at all.
		if (mOnItemClickListener != null) {
			mViewHolder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Always reports position 0, because the footer is not tied to any single
					// comment.
					mOnItemClickListener.onItemClick(mViewHolder.mRelativeLayout, 0);
				}
			});
		}
	}

	@Override
	protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int position) {
		CountItemViewHolder mHolder = (CountItemViewHolder) holder;
		// Rows whose creator has no head image show the default avatar. A null creator throws here.
		//绑定时间
		mHolder.mTVTime.setText(mDatas.get(position).getInsertTime());

		//绑定用户名称
		mHolder.mTVName.setText(mDatas.get(position).getCreator().getNickname());

		//绑定评价内容
		String Message = EnCode.URLDecode(mDatas.get(position).getContent());
		// Content is passed through EnCode.URLDecode before it is displayed.
		mHolder.mTVContent.setText(Message);

		// Without a head image the default avatar is set directly, which also replaces any picture
		// a recycled holder still showed.
		if (mDatas.get(position).getCreator().getHead()!=null){
			//绑定用户图像
			x.image().bind(mHolder.imageView,mDatas.get(position).getCreator().getHead().getUrl(), options);
		}else {
			mHolder.imageView.setImageResource(R.mipmap.nav_icon_avatar);
		}

	}

	/**
	 * Caches the header's ll_view container so binding can set its visibility without another
	 * lookup.
	 */
	class CountHeaderViewHolder extends RecyclerView.ViewHolder {
		LinearLayout mLinearLayout;
		public CountHeaderViewHolder(View itemView) {
			super(itemView);
			mLinearLayout = (LinearLayout) itemView.findViewById(R.id.ll_view);
		}
	}

	/**
	 * Caches the footer's rell_view layout, which is the view that takes the footer tap.
	 */
	class CountFooterViewHolder extends RecyclerView.ViewHolder {
		RelativeLayout mRelativeLayout;
		public CountFooterViewHolder(View itemView) {
			super(itemView);
			mRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.rell_view);
		}
	}

	/**
	 * Holds the avatar and three text views of a comment row, looked up once per inflated row.
	 */
	class CountItemViewHolder extends RecyclerView.ViewHolder {
		TextView mTVTime,mTVName,mTVContent;
		ImageView imageView;
		public CountItemViewHolder(View itemView) {
			super(itemView);
			imageView = (ImageView) itemView.findViewById(R.id.user_img);
			mTVContent = (TextView) itemView.findViewById(R.id.content);
			mTVName = (TextView) itemView.findViewById(R.id.user_name);
			mTVTime = (TextView) itemView.findViewById(R.id.user_time);
		}
	}
}
