/*
 * Shows photos linked to a user's created activities in a RecyclerView, one Fresco image per
 * entry. Each image takes the accessory URL of its entry and a fixed aspect ratio.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.braletec.R;
import com.braletec.bean.PartInUserDetailBean;

import java.util.List;

public class UserPartInWorkingAdapter extends RecyclerView.Adapter {
    private LayoutInflater mLayoutInflater;
    private List<PartInUserDetailBean.DataBean.CreateActivityPhotoesBean> mCreateActivityPhotoes;

    public UserPartInWorkingAdapter(Context context, List<PartInUserDetailBean.DataBean.CreateActivityPhotoesBean> createActivityPhotoes) {
        mLayoutInflater = LayoutInflater.from(context.getApplicationContext());
        this.mCreateActivityPhotoes = createActivityPhotoes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.detail_images_item_show, null);

        return new UserPartInViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserPartInViewHolder mViewHolder = (UserPartInViewHolder) holder;

        // The URL comes from the entry's accessory; Fresco loads and caches it.
        mViewHolder.simpleDraweeView.setImageURI(mCreateActivityPhotoes.get(position).getAccessory().getUrl());


        // Fresco treats the ratio as width over height, so a 390-pixel-wide cell is 300 pixels
        // tall.
        float ratio=1.3f;
        mViewHolder.simpleDraweeView.setAspectRatio(ratio);
    }

    @Override
    public int getItemCount() {
        return mCreateActivityPhotoes.size();
    }

    class UserPartInViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView simpleDraweeView;

        public UserPartInViewHolder(View itemView) {
            super(itemView);

            simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_image);


        }
    }
}
