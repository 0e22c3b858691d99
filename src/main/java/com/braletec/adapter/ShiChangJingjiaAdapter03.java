/*
 * Feeds a RecyclerView with auction-record rows from a list of ShiChangJingjia.DataEntity, always
 * drawn in a finished state. onCreateViewHolder inflates the row layout and wraps it in
 * ActivitiesViewHolder, which looks up each child view once. onBindViewHolder takes the entity at
 * the position and hands it, with those views, to bindGroupItem, which sets the picture, title,
 * top price, bid count and status text. The list is held by reference, so the caller must change
 * it and notify the adapter together. A click listener set before a row is bound receives that
 * row's view and position.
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
import com.braletec.utils.TLog;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Description:    适配器
 */
public class ShiChangJingjiaAdapter03 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only to create the inflater and to read colour resources in bindGroupItem.
     */
    private Context mContext;
    /**
     * Backing list kept by reference; getItemCount and onBindViewHolder read it directly, so list
     * index and row position are the same number.
     */
    private List<ShiChangJingjia.DataEntity> mGoodImgs;
    private LayoutInflater mInflager;
    /**
     * Built once and shared by every row so each bind reuses the same image settings.
     */
    private ImageOptions options;
    /**
     * 定义点击回调接口
     */
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * 提供set方法供调用者使用
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener){
        // Only rows bound after this call get a click handler, because onBindViewHolder checks
        // this field at bind time and attaches nothing when it is null.
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    public ShiChangJingjiaAdapter03(List<ShiChangJingjia.DataEntity> activities, Context context){
        this.mGoodImgs = activities;
        this.mContext = context;
        mInflager = LayoutInflater.from(context);
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888; images are sized to 150 by
        // 150, the memory cache is off, and the same drawable shows while loading and on failure.
        options = new ImageOptions.Builder()
                .setConfig(Bitmap.Config.RGB_565)
                .setFadeIn(true)
                .setSize(150, 150)
                .setUseMemCache(false)
                .setLoadingDrawableId(R.drawable.lodings).setFailureDrawableId(R.drawable.lodings)
                .build();

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TLog.log("into this **// oncreateViewHolder");
        // With a null parent the layout params of the XML root are not applied, which is why
        // FrameLayout params are built and set just below.
        View v = mInflager.inflate(R.layout.activity_shichang_jingjia_item,null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Full width and wrap height, with only a bottom margin of dip2px(2.0) to space the rows;
        // the side margins are dip2px(0).
        lp.setMargins(BraletecApp.newInstance().dip2px(0),0,BraletecApp.newInstance().dip2px(0),BraletecApp.newInstance().dip2px((float) 2.0));
        v.setLayoutParams(lp);
        RecyclerView.ViewHolder viewHolder = new ActivitiesViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        TLog.log("into this **// onBindViewHolder");
        // position indexes mGoodImgs directly, so the list must not shrink without a notify call,
        // or get throws IndexOutOfBoundsException.
        final ShiChangJingjia.DataEntity activity = mGoodImgs.get(position);
        // The cast holds because onCreateViewHolder only ever creates ActivitiesViewHolder.
        ActivitiesViewHolder holder = (ActivitiesViewHolder) viewHolder;
        bindGroupItem(activity, holder.iv_jingjia, holder.tv_jingjia_ima_name, holder.tv_jingjia_chujia,
                holder.rl_jingjia_num, holder.tv_jingjia_num, holder.ll_time01, holder.tv_time_lable,
                holder.tv_tv_time, holder.ll_time02, holder.tv_state_01, holder.tv_state_02);

        /**
         * 这里实现点击事件
         */
        if (mOnItemClickLitener != null) {
            // position is captured at bind time, so a click reports the position the row had when
            // it was last bound.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mGoodImgs.size();
    }

    void bindGroupItem(ShiChangJingjia.DataEntity activity, ImageView iv_jingjia, TextView tv_jingjia_ima_name,
                        TextView tv_jingjia_chujia, RelativeLayout rl_jingjia_num, TextView tv_jingjia_num,
                        LinearLayout ll_time01, TextView tv_time_lable, TextView tv_tv_time, LinearLayout ll_time02, TextView tv_state_01,
                        TextView tv_state_02) {
        // A picture path that already contains the shop host is used as it is; otherwise the host
        // and a slash go in front, so "img/a.jpg" becomes host + "/img/a.jpg". A null path throws
        // here.
        if (activity.getPskpPicPath().contains("http://www.shop.example")) {
            x.image().bind(iv_jingjia, activity.getPskpPicPath(), options);
        } else {
            x.image().bind(iv_jingjia, "http://www.shop.example/" + activity.getPskpPicPath(), options);
        }
        // Concatenating with "" turns a number or a null into text, such as "12" or "null".
        tv_jingjia_ima_name.setText("" +activity.getPskpTitle());
        tv_jingjia_chujia.setText("" +activity.getPskpMaxPrice());
        tv_jingjia_chujia.setTextColor(mContext.getResources().getColor(R.color.gray));
        // A day count of 0 hides the bid-count block; any other value, negatives included, shows
        // it, and the count text is set either way.
        if (activity.getPskpDayTimes() == 0) {
            rl_jingjia_num.setVisibility(View.GONE);
        } else {
            rl_jingjia_num.setVisibility(View.VISIBLE);
        }
        tv_jingjia_num.setText("" +activity.getPskpDayTimes());
        tv_jingjia_num.setTextColor(mContext.getResources().getColor(R.color.gray));
        // These lines do not depend on the entity: time block 01 is always hidden, block 02 always
        // shown and tv_state_01 always reads "已结束".
        ll_time01.setVisibility(View.GONE);
        ll_time02.setVisibility(View.VISIBLE);
        tv_state_01.setText("已结束");
        tv_state_01.setTextColor(mContext.getResources().getColor(R.color.gray));
        // The order of checks decides the text: a success flag of "1" wins over an end flag of
        // "1", and with neither flag the text is "流拍". For example, isSuccess "0" and isEnd "1"
        // give "已结束". equals is called on the getter result, so a null flag throws.
        if (activity.getPskpIsSuccess().equals("1")) {
            tv_state_02.setText("已被拍");
            tv_state_02.setTextColor(mContext.getResources().getColor(R.color.gray));
        } else if (activity.getPskpIsEnd().equals("1")) {
            tv_state_02.setText("已结束");
            tv_state_02.setTextColor(mContext.getResources().getColor(R.color.gray));
        } else {
            tv_state_02.setText("流拍");
            tv_state_02.setTextColor(mContext.getResources().getColor(R.color.gray));
        }
    }

    /**
     * Finds each child view once per inflated row, so binding does no lookups.
     */
    public class ActivitiesViewHolder extends RecyclerView.ViewHolder {
        // 闲品竞价
        ImageView iv_jingjia;//竞品图
        TextView tv_jingjia_ima_name;//名称
        TextView tv_jingjia_chujia;//最高出价
        RelativeLayout rl_jingjia_num;//出价人数布局
        TextView tv_jingjia_num;//出价人数
        LinearLayout ll_time01;//时间布局01
        TextView tv_time_lable;//时间标签
        TextView tv_tv_time;//时间内容
        LinearLayout ll_time02;//时间布局02
        TextView tv_state_01;//状态
        TextView tv_state_02;//状态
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
}
