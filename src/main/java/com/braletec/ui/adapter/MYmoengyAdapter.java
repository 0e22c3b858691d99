/*
 * Shows income records. Each row shows the goods title, cover image, insert time, order number,
 * goods price and amount received, and a line stating the platform's share. Binding picks labels
 * by transaction type: type 8 shows the reward layout and the giver's nickname, while other types
 * hide it and choose the share text from the goods' sell type. Cover images load through xUtils
 * with options built once in the constructor. Each holder remembers the layout's original time
 * label so that later binds can restore it.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.imageWithdrawBean;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MYmoengyAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ImageOptions options;
    private List<imageWithdrawBean.ResultListBean> mLists;

    public MYmoengyAdapter(Context context, List<imageWithdrawBean.ResultListBean> lists) {
        mContext = context.getApplicationContext();

        mLists = lists;
        // These options are shared by every row. bg_photo shows while loading and after a failure,
        // the memory cache is off, and RGB_565 stores two bytes per pixel with no alpha, against
        // four for ARGB_8888.
        options = new ImageOptions.Builder()
                // 加载中或错误图片的ScaleType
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.mymoenydetailediteem, null);
        RecyclerView.ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ViewHolder mPopwindowViewHolder = (ViewHolder) holder;

        final imageWithdrawBean.ResultListBean names = mLists.get(position);
        mPopwindowViewHolder.Namez.setText(names.getGoodsCart().getGoods().getTitle());
        x.image().bind(mPopwindowViewHolder.cicon,names.getGoodsCart().getGoods().getCoverPath().getUrl(),options);
        mPopwindowViewHolder.ctimez.setText(names.getInserttime());


        // Choosing the share text: tranType 8 always gets 15%. For other types, sellType 2 gives
        // 9%, sellType 1 gives 14%, and any other sellType, such as 0 or 3, falls back to 15%.
        if(names.getTranType() == 8){
            mPopwindowViewHolder.ctime.setText("打赏时间:");
            // The reward section is made visible here and hidden again for other entries.
            mPopwindowViewHolder.arewardlinear.setVisibility(View.VISIBLE);
            // Concatenating with "" turns the nickname into a String, so a null nickname appears
            // as "null".
            mPopwindowViewHolder.arewardS.setText(""+names.getGoodsCart().getUser().getNickname());
            mPopwindowViewHolder.areward.setText("打赏人:");
            mPopwindowViewHolder.jieshsao.setText("平台将收取交易额的15%");

        }else {
                // Restores the label read from the layout, since a recycled holder may still carry
                // the text set for a type-8 row.
                mPopwindowViewHolder.ctime.setText(mPopwindowViewHolder.ctimeDefault);
                mPopwindowViewHolder.arewardlinear.setVisibility(View.GONE);
                if (names.getGoodsCart().getGoods().getSellType()==2){
                    mPopwindowViewHolder.jieshsao.setText("平台将收取交易额的9%");
                }else if (names.getGoodsCart().getGoods().getSellType()==1){
                    mPopwindowViewHolder.jieshsao.setText("平台将收取交易额的14%");
                }else {
                    mPopwindowViewHolder.jieshsao.setText("平台将收取交易额的15%");
                }

        }



        // If the order number is the marker text followed by "A100", split returns an empty first
        // piece and "A100", and only "A100" is shown. A number without the marker is shown whole.
        String mReamark = names.getPayorder().getNo();
        if (mReamark.contains("用户在线支付，订单号:")){
            String[]  split2 = mReamark.split("用户在线支付，订单号:");

            mPopwindowViewHolder.dnumberz.setText(""+split2[1]);
        }else {
            mPopwindowViewHolder.dnumberz.setText(""+mReamark);
        }
        // A price of 20 shows as "+￥20". The amount received gets the yen sign without the plus.
        mPopwindowViewHolder.pics.setText("+￥"+names.getGoodsCart().getPrice());
        mPopwindowViewHolder.shijiashouru.setText("￥"+names.getAmount());

    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Namez, dnumberz, ctimez,ctime,pics,shijiashouru,jieshsao,areward,arewardS;
        ImageView cicon;
        LinearLayout  arewardlinear;
        /**
         * The time label's text as inflated, captured once before any bind changes it.
         */
        CharSequence ctimeDefault;
        public ViewHolder(View itemView) {
            super(itemView);
            cicon = (ImageView) itemView.findViewById(R.id.cicon);
            Namez = (TextView) itemView.findViewById(R.id.namez);
            dnumberz = (TextView) itemView.findViewById(R.id.dnumberz);
            ctimez = (TextView) itemView.findViewById(R.id.ctimez);
            ctime = (TextView) itemView.findViewById(R.id.ctime);
            pics = (TextView) itemView.findViewById(R.id.pics);
            shijiashouru = (TextView) itemView.findViewById(R.id.shijiashouru);
            jieshsao = (TextView) itemView.findViewById(R.id.jieshsao);
            arewardlinear = (LinearLayout) itemView.findViewById(R.id.arewardlinear);
            areward = (TextView) itemView.findViewById(R.id.areward);
            arewardS = (TextView) itemView.findViewById(R.id.arewardS);
            ctimeDefault = ctime.getText();
        }
    }


}
