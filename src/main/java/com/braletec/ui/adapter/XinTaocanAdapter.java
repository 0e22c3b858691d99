/*
 * Shows a list of package entries in a RecyclerView, one row per element of the list given to the
 * constructor, with each entry's price and info text. Only the first row also shows a header
 * title. Row clicks go to the listener set through setOnItemClickLitener. That listener is read
 * when a row is bound, so it must be set before binding to reach every row.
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

public class XinTaocanAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * Backing list, kept as the same reference the caller passed; getItemCount and
     * onBindViewHolder read it directly, so changes to it need a notify call on the adapter.
     */
    List<WosheTaocanNew.ResultListBean._$3Bean> mLists;
    /**
     * Built once in the constructor: RGB_565 bitmaps, no memory cache, centre-crop scaling, and
     * the same drawable for the loading and failure states.
     */
    private ImageOptions options;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    private OnItemClickListener mOnItemClickLitener;

    /**
     * Keeps the application context rather than the one passed in, so the adapter holds no
     * reference to a caller's activity; layouts are then inflated with the application theme.
     */
    public XinTaocanAdapter(Context context, List<WosheTaocanNew.ResultListBean._$3Bean> listrrr) {
        mContext = context.getApplicationContext();
        mLists = listrrr;
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setFadeIn(true).setUseMemCache(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();

    }


    /**
     * Caches the row's text views and the clickable container so binding does not look them up
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Tap_name, Taoxiangqing, Taocanname;
        RelativeLayout Linear;

        public ViewHolder(View itemView) {
            super(itemView);
            Tap_name = (TextView) itemView.findViewById(R.id.taoname);
            Taoxiangqing = (TextView) itemView.findViewById(R.id.taoxiangqing);
            Taocanname = (TextView) itemView.findViewById(R.id.taocanname);
            Linear = (RelativeLayout) itemView.findViewById(R.id.linear);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout attributes on the item's root view are not
        // applied by a parent layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.xintaocanlayout, null);
        RecyclerView.ViewHolder mViewHolder = new XinTaocanAdapter.ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        WosheTaocanNew.ResultListBean._$3Bean names = mLists.get(position);
        final ViewHolder mPopwindowViewHolder = (ViewHolder) holder;
        // The header text appears only at position 0; the else branch hides it again on recycled
        // holders that last showed row 0.
        if (position == 0) {
            mPopwindowViewHolder.Taocanname.setText(R.string.masonry);
            mPopwindowViewHolder.Taocanname.setVisibility(View.VISIBLE);
        } else {
            mPopwindowViewHolder.Taocanname.setVisibility(View.GONE);
        }
        // The price is shown after a currency sign, joined by plain string concatenation.
        mPopwindowViewHolder.Tap_name.setText("￥" + names.getPrice());
        mPopwindowViewHolder.Taoxiangqing.setText(names.getInfo());
        // The listener is checked at bind time, so setting it later only affects rows bound after
        // that.
        if (mOnItemClickLitener != null) {
            mPopwindowViewHolder.Linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when the row was bound, not one read again at
                    // click time.
                    mOnItemClickLitener.onItemClick(mPopwindowViewHolder.Linear, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }
}
