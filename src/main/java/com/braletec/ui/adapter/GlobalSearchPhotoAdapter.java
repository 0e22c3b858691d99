/*
 * Feeds up to ten photo search results into a list view as cover images and opens a detail screen
 * when one is tapped. Each row loads its cover through Glide, with the same background drawable as
 * placeholder and error image. The tap handler reads the sell type of the row's bean to choose
 * between the bidding detail activity and the show activity. It passes the photo id to either one
 * as the imageId extra, converted to a string.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.GlobalSearchBean;
import com.braletec.ui.activity.ImageDetailBiddingActivity;
import com.braletec.ui.activity.ImageDetailShowActivity;

import java.util.List;

public class GlobalSearchPhotoAdapter extends BaseAdapter {

    private Context mContext;
    private List<GlobalSearchBean.PicsBean> picList;
    /**
     * Reassigned on every getView call, so it always refers to the holder of the row being bound.
     */
    private GlobalSearchPhotoViewHolder holder;

    public GlobalSearchPhotoAdapter(Context mContext, List<GlobalSearchBean.PicsBean> picList) {
        this.mContext = mContext;
        this.picList = picList;
    }

    @Override
    public int getCount() {
        // Caps the count at ten, so a list of 30 photos shows only its first ten.
        return picList.size() <= 10 ? picList.size() : 10;
    }

    @Override
    public Object getItem(int position) {
        return picList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_global_search_photo, null);
            holder = new GlobalSearchPhotoViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (GlobalSearchPhotoViewHolder) view.getTag();
        }
        GlobalSearchBean.PicsBean mBean = picList.get(position);
        Glide.with(mContext)
                .load(mBean.getCoverPath().getXappUrl())
                .error(R.drawable.bg_photo)
                .placeholder(R.drawable.bg_photo)
                .into(holder.imageView);
        // The listener is set again on each bind, replacing the one a recycled view carried, so a
        // tap always acts on the current position.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appending an empty string turns the numeric sell type into text, so a sell type
                // of 3 becomes "3" and takes the bidding branch.
                String sellType = picList.get(position).getSellType() + "";
                if (sellType.equals("3") || sellType == "3") {// 跳转竞拍详情页
                    Intent intent = new Intent(mContext, ImageDetailBiddingActivity.class);
                    // The id goes into the intent as a String extra, so the receiving screen reads
                    // it back as a string.
                    intent.putExtra("imageId", picList.get(position).getId() + "");
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ImageDetailShowActivity.class);
                    intent.putExtra("imageId", picList.get(position).getId() + "");
                    mContext.startActivity(intent);
                }
            }
        });

        return view;
    }

    class GlobalSearchPhotoViewHolder {
        private ImageView imageView;

        private GlobalSearchPhotoViewHolder(View itemView) {
            imageView = (ImageView) itemView.findViewById(R.id.iv_library);
        }
    }
}
