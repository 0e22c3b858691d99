/*
 * Binds cards that each show a main image, a round avatar, a nickname and a name taken from a
 * NaPhonteBean result entry, loading both images through xUtils. Two ImageOptions are built once
 * in the constructor and reused on every bind: one for the main image and a circular one for the
 * avatar. A click on the main image reports the card's position to the listener.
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
import com.braletec.bean.NaPhonteBean;
import com.braletec.inter.OnItemClickListener;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class Na_PhoneteAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<NaPhonteBean.ResultListBean> mLists;
    private OnItemClickListener mOnItemClickListener;
    private ImageOptions options, optionss;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public Na_PhoneteAdapter(Context context, List<NaPhonteBean.ResultListBean> resultListBeen) {
        // Keeping only the application context means the adapter holds no reference to the
        // activity that created it.
        this.mContext = context.getApplicationContext();
        this.mLists = resultListBeen;
        // Main image options: memory caching is off, and RGB_565 uses 2 bytes per pixel instead of
        // 4, trading colour depth for memory. The loaded bitmap is centre-cropped.
        this.options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setFadeIn(true)
                .setUseMemCache(false)//禁用内存缓存
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.bg_photo)//加载中默认显示图片
                .setFailureDrawableId(R.drawable.bg_photo)//加载失败后默认显示图片
                .build();
        // Avatar options: circular, with ARGB_8888 keeping full colour and an alpha channel.
        this.optionss = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCircular(true)
                .setConfig(Bitmap.Config.ARGB_8888)
                .setLoadingDrawableId(R.drawable.bg_photo)//加载中默认显示图片
                .setFailureDrawableId(R.drawable.bg_photo)//加载失败后默认显示图片
                .build();


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.gallery_card1, null);
        RecyclerView.ViewHolder mViewHolder = new ViewHolders(view);
        return mViewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final NaPhonteBean.ResultListBean names = mLists.get(position);
        final ViewHolders mPopwindowViewHolder = (ViewHolders) holder;
        // Every entry needs a non-null head, since its URL is read directly.
        x.image().bind(mPopwindowViewHolder.headImageView, names.getHead().getUrl(), optionss);
        x.image().bind(mPopwindowViewHolder.good_img, names.getUrl(), options);
        mPopwindowViewHolder.sumshulaing.setText(mLists.get(position).getNickname());
        mPopwindowViewHolder.sumshulaingName.setText(mLists.get(position).getName());

        // The click listener is attached only if it was set before this card was bound. Cards
        // bound earlier stay without it until they are bound again.
        if (mOnItemClickListener != null) {
            mPopwindowViewHolder.good_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(mPopwindowViewHolder.good_img, position);
                }

            });
        }
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    public class ViewHolders extends RecyclerView.ViewHolder {
        ImageView good_img, headImageView;
        TextView sumshulaing, sumshulaingName;

        public ViewHolders(View itemView) {
            super(itemView);
            good_img = (ImageView) itemView.findViewById(R.id.good_img);
            headImageView = (ImageView) itemView.findViewById(R.id.ions);
            sumshulaing = (TextView) itemView.findViewById(R.id.sumshulaing);
            sumshulaingName = (TextView) itemView.findViewById(R.id.sumshulaingName);

        }
    }
}
