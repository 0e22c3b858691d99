/*
 * Shows images in cells sized for two columns, using each item's cover dimensions before loading
 * so the cells have their final height before Glide finishes. A cell's width is half of the screen
 * width minus 8 pixels, and its height keeps the cover's aspect ratio. Glide loads the cover's app
 * URL with bg_photo as both placeholder and error image. A tap on the image passes the position
 * and the whole data list to a LibraryImageOnClick callback.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braletec.R;
import com.braletec.bean.LibraryTwoBean;
import com.braletec.inter.LibraryImageOnClick;
import com.braletec.utils.TLog;
import com.braletec.widget.DensityUtil;
import com.braletec.widget.ScaleImageView;

import java.util.List;

public class LibraryPersonAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LibraryImageOnClick mOnItemClickListener;
    List<LibraryTwoBean.ResultListBean> mDatas;
    private LayoutInflater mInflager;

    public void setOnItemClickListener(LibraryImageOnClick onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public LibraryPersonAdapter(List<LibraryTwoBean.ResultListBean> mDatas, Context mContext) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        mInflager = LayoutInflater.from(mContext.getApplicationContext());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflager.inflate(R.layout.library_person_item, null);
        LibraryPersonHolder mViewHolder = new LibraryPersonHolder(v);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        LibraryTwoBean.ResultListBean listBeen = mDatas.get(position);
        final LibraryPersonHolder mHolder = (LibraryPersonHolder) holder;

        ScaleImageView imageView = mHolder.imageView;
        // Column width: half of the screen width after taking off 8 pixels; for example, a
        // 1080-pixel screen gives (1080 - 8) / 2 = 536.
        int imageWidth = (DensityUtil.getScreenWidthPix(mContext) - 8) / 2;
        int initWidth = 0, initHeight = 0;
        String url = "";
        if (listBeen.getCoverPath() != null) {
            // A cover that reports width 0 is treated as already column-wide, so the scale becomes
            // 1 and its height is used unchanged.
            if (listBeen.getCoverPath().getWidth() == 0) initWidth = imageWidth;
            else initWidth = listBeen.getCoverPath().getWidth();
            initHeight = listBeen.getCoverPath().getHeight();
            url = listBeen.getCoverPath().getAppUrl();
        }
        TLog.log("position : " + position + " width -- height " + initWidth + "  " + initHeight + "url " + url);
        // When the cover is null, initWidth stays 0 and the cell takes the column width with a
        // wrapped height, so the error image shows.
        float scale = (float) imageWidth / initWidth;
        // Example: a 1000 by 1500 cover in a 536-pixel column gives a scale of 0.536, a width of
        // 536 and a height of round(1500 * 0.536) = 804.
        int width = initWidth == 0 ? imageWidth : Math.round(initWidth * scale);
        int height = initWidth == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : Math.round(initHeight * scale);
        setImageViewLayoutPara(imageView, width, height);

        Glide.with(mContext)
                .load(url)
                .placeholder(R.drawable.bg_photo)//占位符
                .dontTransform()
                .dontAnimate()
                .error(R.drawable.bg_photo)//未找到图片显示的图片
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .crossFade()
                .into(mHolder.imageView);//设置ImageView

        // The listener is checked while binding, so it must be set before rows bind or their
        // images will not respond to taps.
        if (mOnItemClickListener != null) {
            mHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.OnClickItem(position, mDatas);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Writes the width and height into the view's current layout params and reapplies them to
     * trigger a new layout; the view must already have layout params.
     */
    public void setImageViewLayoutPara(ScaleImageView imageView, int width, int height) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Holds the image plus other views found in the item layout; onBindViewHolder fills in only
     * the image.
     */
    public class LibraryPersonHolder extends RecyclerView.ViewHolder {
        ScaleImageView imageView;
        LinearLayout zutu;
        TextView Price, Single_map;

        public LibraryPersonHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_library);
            zutu = itemView.findViewById(R.id.zutu);
            Price = itemView.findViewById(R.id.price);
            Single_map = itemView.findViewById(R.id.single_map);
        }
    }

}
