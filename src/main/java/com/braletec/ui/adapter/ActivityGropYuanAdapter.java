/*
 * Shows group icons: each item is a single circular image loaded through xUtils from the group's
 * logo URL. Views come from the activitygropyuan layout and get explicit layout params when
 * created. They are then bound by position from the ModleData list passed to the constructor. If
 * an item click listener was set before binding, a tap on the icon reports the icon view and the
 * bound position.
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
import com.braletec.bean.ActionBeano;
import com.braletec.bean.ModleData;
import com.braletec.inter.OnItemClickListener;
import com.braletec.utils.TLog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ActivityGropYuanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflager;
    private ArrayList<ModleData> groups;
    private OnItemClickListener mOnItemClickListener;
    private ImageOptions options;
    List<ActionBeano.ActivitiesBean> Listen;

    /**
     * 设置接口的实例
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public ActivityGropYuanAdapter(ArrayList<ModleData> group, Context mContext) {
        groups = group;
        this.mContext = mContext.getApplicationContext();
        // Here mContext is the constructor parameter, which shadows the field. The inflater
        // therefore comes from the caller's context, while the field keeps the application
        // context.
        mInflager = LayoutInflater.from(mContext);//创建一个LayoutInflater对象
        // Group icons are cropped to a circle and decoded as ARGB_8888, with the default group
        // icon shown while loading and after a failure.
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
        View v = mInflager.inflate(R.layout.activitygropyuan, null);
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
        ModleData activity = groups.get(position);
        final ActivitiesViewHolder holder = (ActivitiesViewHolder) viewHolder;
        // Loads the logo into the icon. The click handler below is attached only when a listener
        // exists at bind time.
        bindGroupItem(activity, holder.iconchatyuan);
        if (null != mOnItemClickListener) {
            holder.iconchatyuan.setOnClickListener(new View.OnClickListener() { //图标点击事件
                @Override
                public void onClick(View v) {
                    // Reports the position this row was bound with, together with the tapped icon.
                    mOnItemClickListener.onItemClick(holder.iconchatyuan, position);
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        // Row count is the size of the groups list the caller passed in, which is held by
        // reference.
        return groups.size();
    }


    /**
     * Reads the group's HX logo URL and binds it to the icon with the shared circular options.
     */
    void bindGroupItem(ModleData activity, ImageView iconchatyuan) {
        String imageUrl = activity.getHXlogo();
        x.image().bind(iconchatyuan, imageUrl, options);
    }

    /**
     * Holds the single icon view, found once per inflated row.
     */
    public class ActivitiesViewHolder extends RecyclerView.ViewHolder {
        ImageView iconchatyuan;

        public ActivitiesViewHolder(View itemView) {
            super(itemView);
            iconchatyuan = (ImageView) itemView.findViewById(R.id.iconchatyuan);

        }
    }
}
