/*
 * Shows special entries in a RecyclerView, with each row showing a cover image loaded by Glide and
 * the picture's title. The constructor keeps the caller's list, and onBindViewHolder reads the pic
 * of the entry at the bound position for both the image URL and the text. A listener given to
 * setOnItemClickLitener before a row is bound makes that row's image clickable, and the click
 * reports the bind-time position.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.ActionYinzhanImAGEbEAN;
import com.braletec.bean.SpecialBean;
import com.braletec.inter.OnItemClickListener;

import java.util.List;

import org.xutils.image.ImageOptions;

public class SpecialAdapter extends RecyclerView.Adapter {
    List<ActionYinzhanImAGEbEAN.ActivityPhotoesBean> Listww;
    private Context mContext;
    /**
     * Held by reference from the constructor, and used for the item count as well as for each
     * bind.
     */
    private List<SpecialBean.ResultListBean> mLists;
    private OnItemClickListener mOnItemClickListener;
    private ImageOptions options;


    public void setOnItemClickLitener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;

    }


    public SpecialAdapter(Context context, List<SpecialBean.ResultListBean> listrrr) {
        // Glide and the inflater use the application context, so the adapter does not keep a
        // reference to an Activity.
        this.mContext = context.getApplicationContext();
        this.mLists = listrrr;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(mContext).inflate(R.layout.actionyinzhan_layout1, null);
        RecyclerView.ViewHolder mViewHolder = new SpecialAdapter.ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder mPopinjayViewHolder = (ViewHolder) holder;
        // The cover URL comes from pic, then coverPath, then xappUrl, and each link in that chain
        // must be non-null. lodingsz is shown while the image loads and also when loading fails.
        // dontAnimate makes the image appear without a fade.
        Glide.with(mContext)
                .load(mLists.get(position).getPic().getCoverPath().getXappUrl())
                .error(R.drawable.lodingsz)
                .placeholder(R.drawable.lodingsz)

                .dontAnimate().into(mPopinjayViewHolder.Action_imageView);
        // The picture's title goes into the brief text view of the row.
        mPopinjayViewHolder.Action_brief.setText(mLists.get(position).getPic().getTitle());
        // Only rows bound after a listener has been set get a click handler, and the handler is
        // attached to the image rather than to the whole row.
        if (mOnItemClickListener != null) {
            mPopinjayViewHolder.Action_imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(mPopinjayViewHolder.Action_imageView, position);
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        return mLists.size();
    }


    /**
     * Caches the row's title, brief and image views, which are looked up once when the row is
     * inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Action_text_title;
        TextView Action_brief;
        ImageView Action_imageView;


        public ViewHolder(View itemView) {
            super(itemView);
            Action_text_title = (TextView) itemView.findViewById(R.id.action_name);
            Action_brief = (TextView) itemView.findViewById(R.id.aciton_brief);

            Action_imageView = (ImageView) itemView.findViewById(R.id.action_image);

        }
    }
}
