/*
 * Shows followed users as circular avatars loaded through xUtils. Each row comes from the
 * newactivitygropyuan layout and gets explicit layout params when created. Rows are bound by
 * position from the FollowsBean list held in Listen. A click listener set before binding receives
 * the avatar view and the row's position when the avatar is tapped.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.bean.ObtainBean;
import com.braletec.inter.OnItemClickListener;
import com.braletec.utils.TLog;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ActivityHomeNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list, held by reference. getItemCount and every bind read it directly.
     */
    List<ObtainBean.ResultListBean.FollowsBean> Listen;
    private Context mContext;
    private LayoutInflater mInflager;
    private OnItemClickListener mOnItemClickListener;
    private ImageOptions options;

    /**
     * 设置接口的实例
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public ActivityHomeNewAdapter(List<ObtainBean.ResultListBean.FollowsBean> group, Context mContext) {
        Listen = group;
        this.mContext = mContext.getApplicationContext();
        // mContext here is the constructor parameter, which shadows the field. The inflater uses
        // the caller's context, while the field keeps the application context.
        mInflager = LayoutInflater.from(mContext);//创建一个LayoutInflater对象
        // Avatars are drawn as circles in ARGB_8888, with the default group icon shown while
        // loading and after a failure.
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                // 加载中或错误图片的ScaleType
                .setFadeIn(true)
                .setCircular(true)//圆形图片
                .setConfig(Bitmap.Config.ARGB_8888)
                .setLoadingDrawableId(R.mipmap.nav_icon_groupof)
                .setFailureDrawableId(R.mipmap.nav_icon_groupof)
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TLog.log("into this **// oncreateViewHolder");
        View v = mInflager.inflate(R.layout.newactivitygropyuan, null);
        //设置一个布局参数对象，用于给View设置布局参数
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        int leftMargin = BraletecApp.newInstance().dip2px(0);
        int rightMargin = BraletecApp.newInstance().dip2px(0);
        lp.setMargins(leftMargin, 0, rightMargin, BraletecApp.newInstance().dip2px(2));
        v.setLayoutParams(lp);
        //给View设置布局参数
        RecyclerView.ViewHolder viewHolder = new ActivitiesViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        TLog.log("into this **// onBindViewHolder");
        ObtainBean.ResultListBean.FollowsBean activity = Listen.get(position);
        final ActivitiesViewHolder holder = (ActivitiesViewHolder) viewHolder;
        // The avatar loads first; the click handler is added only if a listener was set before
        // this bind.
        bindGroupItem(activity, holder.iconchatyuan);
        if (null != mOnItemClickListener) {
            holder.iconchatyuan.setOnClickListener(new View.OnClickListener() { //头像点击事件
                @Override
                public void onClick(View v) {
                    // The position handed on is the one captured when this row was bound.
                    mOnItemClickListener.onItemClick(holder.iconchatyuan, position);
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        // Counts the caller's list as it stands at each call.
        return Listen.size();
    }


    void bindGroupItem(ObtainBean.ResultListBean.FollowsBean activity, ImageView iconchatyuan) {
        // The URL comes through getUser().getHead().getUrl(), so every entry needs both a user and
        // a head.
        String imageUrl = activity.getUser().getHead().getUrl();
        x.image().bind(iconchatyuan, imageUrl, options);
    }

    /**
     * Holds the single avatar view, found once per inflated row.
     */
    public class ActivitiesViewHolder extends RecyclerView.ViewHolder {
        ImageView iconchatyuan;

        public ActivitiesViewHolder(View itemView) {
            super(itemView);
            iconchatyuan = (ImageView) itemView.findViewById(R.id.iconchatyuan);

        }
    }
}
