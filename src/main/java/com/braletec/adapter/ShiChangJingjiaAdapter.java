/*
 * Turns a list of ShiChangJingjia.DataEntity records into RecyclerView rows built from the
 * activity_shichang_jingjia_item layout. onCreateViewHolder inflates a row and caches its child
 * views in ActivitiesViewHolder. onBindViewHolder takes the entry at the position and passes the
 * holder's views to bindGroupItem, which loads the picture through xUtils and sets texts, colors
 * and visibility according to the entry's type code. The list, context and one shared ImageOptions
 * are fixed in the constructor, while a click listener can be supplied later through
 * setOnItemClickLitener and is attached when a row is bound.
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

public class ShiChangJingjiaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept by reference, so its size drives getItemCount and its index order
     * drives which entry each position binds.
     */
    private List<ShiChangJingjia.DataEntity> mGoodImgs;
    private LayoutInflater mInflager;
    private OnItemClickLitener mOnItemClickLitener;
    private Context mContext;

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    /**
     * One options object serves every bind: RGB_565 bitmaps take 2 bytes per pixel instead of 4
     * for ARGB_8888, images are sized to 150x150, the memory cache is off, and the lodings
     * drawable covers both loading and failure.
     */
    private ImageOptions options;

    public ShiChangJingjiaAdapter(List<ShiChangJingjia.DataEntity> data, Context mContext) {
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
        // Inflating with a null root discards the layout params declared on the XML root, which is
        // why width, height and margins are set by hand just below.
        final View v = mInflager.inflate(R.layout.activity_shichang_jingjia_item, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Left, top and right margins come out as 0, and only the bottom gets dip2px(2), leaving a
        // 2dp gap under each row.
        lp.setMargins(BraletecApp.newInstance().dip2px(0), 0, BraletecApp.newInstance().dip2px(0), BraletecApp.newInstance().dip2px(2));
        v.setLayoutParams(lp);
        RecyclerView.ViewHolder viewHolder = new ActivitiesViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        TLog.log("into this **// onBindViewHolder");
        final ShiChangJingjia.DataEntity activity = mGoodImgs.get(position);
        // The cast holds because onCreateViewHolder never creates any holder type other than
        // ActivitiesViewHolder.
        ActivitiesViewHolder holder = (ActivitiesViewHolder) viewHolder;
        bindGroupItem(activity, holder.iv_jingjia, holder.tv_jingjia_ima_name, holder.tv_jingjia_chujia, holder.rl_jingjia_num, holder.tv_jingjia_num, holder.ll_time01, holder.tv_time_lable, holder.tv_tv_time, holder.ll_time02, holder.tv_state_01, holder.tv_state_02);
        // The listener is checked at bind time, so rows bound before setOnItemClickLitener is
        // called get no click handler until they are bound again.
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read when the click happens, and the position is the one this
                    // bind received.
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
     * Looks up each child view once per inflated row so that repeated binds on a recycled row skip
     * findViewById.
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
        // Prefixing "" turns the value into text, so a null shows as "null" and a number is never
        // treated as a string resource id by setText.
        tv_jingjia_chujia.setText(""+ activity.getPskpMaxPrice());
        // Type "01" uses orange throughout, shows the count badge only for a nonzero day count,
        // and fills the time row with the end-time label and the converted end time.
        if (activity.getType().equals("01")){
            tv_jingjia_chujia.setTextColor(mContext.getResources().getColor(R.color.orange));
            if (activity.getPskpDayTimes() == 0) {rl_jingjia_num.setVisibility(View.GONE);}else {rl_jingjia_num.setVisibility(View.VISIBLE);}
            // The count text is written even when the badge is hidden, so the view holds current
            // data if a later bind makes it visible.
            tv_jingjia_num.setText(""+ activity.getPskpDayTimes());
            tv_jingjia_num.setTextColor(mContext.getResources().getColor(R.color.orange));
            ll_time01.setVisibility(View.VISIBLE);
            ll_time02.setVisibility(View.GONE);
            tv_time_lable.setText("结束时间：");
            tv_time_lable.setTextColor(mContext.getResources().getColor(R.color.orange));
            tv_tv_time.setText(""+ StringUtils.StringReplaceDateT(activity.getPskpEndTime()));
            tv_tv_time.setTextColor(mContext.getResources().getColor(R.color.orange));
        }else if (activity.getType().equals("02")){
            tv_jingjia_chujia.setTextColor(mContext.getResources().getColor(R.color.color4));
            rl_jingjia_num.setVisibility(View.GONE);
            tv_jingjia_num.setText(""+ activity.getPskpDayTimes());
            tv_jingjia_num.setTextColor(mContext.getResources().getColor(R.color.color4));
            ll_time01.setVisibility(View.VISIBLE);
            ll_time02.setVisibility(View.GONE);
            tv_time_lable.setText("开始时间：");
            tv_time_lable.setTextColor(mContext.getResources().getColor(R.color.color4));
            tv_tv_time.setText(""+ StringUtils.StringReplaceDateT(activity.getPskpBeginTime()));
            tv_tv_time.setTextColor(mContext.getResources().getColor(R.color.color4));
        }else if (activity.getType().equals("03")){
            tv_jingjia_chujia.setTextColor(mContext.getResources().getColor(R.color.gray));
            if (activity.getPskpDayTimes() == 0) {rl_jingjia_num.setVisibility(View.GONE);}else {rl_jingjia_num.setVisibility(View.VISIBLE);}
            tv_jingjia_num.setText(""+ activity.getPskpDayTimes());
            tv_jingjia_num.setTextColor(mContext.getResources().getColor(R.color.gray));
            ll_time01.setVisibility(View.GONE);
            ll_time02.setVisibility(View.VISIBLE);
            tv_state_01.setText("已结束");
            tv_state_01.setTextColor(mContext.getResources().getColor(R.color.gray));
            // The success flag is checked first: success "1" shows the sold label whatever the end
            // flag says, success not "1" with end "1" shows the ended label, and any other pair
            // shows the no-sale label.
            if (activity.getPskpIsSuccess().equals("1")){
                tv_state_02.setText("已被拍");
                tv_state_02.setTextColor(mContext.getResources().getColor(R.color.gray));
            }else {
                if (activity.getPskpIsEnd().equals("1")){
                    tv_state_02.setText("已结束");
                    tv_state_02.setTextColor(mContext.getResources().getColor(R.color.gray));
                }else {
                    tv_state_02.setText("流拍");
                    tv_state_02.setTextColor(mContext.getResources().getColor(R.color.gray));
                }
            }
        }
    }
}
