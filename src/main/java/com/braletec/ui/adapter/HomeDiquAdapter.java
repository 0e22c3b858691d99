/*
 * Shows a list of area entries as gallery_item rows. Each row takes its picture from the cardImage
 * drawable array by row position and its title from the entry's area name. A tap on the row's
 * LinearLayout is passed on to the OnItemClickListener, but only if one was set before that row
 * was bound.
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
import com.braletec.bean.DiquBean;
import com.braletec.inter.OnItemClickListener;

import java.util.List;

import org.xutils.image.ImageOptions;

    public class HomeDiquAdapter extends RecyclerView.Adapter{
    private Context mContext;
    private ImageOptions options;
    private OnItemClickListener mOnItemClickListener;
    private List<DiquBean.ResultListBean> mLists;

    /**
     * The listener is checked while binding, so rows bound before this call get no click handler
     * until they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public HomeDiquAdapter(Context context, List<DiquBean.ResultListBean> lists) {
        // Only the application context is kept, and it is used only to inflate rows, so the
        // adapter holds no reference to the caller's context.
        this.mContext = context.getApplicationContext();
        // The list is kept by reference, and getItemCount and binding read it live, so the caller
        // must send notify calls after changing it.
        this.mLists = lists;
        this.options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setFadeIn(true)
                .setUseMemCache(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();
    }

    /**
     * 获取资源图片
     */

    private int[] cardImage = new int[]{R.drawable.beijin,R.drawable.tainjin,R.drawable.hebeio,R.drawable.shanxi,R.drawable.neimeng,R.drawable.liaoning,R.drawable.jiling,
    R.drawable.heilong,R.drawable.shangahi,R.drawable.jiangshau,R.drawable.zhejiang,R.drawable.anhui,R.drawable.fujian,R.drawable.jiangxi,R.drawable.shandong,R.drawable.henan,
    R.drawable.hubei,R.drawable.hunan,R.drawable.gaungdong,R.drawable.gaungaxi,R.drawable.hainan,R.drawable.chongqin,R.drawable.sichaun,R.drawable.guizhou,R.drawable.yunnan,
    R.drawable.xizhang,R.drawable.sahnxis,R.drawable.ganshu,R.drawable.qinhai,R.drawable.dningxia,R.drawable.xinjiang};

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root gets default layout params instead of
        // the size set in its XML.
        View view = LayoutInflater.from(mContext).inflate(R.layout.gallery_item, null);
        ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    final ViewHolder mPopwindowViewHolder = (ViewHolder) holder;
        DiquBean.ResultListBean names = mLists.get(position);
        if(names.getCoverPic()!=null){
            // The image comes from cardImage at the row's position, and that array has 31 entries.
            // The list must therefore hold at most 31 rows; position 31 would throw
            // ArrayIndexOutOfBoundsException. Row order also decides which picture each area gets.
            mPopwindowViewHolder.Gallery_imageView.setImageResource(cardImage[position]);
        } else {
            mPopwindowViewHolder.Gallery_imageView.setImageResource(cardImage[position]);
        }
        mPopwindowViewHolder.Gallery_text_title.setText(names.getAreaName());
        if (mOnItemClickListener != null) {
            // A new click listener is made on each bind and captures the position at bind time. A
            // row that moves without being bound again reports its old index.
            mPopwindowViewHolder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(mPopwindowViewHolder.mLinearLayout, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    /**
     * Holds the row's LinearLayout, title TextView and ImageView, looked up once by id when the
     * holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLinearLayout;
        TextView Gallery_text_title;
        ImageView Gallery_imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.ll_view);
            Gallery_text_title = (TextView) itemView.findViewById(R.id.gallery_text_title);
            Gallery_imageView = (ImageView) itemView.findViewById(R.id.gallery_imageView);
        }
    }
}
