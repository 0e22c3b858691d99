/*
 * Shows the photo of each collection entry in a cell one screen column wide. The image view is
 * sized from the photo's own width and height before Glide loads it. onBindViewHolder reads the
 * entry's accessory for width, height and URL. It works out the target size and applies it with
 * setImageViewLayoutPara, so the cell's height is already fixed when the image arrives. Image taps
 * go to the listener, but only if it was set before the row was bound.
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
import com.braletec.bean.OldPhotoCollectionBean;
import com.braletec.inter.OnItemClickListener1;
import com.braletec.utils.TLog;
import com.braletec.widget.DensityUtil;
import com.braletec.widget.ScaleImageView;

import java.util.List;

public class OldPhotoWorkAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater mInflager;
    List<OldPhotoCollectionBean.ResultListBean> lists;
    private OnItemClickListener1 mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener1 onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public OldPhotoWorkAdapter(List<OldPhotoCollectionBean.ResultListBean> data, Context context) {
        this.mContext = context;
        this.lists = data;
        // The inflater is built from the application context, while Glide still uses the context
        // that was passed in.
        mInflager = LayoutInflater.from(mContext.getApplicationContext());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_ attributes on the item's root element are not applied.
        View v = mInflager.inflate(R.layout.library_person_item, null);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        OldPhotoCollectionBean.ResultListBean listBeen = lists.get(position);
        final MyViewHolder mHolder = (MyViewHolder) holder;
        ScaleImageView imageView = mHolder.imageView;
        // Half the screen width after removing 8 pixels. Example: a 1080 px wide screen gives
        // (1080 - 8) / 2 = 536.
        int imageWidth = (DensityUtil.getScreenWidthPix(mContext) - 8) / 2;
        int initWidth = 0;
        int initHeight = 0;
        String url = "";
        // Without an accessory, width and height stay 0 and the URL stays empty.
        if (listBeen.getActivityUser().getAccessory() != null) {
            // A stored width of 0 is replaced by the column width. The stored height is kept, so
            // the scale below becomes 1 and the height is used as is.
            if (listBeen.getActivityUser().getAccessory().getWidth() == 0) {
                initWidth = imageWidth;
            } else {
                initWidth = listBeen.getActivityUser().getAccessory().getWidth();
            }
            initHeight = listBeen.getActivityUser().getAccessory().getHeight();
            url = listBeen.getActivityUser().getAccessory().getXappUrl();
        }
        TLog.log("position : " + position + " width -- height " + initWidth + "  " + initHeight + "url " + url);
        // When initWidth is 0 this float division gives Infinity, but the two lines below do not
        // use scale in that case. Example: a 1200 by 1600 photo with imageWidth 536 gives a scale
        // of about 0.4467, a width of 536 and a height of round(714.67) = 715.
        float scale = (float) imageWidth / initWidth;
        int width = initWidth == 0 ? imageWidth : Math.round(initWidth * scale);
        // initWidth is only 0 here when the accessory was missing. Then the view takes the column
        // width and wraps its height.
        int height = initWidth == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : Math.round(initHeight * scale);
        setImageViewLayoutPara(imageView, width, height);
        // dontTransform keeps Glide from resizing the bitmap to the view, and RESULT caches the
        // decoded result on disk.
        Glide.with(mContext)
                .load(url)
                .placeholder(R.drawable.bg_photo)
                .dontTransform()
                .dontAnimate()
                .error(R.drawable.bg_photo)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .crossFade()
                .into(mHolder.imageView);
        // The listener is attached only if it exists when this row is bound. Setting it later does
        // not reach rows that are already bound.
        if (mOnItemClickListener != null) {
            mHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(mHolder.imageView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ScaleImageView imageView;
        LinearLayout zutu;
        TextView Price;                    //价格
        TextView Single_map;          //组图张数

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ScaleImageView) itemView.findViewById(R.id.iv_library);
            zutu = (LinearLayout) itemView.findViewById(R.id.zutu);
            Price = (TextView) itemView.findViewById(R.id.price);
            Single_map = (TextView) itemView.findViewById(R.id.single_map);
        }
    }

    /**
     * Changes the view's existing layout params in place and sets them again so the new size takes
     * effect. The view must already have layout params.
     */
    public void setImageViewLayoutPara(ScaleImageView imageView, int width, int height) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
    }
}
