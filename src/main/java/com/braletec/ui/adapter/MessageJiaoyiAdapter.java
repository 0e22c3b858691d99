/*
 * Shows transaction notifications. Each row has the buyer's avatar and nickname, a line saying
 * whether the buyer gave a reward or made a purchase, and a nested list of the goods bought. A
 * MessageJiaoyiContentAdapter, created fresh on each bind, draws that nested list. It is given the
 * seller's nickname, the row position, the goods carts and the comment listener held here. So
 * setOnItemMessageCommentListener must be called before rows are bound for the nested lists to
 * receive it.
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
import com.braletec.bean.TransactionBena;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.OnItemMessageCommentListener;
import com.braletec.widget.CircleImageView;
import com.braletec.widget.MyListview;

import java.util.List;

import org.xutils.image.ImageOptions;

public class MessageJiaoyiAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ImageOptions options;
    private ImageOptions optionss;
    private List<TransactionBena.ResultListBean> mLists;
    private OnItemClickListener mOnItemClickListener;
    private OnItemMessageCommentListener onItemMessageCommentListener;
    private TransactionBena.DataBean.BuyerBean buyerBean = null;
    private TransactionBena.DataBean.SellerBean sellerBean = null;

    public MessageJiaoyiAdapter(Context context, List<TransactionBena.ResultListBean> lists) {
        mContext = context.getApplicationContext();
        mLists = lists;

    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItemMessageCommentListener(OnItemMessageCommentListener onItemMessageCommentListener) {
        this.onItemMessageCommentListener = onItemMessageCommentListener;
    }

    public void setBuyerAndSeller(TransactionBena.DataBean.BuyerBean buyerBean, TransactionBena.DataBean.SellerBean sellerBean) {
        this.buyerBean = buyerBean;
        this.sellerBean = sellerBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.messgtranlyout, null);
        RecyclerView.ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final TransactionBena.ResultListBean names = mLists.get(position);
        final ViewHolder mPopwindowViewHolder = (ViewHolder) holder;

        // lodingsz shows while the buyer's avatar loads and if the load fails.
        Glide.with(mContext).load(names.getBuyer().getHead().getXxappUrl()).dontAnimate().error(R.drawable.lodingsz).placeholder(R.drawable.lodingsz).into(mPopwindowViewHolder.Sha_icon);
        mPopwindowViewHolder.acCiton_brief.setText(names.getBuyer().getNickname());

        // Type 1 is a reward and puts the price into the message, so a price of 5 puts 5 just
        // before the last character. Type 2 is a purchase and uses a fixed message.
        if (names.getType() == 1) {
            //打赏
            mPopwindowViewHolder.acCiton_brief1.setText("打赏了您的图片" + names.getPrice() + "元");

        } else if (names.getType() == 2) {
            //购买
            mPopwindowViewHolder.acCiton_brief1.setText("购买了你的图片");
        }
        // A new nested adapter on each bind keeps every inner list tied to its own row's carts.
        // Null goes in as the second constructor argument, and the content arrives through setData
        // on the next lines.
        MessageJiaoyiContentAdapter messageJiaoyiContentAdapter = new MessageJiaoyiContentAdapter(mContext, null);
        messageJiaoyiContentAdapter.setOnItemMessageCommentListener(onItemMessageCommentListener);
        messageJiaoyiContentAdapter.setData(names.getSeller().getNickname(), position, names.getGoodsCarts());
        mPopwindowViewHolder.mlv_message_jiaoyi.setAdapter(messageJiaoyiContentAdapter);
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The nested list view inside each row that shows the goods of that transaction.
         */
        MyListview mlv_message_jiaoyi;
        CircleImageView Sha_icon;
        ImageView action_image;
        TextView acCiton_brief, acCiton_brief1;

        public ViewHolder(View itemView) {
            super(itemView);

            mlv_message_jiaoyi = (MyListview) itemView.findViewById(R.id.mlv_message_jiaoyi);
            Sha_icon = (CircleImageView) itemView.findViewById(R.id.sha_icon);
            action_image = (ImageView) itemView.findViewById(R.id.action_image);
            acCiton_brief = (TextView) itemView.findViewById(R.id.aciton_brief);
            acCiton_brief1 = (TextView) itemView.findViewById(R.id.aciton_brief1);
        }
    }
}
