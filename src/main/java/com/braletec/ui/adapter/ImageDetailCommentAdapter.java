/*
 * Lists comments in one section of a sectioned RecyclerView adapter: a header, at most three
 * comment rows, and a footer that appears only when there are three or more comments. The base
 * class calls getSectionCount, getItemCountForSection and hasFooterInSection to lay out the
 * section, then the matching create and bind hooks for each part. Each comment row shows time,
 * creator nickname, decoded content and a circular avatar loaded through xUtils with one shared
 * options object. A footer click is forwarded to the item click listener.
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

public class ImageDetailCommentAdapter extends SectionForRecyclerViewAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Replaced in the constructor by the caller's list, so later changes to that list show once
     * the adapter is notified; it must not be null, as every count reads its size.
     */
    private List<LiabilityCommit.ResultListBean> mDatas = new ArrayList<>();
    private ImageOptions options;

    public ImageDetailCommentAdapter(Context context, List<LiabilityCommit.ResultListBean> mData) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context.getApplicationContext());
        mDatas = mData;
        // Built once and reused by every row: avatars are cropped to a circle, fade in, and show
        // nav_icon_avatar while loading and when loading fails.
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCircular(true)
                .setConfig(Bitmap.Config.ARGB_8888)
                .setLoadingDrawableId(R.mipmap.nav_icon_avatar)
                .setFailureDrawableId(R.mipmap.nav_icon_avatar)
                .build();
    }



    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected int getSectionCount() {
        return 1;
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Caps the rows at three: 2 comments give 2 rows, 5 comments give 3.
        return mDatas.size() < 3 ? mDatas.size() : 3;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // The footer shows with 3 comments or more; for example 3 gives three rows plus the
        // footer, while 2 gives two rows and no footer.
        return mDatas.size() >= 3;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.image_detail_header_layout, null);
        CountHeaderViewHolder mViewHolder = new CountHeaderViewHolder(view);
        return mViewHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.image_detail_footer_layout, null);
        CountFooterViewHolder mViewHolder = new CountFooterViewHolder(view);
        return mViewHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.image_detail_item_layout, null);
        CountItemViewHolder mViewHolder = new CountItemViewHolder(view);
        return mViewHolder;
    }

    @Override
    protected void onBindSectionHeaderViewHodler(RecyclerView.ViewHolder holder, int section) {
        CountHeaderViewHolder mViewHolder = (CountHeaderViewHolder) holder;

        // With no comments the header row is still created, but its inner layout is hidden.
        if (mDatas.size() == 0) {
            mViewHolder.mLinearLayout.setVisibility(View.GONE);
        } else {
            mViewHolder.mLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
        final CountFooterViewHolder mViewHolder = (CountFooterViewHolder) holder;
        // The listener is attached only if set before the footer binds; the click always reports
        // index 0 rather than a comment position.
        if (mOnItemClickListener != null) {
            mViewHolder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(mViewHolder.mRelativeLayout, 0);
                }
            });
        }

    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int position) {
        // position indexes mDatas directly, which works because the single section starts at the
        // first comment; each comment needs a non-null creator, since getCreator() is dereferenced
        // without a check.
        CountItemViewHolder mHolder = (CountItemViewHolder) holder;
        // Rows whose creator has no head object show the default avatar icon.
        mHolder.mTVTime.setText(mDatas.get(position).getInsertTime());
        mHolder.mTVName.setText(mDatas.get(position).getCreator().getNickname());
        // The content goes through EnCode.URLDecode before it is shown.
        String Message = EnCode.URLDecode(mDatas.get(position).getContent());
        mHolder.mTVContent.setText(Message);
        if (mDatas.get(position).getCreator().getHead() != null) {
            x.image().bind(mHolder.imageView, mDatas.get(position).getCreator().getHead().getUrl(), options);
        } else {
            x.image().bind(mHolder.imageView, null, options);
            mHolder.imageView.setImageResource(R.mipmap.nav_icon_avatar);
        }


    }

    class CountItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView mTVContent, mTVTime, mTVName;

        public CountItemViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.user_img);
            mTVContent = (TextView) itemView.findViewById(R.id.content);
            mTVName = (TextView) itemView.findViewById(R.id.user_name);
            mTVTime = (TextView) itemView.findViewById(R.id.user_time);
        }
    }

    class CountHeaderViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLinearLayout;

        public CountHeaderViewHolder(View itemView) {
            super(itemView);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.ll_view);
        }
    }

    class CountFooterViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRelativeLayout;

        public CountFooterViewHolder(View itemView) {
            super(itemView);
            mRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.rell_view);
        }
    }
}
