/*
 * Adapts a list of cart goods from a transaction record into rows for a BaseAdapter-backed list.
 * Each row shows the goods' cover image and a line "nickname: title", in which the nickname part
 * is colored and made clickable through SpannerHelper. An owning list reuses one instance by
 * calling setData with a nickname and the index of its own row (parentPosition). Click handlers
 * read those fields when the click happens, so they report the values from the latest setData
 * call. Row clicks and name clicks both go to an optional OnItemMessageCommentListener, along with
 * the parent index and this row's index.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.TransactionBena;
import com.braletec.inter.OnItemMessageCommentListener;
import com.braletec.utils.SpannerHelper;

import java.util.ArrayList;
import java.util.List;

public class MessageJiaoyiContentAdapter extends BaseAdapter {

    private OnItemMessageCommentListener onItemMessageCommentListener;
    private LayoutInflater inflater;
    /**
     * Starts empty, so a row bound before setData reads ": title".
     */
    private String nickName = "";
    private List<TransactionBena.ResultListBean.GoodsCartsBeanX> mLists;

    private Context mContext;

    /**
     * Stays -1 until setData runs, and is passed unchanged into every listener callback.
     */
    private int parentPosition = -1;

    public void setOnItemMessageCommentListener(OnItemMessageCommentListener commentListener) {
        this.onItemMessageCommentListener = commentListener;
    }

    public MessageJiaoyiContentAdapter(Context context, List<TransactionBena.ResultListBean.GoodsCartsBeanX> lists) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);

        // A null list is replaced by an empty one, so getCount and setData's clear work without
        // null checks.
        if (lists == null) {
            mLists = new ArrayList<>();
        } else {
            mLists = lists;
        }
    }


    /**
     * Refills the held list in place, so the list given to the constructor is changed too. It does
     * not notify observers, so the caller refreshes the view afterwards.
     */
    public void setData(String nickName, int parentPosition, List<TransactionBena.ResultListBean.GoodsCartsBeanX> lists) {
        this.parentPosition = parentPosition;
        this.mLists.clear();
        this.mLists.addAll(lists);
        this.nickName = nickName;
    }


    /**
     * Changes only the nickname and parent index and keeps the current rows.
     */
    public void setData(String nickName, int parentPosition) {
        this.parentPosition = parentPosition;
        this.nickName = nickName;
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
        // The row position doubles as the item id.
        return position;
    }

    /**
     * Caches the row's child views and is stored as the convertView tag, so findViewById runs only
     * when a row is first inflated.
     */
    public class ViewHolder {

        View itemView;

        TextView tv_message_transation_item_content;
        ImageView action_image;
        LinearLayout ll_message_transation_item_content;


        public ViewHolder(View view) {
            this.itemView = view;
            ll_message_transation_item_content = (LinearLayout) itemView.findViewById(R.id.ll_message_transation_item_content);
            tv_message_transation_item_content = (TextView) itemView.findViewById(R.id.tv_message_transation_item_content);
            action_image = (ImageView) itemView.findViewById(R.id.action_image);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // A null convertView means there is no recycled row, so a new one is inflated and tagged.
        // Otherwise the cached holder is read back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_message_comment_adapter, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TransactionBena.ResultListBean.GoodsCartsBeanX transactionBena = mLists.get(position);

        String imageList = transactionBena.getGoods().getCoverPath().getAppUrl();


        Glide.with(mContext).load(imageList).dontAnimate().crossFade()
                .error(R.drawable.lodingsz).placeholder(R.drawable.lodingsz)
                .into(viewHolder.action_image);


        //设置内容
        String nickName = this.nickName + ":";

        String content = transactionBena.getGoods().getTitle();
        if (TextUtils.isEmpty(content)) {
            content = "";
        }

        content = nickName + " " + content;

        SpannableString spanName = new SpannableString(content);

        // The span covers indices 0 to nickName.length(). For the nickname "Amy", the text is
        // "Amy: Shoes" and indices 0 to 4 cover "Amy:" but not the space. INCLUSIVE_EXCLUSIVE lets
        // text inserted at the start join the span, while text added at its end does not.
        spanName = new SpannerHelper().getInstance(spanName, 0, nickName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                .setColorAndClickSpan(Color.parseColor("#74b6f6"), position, new SpannerHelper.OnItemNameClickListener() {
                    @Override
                    public void onNameClick(View itemView, int childPosition) {
                        if (onItemMessageCommentListener != null) {
                            // Reads the parentPosition and nickName fields at click time rather
                            // than capturing them at bind time.
                            onItemMessageCommentListener.onCommentNameClick(itemView, MessageJiaoyiContentAdapter.this.parentPosition, childPosition, MessageJiaoyiContentAdapter.this.nickName);
                        }
                    }

                })
                .getSpanner();


        viewHolder.tv_message_transation_item_content.setText(spanName);
        // The listener is set again on every bind, so a recycled row reports its current position
        // and not the one it had before.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemMessageCommentListener != null) {
                    onItemMessageCommentListener.onCommentClick(v, MessageJiaoyiContentAdapter.this.parentPosition, position);
                }
            }
        });


        return convertView;

    }
}
