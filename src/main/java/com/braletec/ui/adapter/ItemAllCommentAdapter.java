/*
 * Shows comments as rows with an avatar, nickname, time formatted by TimeRR, and a reply line.
 * Each field is read either directly from the item or from its nested data object, depending on
 * the string given to setType, so setType must be called before binding for item-level mode to
 * apply. The reply line colours the target's name and makes it clickable. Name clicks and row
 * clicks go to an optional OnCommentListener, and setItemBackground can apply a background
 * resource to each row.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.CommentBean;
import com.braletec.inter.OnCommentListener;
import com.braletec.utils.SpannerHelper;
import com.braletec.widget.CircleImageView;
import com.braletec.widget.TimeRR;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 全部评论Adapter
 */

public class ItemAllCommentAdapter extends RecyclerView.Adapter {

    Context mContext;
    List<CommentBean.ResultListBean> mLists;

    /**
     * 背景
     */
    private int backgroundColor = -1;

    public ItemAllCommentAdapter(Context context, List<CommentBean.ResultListBean> lists) {
        mContext = context.getApplicationContext();
        mLists = lists;
        // A null list is replaced with an empty ArrayList, so getItemCount returns 0 instead of
        // failing.
        if (mLists == null)
            mLists = new ArrayList<>();
    }

    private OnCommentListener onCommentListener;

    public void setOnCommentListener(OnCommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_content_comment, null);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    /**
     * Null until setType is called; null or any unrecognised value makes binding read the nested
     * data fields.
     */
    private String type;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // When flag is true, the creator, time, content and target sit directly on the item; when
        // false, they are read from getData().
        boolean flag = false;
        if ("type_bg_message_pic".equals(type) || "type_bg_message_title".equals(type)) {
            flag = true;
        }
        final CommentBean.ResultListBean commentBean = mLists.get(position);
        final MyViewHolder vh = (MyViewHolder) holder;
        Glide.with(mContext).load(flag ? commentBean.getCreator().getHead().getXxappUrl() :
                commentBean.getData().getCreator().getHead().getXxappUrl()
        ).dontAnimate().error(R.drawable.ease_default_avatar)
                .placeholder(R.drawable.ease_default_avatar)
                .into(vh.head_icon);

        vh.tv_name.setText(flag ? commentBean.getCreator().getNickname() : commentBean.getData().getCreator().getNickname());

        // If parsing throws ParseException, neither time nor content is set here. Content is set
        // again further down in every case.
        String time = flag ? commentBean.getTime() : commentBean.getData().getTime();
        DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date myDate2 = dateFormat2.parse(time);
            String times = TimeRR.showDate(myDate2, "yyyy-MM-dd HH:mm:ss");
            vh.tv_time.setText(times);
            vh.tv_content.setText(flag ? commentBean.getContent() : commentBean.getData().getContent());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // This is dereferenced only on the non-flag path, where the target name and content are
        // read through it.
        CommentBean.ResultListBean.DataBean childrenBean =
                commentBean.getData();

        final boolean fromItem = flag;
        final String tName = flag ? commentBean.getTargetUsr().getNickname() : childrenBean.getTargetUsr().getNickname();
        String s = flag ? commentBean.getContent() : childrenBean.getContent();
        // The two-character prefix 回复 places the name at index 2, and the end index tName.length()
        // + 3 also covers the colon. For example, a name abc with content hi gives 回复abc:hi, and
        // indexes 2 to 5 (abc:) are styled and made clickable.
        SpannableString ss1 = new SpannableString("回复" + tName + ":" + s);
        SpannableString spanner1 = new SpannerHelper().getInstance(ss1, 2, tName.length() + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE).setColorAndClickSpan(Color.parseColor("#74b6f6"), 0, new SpannerHelper.OnItemNameClickListener() {
            @Override
            public void onNameClick(View view1, int p1) {
                if (onCommentListener != null) {

                    // The ID is read from the same source as the name.
                    onCommentListener.OnNameClick(tName,
                            fromItem ? commentBean.getTargetUsr().getId() : commentBean.getData().getTargetUsr().getId()
                    );

                }
            }
        }).getSpanner();

        // This replaces the plain content text set in the try block.
        vh.tv_content.setText(spanner1);
        // LinkMovementMethod lets the TextView pass touches to the clickable span; without it the
        // name callback would not run.
        vh.tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommentListener != null) {
                    onCommentListener.OnCommentClick(vh.itemView, position);
                }
            }
        });

        // -1 means unset. Once set, the value is applied to each row's linear_view as a resource
        // ID.
        if (backgroundColor != -1) {
            vh.linear_view.setBackgroundResource(backgroundColor);
        }

    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView head_icon;

        public TextView tv_name;
        public TextView tv_time;
        public TextView tv_content;
        public Context mContext;
        public View linear_view;

        public MyViewHolder(View view) {
            super(view);
            head_icon = (CircleImageView) view.findViewById(R.id.head_icon);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            linear_view = view.findViewById(R.id.linear_view);
        }
    }

    /**
     * The value goes to setBackgroundResource, so it must be a resource ID rather than a colour
     * value; -1 leaves row backgrounds untouched.
     */
    public void setItemBackground(int color) {
        backgroundColor = color;
    }

    /**
     * Only type_bg_message_pic and type_bg_message_title switch binding to item-level fields.
     * onBindViewHolder reads this on every bind, so a change applies to rows bound afterwards.
     */
    public void setType(String type) {
        this.type = type;
    }
}
