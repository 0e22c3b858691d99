/*
 * Binds guest book entries to RecyclerView rows, each showing the poster's round avatar (loaded
 * through xUtils), nickname, insert time and message text. The constructor builds the image
 * options once, onCreateViewHolder inflates a row and caches its views in a ViewHolder, and
 * onBindViewHolder shows or hides the header and loading sections by position before filling in
 * the entry's data. The adapter keeps the caller's list by reference, so the item count and every
 * bind read whatever that list holds at the time. A listener given to setOnItemClickLitener is
 * only attached to rows bound after it is set.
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
import com.braletec.bean.GuestBookBean;
import com.braletec.inter.OnItemClickListener;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class SimpleAdapter1 extends RecyclerView.Adapter {
    /**
     * Shared with the caller rather than copied, so changes to the caller's list show up here once
     * the RecyclerView is notified.
     */
    List<GuestBookBean.ResultListBean> mLists;
    private Context mContext;
    /**
     * Stays null until the setter is called, and while it is null binding attaches no click
     * handler.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickLitener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private ImageOptions options;

    public SimpleAdapter1(Context context, List<GuestBookBean.ResultListBean> mLists) {
        // The application context is used for inflation, so the adapter does not keep a reference
        // to the Activity that created it.
        mContext = context.getApplicationContext();
        this.mLists = mLists;
        //初始化xutils图片参数,现在只是初始化一次
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)//设置ImageView的scaleType
                .setFadeIn(true)//设置图片淡入的动画
                .setCircular(true)//设置图片显示为圆形,优先级高于圆角
                .setConfig(Bitmap.Config.ARGB_8888)//设置图片的解码类型
                .setLoadingDrawableId(R.drawable.bg_photo)//设置加载中的图片
                .setFailureDrawableId(R.drawable.bg_photo)//设置加载失败后的图片
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.simplesss, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // For an empty list this hides the content_no_laouty section and shows the all_reviews
        // section.
        if (mLists.size() == 0 || mLists == null) {
            viewHolder.mContent_no_laouty.setVisibility(View.GONE);
            viewHolder.All_reviews.setVisibility(View.VISIBLE);

        }
        // Only the first row shows the all_reviews header. The else branch is needed because
        // holders are recycled, and a holder last bound at position 0 would otherwise keep its
        // header.
        if (position == 0) {
            viewHolder.All_reviews.setVisibility(View.VISIBLE);

        } else {
            viewHolder.All_reviews.setVisibility(View.GONE);
        }
        // Only the row at position 4 shows the loading text and its container. A list of 3 entries
        // never shows them, while in a list of 10 only the fifth row does. Other rows hide both
        // views so a recycled holder does not carry them over.
        if (position == 4) {
            viewHolder.Loading_text.setVisibility(View.VISIBLE);
            viewHolder.loading_text_relate.setVisibility(View.VISIBLE);
        } else {
            viewHolder.Loading_text.setVisibility(View.GONE);
            viewHolder.loading_text_relate.setVisibility(View.GONE);


        }
        final GuestBookBean.ResultListBean resultListBean = mLists.get(position);
        // A user without a head image gets the placeholder, so a recycled row does not keep the
        // previous user's avatar.
        if (resultListBean.getUser().getHead() != null) {
            x.image().bind(viewHolder.mHead_icon, resultListBean.getUser().getHead().getUrl(), options);
        } else {
            viewHolder.mHead_icon.setImageResource(R.drawable.bg_photo);
        }
        // getUser() must be non-null for every entry, because the avatar check above already
        // dereferences it.
        viewHolder.mName.setText(resultListBean.getUser().getNickname());
        viewHolder.mTime.setText(resultListBean.getInserttime());
        viewHolder.mContent.setText(resultListBean.getInfo());


        // The position captured here is the one from bind time, and it is what the listener
        // receives on click.
        if (mOnItemClickListener != null) {
            viewHolder.Loading_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(viewHolder.Loading_text, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    /**
     * The ViewHolder looks up its child views once per inflated row, so a rebind does not need to
     * call findViewById again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mTime;
        TextView Loading_text;
        TextView mContent;
        ImageView mHead_icon;
        LinearLayout mContent_layout;
        RelativeLayout All_reviews;
        RelativeLayout mContent_no_laouty;
        RelativeLayout loading_text_relate;

        public ViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.name);
            mTime = (TextView) itemView.findViewById(R.id.time);
            mTime = (TextView) itemView.findViewById(R.id.time);
            Loading_text = (TextView) itemView.findViewById(R.id.loading_text);
            mContent = (TextView) itemView.findViewById(R.id.content);
            mHead_icon = (ImageView) itemView.findViewById(R.id.head_icon);
            mContent_layout = (LinearLayout) itemView.findViewById(R.id.content_layout);
            All_reviews = (RelativeLayout) itemView.findViewById(R.id.all_reviews);
            mContent_no_laouty = (RelativeLayout) itemView.findViewById(R.id.content_no_laouty);
            loading_text_relate = (RelativeLayout) itemView.findViewById(R.id.loading_text_relate);
        }
    }

}
