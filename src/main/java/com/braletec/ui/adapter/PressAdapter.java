/*
 * Lists application records, each with a five-stage progress bar, contact details, prices and the
 * chosen package. Rows are bound directly from the ShengejinduBean entries, and nothing is cached
 * between binds. Every text view is set on each bind, so recycled holders carry nothing over from
 * earlier rows.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.ShengejinduBean;
import com.braletec.inter.OnItemClickListener;
import com.braletec.widget.StepsView;

import java.util.List;

import org.xutils.image.ImageOptions;

public class PressAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<ShengejinduBean.ResultListBean> mLists;
    private ImageOptions options;
    /**
     * Five stage labels passed to StepsView, in display order.
     */
    private final String[] labels = {"待审批", "申办中", "申办完成", "已发货", "用户收货"};
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public PressAdapter(Context context, List<ShengejinduBean.ResultListBean> lists) {
        // Keeps the application context, so the adapter holds no reference to an Activity; the
        // inflater and the colours both come from it.
        mContext = context.getApplicationContext();
        mLists = lists;
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setFadeIn(true)
                .setUseMemCache(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.bg_photo) //加载中默认显示图片
                .setFailureDrawableId(R.drawable.bg_photo) //加载失败后默认显示图片
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.gresslyout, null);
        RecyclerView.ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShengejinduBean.ResultListBean names = mLists.get(position);
        ViewHolder mPopwindowViewHolder = (ViewHolder) holder;
        // Every row is drawn with completed position 0, whatever the record holds, and drawView
        // then renders it with the three colours set here.
        mPopwindowViewHolder.mStepsView
                .setCompletedPosition(0)
                .setLabels(labels)
                .setBarColorIndicator(mContext.getResources().getColor(R.color.material_blue_grey_800))
                .setProgressColorIndicator(mContext.getResources().getColor(R.color.orange))
                .setLabelColorIndicator(mContext.getResources().getColor(R.color.orange))
                .drawView();
        mPopwindowViewHolder.address.setText(names.getAddress()); //地址
        mPopwindowViewHolder.telL.setText(names.getContactTel());//联系方式
        mPopwindowViewHolder.telll.setText(names.getTel());//预留手机号

        // The price is concatenated as it is, for example 99 shows as ￥99元.
        mPopwindowViewHolder.price.setText("￥" + names.getPrice() + "元");//商品总价
        // The number-selection fee is a fixed ￥0元 on every row.
        mPopwindowViewHolder.xuanhaofei.setText("￥0元");//选号费
        // Requires getPackageExtId() to be non-null for every record; only the flow package below
        // has a null branch.
        mPopwindowViewHolder.textView3.setText((names.getPackageExtId().getInfo()));//套餐详情
        if (names.getDpackageExtId() != null) {    //如果非空取流量包名称，否则显示未选择
            mPopwindowViewHolder.liuliangbao.setText(names.getDpackageExtId().getName());
        } else {
            mPopwindowViewHolder.liuliangbao.setText("未选择");
        }


    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        StepsView mStepsView;
        TextView address;
        TextView telL;
        TextView telll;
        TextView price;
        TextView xuanhaofei;
        TextView textView3;
        TextView liuliangbao;

        public ViewHolder(View itemView) {
            super(itemView);
            // The layout inflated in onCreateViewHolder must contain all eight ids looked up here,
            // since each field is used on every bind.
            mStepsView = (StepsView) itemView.findViewById(R.id.stepsView);
            address = (TextView) itemView.findViewById(R.id.address);
            price = (TextView) itemView.findViewById(R.id.price);
            telL = (TextView) itemView.findViewById(R.id.telL);
            telll = (TextView) itemView.findViewById(R.id.telll);

            textView3 = (TextView) itemView.findViewById(R.id.textView3);//套餐详情
            liuliangbao = (TextView) itemView.findViewById(R.id.liuliangbao);//流量包
            xuanhaofei = (TextView) itemView.findViewById(R.id.xuanhaofei);//选号费
        }
    }
}
