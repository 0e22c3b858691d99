/*
 * Shows a list of orders, one row per order. Each row has a nested vertical list of the order's
 * goods, the order number and insert time, the goods count and the price (both filled into string
 * resources), and two clickable labels. Taps on the two labels go to the PayAttentionInterface
 * given to setAttentionClickLitener, along with the row position. Taps on a nested good open
 * ImageDetailShowActivity with that good's id. The listener has to be set before rows are bound,
 * because binding attaches the label handlers only when it is non-null.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.MoneyDab;
import com.braletec.inter.ClassifyItemOnClickeee;
import com.braletec.inter.PayAttentionInterface;
import com.braletec.ui.activity.ImageDetailShowActivity;
import com.braletec.utils.TLog;

import java.util.List;

public class DairymenAdapter extends   RecyclerView.Adapter {
   private Context mContext;
    private PayAttentionInterface mAttentionFollowInterface = null ;
    List<MoneyDab.ResultListBean> listBeenw;
    public DairymenAdapter(Context context, List<MoneyDab.ResultListBean>listBeenw) {
        // Only the application context is kept, which is why MyItemClicks must add
        // FLAG_ACTIVITY_NEW_TASK when it starts an activity.
        mContext = context.getApplicationContext();
        this.listBeenw=listBeenw;
    }
    public void setAttentionClickLitener(PayAttentionInterface mAttentionFollowInterface){
        this.mAttentionFollowInterface = mAttentionFollowInterface ;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated with a null parent, so the root's XML layout params are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.payment_ldaiayout_item,null);
        RecyclerView.ViewHolder mViewHolder = new ViewHolder(view);

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final MoneyDab.ResultListBean list=listBeenw.get(position);
        final ViewHolder holder1 = (ViewHolder) holder;
        // The nested list is shown only for a non-null, non-empty goods list. Otherwise it is
        // hidden, so a recycled row does not keep showing the goods of the order it showed before.
        if (list.getGoodsCarts()!=null && list.getGoodsCarts().size()>0){
            // A new ImageAdapter and LinearLayoutManager are built on every bind, and tapping a
            // good goes to MyItemClicks.
            ImageAdapter imageAdapter = new ImageAdapter(mContext,list.getGoodsCarts());
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            holder1.rv_grid.setLayoutManager(manager);
            holder1.rv_grid.setAdapter(imageAdapter);
            imageAdapter.setOnItemClickLitener(new MyItemClicks());
            holder1.rv_grid.setVisibility(View.VISIBLE);
        }else {
            holder1.rv_grid.setVisibility(View.GONE);
        }
        holder1.Dingdanhao.setText(listBeenw.get(position).getNo());
        holder1.Ptime.setText(listBeenw.get(position).getInserttime());
        // Like the check above, this line guards against a null goods list and counts it as zero
        // items.
        int  goodsCount= list.getGoodsCarts()!=null ? list.getGoodsCarts().size() : 0;
        // The count is passed as text into the count_shp format string; for example, three goods
        // put "3" into its placeholder.
        String countMoney= String.format(mContext.getResources().getString(R.string.count_shp), goodsCount+"");
        holder1.Shu.setText(countMoney);
        // The price is joined with "" so that it reaches count_pic as a string, the same way the
        // goods count does.
        String countPic= String.format(mContext.getResources().getString(R.string.count_pic), listBeenw.get(position).getPrice()+"");
        holder1.Quxiao.setText("取消商品");
        holder1.Pics.setText(countPic);
        // Each handler captures the bound position. Quxiao reports to attentionOnClik and Fumoeny
        // to loveOnClik, each with the view that was tapped.
        if (mAttentionFollowInterface!=null){
            holder1.Quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v ) {
                    mAttentionFollowInterface.attentionOnClik(position,holder1.Quxiao);
                }
            });
            holder1.Fumoeny.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v ) {
                    mAttentionFollowInterface.loveOnClik(position,holder1.Fumoeny);
                }
            });
        }
     }


    @Override
    public int getItemCount() {
        return listBeenw.size();
    }
    /**
     * Looks up the row's views once for each inflated row, so binding only sets their contents.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
       RecyclerView rv_grid ;

        TextView Dingdanhao,Ptime,Shu,Pics,Quxiao,Fumoeny;


        public ViewHolder(View itemView) {
            super(itemView);
            rv_grid =(RecyclerView)itemView.findViewById(R.id.rv_grid);
            Dingdanhao =(TextView)itemView.findViewById(R.id.namez);
            Ptime =(TextView)itemView.findViewById(R.id.namez1);
            Shu =(TextView)itemView.findViewById(R.id.shuliang);
            Pics =(TextView)itemView.findViewById(R.id.pics);
            Quxiao =(TextView)itemView.findViewById(R.id.quxiao);
            Fumoeny =(TextView)itemView.findViewById(R.id.fumoeny);
        }
    }
    class MyItemClicks implements ClassifyItemOnClickeee {

        @Override
        public void onItemClick(int position, List<MoneyDab.ResultListBean.GoodsCartsBeanX> resultList) {
            // The position indexes the nested goods list passed in by ImageAdapter, not the order
            // list. The good's id becomes the string extra "imageId".
            String productID = resultList.get(position).getGoods().getId()+ "";
            Intent intent = new Intent(mContext, ImageDetailShowActivity.class);
            TLog.log("onSuccess: 购物车: productID " + productID);
            intent.putExtra("imageId", productID);
            // This flag is needed because mContext is the application context, not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);

        }
    }
}
