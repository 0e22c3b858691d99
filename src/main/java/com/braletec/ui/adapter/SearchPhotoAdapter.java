/*
 * Shows one cover image per search result, taken from the list given to the constructor. Each bind
 * loads the result's cover URL into the row's ImageView through the xUtils image loader, using one
 * set of options built once. A click listener set through setOnItemClickLitener is attached at
 * bind time and receives the image view and the row position. The row count always follows the
 * current size of that same list.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braletec.R;
import com.braletec.bean.SearchPhotoBean;
import com.braletec.inter.OnItemClickListener;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class SearchPhotoAdapter extends RecyclerView.Adapter {
 private Context mContext;
 private List<SearchPhotoBean.ResultListBean> mResultList;
 private LayoutInflater mInflater;
 private ImageOptions options;
 private OnItemClickListener mOnItemClickListener;

 /**
  * Only rows bound after this call get the listener, because onBindViewHolder checks it during
  * binding; rows already on screen pick it up when they are next rebound.
  */
 public void  setOnItemClickLitener(OnItemClickListener mOnItemClickListener){
   this.mOnItemClickListener=mOnItemClickListener;
  }

  /**
   * The list is kept by reference and getItemCount reads its size on each call, so the caller must
   * notify the adapter after changing it.
   */
  public SearchPhotoAdapter(Context context, List<SearchPhotoBean.ResultListBean> resultList) {
      mContext = context;
      mResultList = resultList;
      mInflater = LayoutInflater.from(context);
      // The loading and failure images are both bg_photo. The memory cache is off, so each bind
      // loads the bitmap again instead of reusing one held in memory. ARGB_8888 keeps full colour
      // at four bytes per pixel.
      options = new ImageOptions.Builder()
              .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
              .setFadeIn(true)
              .setUseMemCache(false)
              .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
              .setConfig(Bitmap.Config.ARGB_8888)
              .setLoadingDrawableId(com.braletec.R.drawable.bg_photo)
              .setFailureDrawableId(com.braletec.R.drawable.bg_photo)
              .build();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = mInflater.inflate(R.layout.library_person_item, null);
      SearchPhotoViewHolder mViewHolder = new SearchPhotoViewHolder(view);
      return mViewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      SearchPhotoViewHolder mViewHolder = (SearchPhotoViewHolder) holder;
      SearchPhotoBean.ResultListBean mBean = mResultList.get(position);
      // A null entry is skipped. A non-null entry must have a non-null cover path, or getUrl()
      // throws.
      if (mBean != null) {
                x.image().bind(mViewHolder.imageView, mBean.getCoverPath().getUrl(), options);
          //点击item
          if (mOnItemClickListener!= null) {
              // Captures the position at bind time and reports it together with the clicked image
              // view.
              mViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      mOnItemClickListener.onItemClick(mViewHolder.imageView,position);
                  }
              });
          }
      }
  }

  @Override
  public int getItemCount() {
      return mResultList.size();
  }

    class SearchPhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public SearchPhotoViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_library);
        }
    }
}
