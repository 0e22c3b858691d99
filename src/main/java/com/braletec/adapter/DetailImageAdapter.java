/*
 * Shows a list of DetailImage entries as thumbnails in a RecyclerView and reports taps to an
 * optional listener. Each row's image is loaded by xUtils from the entry's host joined to its
 * picture path, using one shared set of decode options built in the constructor. The data list is
 * kept by reference rather than copied, and a null list counts as empty.
 */
package com.braletec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braletec.R;
import com.braletec.bean.DetailImage;
import com.braletec.inter.ViewPagerOnTouch;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class DetailImageAdapter extends RecyclerView.Adapter<DetailImageHolder> {

    private List<DetailImage>data;
    private OnItemClickListener listener;
    private Context context;
    private LayoutInflater mInflater;
    private ImageOptions options;
    private ViewPagerOnTouch mViewPagerOnTouch;
    public DetailImageAdapter(Context context, List<DetailImage>data) {
        this.data = data;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        // Decodes as RGB_565 (two bytes per pixel) at 150x150 with a fade-in, and skips xUtils'
        // memory cache, so a rebound row loads its image again.
        options = new ImageOptions.Builder()
                .setConfig(Bitmap.Config.RGB_565)
                .setFadeIn(true)
                .setSize(150, 150) // width and height
                .setUseMemCache(false)
                .build();
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
    public void setViewPagerOnTouch(ViewPagerOnTouch mViewPagerOnTouch){
        this.mViewPagerOnTouch = mViewPagerOnTouch;
    }
    @Override
    public DetailImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recycler_detail_image_item,null);
        DetailImageHolder holder  = new DetailImageHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(final DetailImageHolder holder, final int position) {
        x.image().bind(holder.ivImage,data.get(position).getHost()+data.get(position).getPicurl(),options);
        // The click handler captures the position from bind time. Because the listener is checked
        // for null when the click happens, a listener set after binding still receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onItemClick(holder.itemView,position);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return data==null?0:data.size();
    }
    /**
     * Receives the clicked row's view and the adapter position it had when it was bound.
     */
    public interface OnItemClickListener{
        void onItemClick(View v, int postion);
    }
}
