/*
 * Renders WohekaNewType.ResultListBean entries as card rows with a name, an info line and an icon,
 * and sets the first row apart. Position 0 shows the Isv image and a local icon and hides the
 * divider. Later rows show the divider and load their icon from the bean's URL through xUtils with
 * the shared ImageOptions. Clicks on the row container go to an OnItemClickListener with the
 * position, but only if a listener was set before that row was bound.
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
import com.braletec.bean.WohekaNewType;
import com.braletec.inter.OnItemClickListener;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 我社卡
 *
 */

public class WoshekaAdapter extends RecyclerView.Adapter
{

    /**
     * Kept by reference, and its size is the row count.
     */
    private List<WohekaNewType.ResultListBean> mLists;
    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener)
    {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private ImageOptions options;

    public WoshekaAdapter(Context context, List<WohekaNewType.ResultListBean> list)
    {
        // Only the application context is kept, so the adapter holds no reference to the caller's
        // Activity. Inflation below uses this context too.
        this.mContext = context.getApplicationContext();
        this.mLists = list;

        // Shared by every network icon: no memory cache, RGB_565 bitmaps at two bytes per pixel,
        // centre-cropped, with bg_photo shown while loading and on failure.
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.woshekatype, null);
        RecyclerView.ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        WohekaNewType.ResultListBean Listbe = mLists.get(position);
        final ViewHolder mPopwindowViewHolder = (ViewHolder) holder;
        // Row 0 shows the Isv image in place of the Line divider, and the second position check
        // below gives it a local icon. Both branches set both views, which matters because a
        // holder can be recycled between row 0 and other rows.
        if (position == 0)
        {
            mPopwindowViewHolder.Isv.setVisibility(View.VISIBLE);
            mPopwindowViewHolder.Line.setVisibility(View.GONE);
        } else
        {
            mPopwindowViewHolder.Isv.setVisibility(View.GONE);
            mPopwindowViewHolder.Line.setVisibility(View.VISIBLE);
        }


        mPopwindowViewHolder.Name.setText(Listbe.getName());
        mPopwindowViewHolder.Duoshaog.setText(Listbe.getInfo());

        if (position == 0)
        {
            mPopwindowViewHolder.Icon.setImageResource(R.drawable.icon_applay_place);//本地图
        } else
        {
            // A bean with no icon object skips the network load entirely.
            if (Listbe.getIcon() != null)
            {
                x.image().bind(mPopwindowViewHolder.Icon, Listbe.getIcon().getUrl(), options);//加载网络图
            }
        }


        // The listener is read at bind time, so setOnItemClickLitener has to be called before rows
        // are bound, or those rows get no click handler.
        if (mOnItemClickListener != null)
        {
            mPopwindowViewHolder.Kejianxiang.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mOnItemClickListener.onItemClick(mPopwindowViewHolder.Kejianxiang, position);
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
     * Holds the views of a woshekatype row. The container with id shekugaojihuiyuan is the click
     * target, while the view with id kejianxiang is stored as Isv.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView Name;
        TextView Duoshaog;
        ImageView Isv;
        ImageView Line;
        ImageView Icon;
        LinearLayout Kejianxiang;
        ImageView Biaoshi;

        public ViewHolder(View itemView)
        {
            super(itemView);
            Name = (TextView) itemView.findViewById(R.id.name);
            Duoshaog = (TextView) itemView.findViewById(R.id.duoshaog);
            Icon = (ImageView) itemView.findViewById(R.id.icon);
            Kejianxiang = (LinearLayout) itemView.findViewById(R.id.shekugaojihuiyuan);
            Isv = itemView.findViewById(R.id.kejianxiang);
            Line = itemView.findViewById(R.id.line);
            Biaoshi = itemView.findViewById(R.id.biaoshi); //会员标识

        }
    }


}
