/*
 * Feeds a RecyclerView with comment entries, each shown as a "nickname:content" line with a
 * coloured, clickable name part. When an entry has replies, its first reply is also shown as
 * "replier, reply word, target:content", with both names clickable, plus a comment-count link. The
 * name spans are built with SpannerHelper on a SpannableString, and LinkMovementMethod is set on
 * each TextView so the spans receive taps. Every click goes to the single OnCommentListener, which
 * is checked for null at click time, so the listener can be registered before or after binding.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.CommentBean;
import com.braletec.inter.OnCommentListener;
import com.braletec.utils.SpannerHelper;
import com.braletec.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;

public class CommentsListReplyAdapter extends RecyclerView.Adapter{


    /*图片加载*/
    private ImageOptions options;
    /*上下文*/
    private Context mContext;
    /*评论点击事件*/
    private OnCommentListener onCommentListener;

    /**
     * Kept by reference; a null argument becomes an empty list so getItemCount and
     * onBindViewHolder can always read it.
     */
    List<CommentBean.ResultListBean> mLists;

    public CommentsListReplyAdapter(Context context, List<CommentBean.ResultListBean> lists) {
        this.mContext = context.getApplicationContext();
        this.mLists = lists;
        if (mLists == null) {
            mLists = new ArrayList<>();
        }

    }

    public void setOnCommentListener(OnCommentListener onCommentListener){
        this.onCommentListener=onCommentListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_comments_list, null);
        MyViewHolder vh= new MyViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder viewHolder=(MyViewHolder) holder;

        final CommentBean.ResultListBean resultListBean=mLists.get(position);

        String content =resultListBean.getData().getContent();
        // A missing creator nickname is replaced by an empty string before it is truncated.
        final String user1 =resultListBean.getData().getCreator().getNickname()!=null?resultListBean.getData().getCreator().getNickname():"";
        // The span offsets below use this returned string's length, so they follow whatever
        // setMaxEms returns rather than the raw nickname.
        final String user= TextUtil.setMaxEms(user1,11);
        String text=user+":"+content;

        // The highlighted range runs from 0 to user.length()+1 and so includes the colon: for
        // "Ann:hello" it covers characters 0 to 4, that is "Ann:".
        SpannableString ss = new SpannableString(text);
        //评论用户名高亮显示
        SpannableString spanner=new SpannerHelper().getInstance(ss, 0, user.length()+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                .setColorAndClickSpan(Color.parseColor("#74b6f6"), 0, new SpannerHelper.OnItemNameClickListener()  {
                    @Override
                    public void onNameClick(View view, int i) {
                        if (onCommentListener!=null){
                            // Reports the truncated display name together with the comment
                            // creator's id.
                            onCommentListener.OnNameClick(user,resultListBean.getData().getCreator().getId());
                        }
                    }
                })
                .getSpanner();

        viewHolder.tv_all_comment_from.setText(spanner);
        viewHolder.tv_all_comment_from.setMovementMethod(LinkMovementMethod.getInstance());

        if (resultListBean.getChildren()==null || resultListBean.getChildren().size()==0){
            //没有回复时ll_all_comment_reply布局隐藏
            viewHolder.ll_all_comment_reply.setVisibility(View.GONE);
        }else {
            viewHolder.ll_all_comment_reply.setVisibility(View.VISIBLE);

            // Only the first child is rendered; any further children are not read here.
            final CommentBean.ResultListBean.ChildrenBean childrenBean=resultListBean.getChildren().get(0);

            /*回复用户名*/
            final String cName= TextUtil.setMaxEms(childrenBean.getCreator().getNickname(),11);
           /*被回复用户名*/
            final  String tName=TextUtil.setMaxEms(childrenBean.getTargetUsr().getNickname(),11);

            String rContent = childrenBean.getContent();

            // With cName "Ann" and tName "Bob", the first span is 0 to 3 and the second runs from
            // 3+2=5 to 5+3+1=9, covering "Bob:" with its colon. The +2 holds only while the reply
            // word between the names is exactly two characters long.
            String text1=cName+"回复"+tName+":"+rContent;

            SpannableString s = new SpannableString(text1);
            // The first span covers only cName, with no separator. Its click handler reports the
            // child's creator id.
            SpannableString spanner1=new SpannerHelper().getInstance(s, 0, cName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    .setColorAndClickSpan(Color.parseColor("#74b6f6"), 0, new SpannerHelper.OnItemNameClickListener()  {
                        @Override
                        public void onNameClick(View view, int i) {
                            if (onCommentListener!=null){
                                onCommentListener.OnNameClick(cName,childrenBean.getCreator().getId());
                            }
                        }
                    })
                    .reInit(cName.length()+2, cName.length()+2+tName.length()+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    .setColorAndClickSpan(Color.parseColor("#74b6f6"), 0, new SpannerHelper.OnItemNameClickListener()  {
                        @Override
                        public void onNameClick(View view, int i) {
                            if (onCommentListener!=null){
                                // The id reported here comes from the child's target user.
                                onCommentListener.OnNameClick(tName,childrenBean.getTargetUsr().getId());
                            }
                        }
                    })
                    .getSpanner();
            viewHolder.tv_all_comment_reply.setText(spanner1);
            viewHolder.tv_all_comment_reply.setMovementMethod(LinkMovementMethod.getInstance());
            //评论条数
            String string = mContext.getResources().getString(R.string.watch_comments);
            // The format string is filled with the entry's total comment count.
            String watch_comments = String.format(string, resultListBean.getData().getCommentSum());
            viewHolder.tv_all_comment_watch_comments.setText(watch_comments);

            // The count link is shown only when there is more than one comment.
            if (resultListBean.getData().getCommentSum()<=1){
                viewHolder.tv_all_comment_watch_comments.setVisibility(View.GONE);
            }else{
                viewHolder.tv_all_comment_watch_comments.setVisibility(View.VISIBLE);
            }
            // The handler is attached whether or not the link is visible.
            viewHolder.tv_all_comment_watch_comments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCommentListener!=null){
                        // The position is the value captured at bind time, which can differ from
                        // the current adapter position if items move without this row being
                        // rebound.
                        onCommentListener.OnCommentMoreClick(viewHolder.tv_all_comment_watch_comments,position);
                    }
                }
            });


            //评论回复条目点击事件
            viewHolder.tv_all_comment_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCommentListener!=null){
                        onCommentListener.OnReplyClick(viewHolder.tv_all_comment_reply,position);
                    }
                }
            });
        }

        //评论条目点击事件
        viewHolder.tv_all_comment_from.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCommentListener!=null){
                        // Registered on every row, whether or not it has replies.
                        onCommentListener.OnCommentClick(viewHolder.tv_all_comment_from,position);
                    }
                }
            });

    }

    @Override
    public long getItemId(int position) {
        // Stable ids are not turned on in this adapter, so RecyclerView does not rely on this
        // position-based id.
        return position;
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        //评论内容

        TextView tv_all_comment_from;
        /*ll_all_comment_from布局*/
        LinearLayout ll_all_comment_from;
        //回复内容
        TextView tv_all_comment_reply;
        //查看评论
        TextView tv_all_comment_watch_comments;
        /*ll_all_comment_reply布局*/
        LinearLayout ll_all_comment_reply;



        /**
         * Looks up the comment, reply and count views once per created row, so binding only sets
         * their content.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_all_comment_from = (TextView) itemView.findViewById(R.id.tv_all_comment_from);
            tv_all_comment_reply=(TextView) itemView.findViewById(R.id.tv_all_comment_reply);
            tv_all_comment_watch_comments = (TextView) itemView.findViewById(R.id.tv_all_comment_watch_comments);
            ll_all_comment_reply =(LinearLayout) itemView.findViewById(R.id.ll_all_comment_reply) ;
            ll_all_comment_from = (LinearLayout)itemView.findViewById(R.id.ll_all_comment_from);
        }
    }

}
