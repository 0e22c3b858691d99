/*
 * Lists phone-number entries as tappable rows, each showing a number and a fixed prepaid-credit
 * line on a VIP background. The caller's list is kept by reference and read on every count and
 * bind. An optional click listener reports the tapped row's container and its position.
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
import com.braletec.bean.PhonteBean;
import com.braletec.inter.OnItemClickListener;

import java.util.List;

import org.xutils.image.ImageOptions;

public class LPhonteAdapter extends RecyclerView.Adapter{
    /**
     * The caller's own list; after changing it, the caller has to notify the adapter so that the
     * count and rows match.
     */
    private List<PhonteBean.ResultListBean> mLists;

    private Context mContext;
    //创建ImageOptions的实例
    private ImageOptions options;

    /**
     * Set through setOnItemClickLitener; onBindViewHolder attaches a handler only when this is
     * non-null at bind time.
     */
    private OnItemClickListener mOnItemClickListener;//点击事件

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public LPhonteAdapter(Context context, List<PhonteBean.ResultListBean> listrrr) {
        // The application context is stored and later used for inflation.
        this.mContext = context.getApplicationContext();
        this.mLists = listrrr;
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)//loading时的缩放效果
                .setFadeIn(true)//淡入效果
                .setUseMemCache(false)//不使用内存缓存
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)//加载图片的缩放效果
                .setConfig(Bitmap.Config.RGB_565)//设置图片解码方式
                .setLoadingDrawableId(R.drawable.bg_photo)//loading时的图片
                .setFailureDrawableId(R.drawable.bg_photo)//加载错误时的图片
                .build();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout root's layout_ attributes are not turned into
        // layout params, and RecyclerView supplies default ones.
        View view = LayoutInflater.from(mContext).inflate(R.layout.phontelayout, null);
        RecyclerView.ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PhonteBean.ResultListBean names = mLists.get(position);
        final ViewHolder mPopwindowViewHolder = (ViewHolder) holder;
        mPopwindowViewHolder.Linear.setBackgroundResource(R.mipmap.icon_vipbg);
        mPopwindowViewHolder.Tap_name.setText(names.getTel());
        // Every row shows the same fixed credit text, whatever the entry is.
        mPopwindowViewHolder.Taoxiangqing.setText("预存话费: ￥10");

        // Checked at bind time: a listener set later reaches only the rows bound after that.
        if (mOnItemClickListener != null) {
            mPopwindowViewHolder.Linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound.
                    mOnItemClickListener.onItemClick(mPopwindowViewHolder.Linear, position);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Tap_name;
        TextView Taoxiangqing;
        LinearLayout Linear;

        public ViewHolder(View itemView) {
            super(itemView);
            Tap_name = (TextView) itemView.findViewById(R.id.taoname);
            Taoxiangqing = (TextView) itemView.findViewById(R.id.taoxiangqing);
            Linear = (LinearLayout) itemView.findViewById(R.id.linear);
        }

    }


}
