/*
 * Binds ShiChangJingjia.DataEntity records to RecyclerView rows in the same way as the other
 * adapters in this package, with one difference: bindGroupItem applies a single fixed style to
 * every entry and never reads its type code. Every row gets orange price, count and time texts and
 * the end-time label, and its count badge appears only when the day count is nonzero. Views are
 * created in onCreateViewHolder, cached in ActivitiesViewHolder and filled through bindGroupItem
 * from onBindViewHolder, with an optional click listener attached at bind time.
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

public class ShiChangJingjiaAdapter01 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This holds the caller's list itself, not a copy, so getItemCount and each bind read whatever
     * the list holds at that moment.
     */
    private List<ShiChangJingjia.DataEntity> mGoodImgs;
    private LayoutInflater mInflager;
    private OnItemClickLitener mOnItemClickLitener;
    private Context mContext;

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    /**
     * Shared by all image loads: 150x150 RGB_565 bitmaps with fade-in, no memory caching, and the
     * lodings drawable shown while loading and on failure.
     */
    private ImageOptions options;

    public ShiChangJingjiaAdapter01(List<ShiChangJingjia.DataEntity> data, Context mContext) {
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
        // Because no parent is passed to inflate, the root's XML layout params are lost, and the
        // next lines supply match-parent width, wrap-content height and a 2dp bottom margin.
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
        // This cast relies on onCreateViewHolder only ever producing ActivitiesViewHolder.
        ActivitiesViewHolder holder = (ActivitiesViewHolder) viewHolder;
        bindGroupItem(activity, holder.iv_jingjia, holder.tv_jingjia_ima_name, holder.tv_jingjia_chujia, holder.rl_jingjia_num, holder.tv_jingjia_num, holder.ll_time01, holder.tv_time_lable, holder.tv_tv_time, holder.ll_time02, holder.tv_state_01, holder.tv_state_02);
        // Only rows bound after a listener has been set receive a click handler; earlier rows get
        // one on their next bind.
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reports the position captured when this row was bound.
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
     * Holds the row's child views, found once when the row is inflated, so that binding on
     * recycled rows does not search the view tree again.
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
        // The empty-string prefix makes setText receive text, so a numeric value is shown as
        // digits rather than looked up as a resource id.
        tv_jingjia_chujia.setText(""+ activity.getPskpMaxPrice());
            tv_jingjia_chujia.setTextColor(mContext.getResources().getColor(R.color.orange));
            // A day count of 0 hides the badge, and any other value shows it.
            if (activity.getPskpDayTimes() == 0) {rl_jingjia_num.setVisibility(View.GONE);}else {rl_jingjia_num.setVisibility(View.VISIBLE);}
            // The count is written even while the badge is hidden.
            tv_jingjia_num.setText(""+ activity.getPskpDayTimes());
            tv_jingjia_num.setTextColor(mContext.getResources().getColor(R.color.orange));
            // The time row is shown and the state row hidden, so a recycled row never displays
            // both.
            ll_time01.setVisibility(View.VISIBLE);
            ll_time02.setVisibility(View.GONE);
            tv_time_lable.setText("结束时间：");
            tv_time_lable.setTextColor(mContext.getResources().getColor(R.color.orange));
            // The end time is passed through StringReplaceDateT before it is displayed.
            tv_tv_time.setText(""+ StringUtils.StringReplaceDateT(activity.getPskpEndTime()));
            tv_tv_time.setTextColor(mContext.getResources().getColor(R.color.orange));
    }
}
