/*
 * Supplies photos to a Greedo size calculator. Each row is a bare CENTER_CROP ImageView that
 * Picasso fills from the cover URL, and the calculator asks aspectRatioForIndex for each photo's
 * width-to-height ratio. Every such call recomputes all ratios into doubleList from the cover
 * dimensions. Taps go to the listener set through setOnItemClickLitener, provided it was set
 * before the row was bound.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braletec.R;
import com.braletec.bean.Related_Phote;
import com.braletec.inter.OnItemClickListener;
import com.braletec.utils.TLog;
import com.braletec.utils.greedo.GreedoLayoutSizeCalculator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;

/**
 * 摄影-相识图片 相关
 */
public class Related_PhoteAdapter extends RecyclerView.Adapter<Related_PhoteAdapter.PhotoViewHolder> implements GreedoLayoutSizeCalculator.SizeCalculatorDelegate {

    private ImageOptions options;
    private Context mContext;
    private  List<Related_Phote.RefPicListBean> mLists;

    // doubleList存储所有图片的宽高比，计算几行几列时需要用到.
    private List<Double> doubleList;
    // 构造函数，实例化对象时把图片列表传进来.
    public Related_PhoteAdapter(Context context, List<Related_Phote.RefPicListBean> listBean){
        // 获取应用级别的context.
        mContext = context.getApplicationContext();
        // Held by reference: later changes to the caller's list show up in both item count and
        // ratios.
        mLists = listBean;
        doubleList=new ArrayList<>();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is built in code rather than inflated. MATCH_PARENT on both axes makes the
        // image fill whatever cell size the layout gives it.
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        return new PhotoViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {




        // bg_photo shows while loading and lodingsz if the load fails.
        Picasso.with(mContext)
                .load(mLists.get(position).getCover().getUrl())
                .placeholder(R.drawable.bg_photo)
                .error(R.drawable.lodingsz)
                .into(holder.mImageView);






        //设置了监听时才响应点击
        if (mOnItemClickListener != null) {
            holder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the final bind parameter captured here, not a fresh adapter
                    // position.
                    mOnItemClickListener.onItemClick(holder.mImageView,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    // aspectRatioForIndex是GreedoLayoutSizeCalculator.SizeCalculatorDelegate接口的方法.
    // 这里需要返回index对应的image的长宽比.
    @Override
    public double aspectRatioForIndex(int index) {
        // An index past the end gets a ratio of 1.0, which is a square cell.
        if (index >= getItemCount()) {
            return 1.0d;
        }else if (doubleList.size()==0) {
            calculateImageAspectRatios();
            return    doubleList.get(index);
        }else {
            calculateImageAspectRatios();
            return    doubleList.get(index);
        }


    }

    private   void calculateImageAspectRatios() {

        // Clearing first keeps doubleList index-aligned with mLists, so ratios never pile up
        // across calls.
        doubleList.clear();
        for (int i= 0; i < mLists.size(); i++) {
            TLog.log("返回的图片id: getWidth :"+i+ "   "+mLists.get(i).getCover().getWidth());
            TLog.log("返回的图片id: getHeight  :"+i+ "   "+mLists.get(i).getCover().getHeight());
            // Casting width to double before dividing keeps the fraction. For example, 1200/800
            // gives 1.5, where integer division would give 1. A height of 0 yields Infinity, or
            // NaN for 0/0, instead of throwing.
            doubleList.add((double) mLists.get(i).getCover().getWidth()/mLists.get(i).getCover().getHeight());
            TLog.log("返回的图片id: doubleList  :"+i+ "   "+(double) mLists.get(i).getCover().getWidth()/mLists.get(i).getCover().getHeight());
        }
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * A listener set after rows are bound reaches them only when they are bound again.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener)
    {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder{

        private ImageView mImageView;

        public PhotoViewHolder(ImageView itemView) {
            super(itemView);
            mImageView = itemView;
        }
    }
}
