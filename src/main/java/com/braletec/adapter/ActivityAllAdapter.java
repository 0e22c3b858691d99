/*
 * Renders activity entries as RecyclerView cards with a cover image, a status line, a count, a
 * description, and a marker image for type "01". The list is the caller's own and is read at each
 * bind. Images load through xUtils with options built in the constructor. An item-click callback,
 * if set before binding, is attached with the bound position.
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
import android.widget.TextView;

import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.bean.AllActivity;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ActivityAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Read at every bind and count, so the caller must notify the adapter after changing it.
     */
    private List<AllActivity.DataBean> mGoodImgs;
    private LayoutInflater mInflager;

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public ActivityAllAdapter(List<AllActivity.DataBean> list, Context context) {
        this.mGoodImgs = list;
        this.mContext = context;
        mInflager = LayoutInflater.from(context);
        // Center-crop placeholder, memory cache off, decode width of 50 dp in pixels, RGB_565
        // bitmaps, one drawable for loading and failure.
        options = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP).setFadeIn(true).setCrop(true).setUseMemCache(false)
                .setSize(BraletecApp.newInstance().dip2px(50), 0).setConfig(Bitmap.Config.RGB_565).setLoadingDrawableId(R.drawable.lodings).setFailureDrawableId(R.drawable.lodings).build();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TLog.log("into this **// oncreateViewHolder");
        // Inflated without a parent, so the params below set the card to full width and wrapped
        // height, with no side margins and a 2 dp bottom gap.
        View v = mInflager.inflate(R.layout.activitivies_layout, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(BraletecApp.newInstance().dip2px(0),0, BraletecApp.newInstance().dip2px(0), BraletecApp.newInstance().dip2px(2));
        v.setLayoutParams(lp);
        RecyclerView.ViewHolder viewHolder = new ActivitiesViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        TLog.log("into this **// onBindViewHolder");
        AllActivity.DataBean activity = mGoodImgs.get(position);
        ActivitiesViewHolder holder = (ActivitiesViewHolder) viewHolder;
        bindGroupItem(activity, holder.iv_show, holder.tv_countdown, holder.tv_upvote, holder.tv_introduct);
        // A null activity type throws here. Only type "01" sets the marker image; other types
        // clear it.
        if(activity.getActivityType().equals("01")){
            holder.image_biaoshi.setImageDrawable(mContext.getResources().getDrawable(R.drawable.tupian));
        }else{
            holder.image_biaoshi.setImageDrawable(null);
        }
        // Attached only if a listener was registered before this bind. The click reports the
        // position captured here.
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                }
            });
        }
    }

    /**
     * Scratch text for the status line of the row being bound. It is written and read within one
     * bindGroupItem call.
     */
    private String time;

    @Override
    public int getItemCount() {
        return mGoodImgs.size();
    }

    void bindGroupItem(AllActivity.DataBean activity, ImageView imgShow, TextView real_time, TextView tv_upvote, TextView introduct) {
        String url = activity.getActivityCoverImgUrl();
        // The tag is set to the same URL it is then compared with, so the test comes down to a
        // non-null, non-empty URL. With none, no bind runs and the view keeps its current
        // drawable.
        imgShow.setTag(activity.getActivityCoverImgUrl());
        if (activity.getActivityCoverImgUrl() != null && (!activity.getActivityCoverImgUrl().equals("")) && imgShow.getTag() != null && imgShow.getTag().equals(url)) {
            x.image().bind(imgShow, activity.getActivityCoverImgUrl(), options);
        }

        String startTime = activity.getActivityStartTime();
        String endTime = activity.getActivityEndTime();
        // Picks the status text from the second state field. "0" means not started, "1" shows a
        // countdown from StringUtils.time_difference over start and end, "2" means ended, and any
        // other value gets the empty-time message. A null value throws in the String switch.
        switch (activity.getActivityStateTwo()) {
            case "0":
                time = "活动未开始";
                break;
            case "1":
                time = "倒计时" + StringUtils.time_difference(activity.getActivityStartTime(), activity.getActivityEndTime());
                break;
            case "2":
                time = "活动已结束";
                break;
            default:
                time = "活动时间不能为空";
                break;
        }
        real_time.setText(time);
        // Type "01" shows the picture count; every other type shows the user count.
        if(activity.getActivityType().equals("01")){
            tv_upvote.setText("" + (activity.getActivePicCount() != 0 ? activity.getActivePicCount() : 0));
        }else{
            tv_upvote.setText("" + (activity.getUserNum() != 0 ? activity.getUserNum() : 0));
        }
        introduct.setText("" + activity.getActivityDesc());
    }


    /**
     * Holds the card's views, including the type marker set in onBindViewHolder.
     */
    public class ActivitiesViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_show,image_biaoshi;
        TextView tv_countdown;
        TextView tv_upvote;
        TextView tv_introduct;

        public ActivitiesViewHolder(View itemView) {
            super(itemView);
            iv_show = (ImageView) itemView.findViewById(R.id.iv_show);
            tv_countdown = (TextView) itemView.findViewById(R.id.tv_countdown);
            tv_upvote = (TextView) itemView.findViewById(R.id.tv_upvote);
            tv_introduct = (TextView) itemView.findViewById(R.id.tv_introduct);
            image_biaoshi= (ImageView) itemView.findViewById(R.id.image_biaoshi);
        }
    }

    private ImageOptions options;
}
