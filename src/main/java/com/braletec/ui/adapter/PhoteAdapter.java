/*
 * Shows photo covers in a RecyclerView and supplies their aspect ratios to a Greedo layout size
 * calculator. The calculator calls aspectRatioForIndex, which rebuilds doubleList from each item's
 * cover width and height, and turns those ratios into cell sizes. When a row is bound, its cell
 * size is read back from the same calculator and passed to Glide as the decode size, so the bitmap
 * matches the cell. The RecyclerView given to the constructor should be the one this adapter is
 * attached to, because its layout manager is looked up on every bind.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.PhoteBan;
import com.braletec.inter.OnItemClickListener;
import com.braletec.utils.TLog;
import com.braletec.utils.greedo.GreedoLayoutManager;
import com.braletec.utils.greedo.GreedoLayoutSizeCalculator;
import com.braletec.utils.greedo.Size;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;

public class PhoteAdapter extends RecyclerView.Adapter<PhoteAdapter.PhotoViewHolder> implements GreedoLayoutSizeCalculator.SizeCalculatorDelegate {

    private Context mContext;
    private List<PhoteBan.ResultListBean> mLists;
    /**
     * Aspect ratio (width divided by height) per item, in the same order as mLists; rebuilt from
     * scratch by calculateImageAspectRatios.
     */
    private List<Double> doubleList;
    private ImageOptions options;
    /**
     * Read on every bind to reach its layout manager and, through it, the size calculator.
     */
    private RecyclerView rv;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Set this before rows are bound: onBindViewHolder only attaches a click handler when a
     * listener is present, so rows bound earlier have no handler until they are rebound.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public PhoteAdapter(Context context, List<PhoteBan.ResultListBean> listBean, RecyclerView rv) {
        mContext = context;
        mLists = listBean;
        doubleList = new ArrayList<Double>();
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setUseMemCache(false)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.bg_photo) //加载中默认显示图片
                .setFailureDrawableId(R.drawable.bg_photo) //加载失败后默认显示图片
                .build();

        this.rv = rv;
    }

    @Override
    public PhoteAdapter.PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_works_photo, null);
        PhotoViewHolder mHolder = new PhotoViewHolder(mView);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(final PhoteAdapter.PhotoViewHolder holder, final int position) {
        DrawableRequestBuilder mDrawableRequestBuilder = Glide.with(mContext)
                .load(mLists.get(position).getPic().getCoverPath().getAppUrl())
                .placeholder(R.drawable.bg_photo);
        // With any other layout manager, or before the Greedo manager has a size calculator, Glide
        // loads at its own default size.
        final RecyclerView.LayoutManager lm = rv.getLayoutManager();
        if (lm instanceof GreedoLayoutManager) {
            GreedoLayoutManager layoutManager = (GreedoLayoutManager) lm;
            if (layoutManager != null && layoutManager.getSizeCalculator() != null) {
                GreedoLayoutSizeCalculator mGreedoLayoutSizeCalculator = layoutManager.getSizeCalculator();
                // Size the calculator assigns to this position; passing it to override makes Glide
                // decode at the cell's pixel size instead of the full image size.
                Size itemSize = mGreedoLayoutSizeCalculator.sizeForChildAtPosition(position);
                int width = itemSize.getWidth() ;
                int height = itemSize.getHeight();
                mDrawableRequestBuilder.override(width, height);
            }
        }
        mDrawableRequestBuilder.dontAnimate().centerCrop().error(R.drawable.lodingsz).into(holder.mImageView);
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
        return mLists.size();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.img_item_works);
        }
    }

    @Override
    public double aspectRatioForIndex(final int index) {

        // Indices past the end of the list get a square ratio of 1 instead of an out-of-range
        // lookup.
        if (index >= getItemCount()) { //默认为1
            return 1;
        } else {
            // Both branches rebuild every ratio before the lookup, so each call makes a full pass
            // over the list and always reflects the current mLists contents.
            if (doubleList.size() == 0) {
                calculateImageAspectRatios();
                return doubleList.get(index);
            } else {
                calculateImageAspectRatios();
                return doubleList.get(index);
            }
        }
    }

    /**
     * Each ratio is width divided by height as doubles: a 1200x800 cover gives 1.5 and an 800x1200
     * cover gives about 0.667. A height of 0 yields Infinity, or NaN when the width is also 0.
     */
    private void calculateImageAspectRatios() {
        // Cleared first so that index i in doubleList still lines up with item i after items are
        // added or removed.
        doubleList.clear();
        for (int i = 0; i < mLists.size(); i++) {
            TLog.log("返回的图片id: getWidth :" + i + "   " + mLists.get(i).getPic().getCoverPath().getWidth());
            TLog.log("返回的图片id: getHeight  :" + i + "   " + mLists.get(i).getPic().getCoverPath().getHeight());
            doubleList.add((double)mLists.get(i).getPic().getCoverPath().getWidth() / (double)mLists.get(i).getPic().getCoverPath().getHeight());
            TLog.log("返回的图片id: doubleList  :" + i + "   " + (double)mLists.get(i).getPic().getCoverPath().getWidth() / (double)mLists.get(i).getPic().getCoverPath().getHeight());
        }
    }
}
