/*
 * Shows a list of users, each row with an avatar, nickname, signature and a follow button whose
 * look depends on the row's follow flag. RecyclerView calls onCreateViewHolder to inflate a row
 * and onBindViewHolder to fill it from the list passed to the constructor. A tap on the button is
 * passed back through FollowOnclickListener with the user's id and the row position. Changing the
 * follow state and refreshing the list is left to that listener.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.LookMoreUserBean;
import com.braletec.widget.CircleImageView;

import java.util.List;

public class LookMoreUserAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<LookMoreUserBean.ResultListBean> userData;
    private FollowOnclickListener listener;

    /**
     * Receives the id of the row's user and the position the row had when it was bound.
     */
    public interface FollowOnclickListener {
        void followOnclickListener(int userId, int position);
    }

    public LookMoreUserAdapter(Context context, List<LookMoreUserBean.ResultListBean> userData, FollowOnclickListener listener) {
        this.context = context;
        this.userData = userData;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so the layout root's own layout parameters are
        // not resolved against the RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_look_more, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mHolder, final int position) {
        ViewHolder holder = (ViewHolder) mHolder;
        final LookMoreUserBean.ResultListBean bean = userData.get(position);
        Glide.with(context).load(bean.getUser().getHead().getXxappUrl()).dontAnimate().placeholder(R.drawable.nav_icon_avatar).error(R.drawable.nav_icon_avatar).into(holder.userHeader);
        holder.userTitle.setText(bean.getUser().getNickname());
        holder.userContent.setText(bean.getUser().getSign());
        // An isFollow of 0 gives the orange unfollowed style, and any other value, such as 1,
        // gives the gray followed style. Both branches set the text, background and color, so a
        // recycled holder never keeps the previous row's look.
        int isFollow = userData.get(position).getIsFollow();

        if (isFollow == 0) {
            holder.userFollow.setText("关注");
            holder.userFollow.setBackgroundResource(R.drawable.search_tv_orange_bg);
            holder.userFollow.setTextColor(context.getResources().getColor(R.color.orange));
        } else {
            holder.userFollow.setText("已关注");
            holder.userFollow.setBackgroundResource(R.drawable.search_tv_gray_bg);
            holder.userFollow.setTextColor(context.getResources().getColor(R.color.gray));
        }
        // A new listener is set on every bind and replaces the one left from the row this holder
        // showed before.
        holder.userFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.followOnclickListener(bean.getUser().getId(),position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return userData.size();
    }

    /**
     * Looks up the four row views once per inflated row, so binding does not search the view tree
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView userHeader;
        TextView userTitle;
        TextView userContent;
        TextView userFollow;

        public ViewHolder(View view) {
            super(view);
            userHeader = (CircleImageView) view.findViewById(R.id.userHeader);
            userTitle = (TextView) view.findViewById(R.id.userTitle);
            userContent = (TextView) view.findViewById(R.id.userContent);
            userFollow = (TextView) view.findViewById(R.id.userFollow);
        }
    }
}
