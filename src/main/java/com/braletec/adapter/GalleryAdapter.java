/*
 * Adapts HomepageImg entries to RecyclerView rows, each showing a type name and an image loaded by
 * xUtils straight from the entry's picture path. Images get rounded corners and are decoded to
 * 120dp squares, with a placeholder shown while loading and on failure. Taps are forwarded to an
 * optional OnItemClickLitener. Every bind also calls the ViewPagerOnTouch callback if one is set.
 * Holders are marked non-recyclable as they are bound.
 */
package com.braletec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.bean.HomepageImg;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.inter.ViewPagerOnTouch;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class GalleryAdapter extends RecyclerView.Adapter {

    private List<HomepageImg> mDatas;
    private LayoutInflater mInflater;
    private ViewPagerOnTouch mViewPagerOnTouch;

    /**
     * Must be called before rows are bound, because onBindViewHolder attaches a click handler only
     * when a listener is already present.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    private OnItemClickLitener mOnItemClickLitener;
    ImageOptions options;

    public void setViewPagerOnTouch(ViewPagerOnTouch mViewPagerOnTouch) {
        this.mViewPagerOnTouch = mViewPagerOnTouch;
    }

    public GalleryAdapter(Context context, List<HomepageImg> mDatas) {
        mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;

        // The corner radius is 5dp and the decode size is 120dp by 120dp, both converted to pixels
        // through the app's dip2px.
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setConfig(Bitmap.Config.RGB_565)
                .setRadius(BraletecApp.newInstance()
                        .dip2px(5))// 设置圆角image view
                .setFadeIn(true)// 是否渐显
                .setSize(BraletecApp.newInstance()
                        .dip2px(120),BraletecApp.newInstance()
                        .dip2px(120))//设置加载大小
                .setLoadingDrawableId(R.drawable.lodings)  // 默认显示图片，如果设置了url为空，默认显示的图片
                .setFailureDrawableId(R.drawable.lodings)// 设置加载失败的图片
                .build();  // ImageOptions对象创建完成
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null parent, so the root's layout params from the XML are not applied.
        View view = mInflater.inflate(R.layout.shouye_gallery_item,
                null);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder vh = (ViewHolder) holder;
        vh.mText.setText(mDatas.get(position).getPptTypeName());
        // The picture path is used as a complete URL; no host is prepended here.
        x.image().bind(vh.mImg,mDatas.get(position).getPptTypePicPath(),options);
        // While this flag is false, RecyclerView does not return the holder to its pool, so rows
        // scrolled into view get new holders instead of reused ones.
        vh.setIsRecyclable(false);
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });
        }
        // Runs on every bind, i.e. each time a row is shown or rebound, not once per adapter.
        if (mViewPagerOnTouch!=null){
            mViewPagerOnTouch.viewPagerOntouch();
        }
    }

    @Override
    public int getItemCount() {
        // No null guard: the list must not be null.
        return mDatas.size();
    }

    /**
     * Caches the image and title views of one gallery row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View arg0) {
            super(arg0);
            mImg = (ImageView) arg0.findViewById(R.id.gallery_img);
            mText = (TextView) arg0.findViewById(R.id.title);
        }

        ImageView mImg;
        TextView mText;
    }

}
