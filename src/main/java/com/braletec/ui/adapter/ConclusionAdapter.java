/*
 * Binds a list of activity conclusion beans to numbered rows, each showing an optional remote
 * image loaded through Glide, an info text and several sections whose visibility depends on the
 * bean. The list starts empty and can be replaced through the setter. Because holders are
 * recycled, every bind first makes all toggled views visible and then hides some, so no section
 * hidden for an earlier bean stays hidden.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.ActionErBean;
import com.braletec.inter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;

public class ConclusionAdapter extends RecyclerView.Adapter {
    private OnItemClickListener mOnItemClickListener;
    private ImageOptions options;
    private Context mContext;

    public List<ActionErBean.ActivityBean.ActivityConclusionsBean> getConclusionList() {
        return conclusionList;
    }

    /**
     * Replaces the backing list by reference without notifying RecyclerView, so the caller has to
     * notify the adapter for rows to refresh; a null list makes getItemCount throw.
     */
    public void setConclusionList(List<ActionErBean.ActivityBean.ActivityConclusionsBean> conclusionList) {
        this.conclusionList = conclusionList;
    }

    List<ActionErBean.ActivityBean.ActivityConclusionsBean> conclusionList;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Keeps the application context, which is also what Glide.with receives in each bind. The list
     * starts empty, so no rows appear until one is set.
     */
    public ConclusionAdapter(Context context) {
        mContext = context.getApplicationContext();
        conclusionList = new ArrayList<ActionErBean.ActivityBean.ActivityConclusionsBean>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.actionyinzhan_layout1, null);
        RecyclerView.ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder mPopwindowViewHolder = (ViewHolder) holder;
        // With no accessory no load is started, and any earlier load and image are cleared.
        if (conclusionList.get(position).getAccessory() != null) {
            // One drawable serves both as the placeholder while loading and as the error image
            // when the URL fails; dontAnimate skips the fade between them.
            Glide.with(mContext)
                    .load(conclusionList.get(position).getAccessory().getUrl())
                    .error(R.drawable.lodingsz)
                    .placeholder(R.drawable.lodingsz)
                    .dontAnimate()
                    .into(mPopwindowViewHolder.Action_imageView);
        } else {
            Glide.clear(mPopwindowViewHolder.Action_imageView);
            mPopwindowViewHolder.Action_imageView.setImageDrawable(null);
        }
        // Titles are one-based: position 0 shows "1" and position 4 shows "5".
        int positions = position + 1;
        mPopwindowViewHolder.Action_text_title.setText("" + positions);
        mPopwindowViewHolder.Action_brief.setText(conclusionList.get(position).getInfo());
        // A row bound while no listener is set gets no click handler until it is bound again; the
        // handler reports the position captured at this bind.
        if (mOnItemClickListener != null) {
            mPopwindowViewHolder.Action_imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(mPopwindowViewHolder.Action_imageView, position);
                }
            });
        }


        mPopwindowViewHolder.topLinearLayout.setVisibility(View.VISIBLE);
        mPopwindowViewHolder.linearLayout.setVisibility(View.VISIBLE);
        mPopwindowViewHolder.Action_imageView.setVisibility(View.VISIBLE);
        mPopwindowViewHolder.miaoShuTextView.setVisibility(View.VISIBLE);
        // A bean with id 1 keeps only the top block, title and text, and the text turns black.
        if (conclusionList.get(position).getId() == 1) {
            mPopwindowViewHolder.linearLayout.setVisibility(View.GONE);
            mPopwindowViewHolder.Action_imageView.setVisibility(View.GONE);
            mPopwindowViewHolder.miaoShuTextView.setVisibility(View.GONE);
            mPopwindowViewHolder.Action_brief.setTextColor(Color.BLACK);
        }

          // A null info, or one containing "null" anywhere, hides the whole top block. Otherwise
          // the image block and the description are hidden and the text turns black, so the image
          // stays visible unless id 1 hid it.
          if (conclusionList.get(position).getInfo() == null || conclusionList.get(position).getInfo().contains("null")) {
            mPopwindowViewHolder.topLinearLayout.setVisibility(View.GONE);
        }else {

              // Views hidden here or above are set visible again at the start of each bind.
              mPopwindowViewHolder.linearLayout.setVisibility(View.GONE);
              mPopwindowViewHolder.miaoShuTextView.setVisibility(View.GONE);
              mPopwindowViewHolder.Action_brief.setTextColor(Color.BLACK);


          }
    }

    @Override
    public int getItemCount() {
        return conclusionList.size();
    }

    /**
     * Looks up the six views once per inflated row, so binds don't repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Action_text_title;
        TextView Action_brief;
        ImageView Action_imageView;
        TextView miaoShuTextView;
        LinearLayout topLinearLayout;

        LinearLayout linearLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            this.Action_text_title = (TextView) itemView.findViewById(R.id.action_name);
            this.Action_brief = (TextView) itemView.findViewById(R.id.aciton_brief);
            this.Action_imageView = (ImageView) itemView.findViewById(R.id.action_image);
            this.miaoShuTextView=(TextView)itemView.findViewById(R.id.miaoshu_textview);
            this.linearLayout=(LinearLayout)itemView.findViewById(R.id.linear_actimge);
            topLinearLayout=(LinearLayout)itemView.findViewById(R.id.top);
        }
    }
}
