/*
 * Shows image categories in a RecyclerView, each row pairing a category name from the caller's
 * list with a fixed local icon chosen by row position. Clicks on a row's container go to a
 * ClassifyItemOnClick listener together with the position and the whole list. The listener must be
 * set before rows are bound, because onBindViewHolder only attaches a click handler when one is
 * present.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.ClassifyItemBean;
import com.braletec.inter.ClassifyItemOnClick;

import java.util.List;

import org.xutils.image.ImageOptions;

/**
 * 类描述：图片分类
 */

public class AllImageClassifyAdapter extends RecyclerView.Adapter {

    private LayoutInflater mLayoutInflater;
    private ClassifyItemOnClick mOnItemClickListener;
    private ImageOptions option;
    private List<ClassifyItemBean.ResultListBean> resultList;
    /**
     * Icons are matched to rows purely by index: position 0 gets the first icon and position 10
     * the eleventh. The caller's categories must come in this same order, and the list may hold at
     * most eleven entries, since position indexes this array directly.
     */
    private int[] cardImage = new int[]{ R.mipmap.quanbu002, R.mipmap.image_icon_news, R.mipmap.image_icon_documentary, R.mipmap.image_icon_scenery, R.mipmap.image_icon_humanities
            , R.mipmap.image_icon_painting, R.mipmap.image_icon_portrait, R.mipmap.image_icon_commercial, R.mipmap.image_icon_eco
            , R.mipmap.image_icon_concept, R.mipmap.image_icon_other};

    public AllImageClassifyAdapter(Context context, List<ClassifyItemBean.ResultListBean> resultList) {
        mLayoutInflater = LayoutInflater.from(context.getApplicationContext());
        this.resultList = resultList;
        option = new ImageOptions.Builder()
                // 加载中或错误图片的ScaleType
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setConfig(Bitmap.Config.ARGB_4444)
                // 设置加载过程中的图片
                .setLoadingDrawableId(R.drawable.bg_photo)
                // 设置加载失败的图片
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();
    }

    /**
     * Only stored; rows bound before this call get no click handler until they are bound again.
     */
    public void setOnItemClickListener(ClassifyItemOnClick listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the row root's XML layout parameters are not resolved against the
        // RecyclerView.
        View view = mLayoutInflater.inflate(R.layout.all_image_classify_item, null);
        AllImageClassifyViewHolder mViewHolder = new AllImageClassifyViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AllImageClassifyViewHolder mViewHolder = (AllImageClassifyViewHolder) holder;
        mViewHolder.mTextView.setText(resultList.get(position).getName());
        mViewHolder.imageView.setImageResource(cardImage[position]);
        // The handler captures the position at bind time, so if items move without a rebind it
        // reports the old index.
        if (mOnItemClickListener != null) {
            mViewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The whole list is passed so the receiver can look up the clicked category
                    // itself.
                    mOnItemClickListener.onItemClick(position,resultList);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Row count comes from the caller's list, not from the length of cardImage.
        return resultList.size();
    }

    /**
     * Caches the icon, the name text and the clickable container for one category row.
     */
    class AllImageClassifyViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        ImageView imageView;
        LinearLayout linearLayout;

        public AllImageClassifyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            mTextView = (TextView) itemView.findViewById(R.id.text);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_view);

        }
    }


}
