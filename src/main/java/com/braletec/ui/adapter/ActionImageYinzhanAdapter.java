/*
 * A RecyclerView adapter that shows one row per attachment in mLists, loading each attachment's
 * URL with Glide. It labels each row with its 1-based number and a title read from Listww at the
 * same index. The two lists are parallel, so Listww must be at least as long as mLists. Each bind
 * sets the visibility of the image block and title bar from the row's data, restoring them for
 * other rows, so recycled holders don't keep another row's layout. A photo click reports the image
 * view and position to the item listener.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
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
import com.braletec.bean.ActionYinzhanImAGEbEAN;
import com.braletec.inter.OnItemClickListener;

import java.util.List;

import org.xutils.image.ImageOptions;

public class ActionImageYinzhanAdapter  extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Decides the row count. Each row's image URL and id come from the entry at the same index.
     */
    private List<ActionYinzhanImAGEbEAN.ActivityPhotoesBean.AccessoryBean> mLists;
    /**
     * Supplies each row's title by index, in step with mLists.
     */
    List<ActionYinzhanImAGEbEAN.ActivityPhotoesBean> Listww;
    private ImageOptions options;
    public ActionImageYinzhanAdapter(Context context, List<ActionYinzhanImAGEbEAN.ActivityPhotoesBean.AccessoryBean> lists, List<ActionYinzhanImAGEbEAN.ActivityPhotoesBean> listrrr) {
        // Keeps the application context, used both to inflate rows and as the Glide context.
        this.mContext = context.getApplicationContext();
        this.mLists = lists;
        this.Listww =listrrr;
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * Only rows bound after this call get a photo click handler.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from actionyinzhan_layout1.
        View view = LayoutInflater.from(mContext).inflate(R.layout.actionyinzhan_layout1, null);
        final RecyclerView.ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder mPopwindowViewHolder = (ViewHolder) holder;
        // Glide uses bg_photo as both the placeholder and the error image, and dontAnimate turns
        // off the fade so the image appears at once.
        Glide.with(mContext)
                .load(mLists.get(position).getUrl())
                .dontAnimate()
                .error(R.drawable.bg_photo)//加载错误之后的错误图
                .placeholder(R.drawable.bg_photo)
                .into(mPopwindowViewHolder.Action_imageView);
        // Row numbers start at 1, so position 0 shows "1" and position 4 shows "5".
        int positions = position+1;
        mPopwindowViewHolder.Action_text_title.setText(""+positions);
        // The title goes in the brief view, and the same title decides further down whether the
        // top bar is shown.
        mPopwindowViewHolder.Action_brief.setText(Listww.get(position).getTitle());
        if(mOnItemClickListener !=null){
            mPopwindowViewHolder.Action_imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the image view itself with the row position.
                    mOnItemClickListener.onItemClick(mPopwindowViewHolder.Action_imageView,position);
                }
            });
        }
        // An attachment whose id equals 1 hides its image block and shows only the text in black.
        // Other rows show those views again with the layout's original text colour.
        if (mLists.get(position).getId()==1){
            mPopwindowViewHolder.linearLayout.setVisibility(View.GONE);
            mPopwindowViewHolder.Action_imageView.setVisibility(View.GONE);
            mPopwindowViewHolder.miaoShuTextView.setVisibility(View.GONE);
            mPopwindowViewHolder.Action_brief.setTextColor(Color.BLACK);
        } else {
            mPopwindowViewHolder.linearLayout.setVisibility(View.VISIBLE);
            mPopwindowViewHolder.Action_imageView.setVisibility(View.VISIBLE);
            mPopwindowViewHolder.miaoShuTextView.setVisibility(View.VISIBLE);
            mPopwindowViewHolder.Action_brief.setTextColor(mPopwindowViewHolder.defaultBriefColors);
        }
        // Hides the title bar for a null or empty title, or for any title containing the text
        // "null". Like the branch above, it shows the title bar again for other rows.
        if (Listww.get(position).getTitle() == null || Listww.get(position).getTitle().length() == 0||Listww.get(position).getTitle().contains("null")) {
            // The contains test is case-sensitive, so a title such as "annulled" hides the bar
            // while "NULL" leaves it shown.
            mPopwindowViewHolder.topLinearLayout.setVisibility(View.GONE);
        } else {
            mPopwindowViewHolder.topLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from the attachment list alone, so Listww's length does not add or
        // remove rows.
        return mLists.size();
    }

    /**
     * Looks up the row's views once and records the brief text colours the layout gives.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView Action_text_title,miaoShuTextView;
        ImageView Action_imageView;
        TextView Action_brief;
        LinearLayout linearLayout,topLinearLayout;
        ColorStateList defaultBriefColors;
        public ViewHolder(View itemView) {
            super(itemView);
            Action_text_title = (TextView) itemView.findViewById(R.id.action_name);
            Action_brief = (TextView) itemView.findViewById(R.id.aciton_brief);
            Action_imageView = (ImageView) itemView.findViewById(R.id.action_image);
            miaoShuTextView= (TextView) itemView.findViewById(R.id.miaoshu_textview);
            linearLayout= (LinearLayout) itemView.findViewById(R.id.linear_actimge);
            topLinearLayout= (LinearLayout) itemView.findViewById(R.id.top);
            // Read here, before any bind changes the colour, so it holds the layout's own colours
            // for rows that restore them.
            defaultBriefColors = Action_brief.getTextColors();
        }
    }

}
