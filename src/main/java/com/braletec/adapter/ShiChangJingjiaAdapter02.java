/*
 * Binds ShiChangJingjia.DataEntity records to RecyclerView rows in the same way as the other
 * adapters in this package, except that bindGroupItem gives every entry one fixed look without
 * reading its type code. Prices, counts and times are drawn in color4, the count badge is always
 * hidden, and the time row shows the start-time label with the entry's begin time.
 * onCreateViewHolder inflates and caches the row views, and onBindViewHolder fetches the entry and
 * passes those views to bindGroupItem, then attaches the optional click listener.
 */
package com.braletec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.bean.ShiChangJingjia;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ShiChangJingjiaAdapter02 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is kept by reference from the constructor, and getItemCount and onBindViewHolder
     * both index into it directly.
     */
    private List<ShiChangJingjia.DataEntity> mGoodImgs;
    private LayoutInflater mInflager;
    private OnItemClickLitener mOnItemClickLitener;
    private Context mContext;

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    /**
     * Built once and reused for every picture: RGB_565 at 150x150 with fade-in, memory cache
     * disabled, and lodings as both placeholder and error image.
     */
    private ImageOptions options;

    public ShiChangJingjiaAdapter02(List<ShiChangJingjia.DataEntity> data, Context mContext) {
        this.mGoodImgs = data;
        this.mContext = mContext;
        this.mInflager = LayoutInflater.from(mContext);
        options = new ImageOptions.Builder()
                .setConfig(Bitmap.Config.RGB_565)
                .setFadeIn(true)
                .setSize(150, 150)
                .setUseMemCache(false)
                .setLoadingDrawableId(R.drawable.lodings)
                .setFailureDrawableId(R.drawable.lodings)
                .build();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TLog.log("into this **// oncreateViewHolder");
        // Passing null as the parent drops the XML root's layout params, so the row's size and its
        // 2dp bottom margin are applied by hand afterwards.
        final View v = mInflager.inflate(R.layout.activity_shichang_jingjia_item, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(BraletecApp.newInstance().dip2px(0), 0, BraletecApp.newInstance().dip2px(0), BraletecApp.newInstance().dip2px(2));
        v.setLayoutParams(lp);
        RecyclerView.ViewHolder viewHolder = new ActivitiesViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        TLog.log("into this **// onBindViewHolder");
        final ShiChangJingjia.DataEntity activity = mGoodImgs.get(position);
        // The downcast is valid because every holder this adapter creates is an
        // ActivitiesViewHolder.
        ActivitiesViewHolder holder = (ActivitiesViewHolder) viewHolder;
        bindGroupItem(activity, holder.iv_jingjia, holder.tv_jingjia_ima_name, holder.tv_jingjia_chujia, holder.rl_jingjia_num, holder.tv_jingjia_num, holder.ll_time01, holder.tv_time_lable, holder.tv_tv_time, holder.ll_time02, holder.tv_state_01, holder.tv_state_02);
        // The listener is only attached if it exists at bind time, so one set later reaches a row
        // only when that row is bound again.
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position passed on click is the one given to this bind call.
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mGoodImgs.size();
    }

    /**
     * Caches the eleven child views per inflated row, some of which this adapter's binding only
     * toggles or leaves untouched.
     */
    public class ActivitiesViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_jingjia;
        TextView tv_jingjia_ima_name;
        TextView tv_jingjia_chujia;
        RelativeLayout rl_jingjia_num;
        TextView tv_jingjia_num;
        LinearLayout ll_time01;
        TextView tv_time_lable;
        TextView tv_tv_time;
        LinearLayout ll_time02;
        TextView tv_state_01;
        TextView tv_state_02;

        public ActivitiesViewHolder(View itemView) {
            super(itemView);
            iv_jingjia = (ImageView) itemView.findViewById(R.id.iv_jingjia);
            tv_jingjia_ima_name = (TextView) itemView.findViewById(R.id.tv_jingjia_ima_name);
            tv_jingjia_chujia = (TextView) itemView.findViewById(R.id.tv_jingjia_chujia);
            rl_jingjia_num = (RelativeLayout) itemView.findViewById(R.id.rl_jingjia_num);
            tv_jingjia_num = (TextView) itemView.findViewById(R.id.tv_jingjia_num);
            ll_time01 = (LinearLayout) itemView.findViewById(R.id.ll_time01);
            tv_time_lable = (TextView) itemView.findViewById(R.id.tv_time_lable);
            tv_tv_time = (TextView) itemView.findViewById(R.id.tv_tv_time);
            ll_time02 = (LinearLayout) itemView.findViewById(R.id.ll_time02);
            tv_state_01 = (TextView) itemView.findViewById(R.id.tv_state_01);
            tv_state_02 = (TextView) itemView.findViewById(R.id.tv_state_02);
        }
    }

    void bindGroupItem(ShiChangJingjia.DataEntity activity
                , ImageView iv_jingjia
                , TextView tv_jingjia_ima_name
                , TextView tv_jingjia_chujia
                , RelativeLayout rl_jingjia_num
                , TextView tv_jingjia_num
                , LinearLayout ll_time01
                , TextView tv_time_lable
                , TextView tv_tv_time
                , LinearLayout ll_time02
                , TextView tv_state_01
                , TextView tv_state_02) {
        // relative picture paths are resolved against the image host
        if (activity.getPskpPicPath().contains("http://www.gallery.example")){
            x.image().bind(iv_jingjia, activity.getPskpPicPath(), options);
        }else {
            x.image().bind(iv_jingjia, "http://www.gallery.example/" + activity.getPskpPicPath(), options);
        }
        tv_jingjia_ima_name.setText(""+ activity.getPskpTitle());
        // The "" prefix converts the value to text, which keeps setText from reading a number as a
        // resource id.
        tv_jingjia_chujia.setText(""+ activity.getPskpMaxPrice());
            tv_jingjia_chujia.setTextColor(mContext.getResources().getColor(R.color.color4));
            // The badge is hidden no matter what the day count is, yet the count text is still
            // written below.
            rl_jingjia_num.setVisibility(View.GONE);
            tv_jingjia_num.setText(""+ activity.getPskpDayTimes());
            tv_jingjia_num.setTextColor(mContext.getResources().getColor(R.color.color4));
            // The time row is shown and the state row hidden, which resets any state a recycled
            // row might carry.
            ll_time01.setVisibility(View.VISIBLE);
            ll_time02.setVisibility(View.GONE);
            tv_time_lable.setText("开始时间：");
            tv_time_lable.setTextColor(mContext.getResources().getColor(R.color.color4));
            // The begin time, not the end time, is converted by StringReplaceDateT and shown under
            // the start-time label.
            tv_tv_time.setText(""+ StringUtils.StringReplaceDateT(activity.getPskpBeginTime()));
            tv_tv_time.setTextColor(mContext.getResources().getColor(R.color.color4));
    }
}
