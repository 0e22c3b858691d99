/*
 * Shows a list of ImageGroupInfo items as image cards in a RecyclerView, loading each thumbnail
 * with xUtils from the item's host address joined to its thumbnail URL. The list given to the
 * constructor is kept by reference, so changes the caller makes to it appear once the caller calls
 * a notify method. Two optional callbacks receive the tapped position, one for the whole card and
 * one for the edit icon. Each is attached only when a card is bound, so a callback set later
 * reaches only cards bound after that.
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
import com.braletec.bean.ImageGroupInfo;
import com.braletec.inter.EditImageInterface;
import com.braletec.inter.OnItemClickLitener;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class BraleTecAdapter extends RecyclerView.Adapter {

    private OnItemClickLitener mOnItemClickLitener;
    private List<ImageGroupInfo> mList;
    private EditImageInterface mEditImageInterface;
    ImageOptions options;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public void setEditImageInterface(EditImageInterface editImageInterface_) {
        this.mEditImageInterface = editImageInterface_;
    }

    public BraleTecAdapter(List<ImageGroupInfo> list) {
        this.mList = list;
        // One option set is shared by every bind. Images are center-cropped, decoded as RGB_565
        // (two bytes per pixel instead of four for ARGB_8888) and faded in. The same drawable
        // stands in while loading and on failure.
        options = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setConfig(Bitmap.Config.RGB_565)
                .setFadeIn(true)
                .setLoadingDrawableId(R.drawable.lodings)
                .setFailureDrawableId(R.drawable.lodings)
                .setSize(0, 50)
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout params of the XML root. So the next lines
        // set the width to fill the parent and the height to wrap the content.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ttgoodimg_cardview_layout, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new FoundView(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        final FoundView holder = (FoundView) viewHolder;
        // The position indexes straight into mList, so the list and the adapter's item count must
        // agree at bind time.
        ImageGroupInfo ttGoodsImgItem = mList.get(position);
        onBindGroupItem(ttGoodsImgItem, holder.found_img);
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the card's root view and the position it was bound for.
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                }
            });
        }
        // The edit icon shows, and calls back, once an edit callback is set.
        if(mEditImageInterface!=null && holder.bianji_img != null){
            holder.bianji_img.setVisibility(View.VISIBLE);
            holder.bianji_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEditImageInterface.editImage(position);
                }
            });
        }
    }

    /**
     * Starts a load only for a non-null, non-empty thumbnail URL; otherwise the ImageView is left
     * as it is. The tag is set to the thumbnail URL just before the checks. The load address is
     * the host address followed directly by the thumbnail URL, with no separator added between
     * them.
     */
    void onBindGroupItem(ImageGroupInfo ttGoodsImgItem, ImageView imageView) {
        String imageUrl = ttGoodsImgItem.getPhThumbnailUrl();
        imageView.setTag(ttGoodsImgItem.getPhThumbnailUrl());
        if (ttGoodsImgItem.getPhThumbnailUrl() == null || ttGoodsImgItem.getPhThumbnailUrl().equals("")) {
            // 没有图片不需要设置
        } else if (imageView.getTag() == null || !imageView.getTag().equals(imageUrl)) {

        } else {
            x.image().bind(imageView, ttGoodsImgItem.getPhHostAddress() + ttGoodsImgItem.getPhThumbnailUrl(), options);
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

        /**
         * bianji_img is null when the inflated layout has no view with that id, which is why the
         * bind step checks it before use.
         */
        ImageView found_img, bianji_img;
        TextView img_name, img_common, img_zan, img_collect;

        public FoundView(View itemView) {
            super(itemView);
            found_img = (ImageView) itemView.findViewById(R.id.found_img);
            bianji_img = (ImageView) itemView.findViewById(R.id.bianji_img);
        }
    }
}
