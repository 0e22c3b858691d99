/*
 * Shows one image per RecyclerView row from a list of GroupImageBean.DataEntity. Each bind joins
 * the entity's host address and thumbnail URL into one string. That string is bound into the row's
 * ImageView with options built once in the constructor. Rows bound after a listener is set report
 * clicks to it with their view and position.
 */
package com.braletec.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.bean.GroupImageBean;
import com.braletec.inter.OnItemClickLitener;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class SingleImageAdapter extends RecyclerView.Adapter {
    private List<GroupImageBean.DataEntity> mList;
    ImageOptions options;
    /**
     * 定义点击回调接口
     */
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * 提供set方法供调用者使用
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public SingleImageAdapter(List<GroupImageBean.DataEntity> mList) {
        this.mList = mList;
        // The image is sized to a width of dip2px(100), with crop on, no memory cache and RGB_565;
        // the same drawable shows while loading and on failure.
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCrop(true)
                .setUseMemCache(false)
                .setSize(BraletecApp.newInstance().dip2px(100), 0)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.lodings).setFailureDrawableId(R.drawable.lodings)
                .build();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent ignores the XML root's layout params, so full width and
        // wrap height are set just below.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_image_item, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        SingleImgViewHolder holder = new SingleImgViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        SingleImgViewHolder holder = (SingleImgViewHolder) viewHolder;
        GroupImageBean.DataEntity entity = mList.get(position);
        // Only the image changes per row; the click wiring follows.
        onBindGroupItem(entity, holder.iv_single);
        /**
         * 这里实现点击事件
         */
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time, not the row's current adapter
                    // position.
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                }
            });
        }
    }

    void onBindGroupItem(GroupImageBean.DataEntity entity, ImageView imageView) {
        // Plain concatenation with no separator: host "h/" and thumbnail "a.jpg" give "h/a.jpg",
        // so one of the two values must carry the slash.
        x.image().bind(imageView, entity.getPhHostAddress() + entity.getPhThumbnailUrl(), options);
    }

    @Override
    public long getItemId(int position) {
        // Marks ids as stable each time an id is requested, then returns whatever the base adapter
        // gives.
        setHasStableIds(true);
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class SingleImgViewHolder extends RecyclerView.ViewHolder {
        // 圈子
        ImageView iv_single;//单张图片

        public SingleImgViewHolder(View itemView) {
            super(itemView);
            iv_single = (ImageView) itemView.findViewById(R.id.iv_single);
        }
    }
}
