/*
 * Feeds up to ten user search results into a list view. Each row shows the user's avatar,
 * nickname, signature, and a follow button styled by the bean's isFollow value. Recycled rows
 * reuse the GlobalSearchUserHolder stored in the view's tag, so each view looks up its child views
 * only once. A follow tap does not change any state here. It calls the FollowOnclickListener
 * passed to the constructor with the user's id and the row position, and the owner must update the
 * list and refresh the adapter.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.GlobalSearchBean;
import com.braletec.widget.CircleImageView;

import java.util.List;

public class GlobalSearchUserAdapter extends BaseAdapter {

    private Context context;
    private List<GlobalSearchBean.UsersBean> userList;
    /**
     * Holds the holder of the row currently being bound and is reassigned at the start of every
     * getView call.
     */
    private GlobalSearchUserHolder holder;
    private FollowOnclickListener listener;

    /**
     * Implemented by the owning screen, which receives each follow tap for every row.
     */
    public interface FollowOnclickListener {
        public void followOnclickListener(int state, int position);
    }

    public GlobalSearchUserAdapter(Context context, List<GlobalSearchBean.UsersBean> userList, FollowOnclickListener listener) {
        this.context = context;
        this.userList = userList;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Limits the list to ten rows: 3 users show 3 rows, 40 users show 10.
        return userList.size() <= 10 ? userList.size() : 10;
    }

    @Override
    public Object getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflation happens only for a new row; a recycled view keeps its holder in the tag
            // read in the else branch.
            view = LayoutInflater.from(context).inflate(R.layout.item_global_search_user, null);
            holder = new GlobalSearchUserHolder(view);
            view.setTag(holder);
        } else {
            holder = (GlobalSearchUserHolder) view.getTag();
        }
        final GlobalSearchBean.UsersBean bean = userList.get(position);
        // The default avatar fills the image both while loading and after a failed load, and
        // dontAnimate suppresses the crossfade.
        Glide.with(context)
                .load(bean.getUser().getHead().getXxappUrl())
                .dontAnimate()
                .placeholder(R.drawable.nav_icon_avatar)
                .error(R.drawable.nav_icon_avatar).into(holder.userHeader);
        holder.userTitle.setText(bean.getUser().getNickname());
        holder.userContent.setText(bean.getUser().getSign());
        // Only 0 selects the orange follow style; any other value shows the gray followed style.
        int isFollow = userList.get(position).getIsFollow();
        if (isFollow == 0) {
            holder.userFollow.setText("关注");
            holder.userFollow.setBackgroundResource(R.drawable.search_tv_orange_bg);
            holder.userFollow.setTextColor(context.getResources().getColor(R.color.orange));
        } else {
            holder.userFollow.setText("已关注");
            holder.userFollow.setBackgroundResource(R.drawable.search_tv_gray_bg);
            holder.userFollow.setTextColor(context.getResources().getColor(R.color.gray));
        }
        // Replaces any listener left on a recycled view, so the callback uses this row's bean and
        // position.
        holder.userFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first argument is the user's id. The position is the final parameter
                // captured when this row was bound.
                listener.followOnclickListener(bean.getUser().getId(), position);
            }
        });

        return view;
    }

    class GlobalSearchUserHolder {

        private CircleImageView userHeader;
        private TextView userTitle;
        private TextView userContent;
        private TextView userFollow;

        private GlobalSearchUserHolder(View view) {
            userHeader = (CircleImageView) view.findViewById(R.id.userHeader);
            userTitle = (TextView) view.findViewById(R.id.userTitle);
            userContent = (TextView) view.findViewById(R.id.userContent);
            userFollow = (TextView) view.findViewById(R.id.userFollow);
        }
    }
}
