/*
 * Lists hot articles in a RecyclerView, with each row showing the first thumbnail (loaded by
 * Glide), the title, the issue time and the author. The constructor keeps the caller's list and
 * builds an inflater from the application context. onCreateViewHolder inflates item_top_hot and
 * caches its views, and onBindViewHolder fills them in from the entry at the given position. A
 * listener set before binding makes the whole row clickable and receives the bind-time position.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braletec.R;
import com.braletec.bean.HotTopBean;
import com.braletec.inter.OnItemClickListener1;

import java.util.List;

public class TopHotAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference and read directly by both getItemCount and onBindViewHolder.
     */
    List<HotTopBean.ResultListBean> lists;
    private Context mContext;
    private LayoutInflater mInflager;

    public void setOnItemClickListener(OnItemClickListener1 onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Stays null until setOnItemClickListener is called, and rows bound while it is null get no
     * click handler.
     */
    private OnItemClickListener1 mOnItemClickListener;

    public TopHotAdapter(List<HotTopBean.ResultListBean> lists, Context mContext) {
        this.mContext = mContext;
        this.lists = lists;
        this.mInflager = LayoutInflater.from(mContext.getApplicationContext());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflager.inflate(R.layout.item_top_hot, null);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        HotTopBean.ResultListBean listBean = lists.get(position);
        final MyViewHolder mHolder = (MyViewHolder) holder;
        // Starts as an empty string and is replaced by the first thumbnail's app URL only when the
        // thumbnail array is non-null and has at least one element.
        String appUrl = "";
        if (listBean.getThumbnailArray() != null && listBean.getThumbnailArray().size() > 0) {
            appUrl = listBean.getThumbnailArray().get(0).getAppUrl();
        }
        // bg_photo is shown while the image loads and on error. DiskCacheStrategy.RESULT caches
        // the processed image on disk rather than the downloaded source.
        Glide.with(mContext).load(appUrl)
                .placeholder(R.drawable.bg_photo)
                .dontAnimate()
                .error(R.drawable.bg_photo)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .centerCrop()
                .crossFade().dontTransform().into(mHolder.iv_item_top_hot_photo);



        // getArticle() must be non-null, because title, time and author are all read from it.
        mHolder.tv_item_top_hot_title.setText(listBean.getArticle().getTitle());
        mHolder.tv_item_top_hot_time.setText(listBean.getArticle().getIssueTime());
        mHolder.tv_item_top_hot_author.setText(listBean.getArticle().getAuthor());
        if (mOnItemClickListener != null) {

            // The whole row is the click target, and the listener gets the row view together with
            // the position captured at bind time.
            mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(mHolder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * Looks up the photo and the three text views once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_item_top_hot_photo;
        TextView tv_item_top_hot_title, tv_item_top_hot_time, tv_item_top_hot_author;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_item_top_hot_photo = (ImageView) itemView.findViewById(R.id.iv_item_top_hot_photo);
            tv_item_top_hot_title = (TextView) itemView.findViewById(R.id.tv_item_top_hot_title);
            tv_item_top_hot_time = (TextView) itemView.findViewById(R.id.tv_item_top_hot_time);
            tv_item_top_hot_author = (TextView) itemView.findViewById(R.id.tv_item_top_hot_author);

        }
    }
}
