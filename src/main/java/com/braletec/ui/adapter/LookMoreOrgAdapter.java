/*
 * Shows organization entries as an avatar loaded with Glide, plus nickname and signature text, all
 * taken from each item's user object. Rows have no click handling.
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
import com.braletec.bean.LookMoreOrgBean;
import com.braletec.widget.CircleImageView;

import java.util.List;

public class LookMoreOrgAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<LookMoreOrgBean.ResultListBean> orgData;

    public LookMoreOrgAdapter(Context context,List<LookMoreOrgBean.ResultListBean> orgData){
        this.context = context;
        this.orgData = orgData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_look_more_org,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mHolder, int position) {
          ViewHolder holder = (ViewHolder) mHolder;
          LookMoreOrgBean.ResultListBean bean = orgData.get(position);
          // Every item needs a user and a head object, since the URL is read through both without
          // checks. The avatar falls back to nav_icon_avatar while loading and when loading fails.
          Glide.with(context).load(bean.getUser().getHead().getXxappUrl())
                  .dontAnimate()
                  .placeholder(R.drawable.nav_icon_avatar)
                  .error(R.drawable.nav_icon_avatar)
                  .into(holder.orgHeader);
          holder.orgTitle.setText(bean.getUser().getNickname());
          holder.orgContent.setText(bean.getUser().getSign());
    }

    @Override
    public int getItemCount() {
        // The count follows the list given to the constructor; changes show only after the adapter
        // is notified.
        return orgData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        CircleImageView orgHeader;
        TextView orgTitle;
        TextView orgContent;
        public ViewHolder(View view) {
            super(view);
            orgHeader = view.findViewById(R.id.orgHeader);
            orgTitle = view.findViewById(R.id.orgTitle);
            orgContent = view.findViewById(R.id.orgContent);
        }
    }
}
