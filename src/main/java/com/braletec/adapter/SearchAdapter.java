/*
 * Shows SearchInfo results as image cards, using the same card layout as the image group list.
 * Each picture is loaded through xUtils from the host address joined to the URL. A click callback,
 * if set before binding, receives the card view and its bound position.
 */
package com.braletec.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.SearchInfo;
import com.braletec.inter.OnItemClickLitener;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class SearchAdapter extends RecyclerView.Adapter {

    private OnItemClickLitener mOnItemClickLitener;
    private List<SearchInfo> mList;
    ImageOptions options;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public SearchAdapter(List<SearchInfo> list) {
        this.mList = list;
        ImageOptions.Builder builder = new ImageOptions.Builder();
        // Images are center-cropped, decoded as RGB_565 and faded in, with the memory cache off.
        // The same drawable stands in while loading and on failure.
        options = builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setConfig(Bitmap.Config.RGB_565)
                .setFadeIn(true)
                .setUseMemCache(false)
                .setLoadingDrawableId(R.drawable.lodings)
                .setFailureDrawableId(R.drawable.lodings)
                .setSize(0, 50)
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the params of the XML root, so the width and height
        // are set here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ttgoodimg_cardview_layout, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new FoundView(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        final FoundView holder = (FoundView) viewHolder;
        SearchInfo ttGoodsImgItem = mList.get(position);
        onBindGroupItem(ttGoodsImgItem, holder.found_img);
        //不需要硕大的删除图标，则隐藏删除图标
        if (holder.delete != null) {
            holder.delete.setVisibility(View.GONE);
        }
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                }
            });
        }
    }

    void onBindGroupItem(SearchInfo ttGoodsImgItem, ImageView imageView) {
        // String concatenation never yields null. A null part is written as the text "null", so a
        // null host with "p.jpg" gives "nullp.jpg".
        String imageUrl = ttGoodsImgItem.getPhHostAddress()
                + ttGoodsImgItem.getPhUrl();
        // The tag is set to the same URL just before it is compared, so a load starts for any
        // non-empty result.
        imageView.setTag(imageUrl);
        if (imageUrl != null) {
            if (!imageUrl.equals("")) {
                if (imageView.getTag() != null) {
                    if (imageView.getTag().equals(imageUrl)) {
                        x.image().bind(imageView, imageUrl, options);
                    }
                }
            }
        }
    }

    @Override
    public long getItemId(int position) {
        setHasStableIds(true);
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class FoundView extends RecyclerView.ViewHolder {

        ImageView found_img, delete;
        TextView img_name, img_common, img_zan, img_collect;

        public FoundView(View itemView) {
            super(itemView);
            found_img = (ImageView) itemView.findViewById(R.id.found_img);
        }
    }


}
