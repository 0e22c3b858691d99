/*
 * Builds home-feed cards, one per entry, each showing the entry's organisation image and name,
 * three counters from the user's extension data, and a nested grid of the entry's follows. Every
 * bind creates a fresh ActivityHomeNewAdapter and an 8-column staggered grid for the inner
 * RecyclerView. The only click hook is on the image, which reports to an OnItemClickListener set
 * through the setter.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.ObtainBean;
import com.braletec.inter.OnItemClickListener;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter {
    private List<ObtainBean.ResultListBean> mLists;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Holds only the inner adapter of the most recently bound card, because each bind replaces it.
     */
    private ActivityHomeNewAdapter activityHomeNewAdapter;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public HomeAdapter( Context context, List<ObtainBean.ResultListBean> lists) {
        // Glide is also given the application context, so image loads follow the application's
        // lifetime rather than an activity's.
        mContext = context.getApplicationContext();
        mLists = lists;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(mContext).inflate(R.layout.newshouye_cardview_layout,null);
        RecyclerView.ViewHolder mViewHolder=new XuanZeQuanziViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ObtainBean.ResultListBean Obtlist=mLists.get(position);
        XuanZeQuanziViewHolder mPopwindowViewHolder = (XuanZeQuanziViewHolder) holder;
        // The entry's user and its created organisation must be non-null for both the image and
        // the name.
        Glide.with(mContext).load(mLists.get(position).getUser().getMyCreateOrganization().getUrl())
                .placeholder(R.drawable.lodingsz)
                .error(R.drawable.lodingsz).into(mPopwindowViewHolder.imageView);
        mPopwindowViewHolder.tv_user_namerigte.setText(Obtlist.getUser().getMyCreateOrganization().getName());
        // The listener is attached only if one was set before this bind, and it reports the image
        // view with the bound position.
        if (mOnItemClickListener != null) {
            mPopwindowViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(mPopwindowViewHolder.imageView, position);
                }
            });
        }

        // The More icon appears once there are 8 or more follows, which fills one row of the
        // 8-column grid: 7 follows hide it and 8 show it.
        int contes= mLists.get(position).getFollows().size();
        if (contes<8){
            mPopwindowViewHolder.More.setVisibility(View.GONE);
        }else{
            mPopwindowViewHolder.More.setVisibility(View.VISIBLE);
        }
        String s=""+Obtlist.getUser().getUserExt().getFollowSum();
            //设置个个数值
        mPopwindowViewHolder.Cameradigital.setText(""+Obtlist.getUser().getUserExt().getFollowSum());
        mPopwindowViewHolder.Ttal_sum.setText(""+mLists.get(position).getUser().getUserExt().getCollSum());
        mPopwindowViewHolder.Picsum.setText(""+mLists.get(position).getUser().getUserExt().getPicSum());
        // A new inner adapter and layout manager on each bind make the nested grid show this
        // card's follows, even in a recycled holder.
        activityHomeNewAdapter= new ActivityHomeNewAdapter(mLists.get(position).getFollows(), mContext);
        mPopwindowViewHolder.RecyclerView_grop.setAdapter(activityHomeNewAdapter);
        StaggeredGridLayoutManager mManager = new StaggeredGridLayoutManager(8, StaggeredGridLayoutManager.VERTICAL);
        mPopwindowViewHolder.RecyclerView_grop.setLayoutManager(mManager);
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    public class XuanZeQuanziViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView,tv_user_namerigte;
        ImageView imageView,More;
        TextView Cameradigital,Ttal_sum,Picsum;
        RecyclerView RecyclerView_grop;
        public XuanZeQuanziViewHolder(View itemView) {
            super(itemView);
            imageView=(ImageView) itemView.findViewById(R.id.good_img);
            More=(ImageView) itemView.findViewById(R.id.more);
            tv_user_namerigte=(TextView) itemView.findViewById(R.id.tv_user_name_new);
            Cameradigital= (TextView) itemView.findViewById(R.id.cameradigital);
            Ttal_sum= (TextView) itemView.findViewById(R.id.total_sum);
            Picsum= (TextView) itemView.findViewById(R.id.picsum);
            RecyclerView_grop= (RecyclerView) itemView.findViewById(R.id.recyclerView_grop);
        }
    }


}
