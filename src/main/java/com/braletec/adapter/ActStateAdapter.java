/*
 * Binds a list of applied-activity entries into RecyclerView cards showing title, cover image,
 * description, start and end dates, and an optional edit/delete bar. The caller passes in the
 * list, a context and the edit flag, then may register item, edit and delete callbacks. Callbacks
 * are attached while a row is bound, so one registered later reaches a row only when that row is
 * bound again. Every callback gets the position the row was bound at. Images load through xUtils
 * with one ImageOptions built in the constructor.
 */
package com.braletec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.bean.MyApplyActBean;
import com.braletec.inter.OnClickInterface;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.utils.TLog;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ActStateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The caller's list itself, read at each bind and count. Changes show once the caller notifies
     * the adapter.
     */
    private List<MyApplyActBean.PhActivitiesListEntity> mList;
    /**
     * Set once in the constructor. It decides, for every row, whether the edit/delete bar shows.
     */
    private boolean isEdit;
    private OnClickInterface mOnClickEidtListener;
    private OnClickInterface mOnClickDeleteListener;
    /**
     * Shared by all rows so image settings are built only once.
     */
    private ImageOptions options;
    private LayoutInflater mInflager;
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public void setOnEditClickLitener(OnClickInterface onClickListener) {
        this.mOnClickEidtListener = onClickListener;
    }

    public void setOnDeleteClickLitener(OnClickInterface onClickListener) {
        this.mOnClickDeleteListener = onClickListener;
    }

    public ActStateAdapter(List<MyApplyActBean.PhActivitiesListEntity> list, Context context, boolean isEdit) {
        TLog.log("adapter");
        this.mList = list;
        this.mContext = context;
        this.isEdit = isEdit;
        mInflager = LayoutInflater.from(context);
        // FIT_XY scaling, memory cache on, crop on, decode size 150 by 0, RGB_565 bitmaps. The
        // same drawable is used while loading and on failure.
        options = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setImageScaleType(ImageView.ScaleType.FIT_XY).setFadeIn(true).setCrop(true).setUseMemCache(true).setSize(150, 0).setSquare(false)
                .setParamsBuilder(new ImageOptions.ParamsBuilder() {
                    @Override
                    public RequestParams buildParams(RequestParams old, ImageOptions optons) {
                        // Each request gets a third of the VM heap limit as its cache size. For
                        // example, 268,435,456 bytes gives 89,478,485. Max age is 60 * 500 =
                        // 30,000 ms and the connect timeout is 5,000 ms.
                        old.setCacheSize(((int)Runtime.getRuntime().maxMemory()/3));
                        old.setCacheMaxAge(60 * 500l);
                        old.setConnectTimeout(5000);
                        return old;
                    }
                })
                .setConfig(Bitmap.Config.RGB_565).setLoadingDrawableId(R.drawable.lodings).setFailureDrawableId(R.drawable.lodings).build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout params are dropped. They are set
        // here instead: full width, wrapped height and a 4 dp bottom margin converted to pixels.
        View v = mInflager.inflate(R.layout.activity_satae_item, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, BraletecApp.newInstance().dip2px(4));
        v.setLayoutParams(lp);
        RecyclerView.ViewHolder viewHolder = new ActivityViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        MyApplyActBean.PhActivitiesListEntity entity = mList.get(position);
        ActivityViewHolder holder = (ActivityViewHolder) viewHolder;

        bindGroupItem(entity, holder.act_name, holder.act_img, holder.act_info, holder.tv_act_start_time, holder.tv_act_end_time, holder.ll_edit, holder.btn_edit, holder.btn_delete, position);
        // Set only when a listener exists at bind time. The captured position is the bound one, so
        // it goes stale if rows move without a rebind.
        if (mOnItemClickLitener != null) {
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
        return mList.size();
    }

    /**
     * Fills one card. A cover URL already containing the image host prefix is used as is;
     * otherwise the prefix plus "/" is put in front, so a path "a/b.jpg" becomes prefix/a/b.jpg. A
     * null URL throws at contains.
     */
    void bindGroupItem(MyApplyActBean.PhActivitiesListEntity entity, TextView act_name, ImageView act_img, TextView act_info, TextView tv_act_start_time, TextView tv_act_end_time, LinearLayout ll_edit, final Button btn_edit,
                       final Button btn_delete, final int position) {
        act_name.setText("名称：" + entity.getActivityTitle());
        String strUrl = entity.getActivityCoverImgUrl();
        if (strUrl.contains("http://www.photo-site.example")) {
            strUrl = entity.getActivityCoverImgUrl();
        } else {
            strUrl = "http://www.photo-site.example/" + entity.getActivityCoverImgUrl();
        }
        x.image().bind(act_img, strUrl, options);
        // Concatenating with "" shows a null description as the text "null".
        act_info.setText("" + entity.getActivityDesc());
        // Keeps the first ten characters, so a "yyyy-MM-dd HH:mm:ss" value shows only its date. A
        // string shorter than ten characters throws StringIndexOutOfBoundsException.
        String start_time = entity.getActivityStartTime().substring(0, 10);
        String end_time = entity.getActivityEndTime().substring(0, 10);
        tv_act_start_time.setText("开始时间：" + start_time);
        tv_act_end_time.setText("结束时间：" + end_time);
        // Visibility is set in both branches, so a recycled card never keeps the bar state of its
        // previous row. Button listeners are set only if their callback was registered before this
        // bind.
        if (isEdit) {
            ll_edit.setVisibility(View.VISIBLE);
            if (mOnClickEidtListener != null) {
                btn_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnClickEidtListener.onClick(position, btn_edit);
                    }
                });
            }
            if (mOnClickDeleteListener != null) {
                btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mOnClickDeleteListener.onClick(position, btn_delete);
                    }
                });
            }
        } else {
            ll_edit.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the card's views once per inflation so binding does no findViewById calls.
     */
    public class ActivityViewHolder extends RecyclerView.ViewHolder {
        TextView act_name;
        ImageView act_img;
        TextView act_info;
        TextView tv_act_start_time, tv_act_end_time;
        LinearLayout ll_edit;
        Button btn_edit, btn_delete;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            act_name = (TextView) itemView.findViewById(R.id.act_name);
            act_img = (ImageView) itemView.findViewById(R.id.act_img);
            act_info = (TextView) itemView.findViewById(R.id.act_info);
            tv_act_start_time = (TextView) itemView.findViewById(R.id.tv_act_start_time);
            tv_act_end_time = (TextView) itemView.findViewById(R.id.tv_act_end_time);
            ll_edit = (LinearLayout) itemView.findViewById(R.id.ll_edit);
            btn_edit = (Button) itemView.findViewById(R.id.btn_edit);
            btn_delete = (Button) itemView.findViewById(R.id.btn_delete);
        }
    }

}
