/*
 * A RecyclerView adapter that shows one row per entry of the supplied list: the entry's photo, the
 * participant's circular avatar, nickname and vote count, and a vote icon and label coloured
 * orange or black by isEnableJoin. The list is kept by reference, so getItemCount and each bind
 * read its current contents. Clicks on the vote icon or label go to the item listener with the
 * clicked view and position. Clicks on the photo go to the image listener with a one-element list
 * holding that row's photo URL. Both listeners must be set before rows are bound, because
 * onBindViewHolder attaches click handlers only when the listener is non-null at that moment.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.ActionPaimingBean;
import com.braletec.inter.OnImageClickListener;
import com.braletec.inter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ActionImageDetailsAdapterTwo extends RecyclerView.Adapter {
    private Context mContext;
    private List<ActionPaimingBean.ResultListBean> mLists;
    private ArrayList<String> mDatas = new ArrayList<>();

    private ImageOptions options;
    private ImageOptions optionss;

    public ActionImageDetailsAdapterTwo(Context context, List<ActionPaimingBean.ResultListBean> lists) {
        // Keeps the application context, which is used only to get a LayoutInflater for new rows.
        this.mContext = context.getApplicationContext();
        this.mLists = lists;
        // Photo options: bg_photo is shown while loading and on failure, the image is
        // center-cropped, decoded as RGB_565, and the memory cache is turned off.
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setFadeIn(true)
                .setUseMemCache(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();
        // Avatar options: circular, decoded as ARGB_8888, which keeps an alpha channel that
        // RGB_565 lacks.
        optionss = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCircular(true)
                .setConfig(Bitmap.Config.ARGB_8888)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * Only rows bound after this call get vote click handlers; rows already on screen keep their
     * old state until they are bound again.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private OnImageClickListener mOnImageClickListener;

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.mOnImageClickListener = onImageClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from action_layout_item_two.
        View view = LayoutInflater.from(mContext).inflate(R.layout.action_layout_item_two, null);
        final RecyclerView.ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // mDatas is shared by every row and is cleared on each bind, so it only ever holds the URL
        // of the row bound last.
        mDatas.clear();
        mDatas.add(mLists.get(position).getActivityUser().getUrl());
        // rowDatas is new for each bind, so the click handler below keeps this row's URL even
        // after other rows reuse mDatas.
        final ArrayList<String> rowDatas = new ArrayList<>();
        rowDatas.add(mLists.get(position).getActivityUser().getUrl());
        final ViewHolder mPopwindowViewHolder = (ViewHolder) holder;
        // x.image().bind loads the URL into the view in the background with the photo options.
        x.image().bind(mPopwindowViewHolder.Action_imageView, mLists.get(position).getActivityUser().getUrl(), options);
        // Every link in this chain, from activity user through user and head, must be non-null, or
        // binding throws a NullPointerException.
        x.image().bind(mPopwindowViewHolder.imagecommon, mLists.get(position).getActivityUser().getUser().getHead().getUrl(), optionss);
        mPopwindowViewHolder.common.setText(mLists.get(position).getActivityUser().getUser().getNickname());
        // Concatenating with the empty string turns the vote sum into text before it is shown.
        mPopwindowViewHolder.category.setText("" + mLists.get(position).getActivityUser().getVoteSum());
        // Both branches set the count colour, the icon and the label colour, so a recycled holder
        // never keeps the colours of the row it showed before.
        if (mLists.get(position).isEnableJoin()) {
            mPopwindowViewHolder.category.setTextColor(Color.parseColor("#ff6801"));
            mPopwindowViewHolder.iagme_category.setImageResource(R.mipmap.icon_thumb_up_02);
            mPopwindowViewHolder.touPiaoTextView.setTextColor(Color.parseColor("#ff6801"));
        } else {
            mPopwindowViewHolder.category.setTextColor(Color.parseColor("#000000"));
            mPopwindowViewHolder.iagme_category.setImageResource(R.mipmap.icon_thumbup_default);
            mPopwindowViewHolder.touPiaoTextView.setTextColor(Color.parseColor("#000000"));
        }
        // The same listener handles the icon and the label. The view passed to it tells the two
        // apart.
        if (mOnItemClickListener != null) {
            mPopwindowViewHolder.iagme_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(mPopwindowViewHolder.iagme_category, position);
                }
            });
            mPopwindowViewHolder.touPiaoTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(mPopwindowViewHolder.touPiaoTextView, position);
                }
            });
        }
        if (mOnImageClickListener != null) {
            mPopwindowViewHolder.Action_imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes a list built for this row, so the listener receives this row's URL.
                    mOnImageClickListener.onItemClick(rowDatas, position);
                }
            });
        }

        // The label text is set again on every bind, after the colours and click handlers are in
        // place.
        mPopwindowViewHolder.touPiaoTextView.setText("投票");
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so the caller must notify the adapter
        // after changing that list.
        return mLists.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding only reads these fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Action_text_title;
        ImageView Action_imageView, iagme_category, imagecommon;
        TextView Action_brief, category, common, touPiaoTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            Action_text_title = (TextView) itemView.findViewById(R.id.action_name);
            Action_brief = (TextView) itemView.findViewById(R.id.aciton_brief);
            common = (TextView) itemView.findViewById(R.id.common);
            Action_imageView = (ImageView) itemView.findViewById(R.id.action_image);
            iagme_category = (ImageView) itemView.findViewById(R.id.iagme_category);
            imagecommon = (ImageView) itemView.findViewById(R.id.imagecommon);
            category = (TextView) itemView.findViewById(R.id.category);
            touPiaoTextView = (TextView) itemView.findViewById(R.id.toupiao_textview);
        }
    }

}
