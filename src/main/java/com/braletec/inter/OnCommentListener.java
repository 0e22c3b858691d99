/*
 * Abstract set of comment-row callbacks: three handlers receive the view and the row position, and
 * the name handler receives a user id in place of the view.
 */
package com.braletec.inter;

import android.view.View;

/**
 * @Title: OnCommentListener评价监听器
 * @Description:OnCommentListener
 */
public abstract class OnCommentListener {

    public abstract void OnCommentClick(View view, int position);//@他

    public abstract void OnReplyClick(View view, int position);//回复

    public abstract void OnCommentMoreClick(View view, int position);//查看更多评论

    public abstract void OnNameClick(String userId, int position);//点击评论
}
