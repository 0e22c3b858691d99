/*
 * Binds ActivityWithdrawakBean.ResultListBean items to RecyclerView rows showing a cover, title,
 * end time, price and actual income. The list is held by reference from the constructor, so
 * changes the caller makes show only after the caller notifies the adapter. One ImageOptions,
 * built once, is used for every row's image.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.ActivityWithdrawakBean;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ActivitymoengyAdapter  extends RecyclerView.Adapter{
    private ImageOptions options;

    private List<ActivityWithdrawakBean.ResultListBean> mLists;
    private Context mContext;
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView cicon;
        TextView Namez;
        TextView dnumberz;
        TextView ctimez;
        TextView pics;
        TextView shijiashouru;

        public ViewHolder(View itemView) {
            super(itemView);
            cicon = (ImageView) itemView.findViewById(R.id.cicon);
            Namez = (TextView) itemView.findViewById(R.id.namez);
            dnumberz = (TextView) itemView.findViewById(R.id.dnumberz);
            ctimez = (TextView) itemView.findViewById(R.id.ctimez);
            pics = (TextView) itemView.findViewById(R.id.pics);
            shijiashouru = (TextView) itemView.findViewById(R.id.shijiashouru);

        }
    }
    public ActivitymoengyAdapter(Context context, List<ActivityWithdrawakBean.ResultListBean> lists) {
        // Rows are inflated with the application context rather than the caller's context.
        mContext = context.getApplicationContext();
        mLists = lists;
        // The memory cache is off, and RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4;
        // the same drawable is shown while loading and on failure.
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setFadeIn(true)
                .setUseMemCache(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setConfig(Bitmap.Config.RGB_565)
                // 加载中或错误时显示的图片
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the row root's layout_width and layout_height are not turned into
        // layout params, and RecyclerView gives the row default ones.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activitymoengy, null);
        RecyclerView.ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mPopwindowViewHolder = (ViewHolder) holder;
        // Every bind reads getData() and its cover, so each item is expected to carry both.
        ActivityWithdrawakBean.ResultListBean shoppingCartBean = mLists.get(position);
        //标题
        mPopwindowViewHolder.Namez.setText(shoppingCartBean.getData().getTitle());

        //图片
        x.image().bind(mPopwindowViewHolder.cicon,shoppingCartBean.getData().getCover().getUrl(),options);
        //结束时间
        mPopwindowViewHolder.ctimez.setText(shoppingCartBean.getData().getEndTime());
        //价格
        mPopwindowViewHolder.pics.setText("￥"+shoppingCartBean.getActivityPrice());

        //实际收入
        mPopwindowViewHolder.shijiashouru.setText("￥"+shoppingCartBean.getActivityGetPrice());

    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list passed to the constructor, which must be non-null.
        return mLists.size();
    }
}
