/*
 * Shows related photographers as rows with a background photo, a round head image and a name.
 * Glide loads both images, with bg_photo as the placeholder and the error image. The list comes
 * from the constructor and is held by reference. A row tap goes to the listener given through
 * setOnItemClickLitener, and the first row also shows a header that opens GlobalSearchActivity.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.NaPhonteBean;
import com.braletec.inter.OnItemClickListener1;
import com.braletec.ui.activity.GlobalSearchActivity;
import com.braletec.widget.CircleImageView;

import java.util.List;

public class RelatedPhotographersAdapter extends RecyclerView.Adapter {
    int mFollow;
    private List<NaPhonteBean.ResultListBean> lists;
    private Context mContext;
    private OnItemClickListener1 mOnItemClickListener;
    /**
     * Must be set before any row is tapped, because the row click handler calls it with no null
     * check.
     */
    public void setOnItemClickLitener(OnItemClickListener1 OnItemClickListener1) {
        this.mOnItemClickListener = OnItemClickListener1;
    }
    private LayoutInflater mInflager;
    /**
     * lists must be non-null, since getItemCount calls size() on it directly.
     */
    public RelatedPhotographersAdapter(Context mContext,List<NaPhonteBean.ResultListBean>lists) {
        this.mContext = mContext;
        mInflager = LayoutInflater.from(mContext);
        this.lists=lists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null parent, so the item layout's root layout params are not applied.
        View view = mInflager.inflate(R.layout.item_related_photo_graphers, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        NaPhonteBean.ResultListBean bean = lists.get(position);
        // A bean without a background is loaded as an empty URL instead of being skipped. The
        // Glide call therefore always runs for this view and replaces any earlier request on a
        // recycled row.
        String bgA="";
        if(bean.getBackground() !=null){
            bgA=bean.getBackground().getAppUrl();
        }
        // The background is centre-cropped, while the head below is not. dontAnimate turns off
        // Glide's transition when the image appears.
        Glide.with(mContext).load(bgA).dontAnimate().error(R.drawable.bg_photo).placeholder( R.drawable.bg_photo).centerCrop().into(myViewHolder.iv_item_graphers_photo);
       // Missing head falls back to an empty URL, like the background.
       String headA="";
       if(bean.getHead() !=null){
           // The head reads getXxappUrl, while the background reads getAppUrl.
           headA=bean.getHead().getXxappUrl();
       }
       Glide.with(mContext).load(headA).dontAnimate().error(R.drawable.bg_photo).placeholder( R.drawable.bg_photo).into(myViewHolder.iv_item_graphers_head);

        myViewHolder.tv_item_graphers_name.setText(bean.getName());



        //仅第一项显示，点击进入搜索页面
        myViewHolder.ll_related_graphers.setVisibility(position==0?View.VISIBLE:View.GONE);
        // The header is visible only at position 0, so only that row's search shortcut can be
        // tapped even though every bind attaches the listener.
        myViewHolder.ll_related_graphers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, GlobalSearchActivity.class));
            }
        });

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when the row was bound, so items that move without
                // a rebind report their old index.
                mOnItemClickListener.onItemClick(((MyViewHolder)holder).itemView,position);

            }
        });
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }




    /**
     * The head view is cast to CircleImageView when looked up, so the layout must declare that
     * widget type for this id.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_item_graphers_photo;
        ImageView iv_item_graphers_head;
        TextView tv_item_graphers_name;
        LinearLayout ll_related_graphers;

        public MyViewHolder(View itemView) {
            super(itemView);

            iv_item_graphers_photo = (ImageView) itemView.findViewById(R.id.iv_item_graphers_photo);
            iv_item_graphers_head = (CircleImageView) itemView.findViewById(R.id.iv_item_graphers_head);
            tv_item_graphers_name = (TextView) itemView.findViewById(R.id.tv_item_graphers_name);
            ll_related_graphers = (LinearLayout) itemView.findViewById(R.id.ll_related_graphers);
        }
    }

}
