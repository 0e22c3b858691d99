/*
 * Binds guestbook entries to ListView rows, each showing the author's avatar, nickname, insert
 * time and decoded comment text. getView reuses each row's MyViewHolder through the view tag and
 * sets the header, footer and avatar on every call, so a recycled row never keeps another entry's
 * state. A click on the load-more text is passed to the listener from setOnItemClickLitener, which
 * is attached only if it is already set when the row is bound.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.GuestBookBean;
import com.braletec.inter.OnItemClickListener;
import com.braletec.utils.EnCode;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CommentsListAdapter extends BaseAdapter {


    /*图片加载*/
    private ImageOptions options;
    /*上下文*/
    private Context mContext;
    /*item点击事件*/
    private OnItemClickListener mOnItemClickListener;

    /**
     * Kept by reference, so the caller's list is read directly by getCount, getItem and getView; a
     * null argument is replaced by an empty list.
     */
    List<GuestBookBean.ResultListBean> mLists;

    public CommentsListAdapter(Context context, List<GuestBookBean.ResultListBean> lists) {
        // The application context is stored so the adapter does not hold an Activity; it is used
        // only to inflate rows.
        this.mContext = context.getApplicationContext();
        this.mLists = lists;
        if (mLists == null) {
            mLists = new ArrayList<>();
        }

        // Avatars load as circular RGB_565 bitmaps with a fade-in, and bg_photo is shown both
        // while loading and when loading fails.
        options = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCircular(true)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();

    }

    public class MyViewHolder {

        //全部评论布局
        RelativeLayout All_reviews;
        //加载更多
        TextView Loading_text;
        TextView mName;
        TextView mTime;
        TextView mContent;
        ImageView mHead_icon;
        LinearLayout mContent_layout;
        RelativeLayout mContent_no_laouty;
        //加载更多的底部布局
        RelativeLayout loading_text_relate;
        View itemView;

        /**
         * Looks up each child view once per inflated row, so a recycled row skips findViewById.
         */
        public MyViewHolder(View itemView) {
            this.itemView = itemView;
            mName = (TextView) itemView.findViewById(R.id.name);
            mTime = (TextView) itemView.findViewById(R.id.time);
            mTime = (TextView) itemView.findViewById(R.id.time);
            Loading_text = (TextView) itemView.findViewById(R.id.loading_text);
            mContent = (TextView) itemView.findViewById(R.id.content);
            mHead_icon = (ImageView) itemView.findViewById(R.id.head_icon);
            mContent_layout = (LinearLayout) itemView.findViewById(R.id.content_layout);
            All_reviews = (RelativeLayout) itemView.findViewById(R.id.all_reviews);
            mContent_no_laouty =(RelativeLayout) itemView.findViewById(R.id.content_no_laouty) ;
            loading_text_relate =(RelativeLayout) itemView.findViewById(R.id.loading_text_relate) ;
        }
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it changes when entries are inserted or removed before
        // it.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder viewHolder;
        final MyViewHolder holder;

        if (convertView == null) {
            // With a null parent, the layout_* attributes on the layout's root are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.simplesss, null);
            viewHolder = new MyViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyViewHolder) convertView.getTag();
        }
        // On an empty list this hides the no-content layout and shows the header, but the position
        // check below sets the header's visibility again.
        if(mLists.size()==0 || mLists==null){
            viewHolder.mContent_no_laouty.setVisibility(View.GONE);
            viewHolder.All_reviews.setVisibility(View.VISIBLE);
        }
        //只在第一条显示全部评论标题
        if (position == 0) {
            viewHolder.All_reviews.setVisibility(View.VISIBLE);
        } else{
            viewHolder.All_reviews.setVisibility(View.GONE);
        }
        // Only the fifth row (position 4) shows the load-more footer; every other row hides the
        // text and its container, which clears a footer left on a recycled row.
        if (position == 4) {
            viewHolder.Loading_text.setVisibility(View.VISIBLE);
            viewHolder.loading_text_relate.setVisibility(View.VISIBLE);
        } else {
            viewHolder.Loading_text.setVisibility(View.GONE);
            viewHolder.loading_text_relate.setVisibility(View.GONE);
        }

        GuestBookBean.ResultListBean resultListBean = mLists.get(position);
        // When the user has no head, the default photo drawable is shown instead of a loaded image.
        if (resultListBean.getUser().getHead()!=null){
            x.image().bind(viewHolder.mHead_icon, resultListBean.getUser().getHead().getUrl(), options);
        } else {
            // Setting the drawable here keeps a recycled row from showing the avatar of the entry
            // it held before.
            viewHolder.mHead_icon.setImageResource(R.drawable.bg_photo);
        }

        viewHolder.mName.setText(resultListBean.getUser().getNickname());
        viewHolder.mTime.setText(resultListBean.getInserttime());

        // The comment text is passed through EnCode.URLDecode before it is displayed.
        viewHolder.mContent.setText(EnCode.URLDecode(resultListBean.getInfo()));

        // The final copy lets the anonymous handler below reach this row's views.
        holder = viewHolder;
        // With no listener set at bind time no handler is attached, and a recycled row keeps any
        // handler it already had.
        if (mOnItemClickListener != null){
            //加载更多点击事件
            viewHolder.Loading_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.Loading_text, position);
                }
            });
        }
        return convertView;
    }

    /**
     * Rows that are already bound get the new listener only when they are bound again.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
