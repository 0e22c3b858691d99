/*
 * Shows one ActionPaimingBean.ResultListBean per row of R.layout.action_layout_item_four_new. Each
 * bind loads the entry's photo and a round avatar through xUtils, fills in the nickname and the
 * vote and comment counts, and colours the vote counter by getIsVote. Taps on the vote, comment,
 * share and photo views go to host listeners with the row position, but only to listeners set
 * before the row is bound. A tap on the avatar opens AuthorActivity. isMaster and onClickListener
 * are adapter-wide state read on every bind: they decide whether the comment block is shown and
 * which handler the comment image gets.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.ActionPaimingBean;
import com.braletec.inter.OnImageClickListener;
import com.braletec.inter.OnItemClickListener;
import com.braletec.ui.activity.AuthorActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ActionImageDetailsAdapterFourNew extends RecyclerView.Adapter {

    private Context mContext;
    private ImageOptions options, optionss;
    private List<ActionPaimingBean.ResultListBean> mLists;
    /**
     * Scratch list reused by every bind: it is cleared and refilled with the one photo URL of the
     * row being bound, so afterwards it only holds the latest row's URL and click handlers must
     * keep their own copy.
     */
    private ArrayList<String> mDatas = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnImageClickListener mOnImageClickListener;
    private OnCommentClickListener onCommentClickListener;
    String activityId = "";
    /**
     * Shared handler put on the comment image of every row; it receives the tapped View and can
     * tell the entry apart by the activity user id stored in that view's tag.
     */
    private View.OnClickListener onClickListener;
    PopupWindow payPopupWindow;
    /**
     * When false, each bind hides the comment block and the comment image; setMaster does not
     * rebind anything, so a change only reaches rows bound after it.
     */
    boolean isMaster = false;

    public ActionImageDetailsAdapterFourNew(Context context, List<ActionPaimingBean.ResultListBean> mList) {
        mContext = context;
        this.mLists = mList;
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)//凭借框大小拉伸
                .setFadeIn(true)//淡入
                .setUseMemCache(false)//不使用内存缓存
                .setConfig(Bitmap.Config.RGB_565)//因为不带透明度。RGB_565压缩
                .setLoadingDrawableId(R.drawable.bg_photo)//加载中默认显示图片
                .setFailureDrawableId(R.drawable.bg_photo)//加载失败后默认显示的图片
                .build();
        optionss = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)//凭借框大小拉伸
                .setFadeIn(true)//淡入
                .setCircular(true)
                .setConfig(Bitmap.Config.ARGB_8888)//因为带透明度。ARGB_8888获取最佳质量显示
                .setLoadingDrawableId(R.drawable.bg_photo)//加载中默认显示图片
                .setFailureDrawableId(R.drawable.bg_photo)//加载失败后默认显示的图片
                .build();
    }

    /**
     * Row callbacks for the comment area and the share icon; both receive the tapped view and the
     * position the row had when it was bound.
     */
    public interface OnCommentClickListener {
        void onItemCommentClick(View view, int i);

        void onItemShareClick(View view, int i);

    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.mOnImageClickListener = onImageClickListener;
    }

    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
        this.onCommentClickListener = onCommentClickListener;
    }

    public boolean isMaster() {
        return isMaster;
    }

    public void setMaster(boolean master) {
        isMaster = master;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row is created detached and RecyclerView attaches it
        // itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.action_layout_item_four_new, null);
        RecyclerView.ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        mDatas.clear();
        mDatas.add(mLists.get(position).getActivityUser().getUrl());
        final ViewHolder mPopwindowViewHolder = (ViewHolder) holder;
        x.image().bind(mPopwindowViewHolder.Action_imageView, mLists.get(position).getActivityUser().getUrl(), options);
        x.image().bind(mPopwindowViewHolder.imagecommon, mLists.get(position).getActivityUser().getUser().getHead().getXxappUrl(), optionss);
        mPopwindowViewHolder.common.setText(mLists.get(position).getActivityUser().getUser().getNickname());
        // Concatenating with an empty string passes the count to setText as text, not as the int
        // overload, which TextView reads as a resource id.
        mPopwindowViewHolder.tv_action_item_votes.setText("" + mLists.get(position).getActivityUser().getVoteSum());
        mPopwindowViewHolder.tv_action_item_comment.setText("" + mLists.get(position).getActivityUser().getCommentSum());
        // Only a value of exactly 1 counts as voted; any other value takes the grey branch. Both
        // branches set the colour and the selected state, so a recycled row never keeps the look
        // of the entry it showed before.
        if (mLists.get(position).getIsVote() == 1) {
            mPopwindowViewHolder.tv_action_item_votes.setTextColor(Color.parseColor("#ff6801"));
            mPopwindowViewHolder.iv_action_item_votes.setSelected(true);
        } else {
            mPopwindowViewHolder.tv_action_item_votes.setTextColor(Color.parseColor("#757575"));
            mPopwindowViewHolder.iv_action_item_votes.setSelected(false);
        }
        // Checked at bind time: a listener set after rows are bound only reaches rows bound later,
        // and a recycled row keeps whatever handler it was given earlier.
        if (mOnItemClickListener != null) {
            mPopwindowViewHolder.ll_action_votes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the final parameter captured at bind time, so the callback
                    // reports that index even if the list changes before the tap.
                    mOnItemClickListener.onItemClick(mPopwindowViewHolder.ll_action_votes, position);
                }
            });
        }
        if (onCommentClickListener != null) {
            mPopwindowViewHolder.ll_action_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCommentClickListener.onItemCommentClick(mPopwindowViewHolder.ll_action_comment, position);
                }
            });
            mPopwindowViewHolder.iv_action_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCommentClickListener.onItemShareClick(mPopwindowViewHolder.iv_action_share, position);
                }
            });
        }
        if (mOnImageClickListener != null) {
            final ArrayList<String> rowDatas = new ArrayList<>(mDatas);
            mPopwindowViewHolder.Action_imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A copy of mDatas taken at bind time is passed, so the listener gets this
                    // row's URL.
                    mOnImageClickListener.onItemClick(rowDatas, position);
                }
            });
        }
        // Always attached, whatever listeners the host has set.
        mPopwindowViewHolder.imagecommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ReakName = mLists.get(position).getActivityUser().getUser().getRealName() + "";
                Intent intent = new Intent(mContext, AuthorActivity.class);
                Bundle bundle = new Bundle();
                // The user id becomes a String through the concatenation, and the real name
                // travels under the key "nickname"; both sit inside a Bundle stored as the extra
                // "bundle", so AuthorActivity has to read that bundle first.
                bundle.putString("ppuId", mLists.get(position).getActivityUser().getUser().getId() + "");
                bundle.putString("nickname", ReakName);
                intent.putExtra("bundle", bundle);
                mContext.startActivity(intent);
            }
        });
        // A new CommentAdapter and layout manager are made on every bind, so the nested list never
        // shows comments left over from the entry the recycled row held before.
        final CommentAdapter commentAdapter = new CommentAdapter(mContext);
        mPopwindowViewHolder.commentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mPopwindowViewHolder.commentRecyclerView.setAdapter(commentAdapter);
        // The comments are read at the bound position, as the other lines of this row are.
        commentAdapter.setCreateActivityComments(mLists.get(position).getActivityUser().getCreateActivityComments());
        // Notified after the data is set so the nested list draws the new comments.
        commentAdapter.notifyDataSetChanged();
        // The tag carries the activity user id for the shared onClickListener, which only gets the
        // View.
        mPopwindowViewHolder.commentImageView.setTag(mLists.get(position).getActivityUser().getId());
        if (onClickListener != null) {
            mPopwindowViewHolder.commentImageView.setOnClickListener(onClickListener);
        }
        if (!isMaster) {
            mPopwindowViewHolder.comment_LL.setVisibility(View.GONE);
            mPopwindowViewHolder.commentImageView.setVisibility(View.INVISIBLE);
        }
        // The professor comment label is hidden when the comment list is null or empty, and shown
        // otherwise.
        if (commentAdapter.getCreateActivityComments() == null || commentAdapter.getCreateActivityComments().size() == 0) {
            mPopwindowViewHolder.professorCommentTextView.setVisibility(View.INVISIBLE);
        } else {
            mPopwindowViewHolder.professorCommentTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up every child view once per inflated row, so binding reuses the references instead of
     * searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Action_text_title;
        TextView Action_brief;
        TextView common;
        ImageView Action_imageView;
        ImageView iv_action_item_votes;
        ImageView imagecommon;
        TextView tv_action_item_votes;
        RecyclerView commentRecyclerView;
        TextView professorCommentTextView;
        ImageView commentImageView;
        ImageView rewardImageView;
        LinearLayout comment_LL;
        LinearLayout ll_action_votes;
        TextView tv_action_item_comment;
        LinearLayout ll_action_comment;
        ImageView iv_action_share;

        public ViewHolder(View itemView) {
            super(itemView);
            Action_text_title = (TextView) itemView.findViewById(R.id.action_name);
            Action_brief = (TextView) itemView.findViewById(R.id.aciton_brief);
            common = (TextView) itemView.findViewById(R.id.common);
            Action_imageView = (ImageView) itemView.findViewById(R.id.action_image);
            iv_action_item_votes = (ImageView) itemView.findViewById(R.id.iv_action_item_votes);
            imagecommon = (ImageView) itemView.findViewById(R.id.imagecommon);
            tv_action_item_votes = (TextView) itemView.findViewById(R.id.tv_action_item_votes);
            commentRecyclerView = (RecyclerView) itemView.findViewById(R.id.comment_recyclerview);
            professorCommentTextView = (TextView) itemView.findViewById(R.id.professor_comment_textview);
            commentImageView = (ImageView) itemView.findViewById(R.id.comment_imageview);
            rewardImageView = (ImageView) itemView.findViewById(R.id.comment_imageview);
            comment_LL = (LinearLayout) itemView.findViewById(R.id.comment_LL);
            ll_action_votes = (LinearLayout) itemView.findViewById(R.id.ll_action_votes);
            tv_action_item_comment = (TextView) itemView.findViewById(R.id.tv_action_item_comment);
            ll_action_comment = (LinearLayout) itemView.findViewById(R.id.ll_action_comment);
            iv_action_share = (ImageView) itemView.findViewById(R.id.iv_action_share);
        }
    }

    /**
     * Returns a new bitmap with the first bitmap's width, height and config, draws the first one
     * unchanged, then the second one from the top-left corner on top of it; anything of the second
     * beyond those bounds is cut off. Example: a 100x100 first and a 200x50 second give a 100x100
     * result whose top 100x50 strip shows the left half of the second.
     */
    private Bitmap mergeBitmap(Bitmap firstBitmap, Bitmap secondBitmap) {
        Bitmap bitmap = Bitmap.createBitmap(firstBitmap.getWidth(),
                firstBitmap.getHeight(), firstBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(firstBitmap, new Matrix(), null);
        canvas.drawBitmap(secondBitmap, 0f, 0f, null);
        return bitmap;

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called on it.
        return mLists == null ? 0 : mLists.size();
    }


}
