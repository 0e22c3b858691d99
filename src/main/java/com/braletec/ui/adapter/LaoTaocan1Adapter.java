/*
 * Lists package entries as tappable rows that show a price and a description, with the name label
 * hidden. The caller's list is kept by reference and read on every count and bind. An optional
 * click listener receives the tapped row's container and its position.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.WosheTaocanNew;
import com.braletec.inter.OnItemClickListener;

import java.util.List;

import org.xutils.image.ImageOptions;

public class LaoTaocan1Adapter extends RecyclerView.Adapter{
    /**
     * The caller's own list; after changing it, the caller has to notify the adapter so that the
     * count and rows match.
     */
    private List<WosheTaocanNew.ResultListBean._$3Bean> mLists;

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

    public LaoTaocan1Adapter(Context context, List<WosheTaocanNew.ResultListBean._$3Bean> listrrr) {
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.xintaocanlayout, null);
        RecyclerView.ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        WosheTaocanNew.ResultListBean._$3Bean names = mLists.get(position);
        final ViewHolder mPopwindowViewHolder = (ViewHolder) holder;

        // The name label is hidden on every bind, so each row shows only the price and the info.
        mPopwindowViewHolder.Taocanname.setVisibility(View.GONE);
        // The price gets a yuan sign in front, e.g. a price of 30 shows as ￥30.
        mPopwindowViewHolder.Tap_name.setText("￥" + names.getPrice());
        mPopwindowViewHolder.Taoxiangqing.setText(names.getInfo());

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
        TextView Taocanname;
        RelativeLayout Linear;

        public ViewHolder(View itemView) {
            super(itemView);
            Tap_name = (TextView) itemView.findViewById(R.id.taoname);
            Taoxiangqing = (TextView) itemView.findViewById(R.id.taoxiangqing);
            Taocanname = (TextView) itemView.findViewById(R.id.taocanname);
            Linear = (RelativeLayout) itemView.findViewById(R.id.linear);
        }

    }


}
