/*
 * Shows a list of orders. Each row has the order's number, insert time, price text and a goods
 * count. When the order has cart goods, the row also holds a nested vertical list of them built
 * with ImageAdapter. Two callbacks can be set before binding: one for the Quxiao view, and one for
 * the Xiazai view that gets the position and the whole order list. Tapping an item in a nested
 * list opens ImageDetailShowActivity with that goods id.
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
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.XiaImageInterface;
import com.braletec.ui.activity.ImageDetailShowActivity;
import com.braletec.utils.TLog;

import java.util.List;

public class YipaymentAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Backing list of orders, kept as passed; the Xiazai callback receives this same list.
     */
    List<MoneyDab.ResultListBean> listBeenw;
    /**
     * Callback for the Xiazai view; while it is null no click handler is attached to that view.
     */
    private XiaImageInterface mAttentionFollowInterface = null;

    public YipaymentAdapter(Context context, List<MoneyDab.ResultListBean> lists) {
        mContext = context.getApplicationContext();
        listBeenw = lists;
    }

    /**
     * Must be called before rows are bound, because onBindViewHolder reads the field only at bind
     * time.
     */
    public void setAttentionClickLitener(XiaImageInterface attentionFollowInterface) {
        this.mAttentionFollowInterface = attentionFollowInterface;
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Dingdanhao, Ptime, Shu, Pics, Quxiao, Xiazai;
        RecyclerView rv_grid;

        public ViewHolder(View itemView) {
            super(itemView);
            rv_grid = itemView.findViewById(R.id.rv_grid);
            Dingdanhao = (TextView) itemView.findViewById(R.id.namez);
            Ptime = (TextView) itemView.findViewById(R.id.namez1);
            Shu = (TextView) itemView.findViewById(R.id.shuliang);
            Pics = (TextView) itemView.findViewById(R.id.pics);
            Quxiao = (TextView) itemView.findViewById(R.id.quxiao);
            Xiazai = (TextView) itemView.findViewById(R.id.xiazai);
        }
    }

    /**
     * 条目点击事件的回调
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * 条目点击事件的方法
     **/
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root's layout attributes are not applied by a
        // parent layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.ytipayment_layout_item, null);
        RecyclerView.ViewHolder mViewHolder = new YipaymentAdapter.ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder holder2 = (ViewHolder) holder;
        MoneyDab.ResultListBean list=listBeenw.get(position);
        final ViewHolder holder1 = (ViewHolder) holder;
        // Default count text for an order without goods; the branch below replaces it with the
        // formatted count_shp resource.
        String countMoney = "共计：0件商品 合计:";
        if (list.getGoodsCarts() != null && list.getGoodsCarts().size() > 0) {
            // A new nested adapter and layout manager are created on every bind, including rebinds
            // of recycled rows.
            ImageAdapter imageAdapter=new ImageAdapter(mContext,list.getGoodsCarts());
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            holder1.rv_grid.setLayoutManager(linearLayoutManager);
            holder1.rv_grid.setAdapter(imageAdapter);

            // Taps inside the nested list are handled by MyItemClicks, which opens the goods
            // detail screen.
            imageAdapter.setOnItemClickLitener(new MyItemClicks());
            holder1.rv_grid.setVisibility(View.VISIBLE);
            // The goods count is passed as a string; for three goods the format argument is "3".
            countMoney = String.format(mContext.getResources().getString(R.string.count_shp),list.getGoodsCarts().size()+"");
        }else{
            // Hides the nested list so a recycled row does not keep showing the previous order's
            // goods.
            holder1.rv_grid.setVisibility(View.GONE);
        }
        holder1.Dingdanhao.setText(listBeenw.get(position).getNo());
        holder1.Ptime.setText(listBeenw.get(position).getInserttime());
        // The price is turned into text by concatenation and placed into the count_pic format
        // string.
        String countPic = String.format(mContext.getResources().getString(R.string.count_pic),listBeenw.get(position).getPrice()+"");
        holder1.Shu.setText(countMoney);
        holder1.Pics.setText(countPic);
        if (mOnItemClickListener != null) {
            holder1.Quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder1.Quxiao, position);
                }
            });
        }
        if (mAttentionFollowInterface != null) {

            holder1.Xiazai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole list with the position, so the callback looks the order up
                    // itself.
                    mAttentionFollowInterface.attentionOnClik(position, listBeenw, holder1.Xiazai);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return listBeenw.size();
    }

    /**
     * Opens the detail screen for a goods item tapped in a nested list.
     */
    class MyItemClicks implements ClassifyItemOnClickeee {

        @Override
        public void onItemClick(int position, List<MoneyDab.ResultListBean.GoodsCartsBeanX> resultList) {
            // The goods id is turned into a string, so the "imageId" extra is a String value.
            String productID = "" + resultList.get(position).getGoods().getId();
            Intent intent = new Intent(mContext, ImageDetailShowActivity.class);
            TLog.log("onSuccess: 购物车: productID " + productID);
            intent.putExtra("imageId", productID);
            // NEW_TASK is required because mContext is the application context; Android rejects
            // starting an activity from a non-activity context without it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }
}
