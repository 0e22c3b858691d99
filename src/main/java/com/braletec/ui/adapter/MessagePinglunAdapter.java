/*
 * Binds comment notifications to RecyclerView rows. Each row shows the commenter's avatar and
 * nickname from getComment().getCreator(), a relative time, an optional attached image, a colored
 * clickable "nickname: title" line built from getData(), and the comment text. Three optional
 * listeners feed the rows: OnItemClickListener1 for row and reply taps, OnHeadClickListener for
 * avatar taps, and a SpannerHelper name-click listener passed straight into the span. The row and
 * avatar listeners are attached only if they are set when a row binds. The list is held by
 * reference, so changes made to it appear once the caller notifies the adapter.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.MessageComment2Bean;
import com.braletec.inter.OnItemClickListener1;
import com.braletec.utils.EnCode;
import com.braletec.utils.SpannerHelper;
import com.braletec.widget.CircleImageView;
import com.braletec.widget.TimeRR;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MessagePinglunAdapter extends RecyclerView.Adapter {


    private Context mContext;
    private List<MessageComment2Bean.ResultListBean> mLists;
    private ImageOptions option, options;
    private SpannerHelper.OnItemNameClickListener mOnItemNameClickListener;


    public interface OnHeadClickListener {
        void onItemHeadClick(View view, int position);
    }

    public void setOnItemNameClickListener(SpannerHelper.OnItemNameClickListener mOnItemNameClickListener) {
        this.mOnItemNameClickListener = mOnItemNameClickListener;
    }


    private OnItemClickListener1 mOnItemClickListener;

    public void setOnItemClickLitener(OnItemClickListener1 mOnItemClickLitener) {
        this.mOnItemClickListener = mOnItemClickLitener;
    }

    private OnHeadClickListener onItemClickListener;

    public void setOnItemHeadClickLitener(OnHeadClickListener mOnHeadClickListener) {
        this.onItemClickListener = mOnHeadClickListener;
    }


    public MessagePinglunAdapter(Context context, List<MessageComment2Bean.ResultListBean> lists) {
        // Taking the application context means the adapter holds no Activity, and Glide requests
        // made with it follow the app's lifecycle rather than a screen's.
        mContext = context.getApplicationContext();
        mLists = lists;

        // Options for the attached image loaded through xUtils. Memory caching is off, bitmaps use
        // RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888), and the same drawable serves for
        // both loading and failure.
        option = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setFadeIn(true)
                .setUseMemCache(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.messagepinglnadapter, null);
        ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Declared final so the click listeners below can use it.
        final MessageComment2Bean.ResultListBean names = mLists.get(position);
        final ViewHolder mPopwindowViewHolder = (ViewHolder) holder;

        Glide.with(mContext).load(names.getComment().getCreator().getHead().getXxappUrl())
                .centerCrop().dontAnimate().error(R.drawable.bg_photo).placeholder(R.drawable.bg_photo)
                .into(mPopwindowViewHolder.Sha_icon);


        mPopwindowViewHolder.acCiton_brief.setText(names.getComment().getCreator().getNickname());
        // The insert time is parsed with the "yyyy-MM-dd HH:mm:ss" pattern and then formatted by
        // TimeRR.showDate. If parsing fails or the time is null, the exception is printed and the
        // time view keeps whatever text it already had.
        try {
            String Time_HOUs = names.getComment().getInsertTime();
            DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            String Rimed = TimeRR.showDate(dateFormat2.parse(Time_HOUs), "yyyy-MM-dd HH:mm:ss");
            mPopwindowViewHolder.acCiton_brief1.setText(Rimed);
        } catch (Exception e) {
            System.out.println(e);
        }

        // With an attachment the image view is shown and loaded. Without one it is set to GONE, so
        // a recycled row does not keep an earlier row's image.
        if (names.getAccessory() != null){
            mPopwindowViewHolder.action_image.setVisibility(View.VISIBLE);
            x.image().bind(mPopwindowViewHolder.action_image, names.getAccessory().getAppUrl(), option);
        };
        if (names.getAccessory() == null) {
            mPopwindowViewHolder.action_image.setVisibility(View.GONE);
        }
        ;


        // Listeners are attached only when set at bind time. Rows bound earlier keep the listeners
        // they had when they were bound.
        if (mOnItemClickListener != null) {
            mPopwindowViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A row tap passes the attached image view, not the row view, together with
                    // the position.
                    mOnItemClickListener.onItemClick(mPopwindowViewHolder.action_image, position);
                }
            });
            mPopwindowViewHolder.tv_message_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mOnItemClickListener.onItemClick1(mPopwindowViewHolder.tv_message_reply, position);
                }
            });
        }
        // Avatar taps report the avatar view and the row position.
        if (onItemClickListener != null) {

            mPopwindowViewHolder.Sha_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemHeadClick(mPopwindowViewHolder.Sha_icon, position);
                }
            });
        }



        //设置内容

        String nickName = "";

        // With no creator the nickname becomes "" and the line starts with ":". For the creator
        // "Bo", nickName is "Bo:", the span covers indices 0 to 3, and the line reads "Bo: title".
        if (names.getData().getCreator() != null) {
            nickName = names.getData().getCreator().getNickname();
        }

        nickName = nickName + ":";

        String content = names.getData().getTitle();
        if (TextUtils.isEmpty(content)) {
            content = "";
        }

        content = nickName + " " + content;

        SpannableString spanName = new SpannableString(content);
        // mOnItemNameClickListener is passed to SpannerHelper as it is, even when no listener has
        // been set.
        spanName = new SpannerHelper().getInstance(spanName, 0, nickName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                .setColorAndClickSpan(Color.parseColor("#74b6f6"), position, mOnItemNameClickListener)
                .getSpanner();

        mPopwindowViewHolder.tv_message_dianzan_item_content.setText(spanName);


        // Made visible on every bind so the comment text always shows.
        mPopwindowViewHolder.tv_message_pinglun.setVisibility(View.VISIBLE);
        // Comment text is shown after passing through EnCode.URLDecode, not as stored.
        mPopwindowViewHolder.tv_message_pinglun.setText((EnCode.URLDecode(names.getComment().getContent())));
    }

    @Override
    public int getItemCount() {
        // Reads size from the shared list, so rows appear or disappear only when the caller
        // changes that list and notifies.
        return mLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_message_pinglun;
        TextView tv_message_dianzan_item_content;
        TextView acCiton_brief, acCiton_brief1;
        CircleImageView Sha_icon;
        ImageView action_image;
        TextView tv_message_reply;


        public ViewHolder(View itemView) {
            super(itemView);

            tv_message_pinglun = (TextView) itemView.findViewById(R.id.tv_message_pinglun);
            tv_message_dianzan_item_content = (TextView) itemView.findViewById(R.id.tv_message_dianzan_item_content);
            Sha_icon = (CircleImageView) itemView.findViewById(R.id.sha_icon);
            action_image = (ImageView) itemView.findViewById(R.id.action_image);
            acCiton_brief = (TextView) itemView.findViewById(R.id.aciton_brief);
            acCiton_brief1 = (TextView) itemView.findViewById(R.id.aciton_brief1);
            tv_message_reply=(TextView) itemView.findViewById(R.id.tv_message_reply);
        }
    }

}
