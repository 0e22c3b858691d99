/*
 * Shows each author image entry as a bare ImageView that Picasso fills from the entry's first
 * photo's accessory url. The adapter is also the aspect-ratio delegate for a Greedo layout size
 * calculator. `aspectRatioForIndex` rebuilds `doubleList` from `mmDatas` on every call, so ratios
 * always match the current list. Taps go to the item-click listener only if it was set before the
 * row was bound. Every entry must have at least one created photo with an accessory, because both
 * binding and ratio computation read `get(0)` of that list.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braletec.R;
import com.braletec.bean.AuthorImageBean;
import com.braletec.inter.OnItemClickListener;
import com.braletec.utils.TLog;
import com.braletec.utils.greedo.GreedoLayoutSizeCalculator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AuthorImageFragmentAdapter extends RecyclerView.Adapter<AuthorImageFragmentAdapter.PhotoViewHolder>
        implements GreedoLayoutSizeCalculator.SizeCalculatorDelegate {
    private LayoutInflater mLayoutInflater;
    Context mContext;
    /**
     * Holds the caller's list reference, so changes to it show up after the next notify and the
     * next ratio query.
     */
    List<AuthorImageBean.ResultListBean> mmDatas;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Width/height ratios aligned by index with `mmDatas`; it is refilled on every ratio query,
     * not kept between queries.
     */
    private List<Double> doubleList;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public AuthorImageFragmentAdapter(Context context, List<AuthorImageBean.ResultListBean> list) {
        mContext = context;
        mmDatas = list;
        mLayoutInflater = LayoutInflater.from(context);
        doubleList = new ArrayList<>();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Width wraps content and height is a fixed 140dp converted to pixels, e.g. 385px at
        // density 2.75.
        imageView.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DipToPixels(mContext, 140)));
        return new PhotoViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        Picasso.with(mContext)
                .load(mmDatas.get(position).getCreatePhotoes().get(0).getAccessory().getUrl())
                .placeholder(R.drawable.bg_photo)
                .error(R.drawable.lodingsz)
                .into(holder.mImageView);
        // The listener is read at bind time, so one set later reaches only rows bound afterwards;
        // the click reports the position the row had when it was bound.
        if (mOnItemClickListener != null) {
            holder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.mImageView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mmDatas.size();
    }

    /**
     * 核心代码
     */
    @Override
    public double aspectRatioForIndex(int index) {
        // Index 0 or above but past the list end falls back to a square ratio of 1.0; otherwise
        // both branches rebuild every ratio and return the one at index, e.g. a 1200×800 photo
        // gives 1.5.
        double d = 1.0d;
        if (index >= getItemCount()) {
            return d;
        } else if (doubleList.size() == 0) {
            calculateImageAspectRatios();
            d = doubleList.get(index);
        } else {
            calculateImageAspectRatios();
            d = doubleList.get(index);
        }
        return d;
    }

    // width / height of each item's first photo, in list order
    private void calculateImageAspectRatios() {
        // Clearing first keeps the list the same length as `mmDatas` rather than growing on each
        // call.
        doubleList.clear();
        for (int i = 0; i < mmDatas.size(); i++) {
            TLog.log("返回的图片id: getWidth :" + i + "   " + mmDatas.get(i).getCreatePhotoes().get(0).getAccessory().getWidth());
            TLog.log("返回的图片id: getHeight  :" + i + "   " + mmDatas.get(i).getCreatePhotoes().get(0).getAccessory().getHeight());
            // Both operands are cast to double, so the ratio keeps its fraction; a zero height
            // yields Infinity, or NaN when the width is zero too.
            doubleList.add((double) mmDatas.get(i).getCreatePhotoes().get(0).getAccessory().getWidth() / (double) mmDatas.get(i).getCreatePhotoes().get(0).getAccessory().getHeight());
            TLog.log("返回的图片id: doubleList  :" + i + "   " + (double) mmDatas.get(i).getCreatePhotoes().get(0).getAccessory().getWidth() / (double) mmDatas.get(i).getCreatePhotoes().get(0).getAccessory().getHeight());
        }
    }

    /**
     * The item view is the ImageView itself, so the holder just keeps a typed reference to it.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;

        public PhotoViewHolder(ImageView itemView) {
            super(itemView);
            mImageView = itemView;
        }
    }

    public int DipToPixels(Context context, int dip) {
        final float SCALE = context.getResources().getDisplayMetrics().density;
        float valueDips = dip;
        // Adding 0.5 before truncating rounds to the nearest pixel: 140dp at density 2.75 gives
        // 385.0 + 0.5, cast to 385.
        int valuePixels = (int) (valueDips * SCALE + 0.5f);
        return valuePixels;
    }
}
