/*
 * Shows a list of followed users, one row each with avatar, nickname and signature taken from the
 * row's following object. Avatars load through xUtils using circular image options built once in
 * the constructor. Taps on the follow label and on the row's top area are forwarded to the
 * listeners set through the two setters, which are read at bind time.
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
import com.braletec.bean.MyAttentionBean;
import com.braletec.inter.CancelAttentionOnClick;
import com.braletec.inter.OnItemClickListener;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MyAttentionAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater mInflager;
    /**
     * Held by reference; getItemCount reads its size directly, so the caller must notify the
     * adapter after editing it.
     */
    private List<MyAttentionBean.ResultListBean> mUser;
    private CancelAttentionOnClick mCancelAttentionOnClick;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Built once and reused for every bind: circular crop with fade-in and the default avatar
     * while loading or on failure.
     */
    private ImageOptions options;

    /**
     * Handler for taps on the follow label; it receives the position and the whole list rather
     * than a single item.
     */
    public void setCancelAttentionOnClick(CancelAttentionOnClick cancelAttentionOnClick) {
        mCancelAttentionOnClick = cancelAttentionOnClick;
    }

    /**
     * Handler for taps on the row's top layout; it receives that view and the bound position.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    public MyAttentionAdapter(Context mContext, List<MyAttentionBean.ResultListBean> mLists) {
        this.mContext = mContext;
        mInflager = LayoutInflater.from(mContext);
        mUser = mLists;
        options = new ImageOptions.Builder()
                // 设置ScaleType
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                // 圆形显示
                .setCircular(true)
                // 设置Bitmap Config
                // ARGB8888 每个像素占用4byte
                .setConfig(Bitmap.Config.ARGB_8888)
                // 加载中的图片
                .setLoadingDrawableId(R.mipmap.nav_icon_avatar)
                // 加载错误的图片
                .setFailureDrawableId(R.mipmap.nav_icon_avatar)
                .build();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root's layout parameters are not resolved against
        // the RecyclerView.
        View v=mInflager.inflate(R.layout.my_attention_item,null);
        RecyclerView.ViewHolder viewHolder=new MyAttentionView(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyAttentionView mHolder=(MyAttentionView)holder;


        // Rows without a followed user are reset to the default labels, avatar and no listeners.
        if(mUser.get(position).getFollowing()!=null){

            // A missing head image falls back to the default avatar.
            if (mUser.get(position).getFollowing().getHead() != null) {
                x.image().bind(mHolder.mImageView,mUser.get(position).getFollowing().getHead().getUrl(),options);
            } else {
                mHolder.mImageView.setImageResource(R.mipmap.nav_icon_avatar);
            }


            // A null nickname or signature falls back to the same fixed placeholder texts used for
            // rows without a followed user.
            mHolder.mTVName.setText(mUser.get(position).getFollowing().getNickname() == null ? "库粉" : mUser.get(position).getFollowing().getNickname());
            mHolder.mTVsign.setText(mUser.get(position).getFollowing().getSign() == null ? "个性签名" : mUser.get(position).getFollowing().getSign());
        /*用户头像*/
            // 绑定图片
            if (mUser.get(position).getFollowing().getHead() != null) {
                x.image().bind(mHolder.mImageView,mUser.get(position).getFollowing().getHead().getUrl(), options);
            }



            // Listeners are attached only when registered before this bind, and each captures the
            // bind-time position.
            if (mCancelAttentionOnClick != null) {
                mHolder.mAttention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCancelAttentionOnClick.OnClick(position, mUser);
                    }
                });
            }
            if (mOnItemClickListener != null) {
                mHolder.top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(mHolder.top, position);
                    }
                });
            }
        } else {
            mHolder.mTVName.setText("库粉");
            mHolder.mTVsign.setText("个性签名");
            mHolder.mImageView.setImageResource(R.mipmap.nav_icon_avatar);
            mHolder.mAttention.setOnClickListener(null);
            mHolder.top.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return mUser.size();
    }

    class MyAttentionView extends RecyclerView.ViewHolder{
        ImageView mImageView;
        TextView mTVName;
        TextView mTVsign;
        TextView mAttention;
        LinearLayout top;

        /**
         * Looks up the avatar, name, signature, follow label and top layout once per inflated
         * item.
         */
        public MyAttentionView(View itemView) {
            super(itemView);
            mImageView=(ImageView) itemView.findViewById(R.id.user_image);
            mTVName=(TextView) itemView.findViewById(R.id.user_name);
            mTVsign=(TextView) itemView.findViewById(R.id.user_sign);

            top=(LinearLayout) itemView.findViewById(R.id.top);
            mAttention=(TextView) itemView.findViewById(R.id.tv_attention);
        }
    }
}
