/*
 * Shows like notifications. Each row pairs the liker from createBeanList with the liked image from
 * targetBeanList at the same index. A row shows the liker's avatar and nickname, a fixed message,
 * the image cover, and an "owner: title" line whose name part is colored and clickable through
 * SpannerHelper. Item taps and name taps go to the listeners given to the two setters, and each
 * listener is read at bind time, so it reaches only rows bound after it is set. The row count
 * comes from createBeanList, so targetBeanList must hold at least as many entries.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.DianzanBean;
import com.braletec.inter.OnItemClickListener;
import com.braletec.utils.SpannerHelper;
import com.braletec.widget.CircleImageView;
import com.braletec.widget.FourImageView;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MessageDianzanAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ImageOptions options;
    /**
     * A parallel list: the entry at a position here belongs to the creator at the same position in
     * createBeanList.
     */
    List<DianzanBean.ResultListBean.TargetBean> targetBeanList;
    List<DianzanBean.ResultListBean.CreatorBean> createBeanList;
    private OnItemClickListener mOnItemClickListener;
    private SpannerHelper.OnItemNameClickListener mOnItemNameClickListener;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItemNameClickListener(SpannerHelper.OnItemNameClickListener mOnItemNameClickListener) {
        this.mOnItemNameClickListener = mOnItemNameClickListener;
    }

    private ImageOptions option;

    public MessageDianzanAdapter(Context context, List<DianzanBean.ResultListBean.TargetBean> targetBeanList, List<DianzanBean.ResultListBean.CreatorBean> createBeanList) {
        mContext = context.getApplicationContext();
        this.targetBeanList = targetBeanList;
        this.createBeanList = createBeanList;
        option = new org.xutils.image.ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCircular(true)
                .setConfig(Bitmap.Config.ARGB_8888)
                .setLoadingDrawableId(R.mipmap.nav_icon_groupof)
                .setFailureDrawableId(R.mipmap.nav_icon_groupof)
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.messagedianzanadapter, null);
        RecyclerView.ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ViewHolder mPopwindowViewHolder = (ViewHolder) holder;

        DianzanBean.ResultListBean.TargetBean targetBean = targetBeanList.get(position);
        if (createBeanList.get(position).getHead() != null && createBeanList.get(position).getHead().getUrl() != null) {
            // The avatar is only loaded when a URL exists; otherwise the default image is shown.
            Glide.with(mContext).load(createBeanList.get(position).getHead().getXxappUrl()).dontAnimate().crossFade().error(R.drawable.bg_photo).placeholder(R.drawable.bg_photo).into(mPopwindowViewHolder.Sha_icon);
        } else {
            // Clearing cancels any Glide request still pending from this holder's previous row, so
            // that request cannot later overwrite the default image.
            Glide.clear(mPopwindowViewHolder.Sha_icon);
            mPopwindowViewHolder.Sha_icon.setImageResource(R.drawable.bg_photo);
        }

        if (targetBean.getCoverPath() != null && targetBean.getCoverPath().getUrl() != null) {
            x.image().bind(mPopwindowViewHolder.action_image, targetBean.getCoverPath().getAppUrl(), options);
        }

        // With owner "Amy" and title "Sunset", the line is "Amy: Sunset", and the span covers
        // indices 0 to 4, the length of "Amy:". Only the name and colon are colored and clickable.
        // An empty or null title leaves "Amy: " with a trailing space.
        String name = targetBean.getCreator().getNickname() + ":";
        String title = targetBean.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        String common = name + " " + title;
        SpannableString spanName = new SpannableString(common);
        // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins the span and text
        // inserted at its end does not. The name click listener also receives the row position.
        spanName = new SpannerHelper().getInstance(spanName, 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                .setColorAndClickSpan(Color.parseColor("#74b6f6"), position, mOnItemNameClickListener)
                .getSpanner();
        mPopwindowViewHolder.tv_message_dianzan_item_content.setText(spanName);
        mPopwindowViewHolder.acCiton_brief.setText(createBeanList.get(position).getNickname());
        mPopwindowViewHolder.acCiton_brief1.setText("赞了你的图片");
        // The listener is attached only if it was already set when the row was bound. A tap then
        // reports the image view rather than the row view, along with the bound position.
        if (mOnItemClickListener != null) {
            mPopwindowViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(mPopwindowViewHolder.action_image, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows createBeanList, and targetBeanList is read at the same positions.
        return createBeanList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_message_dianzan_item_content;
        CircleImageView Sha_icon;
        FourImageView action_image;
        TextView acCiton_brief, acCiton_brief1;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_message_dianzan_item_content = (TextView) itemView.findViewById(R.id.tv_message_dianzan_item_content);
            Sha_icon = (CircleImageView) itemView.findViewById(R.id.sha_icon);
            action_image = (FourImageView) itemView.findViewById(R.id.action_image);
            acCiton_brief = (TextView) itemView.findViewById(R.id.aciton_brief);
            acCiton_brief1 = (TextView) itemView.findViewById(R.id.aciton_brief1);
        }
    }
}
