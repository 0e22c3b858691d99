/*
 * Lists the WosheTaocanNew _$2Bean entries as rows that show a price and a description, with a
 * title shown only on the first row. Rows are inflated from xintaocanlayout using the application
 * context. The whole RelativeLayout row forwards taps, with the row position, to an
 * OnItemClickListener. That listener is read during binding, so it has to be set through
 * setOnItemClickLitener before rows are bound.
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

/**
 * 我社卡
 *
 */
public class XinTaocan1Adapter extends RecyclerView.Adapter
{

    private List<WosheTaocanNew.ResultListBean._$2Bean> mLists;
    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener)
    {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private ImageOptions options;

    public XinTaocan1Adapter(Context context, List<WosheTaocanNew.ResultListBean._$2Bean> list)
    {
        this.mContext = context.getApplicationContext();
        this.mLists = list;

        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setFadeIn(true)
                .setUseMemCache(false)//会不会缓存到内存中
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo).build();


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated with no parent, so the layout params of the XML root are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.xintaocanlayout, null);
        RecyclerView.ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        final WosheTaocanNew.ResultListBean._$2Bean names = mLists.get(position);
        final ViewHolder mPopwindowViewHolder = (ViewHolder) holder;
        // Only row 0 shows the title, filled from the gold string. Other rows set it to GONE, so a
        // holder recycled from the first row does not carry the title further down the list.
        if (position == 0)
            {
            mPopwindowViewHolder.Taocanname.setText(R.string.gold);
            mPopwindowViewHolder.Taocanname.setVisibility(View.VISIBLE);
            }else{
            mPopwindowViewHolder.Taocanname.setVisibility(View.GONE);
        }

        // The price is prefixed with the ￥ sign, e.g. a price of 99 shows as ￥99.
        mPopwindowViewHolder.Tap_name.setText("￥"+names.getPrice());
        mPopwindowViewHolder.Taoxiangqing.setText(names.getInfo());

        // Set only if a listener exists when the row is bound; rows bound earlier stay without a
        // click handler.
        if (mOnItemClickListener != null) {
            mPopwindowViewHolder.Linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(mPopwindowViewHolder.Linear, position);
                }
            });
        }
    }

    @Override
    public int getItemCount()
    {
        return mLists.size();
    }


    /**
     * Holder for xintaocanlayout rows: Tap_name receives the price text, Taocanname the title, and
     * Linear the click handler.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView Tap_name;//价格
        TextView Taoxiangqing;

        RelativeLayout Linear; //Item点击关联
        TextView Taocanname;//套餐名称

        public ViewHolder(View itemView)
        {
            super(itemView);
            Tap_name = (TextView) itemView.findViewById(R.id.taoname);
            Taoxiangqing = (TextView) itemView.findViewById(R.id.taoxiangqing);
            Taocanname = (TextView) itemView.findViewById(R.id.taocanname);
            Linear = (RelativeLayout) itemView.findViewById(R.id.linear);

        }
    }


}
