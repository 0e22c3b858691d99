/*
 * Feeds up to ten organization search results into a list view, each row showing the avatar,
 * nickname and signature of the organization's user. Rows are recycled through a holder kept in
 * the view's tag. The adapter sets no click handling, so taps are left to whatever the list view
 * itself registers.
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

public class GlobalSearchOrgAdapter extends BaseAdapter {

    private Context context;
    private List<GlobalSearchBean.OrganizationsBean> orgList;
    /**
     * Reassigned on every getView call to the holder of the row being bound; no other method reads
     * it.
     */
    private GlobalSearchOrgHolder holder;

    public GlobalSearchOrgAdapter(Context context, List<GlobalSearchBean.OrganizationsBean> orgList) {
        this.context = context;
        this.orgList = orgList;
    }

    @Override
    public int getCount() {
        // Shows at most ten rows, so a list of 12 organizations yields 10.
        return orgList.size() <= 10 ? orgList.size() : 10;
    }

    @Override
    public Object getItem(int position) {
        return orgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflated only when no recycled view is supplied. A recycled view already carries its
            // GlobalSearchOrgHolder as the tag read in the else branch.
            view = LayoutInflater.from(context).inflate(R.layout.item_global_search_org, null);
            holder = new GlobalSearchOrgHolder(view);
            view.setTag(holder);
        } else {
            holder = (GlobalSearchOrgHolder) view.getTag();
        }
        GlobalSearchBean.OrganizationsBean bean = orgList.get(position);
        // Glide shows the default avatar while the image loads and again if the load fails.
        // dontAnimate drops the fade when the image arrives.
        Glide.with(context)
                .load(bean.getUser().getHead().getXxappUrl())
                .dontAnimate()
                .placeholder(R.drawable.nav_icon_avatar)
                .error(R.drawable.nav_icon_avatar).into(holder.orgHeader);
        holder.orgTitle.setText(bean.getUser().getNickname());
        holder.orgContent.setText(bean.getUser().getSign());

        return view;
    }

    class GlobalSearchOrgHolder {

        private CircleImageView orgHeader;
        private TextView orgTitle;
        private TextView orgContent;

        private GlobalSearchOrgHolder(View view) {
            orgHeader = (CircleImageView) view.findViewById(R.id.orgHeader);
            orgTitle = (TextView) view.findViewById(R.id.orgTitle);
            orgContent = (TextView) view.findViewById(R.id.orgContent);
        }
    }
}
