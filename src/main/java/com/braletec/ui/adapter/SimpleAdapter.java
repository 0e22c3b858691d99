/*
 * Shows guest book entries in a RecyclerView, one row per entry in the caller's list, each with a
 * circular avatar, nickname, time and URL-decoded text. Every bind hides the all-reviews block,
 * and the loading_text view is shown only in the row at position 4, where it is the tap target
 * that forwards to the item click listener. The list is kept by reference and the adapter has no
 * setter, so changes go through the caller's list followed by a notify call.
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

public class SimpleAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    List<GuestBookBean.ResultListBean> mLists;
    private ImageOptions options;

    // 点击监听事件
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public SimpleAdapter(Context context, List<GuestBookBean.ResultListBean> lists) {
        // The application context is kept and later used to inflate rows.
        mContext = context.getApplicationContext();
        mLists = lists;
        // Avatars are cropped to a circle with fade-in, ARGB_8888 for the alpha the round corners
        // need, and bg_photo while loading and on failure.
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCircular(true)
                .setConfig(Bitmap.Config.ARGB_8888)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.simples, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        if (mLists.size()==0||mLists==null){
            viewHolder.mContent_no_laouty.setVisibility(View.GONE);
            viewHolder.All_reviews.setVisibility(View.GONE);
        }

        if (position==0){
            viewHolder.All_reviews.setVisibility(View.GONE);
        }else {
            viewHolder.All_reviews.setVisibility(View.GONE);
        }

        // Only the fifth row, at position 4, shows the loading text, and every other row hides it,
        // so a recycled row does not keep it.
        if (position==4){
            viewHolder.Loading_text.setVisibility(View.VISIBLE);
        }else {
            viewHolder.Loading_text.setVisibility(View.GONE);
        }

        // A missing head falls back to bg_photo set directly rather than through xUtils, which
        // also replaces a recycled avatar.
        GuestBookBean.ResultListBean resultListBean = mLists.get(position);
        //绑定头像
        if (resultListBean.getUser().getHead()!=null)
            x.image().bind(viewHolder.mHead_icon,resultListBean.getUser().getHead().getUrl(),options);
        else
            viewHolder.mHead_icon.setImageResource(R.drawable.bg_photo);
        //绑定用户昵称
        viewHolder.mName.setText(resultListBean.getUser().getNickname());
        //绑定评价时间
        viewHolder.mTime.setText(resultListBean.getInserttime());
        //绑定评价内容
        viewHolder.mContent.setText(EnCode.URLDecode(resultListBean.getInfo()));

        // Every row gets the handler when a listener exists, but only the row at position 4 shows
        // Loading_text to tap.
        if (mOnItemClickListener != null) {
            viewHolder.Loading_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the bound position, so the listener receives 4 from the visible
                    // loading text.
                    mOnItemClickListener.onItemClick(viewHolder.Loading_text, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One row per entry with no extra footer row, since the loading text sits inside row 4.
        return mLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mName,mTime,mContent,Loading_text;
        ImageView mHead_icon;
        RelativeLayout All_reviews;
        RelativeLayout mContent_no_laouty;
        LinearLayout mContent_layout;

        /**
         * Looks up each view once per inflated row so later binds avoid findViewById.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.name);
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
