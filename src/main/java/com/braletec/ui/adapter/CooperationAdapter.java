/*
 * Shows a list of result beans as cards inflated from one layout, with a holder that caches two
 * image views and six text views per card. The constructor keeps the caller's list and prepares
 * two xUtils image option sets, one for a square card image and one for a circular avatar. The row
 * count always equals the list size, and each bind fetches the bean at its position.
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
import com.braletec.bean.ObtainBean;
import com.braletec.inter.OnItemClickListener;

import java.util.List;

import org.xutils.image.ImageOptions;

public class CooperationAdapter extends RecyclerView.Adapter {
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickListener = mOnItemClickLitener;
    }

    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference, so the caller's additions or removals show up in getItemCount once the
     * adapter is notified; it must not be null.
     */
    private List<ObtainBean.ResultListBean> mResultList;
    private ImageOptions options,
            option;


    public CooperationAdapter(Context context, List<ObtainBean.ResultListBean> ResultList) {
        this.mContext = context;
        this.mResultList = ResultList;
        mLayoutInflater = LayoutInflater.from(context);

        // Card image settings: RGB_565 uses two bytes per pixel instead of four, the memory cache
        // is off, and the image is center-cropped while the placeholder is stretched with FIT_XY.
        // The same drawable covers both loading and failure.
        option = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setFadeIn(true)
                .setUseMemCache(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();

        // Avatar settings: circular crop in ARGB_8888, which keeps the alpha channel that RGB_565
        // lacks, with the avatar icon as both loading and failure image.
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCircular(true)
                .setConfig(Bitmap.Config.ARGB_8888)
                .setLoadingDrawableId(R.mipmap.nav_icon_avatar)
                .setFailureDrawableId(R.mipmap.nav_icon_avatar)
                .build();


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.shouye_cardview_layout, null);
        RecyclerView.ViewHolder holder = new CooperationViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CooperationViewHolder holder1 = (CooperationViewHolder) holder;
        // get throws IndexOutOfBoundsException if the list shrank without the adapter being
        // notified.
        final ObtainBean.ResultListBean bean = mResultList.get(position);

    }

    @Override
    public int getItemCount() {

        return mResultList.size();
    }



    /**
     * Finds each view once per inflated card from the ids in the card layout.
     */
    class CooperationViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView,
                iv_user_pic;
        TextView mTextView,
       tv_user_namerigte,
        tv_love_num,
         tv_xinxi,
         tv_shoucang,
         tv_sumshulaing;


        public CooperationViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.good_img);
            iv_user_pic = (ImageView) itemView.findViewById(R.id.iv_user_pic);
            mTextView = (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_user_namerigte = (TextView) itemView.findViewById(R.id.tv_user_namerigte);
            tv_love_num = (TextView) itemView.findViewById(R.id.tv_love_num);
            tv_xinxi = (TextView) itemView.findViewById(R.id.xinxi);
            tv_shoucang = (TextView) itemView.findViewById(R.id.souchang);
            tv_sumshulaing = (TextView) itemView.findViewById(R.id.sumshulaing);

        }
    }
}
