/*
 * Shows live video entries with a cover image, host name, title, a count, and a time line whose
 * label and icon depend on the entry type. Type 1 entries get the live icon, a start label and a
 * time string colored character by character. Any other type gets the ended icon, a duration label
 * and plain gray time. Tapping a row notifies the listener, then raises the entry's count by one
 * in both the bean and the visible text.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.LiveVideoBean;
import com.braletec.inter.OnItemClickListener;

import java.util.List;

public class LiveVideoAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<LiveVideoBean> data;
    private OnItemClickListener listener;

    public LiveVideoAdapter(Context context,List<LiveVideoBean> data){
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_live_video,parent,false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
          final ViewHolder mHolder = (ViewHolder) holder;
          Glide.with(context).load(data.get(position).getImgPath())
                  .error(R.drawable.bg_photo).error(R.drawable.bg_photo)
                  .into(mHolder.item_img);
          // The host name and title are shown after fixed captions in the same text view.
          mHolder.item_name.setText("主播："+data.get(position).getName());
          mHolder.item_title.setText("标题："+data.get(position).getTitle());
          mHolder.item_num.setText(data.get(position).getNum());

          mHolder.ll_layout.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  // The count only goes up when a listener is set, so with no listener a tap does
                  // nothing.
                  if (listener!=null){
                      listener.onItemClick(mHolder.ll_layout,position);
                      // The stored count must parse as an integer after trimming, or valueOf
                      // throws NumberFormatException; for example, " 41 " becomes 42 and is stored
                      // back as "42".
                      Integer num = Integer.valueOf(data.get(position).getNum().trim());
                      // Writing the new count back into the bean keeps it when the row is bound
                      // again later.
                      data.get(position).setNum("" + (num + 1));
                      mHolder.item_num.setText(data.get(position).getNum());
                  }
              }
          });

          if (data.get(position).getType() == 1){
              mHolder.iv_live_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_zhibozhong));
              mHolder.tv_live_start.setText("开始：");
              // The time text must be at least 9 characters long, since the spans reach index 9
              // and setSpan throws on a range past the end.
              SpannableStringBuilder style=new SpannableStringBuilder(data.get(position).getTime());
              // Characters 0-1, 3-4 and 6-7 are colored orange (255, 104, 1), and the characters
              // at indexes 2, 5 and 8 are colored gray 0xff666666.
              style.setSpan(new ForegroundColorSpan(Color.rgb(255,104,1)),0,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              style.setSpan(new ForegroundColorSpan(Color.rgb(255,104,1)),3,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              style.setSpan(new ForegroundColorSpan(Color.rgb(255,104,1)),6,8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              style.setSpan(new ForegroundColorSpan(0xff666666),2,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              style.setSpan(new ForegroundColorSpan(0xff666666),5,6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              style.setSpan(new ForegroundColorSpan(0xff666666),8,9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              mHolder.item_time.setText(style);
          }else {
              mHolder.iv_live_type.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_end));
              mHolder.tv_live_start.setText("时长：");
              mHolder.item_time.setText(data.get(position).getTime());
              // rgb(102, 102, 102) is the same gray as the 0xff666666 used for the single
              // characters in the type 1 branch.
              mHolder.item_time.setTextColor(Color.rgb(102,102,102));
          }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout ll_layout;
        ImageView item_img,iv_live_type;
        TextView item_name,item_title,item_time,item_num,tv_live_start;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_layout = itemView.findViewById(R.id.ll_layout);
            item_img = itemView.findViewById(R.id.item_img);
            item_name = itemView.findViewById(R.id.item_name);
            item_title = itemView.findViewById(R.id.item_title);
            item_time = itemView.findViewById(R.id.item_time);
            item_num = itemView.findViewById(R.id.item_num);
            iv_live_type = itemView.findViewById(R.id.iv_live_type);
            tv_live_start = itemView.findViewById(R.id.tv_live_start);
        }
    }
}
