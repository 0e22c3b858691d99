/*
 * Binds each author-library entry to an inflated grid item whose image is loaded by xUtils from
 * the entry's cover path url. One set of ImageOptions is built in the constructor and shared by
 * every bind. Taps on the image are passed to an optional item-click listener, with the position
 * the row had when it was bound.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braletec.R;
import com.braletec.bean.AuthBean;
import com.braletec.inter.OnItemClickListener;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class AuthorLibaryFragmentAdapter extends RecyclerView.Adapter {
    private LayoutInflater mLayoutInflater;
    Context mContext;
    /**
     * The caller's list is used directly; `getItemCount` reads its size, so a null list would
     * throw.
     */
    List<AuthBean.ResultListBean> mmDatas;
    private OnItemClickListener mOnItemClickListener;
    private ImageOptions options;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public AuthorLibaryFragmentAdapter(Context context, List<AuthBean.ResultListBean> list) {
        mContext = context;
        mmDatas = list;
        mLayoutInflater = LayoutInflater.from(context);
        // RGB_565 stores 2 bytes per pixel against 4 for ARGB_8888, with no alpha. Memory caching
        // is off, so each bind loads again from disk or network. The same bg_photo drawable shows
        // while loading and on failure.
        options = new ImageOptions.Builder().
                setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setFadeIn(true)
                .setUseMemCache(false)
               .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Inflating with a null parent means the item root's layout_ attributes are not resolved
        // against the RecyclerView.
        view = mLayoutInflater.inflate(R.layout.author_library_item, null);
        AttentionViewHolder mAttentionViewHolder = new AttentionViewHolder(view);
        return mAttentionViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final AttentionViewHolder mImageViewHolder = (AttentionViewHolder) holder;

        // `getCoverPath()` must be non-null for every entry.
        x.image().bind(mImageViewHolder.mImageView, mmDatas.get(position).getCoverPath().getUrl(), options);


        // Rows bound before a listener was set get no click handler until they are bound again.
        if (mOnItemClickListener != null) {
            mImageViewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(mImageViewHolder.mImageView, position);

                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return mmDatas.size();
    }


    /**
     * Finds the cover image by id in the author_library_item layout.
     */
    public class AttentionViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;

        public AttentionViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.iv_all_library);
        }
    }
}
