/*
 * Shows follow notifications: each row holds the follower's avatar, nickname and signature, taken
 * from the list given to the constructor. Row taps go to the listener given to
 * setOnItemClickLitener. Because that listener is attached only while a row is being bound, it
 * must be set before the rows are shown.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braletec.R;
import com.braletec.bean.Guanzhubean;
import com.braletec.inter.OnItemClickListener;
import com.braletec.widget.CircleImageView;

import java.util.List;

import org.xutils.image.ImageOptions;

public class MessageGuanzhuAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ImageOptions options;
    private List<Guanzhubean.ResultListBean> mLists;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public MessageGuanzhuAdapter(Context context, List<Guanzhubean.ResultListBean> resultListBeen) {
        // With the application context, Glide requests in this adapter follow the application's
        // lifecycle rather than an Activity's.
        mContext = context.getApplicationContext();
        mLists = resultListBeen;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.messagegaunzhuadapter, null);
        RecyclerView.ViewHolder mViewHolder = new ViewHolders(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Guanzhubean.ResultListBean names = mLists.get(position);
        final ViewHolders mPopwindowViewHolder = (ViewHolders) holder;
        // bg_photo shows while the avatar loads and if it fails, and dontAnimate sets the loaded
        // image without a transition.
        Glide.with(mContext).load(names.getUser().getHead().getXxappUrl()).dontAnimate().error(R.drawable.bg_photo).placeholder(R.drawable.bg_photo).into(mPopwindowViewHolder.Sha_icon);
        mPopwindowViewHolder.acCiton_brief.setText(names.getUser().getNickname());
        mPopwindowViewHolder.acCiton_brief1.setText(names.getUser().getSign());
        if (mOnItemClickListener != null) {
            mPopwindowViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the whole row view together with the position at bind time.
                    mOnItemClickListener.onItemClick(mPopwindowViewHolder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }


    /**
     * Holds the avatar and the two text views for one follower row.
     */
    public class ViewHolders extends RecyclerView.ViewHolder {
        CircleImageView Sha_icon;
        TextView acCiton_brief, acCiton_brief1;

        public ViewHolders(View itemView) {
            super(itemView);

            Sha_icon = (CircleImageView) itemView.findViewById(R.id.sha_icon);
            acCiton_brief = (TextView) itemView.findViewById(R.id.aciton_brief);
            acCiton_brief1 = (TextView) itemView.findViewById(R.id.aciton_brief1);
        }


    }
}
