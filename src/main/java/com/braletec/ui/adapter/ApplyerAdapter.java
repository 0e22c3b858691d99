/*
 * Lists the applicants of an activity, with the first row as a fixed header and every later row
 * showing one applicant's avatar, nickname, real name and phone. getItemViewType returns 0 for
 * position 0 and 1 otherwise, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills only the type-1 holders. The list starts empty and is replaced through
 * setApplyerBeanList, after which the caller has to notify the adapter. Because position 0 is the
 * header, the list's first element is never shown as an applicant.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.MyPartInUserBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 *
 * 类描述：申请人adapter
 */

public class ApplyerAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Shared by every applicant row; avatars are cropped to a circle, and the placeholder photo
     * shows while loading and on failure.
     */
    private ImageOptions optionss;

    /**
     * Package-private and returned as is by the getter, so outside code works on the same list the
     * adapter counts.
     */
    List<MyPartInUserBean.ResultListBean> applyerBeanList;
    public List<MyPartInUserBean.ResultListBean> getApplyerBeanList() {
        return applyerBeanList;
    }

    /**
     * Replaces the reference only and does not notify the RecyclerView, so the caller must call a
     * notify method afterwards.
     */
    public void setApplyerBeanList(List<MyPartInUserBean.ResultListBean> applyerBeanList) {
        this.applyerBeanList = applyerBeanList;
    }

    public ApplyerAdapter(Context context) {
        this.context = context;
        // Starts empty, so getItemCount returns 0 until data is set.
        applyerBeanList = new ArrayList<>();
        //设置option
        optionss = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCircular(true)
                .setConfig(Bitmap.Config.ARGB_8888)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Type 0 is produced only for position 0, as decided in getItemViewType.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_applyer_one, null);
            // Inflating with a null parent drops the root's XML layout parameters, so match-parent
            // width and wrap-content height are set here explicitly.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            holder = new MyViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_applyer_two, null);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            MyViewHolderTwo myViewHolderTwo = new MyViewHolderTwo(view);
            holder = myViewHolderTwo;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Header rows use MyViewHolder and need no data; instanceof picks out the applicant rows.
        if (holder instanceof MyViewHolderTwo) {
            MyViewHolderTwo myViewHolderTwo = (MyViewHolderTwo) holder;
            // getUser() and getHead() must both be non-null here, since the URL is read without
            // checks.
            x.image().bind(myViewHolderTwo.headImageView,applyerBeanList.get(position).getUser().getHead().getUrl(), optionss);
            myViewHolderTwo.nicknameTextView.setText(applyerBeanList.get(position).getUser().getNickname());
            myViewHolderTwo.nameTextView.setText(applyerBeanList.get(position).getUser().getRealName());
            myViewHolderTwo.phoneTextView.setText(applyerBeanList.get(position).getUser().getPhone());
        }

    }

    @Override
    public int getItemCount() {
        return applyerBeanList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Example: with 4 list entries, positions 0 to 3 give types 0, 1, 1, 1, so the applicants
        // shown are list indexes 1 to 3.
        return position == 0 ? 0 : 1;
    }



    class MyViewHolderTwo extends RecyclerView.ViewHolder {

        ImageView headImageView;
        TextView nicknameTextView;
        TextView nameTextView;
        TextView phoneTextView;

        public MyViewHolderTwo(View itemView) {
            super(itemView);
            headImageView = (ImageView) itemView.findViewById(R.id.head_imageview);
            nicknameTextView = (TextView) itemView.findViewById(R.id.nickname_textview);
            nameTextView = (TextView) itemView.findViewById(R.id.name_textview);
            phoneTextView = (TextView) itemView.findViewById(R.id.phone_textview);
        }
    }

    /**
     * Header holder with no views to bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
