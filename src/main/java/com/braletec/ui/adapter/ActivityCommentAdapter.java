/*
 * Lists comments: each row shows the commenter's avatar through Glide, the nickname, a time string
 * and the comment body. Rows are bound by position from the list given to the constructor, which
 * is held by reference. Every field a row shows is set on each bind, so a recycled row never shows
 * another comment's data.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.CommentBean;
import com.braletec.inter.OnItemClickListener;
import com.braletec.utils.EnCode;

import java.util.List;

public class ActivityCommentAdapter extends RecyclerView.Adapter {
    List<CommentBean.ResultListBean> mLists;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    /**
     * 设置接口的实例
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public ActivityCommentAdapter(Context context, List<CommentBean.ResultListBean> list) {
        // Only the application context is kept. Glide.with on it ties image loads to the
        // application lifecycle rather than to a single screen.
        mContext = context.getApplicationContext();
        this.mLists = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params, while leaving attachment to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_activity_comment, parent, false);
        ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder mViewHolder = (ViewHolder) holder;
        CommentBean.ResultListBean resultListBean = mLists.get(position);
        // The avatar is loaded only when a head exists; otherwise the recycled ImageView is cleared
        // and shows the default photo. getData() and getCreator() must not be null.
        if (resultListBean.getData().getCreator().getHead() != null) {
            // dontAnimate shows the loaded avatar without a crossfade. bg_photo stands in while
            // loading and on error.
            Glide.with(mContext).load(resultListBean.getData().getCreator().getHead().getXxappUrl())
                    .dontAnimate()
                    .error(R.drawable.bg_photo)
                    .placeholder(R.drawable.bg_photo)
                    .into(mViewHolder.mHead_icon);
        } else {
            // Clearing cancels any load still pending for this recycled view, so it cannot later
            // overwrite the default photo set next.
            Glide.clear(mViewHolder.mHead_icon);
            mViewHolder.mHead_icon.setImageResource(R.drawable.bg_photo);
        }
        mViewHolder.mName.setText(resultListBean.getData().getCreator().getNickname());
        // The creator's insertTime string is shown exactly as received, with no date formatting.
        String insertTime = resultListBean.getData().getCreator().getInsertTime();
        mViewHolder.mTime.setText(insertTime);
        // The content passes through EnCode.URLDecode before display.
        mViewHolder.mContent.setText(EnCode.URLDecode(resultListBean.getData().getContent()));

    }


    @Override
    public int getItemCount() {
        // Row count equals the caller's list size at the time of the call.
        return mLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mContent_layout;
        TextView mName;
        TextView mContent;
        TextView mTime;
        ImageView mHead_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.name);
            mTime = (TextView) itemView.findViewById(R.id.time);
            mContent = (TextView) itemView.findViewById(R.id.content);
            mHead_icon = (ImageView) itemView.findViewById(R.id.head_icon);
            mContent_layout = (LinearLayout) itemView.findViewById(R.id.content_layout);
        }
    }

}
