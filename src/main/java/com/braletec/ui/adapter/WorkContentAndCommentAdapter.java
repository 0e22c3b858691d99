/*
 * Defines a two-row list: position 0 is a content row inflated from layout_work_content, and
 * position 1 is a comment row inflated from layout_work_conment. getItemViewType maps those two
 * positions to the CONTENT and COMMENT types, and onCreateViewHolder picks the holder class from
 * that type. The isShow flag, set through setShowComments, affects only the comment row. There it
 * switches the comments container between VISIBLE and GONE each time the row is bound.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.braletec.R;

public class WorkContentAndCommentAdapter extends RecyclerView.Adapter {
    /**
     * Each type constant equals the position it stands for, which is why positions and view types
     * are compared against the same values.
     */
    public final int CONTENT = 0;
    public final int COMMENT = 1;
    private Context context;
    public boolean isShow = false;
    public WorkContentAndCommentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        if (viewType == CONTENT) {
            // Inflated with no parent, so the layout params of the XML root are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.layout_work_content, null);
            holder = new ContentViewHolder(view);
        } else if (viewType == COMMENT) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_work_conment, null);
            holder = new CommentViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Compares the position rather than the view type, which matches because COMMENT is both
        // the type and the position of the comment row. The content row gets no binding.
        if (position == COMMENT){
            CommentViewHolder contentViewHolder = (CommentViewHolder) holder;
            if (isShow) {
                contentViewHolder.ll_work_comments.setVisibility(View.VISIBLE);
            } else {
                contentViewHolder.ll_work_comments.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        if (position == CONTENT){
            viewType = CONTENT;
        }else if (position == COMMENT){
            viewType = COMMENT;
        }else{
            // Any other position falls back to the base class, whose default type is 0, the same
            // value as CONTENT.
            viewType = super.getItemViewType(position);
        }
        return viewType;
    }

    /**
     * Only stores the flag. The comment row shows the change after it is bound again, so the
     * caller has to refresh it.
     */
    public void setShowComments(boolean isShow){
        this.isShow = isShow;
    }

    private class ContentViewHolder extends RecyclerView.ViewHolder {

        RecyclerView rv_worklayout_content;

        public ContentViewHolder(View view) {
            super(view);
            rv_worklayout_content = view.findViewById(R.id.rv_worklayout_content);
        }
    }

    private class CommentViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_work_comments;
        RelativeLayout content_no_laouty;
        RecyclerView rv_worklayout_comments;

        public CommentViewHolder(View view) {
            super(view);
            ll_work_comments = view.findViewById(R.id.ll_work_comments);
            content_no_laouty = view.findViewById(R.id.content_no_laouty);
            rv_worklayout_comments = view.findViewById(R.id.rv_worklayout_comments);
        }
    }
}
