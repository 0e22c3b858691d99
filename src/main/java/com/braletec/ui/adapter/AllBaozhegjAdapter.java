/*
 * Lists SetMoenyBean.ResultListBean entries as RecyclerView rows, each with a circular avatar,
 * nickname, price in whole units and a shortened insert time. Row 0 is marked as leading with a
 * highlighted price. Every other row is marked as out, with a medal drawable above the label and
 * muted text. The list passed to the constructor replaces the empty default and is held by
 * reference, so its first entry is taken as the leader.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.SetMoenyBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class AllBaozhegjAdapter extends RecyclerView.Adapter{
    /**
     * The empty ArrayList is replaced by the constructor argument.
     */
    private List<SetMoenyBean.ResultListBean> resultListBeanLists = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ImageOptions options;
    class AllCommentViewHolder extends RecyclerView.ViewHolder {
        TextView bidding_number,bIdding_answer,bidding_time,bidding_user_name;
        ImageView bidding_user_img;
        public AllCommentViewHolder(View itemView) {
            super(itemView);
            bIdding_answer=(TextView)itemView.findViewById(R.id.bidding_answer);
            bidding_user_img=(ImageView)itemView.findViewById(R.id.bidding_user_img);
            bidding_user_name=(TextView)itemView.findViewById(R.id.bidding_user_name);
            bidding_number=(TextView)itemView.findViewById(R.id.bidding_number);
            bidding_time=(TextView)itemView.findViewById(R.id.bidding_time);
        }
    }
    public AllBaozhegjAdapter(Context context, List<SetMoenyBean.ResultListBean> mData) {
        // The inflater uses the application context, while mContext keeps the caller's context for
        // loading the medal drawable.
        mLayoutInflater = LayoutInflater.from(context.getApplicationContext());
        resultListBeanLists =mData;
        mContext = context;
        // Avatars are cropped into a circle, fade in and use the default avatar icon while loading
        // or on failure.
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
        // 当RecyclerView需要一个新的ViewHolder来展示一个Item时，该方法会被调用
        View view = mLayoutInflater.inflate(R.layout.baozhengjlayout, null);
        // Holds the five views that every bind fills in.
        return new AllCommentViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            AllCommentViewHolder mHolder = (AllCommentViewHolder) holder;
             // intValue() truncates toward zero, so a price of 199.99 is shown as ￥199.
             int Price =new Double(resultListBeanLists.get(position).getPrice()).intValue();
             // substring(2,16) drops the first two characters and keeps the next fourteen. For
             // text shaped like yyyy-MM-dd HH:mm:ss it gives yy-MM-dd HH:mm. Text shorter than 16
             // characters throws StringIndexOutOfBoundsException.
             String Inteime=resultListBeanLists.get(position).getInserttime().toString().substring(2,16);
           // Only the first entry in the list is labelled as leading, and every later entry is
           // labelled as out.
           if (position==0){
                mHolder.bIdding_answer.setText("领先");
                mHolder.bidding_number.setText("￥"+Price);
                mHolder.bidding_number.setTextColor(Color.parseColor("#ff0004"));
                mHolder.bidding_time.setText(Inteime);
                mHolder.bidding_user_name.setText(resultListBeanLists.get(0).getBuyer().getNickname());
                x.image().bind(mHolder.bidding_user_img, resultListBeanLists.get(0).getBuyer().getHead().getUrl(),options);
            }else{
               // The medal is placed in the top compound slot at its own size, so it is drawn
               // above the label text.
               Drawable top=mContext.getResources().getDrawable(R.mipmap.icon_medals2);
               mHolder.bIdding_answer.setCompoundDrawablesWithIntrinsicBounds(null,top,null,null);
                mHolder.bIdding_answer.setText("出局");
                mHolder.bIdding_answer.setTextColor(Color.parseColor("#666666"));
               mHolder.bidding_number.setText("￥"+Price);
               mHolder.bidding_number.setTextColor(Color.parseColor("#000000"));
               mHolder.bidding_time.setText(Inteime);
               mHolder.bidding_user_name.setText(resultListBeanLists.get(position).getBuyer().getNickname());
               x.image().bind(mHolder.bidding_user_img, resultListBeanLists.get(position).getBuyer().getHead().getUrl(),options);

            }
    }

    @Override
    public int getItemCount() {
        // One row per entry in the list given to the constructor.
        return resultListBeanLists.size();
    }
}
