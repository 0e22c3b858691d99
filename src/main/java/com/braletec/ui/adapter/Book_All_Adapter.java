/*
 * Lists guest-book messages, each row showing the poster's circular avatar, nickname, time and
 * URL-decoded message text. The adapter keeps the application context and inflates the simples
 * layout against the parent without attaching it. Every bind hides the all-reviews section and the
 * loading text whatever the position. The optional item-click listener is attached to the loading
 * text and receives the position the row had when it was bound.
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
import com.braletec.utils.EnCode;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class Book_All_Adapter extends RecyclerView.Adapter {
    private Context mContext;
    List<GuestBookBean.ResultListBean> mLists;
    private OnItemClickListener mOnItemClickListener;
    private ImageOptions options;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public Book_All_Adapter(Context context, List<GuestBookBean.ResultListBean> mLists) {
        // Keeping the application context means the adapter holds no reference to the calling
        // activity.
        this.mContext = context.getApplicationContext();
        this.mLists = mLists;

        // Avatars are cropped to circles and decoded as ARGB_8888, which keeps the alpha needed
        // outside the circle; bg_photo covers both loading and failure.
        options = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCircular(true)
                .setConfig(Bitmap.Config.ARGB_8888)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the item correct layout params without adding it to
        // the parent, which RecyclerView does itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.simples, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        if (mLists.size() == 0 || mLists == null) {
            viewHolder.mContent_no_laouty.setVisibility(View.GONE);
            viewHolder.All_reviews.setVisibility(View.GONE);
        }
        // Either branch hides the all-reviews section, so it is gone for every row.
        if (position == 0) {
            viewHolder.All_reviews.setVisibility(View.GONE);
        } else {
            viewHolder.All_reviews.setVisibility(View.GONE);
        }

        // As with the branch above, both sides hide the loading text, so it is gone at position 4
        // and everywhere else.
        if (position == 4) {
            viewHolder.Loading_text.setVisibility(View.GONE);
        } else {
            viewHolder.Loading_text.setVisibility(View.GONE);
        }


        GuestBookBean.ResultListBean resultListBean = mLists.get(position);
        // The avatar is bound only when the user has a head image; `getUser()` itself must be
        // non-null for every entry.
        if (resultListBean.getUser().getHead() != null)
            x.image().bind(viewHolder.mHead_icon, resultListBean.getUser().getHead().getUrl(), options);


        viewHolder.mName.setText(resultListBean.getUser().getNickname());
        // The time shown is the user's insert time, not a time taken from the message.
        viewHolder.mTime.setText(resultListBean.getUser().getInsertTime());
        // The message is passed through EnCode.URLDecode before display.
        viewHolder.mContent.setText(EnCode.URLDecode(resultListBean.getInfo()));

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
     * Looks up every row view once by id from the simples layout, so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mTime;
        TextView mContent;
        TextView Loading_text;
        ImageView mHead_icon;
        LinearLayout mContent_layout;
        RelativeLayout All_reviews;
        RelativeLayout mContent_no_laouty;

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

        }
    }
}
