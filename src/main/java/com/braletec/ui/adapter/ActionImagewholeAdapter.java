/*
 * Binds a list of activity entries to rows that each show the entry's activity-user image twice,
 * in a large view and a small one, through xUtils, together with that user's nickname. Each row
 * reads its data by position from mLists through getActivityUser(). The listbean list passed to
 * the constructor is only stored. Two optional callbacks are attached during binding: a tap on the
 * category image reports that view and the position, and a tap on the main image reports a
 * one-element list holding the row's URL. Both setters must therefore be called before rows are
 * bound.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.ActionPaimingBean;
import com.braletec.inter.OnImageClickListener;
import com.braletec.inter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

//module数据适配
public class ActionImagewholeAdapter extends RecyclerView.Adapter {
    List<ActionPaimingBean.ResultListBean.ActivityUserBean> listbean;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private OnImageClickListener mOnImageClickListener;
    private List<ActionPaimingBean.ResultListBean> mLists;
    private ImageOptions options;
    /**
     * Scratch buffer shared by every bind. It is cleared and given one URL each time, so it holds
     * only the URL of the row being bound.
     */
    private ArrayList<String> mDatas = new ArrayList<String>();

    public ActionImagewholeAdapter(Context context, List<ActionPaimingBean.ResultListBean> mLists, List<ActionPaimingBean.ResultListBean.ActivityUserBean> listbean) {
        mContext = context.getApplicationContext();
        this.mLists = mLists;
        this.listbean = listbean;
        // Both image views in every row use these options: no memory cache, centre-cropped images,
        // RGB_565 decoding (2 bytes per pixel against 4 for ARGB_8888), and bg_photo while loading
        // or after a failure.
        options = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.FIT_XY).setFadeIn(true)
                // 加载中或错误图片的ScaleType
                .setUseMemCache(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();
    }

    /**
     * 设置接口的实例
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * 设置接口的实例
     */
    public void setOnImageClickListener(OnImageClickListener OnImageClickListener) {
        this.mOnImageClickListener = OnImageClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.action_layout_item, null);
        ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The clear keeps mDatas to this row's single URL. The copy taken just below keeps later
        // binds, which clear mDatas again, from changing this row's click data. For example,
        // binding row 3 leaves rowDatas as [url3]; binding row 4 then refills mDatas with [url4],
        // while row 3's handler still holds [url3].
        mDatas.clear();
        mDatas.add(mLists.get(position).getActivityUser().getUrl());
        final ArrayList<String> rowDatas = new ArrayList<String>(mDatas);
        final ViewHolder mPopwindowViewHolder = (ViewHolder) holder;
        // Both images load the same activity-user URL with the same options, so getActivityUser()
        // must be non-null for every row.
        x.image().bind(mPopwindowViewHolder.Action_imageView, mLists.get(position).getActivityUser().getUrl(), options);
        x.image().bind(mPopwindowViewHolder.imagecommon, mLists.get(position).getActivityUser().getUrl(), options);
        mPopwindowViewHolder.common.setText(mLists.get(position).getActivityUser().getUser().getNickname());
        if (null != mOnItemClickListener) {
            mPopwindowViewHolder.iagme_category.setOnClickListener(new View.OnClickListener() { //背景图片上面可以点击的控件
                @Override
                public void onClick(View v) {
                    // The position passed on is the one captured when this row was bound.
                    mOnItemClickListener.onItemClick(mPopwindowViewHolder.iagme_category, position);
                }
            });
        }

        if (null != mOnImageClickListener) {
            // This handler receives a copy of this row's URL taken at bind time.
            mPopwindowViewHolder.Action_imageView.setOnClickListener(new View.OnClickListener() {//背景图片点击事件
                @Override
                public void onClick(View v) {
                    mOnImageClickListener.onItemClick(rowDatas, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The caller's list is held by reference, so the count follows whatever that list contains
        // when RecyclerView asks.
        return mLists.size();
    }


    /**
     * Looks up each child view once per inflated row, so that binds can reuse the references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Action_text_title;
        TextView Action_brief;
        ImageView iagme_category;
        ImageView Action_imageView;
        ImageView imagecommon;
        TextView common;
        TextView category;

        public ViewHolder(View itemView) {
            super(itemView);
            Action_text_title = (TextView) itemView.findViewById(R.id.action_name);
            Action_brief = (TextView) itemView.findViewById(R.id.aciton_brief);
            common = (TextView) itemView.findViewById(R.id.common);
            Action_imageView = (ImageView) itemView.findViewById(R.id.action_image);
            iagme_category = (ImageView) itemView.findViewById(R.id.iagme_category);
            imagecommon = (ImageView) itemView.findViewById(R.id.imagecommon);
            category = (TextView) itemView.findViewById(R.id.category);
        }
    }
}
