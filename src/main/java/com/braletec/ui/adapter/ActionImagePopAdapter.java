/*
 * A RecyclerView adapter that shows one row per entry of the supplied list: the entry's photo, a
 * circular avatar, the nickname and the vote count, with the thumb icon and count coloured by
 * isEnableJoin. Rows are inflated from action1_layout_item and the list is kept by reference. A
 * click on the thumb icon reports the icon view and position to the item listener. A click on the
 * photo builds a one-element URL list at click time and passes it to the image listener. Listeners
 * must be set before rows are bound, since handlers are attached only when the listener is present
 * during binding.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.ActionPaimingBean;
import com.braletec.inter.OnImageClickListener;
import com.braletec.inter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ActionImagePopAdapter  extends RecyclerView.Adapter {
    private Context mContext;
    private List<ActionPaimingBean.ResultListBean> mLists;
    private ArrayList<String> mDatas = new ArrayList<>();

    private ImageOptions options;
    private ImageOptions optionss;
    /**
     * Keeps the application context, which is only used to inflate rows.
     */
    public ActionImagePopAdapter(Context context,  List<ActionPaimingBean.ResultListBean> lists ) {
        this.mContext = context.getApplicationContext();
        this.mLists = lists;
        // Photo options: bg_photo is shown while loading and on failure, center-cropped, RGB_565,
        // with the memory cache turned off.
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setFadeIn(true)
                .setUseMemCache(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();
        // Avatar options: circular and ARGB_8888, with the same loading and failure drawable as
        // the photo.
        optionss = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCircular(true)
                .setConfig(Bitmap.Config.ARGB_8888)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();
    }


    private OnItemClickListener mOnItemClickListener;

    /**
     * Only rows bound after this call get the thumb click handler.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private OnImageClickListener mOnImageClickListener;

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.mOnImageClickListener = onImageClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from action1_layout_item.
        View view = LayoutInflater.from(mContext).inflate(R.layout.action1_layout_item, null);
        final RecyclerView.ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // mDatas is one list for the whole adapter; image clicks build their own list with the
        // URL of the clicked row.
        mDatas.clear();
        mDatas.add(mLists.get(position).getActivityUser().getUrl());
        final ViewHolder mPopwindowViewHolder = (ViewHolder) holder;
        // x.image().bind loads the photo URL into the view in the background with the photo
        // options.
        x.image().bind(mPopwindowViewHolder.Action_imageView,mLists.get(position).getActivityUser().getUrl(),options);
        // The activity user, its user and the head must all be non-null, or binding throws a
        // NullPointerException.
        x.image().bind(mPopwindowViewHolder.imagecommon,mLists.get(position).getActivityUser().getUser().getHead().getUrl(),optionss);
        mPopwindowViewHolder.common.setText(mLists.get(position).getActivityUser().getUser().getNickname());
        // Concatenating with the empty string turns the vote sum into display text.
        mPopwindowViewHolder.category.setText(""+mLists.get(position).getActivityUser().getVoteSum());
        // Both branches set the colour and the icon, so a recycled holder shows the state of its
        // new row and not of its old one.
        if (mLists.get(position).isEnableJoin()) {
            mPopwindowViewHolder.category.setTextColor(Color.parseColor("#ff6801"));
            mPopwindowViewHolder.iagme_category.setImageResource(R.mipmap.icon_thumb_up_02);
        }else {
            mPopwindowViewHolder.category.setTextColor(Color.parseColor("#000000"));
            mPopwindowViewHolder.iagme_category.setImageResource(R.mipmap.icon_thumbup_default);
        }

        if(mOnItemClickListener !=null){
            mPopwindowViewHolder.iagme_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the icon view itself, so the listener gets the exact view that was
                    // tapped.
                    mOnItemClickListener.onItemClick(mPopwindowViewHolder.iagme_category,position);
                }
            });
        }
        if (mOnImageClickListener!=null){
            mPopwindowViewHolder.Action_imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is read from mLists when the click happens, not when the row was
                    // bound. If entry 2 is replaced without a rebind, a click on row 2 sends the
                    // new entry's URL.
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(mLists.get(position).getActivityUser().getUrl());
                    mOnImageClickListener.onItemClick(urls,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so the caller must notify the adapter
        // after changing that list.
        return mLists.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding only reads these fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView Action_text_title;
        ImageView Action_imageView,iagme_category,imagecommon;
        TextView Action_brief,category,common;
        public ViewHolder(View itemView) {
            super(itemView);
            Action_text_title = (TextView) itemView.findViewById(R.id.action_name);
            Action_brief = (TextView) itemView.findViewById(R.id.aciton_brief);
            common= (TextView) itemView.findViewById(R.id.common);
            Action_imageView = (ImageView) itemView.findViewById(R.id.action_image);
            iagme_category= (ImageView) itemView.findViewById(R.id.iagme_category);
            imagecommon= (ImageView) itemView.findViewById(R.id.imagecommon);
            category= (TextView) itemView.findViewById(R.id.category);
        }
    }

}
