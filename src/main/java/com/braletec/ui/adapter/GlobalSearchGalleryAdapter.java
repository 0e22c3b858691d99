/*
 * Feeds up to ten gallery search results into a list view. Each row shows the avatar of the
 * gallery's user, the gallery name and description, and a follow button. getView inflates a row
 * only when the list supplies no recycled view; otherwise it reuses the holder stored in the
 * view's tag, then binds the bean at that position. Follow taps are not handled here: they go to
 * the FollowOnclickListener given to the constructor, with the gallery user's id and the row
 * position.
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

public class GlobalSearchGalleryAdapter extends BaseAdapter {

    private Context context;
    private List<GlobalSearchBean.GallerysBean> galleryList;
    /**
     * Holds only the holder of the row most recently bound. Each getView call reassigns it before
     * use, so it carries nothing from one row to the next.
     */
    private GlobalSearchGalleryHolder holder;
    private FollowOnclickListener listener;

    /**
     * Implemented by the screen that owns the list, which decides what a follow tap does, since
     * the adapter itself never changes isFollow or refreshes rows.
     */
    public interface FollowOnclickListener {
        public void followOnClickListener(int state, int position);
    }

    public GlobalSearchGalleryAdapter(Context context, List<GlobalSearchBean.GallerysBean> galleryList, FollowOnclickListener listener) {
        this.context = context;
        this.galleryList = galleryList;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Caps the row count at ten, so 25 galleries show 10 rows and 4 galleries show 4.
        return galleryList.size() <= 10 ? galleryList.size() : 10;
    }

    @Override
    public Object getItem(int position) {
        return galleryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflates the user row layout, so the holder below looks up the same view ids that
            // the user adapter uses.
            view = LayoutInflater.from(context).inflate(R.layout.item_global_search_user, null);
            holder = new GlobalSearchGalleryHolder(view);
            view.setTag(holder);
        } else {
            holder = (GlobalSearchGalleryHolder) view.getTag();
        }
        final GlobalSearchBean.GallerysBean bean = galleryList.get(position);
        Glide.with(context)
                .load(bean.getGallery().getUser().getHead().getXxappUrl())
                .dontAnimate()
                .placeholder(R.drawable.nav_icon_avatar)
                .error(R.drawable.nav_icon_avatar).into(holder.userHeader);
        holder.userTitle.setText(bean.getGallery().getName());
        holder.userContent.setText(bean.getGallery().getInfo());
        // Only 0 selects the orange follow style; 1 or any other value falls to the gray followed
        // style.
        int isFollow = galleryList.get(position).getIsFollow();
        if (isFollow == 0) {
            holder.userFollow.setText("关注");
            holder.userFollow.setBackgroundResource(R.drawable.search_tv_orange_bg);
            holder.userFollow.setTextColor(context.getResources().getColor(R.color.orange));
        } else {
            holder.userFollow.setText("已关注");
            holder.userFollow.setBackgroundResource(R.drawable.search_tv_gray_bg);
            holder.userFollow.setTextColor(context.getResources().getColor(R.color.gray));
        }
        holder.userFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first argument is the id of the gallery's user. The position is captured as
                // final, so the callback reports the row this listener was bound for, even after
                // the view is recycled and rebound.
                listener.followOnClickListener(bean.getGallery().getUser().getId(), position);
            }
        });

        return view;
    }

    class GlobalSearchGalleryHolder {

        private CircleImageView userHeader;
        private TextView userTitle;
        private TextView userContent;
        private TextView userFollow;

        private GlobalSearchGalleryHolder(View view) {
            userHeader = (CircleImageView) view.findViewById(R.id.userHeader);
            userTitle = (TextView) view.findViewById(R.id.userTitle);
            userContent = (TextView) view.findViewById(R.id.userContent);
            userFollow = (TextView) view.findViewById(R.id.userFollow);
        }
    }
}
