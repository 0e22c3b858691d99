/*
 * Shows a list of participants, each row with a circular avatar loaded through xUtils plus the
 * user's nickname and signature. Rows are bound by position from the list given to the
 * constructor, which is held rather than copied. When the user has a head image and a click
 * listener has been set, a tap on the row's top layout hands the listener the position and the
 * whole list. Rows without a head image get the default avatar and no click handler. The listener
 * is read only inside onBindViewHolder, so it must be set before rows are bound.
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
import com.braletec.bean.MyPartInUserBean;
import com.braletec.inter.PartInUserOnClick;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * The type Action person adapter.
 */
public class ActionPersonAdapter extends RecyclerView.Adapter {
    /**
     * Shared with the caller. getItemCount and every bind read it directly, so each entry's
     * getUser() must be non-null.
     */
    private List<MyPartInUserBean.ResultListBean> mResultList;

    private ImageOptions options;
    private PartInUserOnClick mPartInUserOnClick;
    private LayoutInflater mLayoutInflater;

    /**
     * Sets the participant click listener.
     */
    public void setPartInUserOnClick(PartInUserOnClick partInUserOnClick) {
        mPartInUserOnClick = partInUserOnClick;
    }

    /**
     * Instantiates a new Action person adapter.
     *
     * @param context      the context
     * @param resultList the result list
     */
    public ActionPersonAdapter(Context context, List<MyPartInUserBean.ResultListBean> resultList) {
        mLayoutInflater = LayoutInflater.from(context);
        mResultList = resultList;

        // Avatars are cropped to a circle and decoded as ARGB_8888, with the default avatar shown
        // while loading and after a failure.
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                // 加载中或错误图片的ScaleType
                .setFadeIn(true)
                .setCircular(true)//圆形图片
                .setConfig(Bitmap.Config.ARGB_8888)
                .setLoadingDrawableId(R.mipmap.nav_icon_avatar)
                .setFailureDrawableId(R.mipmap.nav_icon_avatar)
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.my_action_person_item, null);
        return new PersonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PersonViewHolder mHolder = (PersonViewHolder) holder;

        // Sign and nickname are set on every bind, so a recycled row always replaces the previous
        // participant's text.
        mHolder.mSign.setText(mResultList.get(position).getUser().getSign());
        mHolder.mNiCheng.setText(mResultList.get(position).getUser().getNickname());
        //头像
        if (mResultList.get(position).getUser().getHead() != null) {
            x.image().bind(mHolder.imageView, mResultList.get(position).getUser().getHead().getUrl(), options);

            if (mPartInUserOnClick != null) {
                mHolder.LinearLayouts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener gets the position captured at bind time together with the
                        // full list, so it can look up the participant itself.
                        mPartInUserOnClick.onItemClick(position, mResultList);
                    }
                });
            }
        } else {
            // Without an avatar the row shows the default one and takes no tap (the listeners
            // hand on the avatar's URL), so a recycled row keeps neither from the last participant.
            mHolder.imageView.setImageResource(R.mipmap.nav_icon_avatar);
            mHolder.LinearLayouts.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        // Counts the caller's list as it stands at each call.
        return mResultList.size();
    }

    /**
     * Looks up the avatar, name, signature, second view and clickable top layout once per inflated
     * row.
     */
    class PersonViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView mNiCheng;
        TextView mSign;
        TextView mSecond;
        LinearLayout LinearLayouts;

        public PersonViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.user_image);
            mNiCheng = (TextView) itemView.findViewById(R.id.user_name);
            mSign = (TextView) itemView.findViewById(R.id.user_sign);
            mSecond = (TextView) itemView.findViewById(R.id.second_view);
            LinearLayouts = (LinearLayout) itemView.findViewById(R.id.top);
        }
    }
}
