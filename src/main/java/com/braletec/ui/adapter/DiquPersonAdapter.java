/*
 * Shows a list of covers, one image per row. Each image is loaded through xUtils from the item's
 * cover URL, with bg_photo shown while it loads and if it fails. Tapping an image passes the
 * position and the adapter's whole data list to the LibraryImageOnClick given to
 * setOnItemClickListener. This happens only if that listener was set before the row was bound.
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
import com.braletec.bean.LibraryTwoBean;
import com.braletec.inter.LibraryImageOnClick;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class DiquPersonAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater mInflager;
    private ImageOptions options;
    private Boolean isXsq = false;
    List<LibraryTwoBean.ResultListBean> mDatas;
    private LibraryImageOnClick mOnItemClickListener;
    public DiquPersonAdapter(List<LibraryTwoBean.ResultListBean> mDatas, Context mContext) {
        this.mContext = mContext;
        this.mDatas=mDatas;
        this.mInflager = LayoutInflater.from(mContext.getApplicationContext());
        // All rows share one options object. Images fade in, skip the memory cache, are
        // center-cropped and decoded as ARGB_8888.
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setFadeIn(true)    //渐变效果
                .setUseMemCache(false)//不使用内存缓存
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setConfig(Bitmap.Config.ARGB_8888).setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo).build();
    }

    public void setOnItemClickListener(LibraryImageOnClick onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so the root's XML layout params are not resolved
        // against the RecyclerView.
        View v = mInflager.inflate(R.layout.library_person_item,null);
        return new LibraryPersonHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        final LibraryTwoBean.ResultListBean listBeen = mDatas.get(position);
        LibraryPersonHolder mHolder = (LibraryPersonHolder) holder;

        // Each item's getCoverPath() has to be non-null here, because its URL is read without a
        // check.
        x.image().bind(mHolder.imageView, listBeen.getCoverPath().getUrl(), options);
        if(mOnItemClickListener!=null){
            mHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets mDatas itself, so it sees and indexes the same list the
                    // adapter shows.
                    mOnItemClickListener.OnClickItem(position,mDatas);
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }



    /**
     * Holds the row's views, looked up once for each inflated row.
     */
    public class LibraryPersonHolder  extends RecyclerView.ViewHolder{
        ImageView imageView;
        LinearLayout zutu;
        TextView Price,Single_map;
        public LibraryPersonHolder(View itemView) {
            super(itemView);
            imageView=(ImageView) itemView.findViewById(R.id.iv_library);
            zutu=(LinearLayout)itemView.findViewById(R.id.zutu);
            Price=(TextView) itemView.findViewById(R.id.price);
            Single_map=(TextView) itemView.findViewById(R.id.single_map);
        }
    }

}
