/*
 * Lists the user's withdrawable image items (first 50, state "0") and lets the user pick them one
 * by one or all at once. A running total of the picked amounts, a count and an "@"-joined id
 * string are kept, and on settlement these are sent to ReflectActivity. The response callback
 * refills resultListBeen, which the adapter shares. checkGroup and the select-all box change the
 * items' chosen flags and then call statistics() to recount. onResume fetches again and zeroes the
 * shown totals.
 */
package com.braletec.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.braletec.R;
import com.braletec.base.BaseFragment;
import com.braletec.bean.imageWithdrawBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.ReflectActivity;
import com.braletec.ui.adapter.ShoppingCartAdapter;
import com.braletec.utils.TLog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * Of the adapter callbacks, only checkGroup does any work; the increase, decrease and delete hooks
 * are empty.
 */
public class ImageWithdrawalsFragment extends BaseFragment implements View.OnClickListener, ShoppingCartAdapter.CheckInterface, ShoppingCartAdapter.ModifyCountInterface {

    private static final String TAG = "ImageWithdrawalsFragment";
    CheckBox ckAll;
    TextView tvShowPrice;
    TextView tvSettlement;
    ListView list_shopping_cart;
    private ShoppingCartAdapter shoppingCartAdapter;
    private boolean mSelect;
    private int userId;
    /**
     * Handed to the adapter in initData and then cleared and refilled in place by the callback.
     */
    List<imageWithdrawBean.ResultListBean> resultListBeen;
    /**
     * pageIndex is never changed here, so every fetch asks for the first 50 items.
     */
    int pageIndex = 0;
    int size = 50;
    String jf = "goodsCart|goods|coverPath|user";
    String state = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is reused, but initView and initData still run on every call, so the listeners
        // and a new adapter are set up again.
        if (view == null) {
            view = inflater.inflate(R.layout.imagewithdrawalsfragmentlyout, null);
        }
        userId = getArguments().getInt("userId");
        initView();
        //图片加载器初始化
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        initData();
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // An existing list is kept, so a recreated adapter gets the same list object that the
        // callback refills.
        if (resultListBeen == null)
            resultListBeen = new ArrayList<>();
        getData();
        //列表展示
        shoppingCartAdapter = new ShoppingCartAdapter(getActivity());
        shoppingCartAdapter.setCheckInterface(this);//设置接口回调
        shoppingCartAdapter.setModifyCountInterface(this);
        list_shopping_cart.setAdapter(shoppingCartAdapter);
        shoppingCartAdapter.setShoppingCartBeanList(resultListBeen);
    }

    @Override
    public void initView() {
        super.initView();
        ckAll = (CheckBox) view.findViewById(R.id.ck_all);
        tvShowPrice = (TextView) view.findViewById(R.id.tv_show_price);
        tvSettlement = (TextView) view.findViewById(R.id.tv_settlement);
        list_shopping_cart = (ListView) view.findViewById(R.id.list_shopping_cart);
        //点击事件
        ckAll.setOnClickListener(this);
        tvSettlement.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The totals shown are reset to zero and select-all is unchecked, so the display starts
        // from nothing while the list is fetched again.
        getData();
        totalPrice = 0.00;
        totalCount = 0;
        tvShowPrice.setText("0.00");
        tvSettlement.setText("提现(0)");
        ckAll.setChecked(false);
    }

    Callback.CacheCallback Callback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 图片提现列表:  " + result);
            Gson gson = new Gson();
            try {
                imageWithdrawBean withdrawBean = gson.fromJson(result, imageWithdrawBean.class);
                resultListBeen.clear();
                // The contents are replaced rather than appended. If parsing throws, the adapter
                // is still notified so it redraws whatever the list holds.
                resultListBeen.addAll(withdrawBean.getResultList());
                shoppingCartAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                TLog.log("onSuccess: 图片提现列表:  Exception  " + e.toString());
                shoppingCartAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // An error is only logged; the list and the totals stay as they were.
            TLog.log("onSuccess:  onError +图片提现列表:  " + ex.toString());
        }
    };

    public void getData() {
        // The page number and size are sent as strings; jf and state are passed unchanged.
        xUtilsParams.WithdrawalsAction(Callback, pageIndex + "", size + "", jf, state);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ck_all:
                // Every item's flag follows the box's new state. With an empty list nothing
                // changes, but statistics() still runs and shows 0.00.
                if (resultListBeen.size() != 0) {
                    if (ckAll.isChecked()) {
                        for (int i = 0; i < resultListBeen.size(); i++) {
                            resultListBeen.get(i).setChoosed(true);
                        }
                        shoppingCartAdapter.notifyDataSetChanged();
                    } else {
                        for (int i = 0; i < resultListBeen.size(); i++) {
                            resultListBeen.get(i).setChoosed(false);
                        }
                        shoppingCartAdapter.notifyDataSetChanged();
                    }
                }
                statistics();
                break;
            case R.id.tv_settlement:
                // For example, a total of 0 asks the user to pick images, 0.50 is below the
                // minimum, and 1.00 or more goes on to settlement.
                if (totalPrice <= 0) {
                    ShowToast(getActivity(), "请选择图片");
                } else if (totalPrice < 1) {
                    ShowToast(getActivity(), "提现金额需大于1元");
                } else {
                    lementOnder();
                }

                break;
            default:
                break;
        }
    }

    //记录所选图片并跳转提现页
    private void lementOnder() {
        // This loop only logs the chosen items; the intent carries totalPrice and total_id from
        // the last statistics() call.
        for (imageWithdrawBean.ResultListBean bean : resultListBeen) {
            boolean choosed = bean.isChoosed();
            if (choosed) {
                String shoppingName = bean.getRemark();
                int count = bean.getCount();//图片数量
                double price = bean.getPostAmount();//金额
                String attribute = bean.getDescript();
                int id = bean.getId();//图片id
                TLog.log(TAG, id + "----id---" + shoppingName + "---" + count + "---" + price + "--size----" + size + "--attr---" + attribute);
            }
        }
        Intent intent = new Intent(getActivity(), ReflectActivity.class);
        intent.putExtra("meonry", totalPrice);
        intent.putExtra("total_id", total_id);
        intent.putExtra("ActivyType", "PicId");
        startActivity(intent);
    }


    //选择图片
    @Override
    public void checkGroup(int position, boolean isChecked) {
        // After the flag changes, the select-all box is synced with isAllCheck() and the totals
        // are recounted.
        resultListBeen.get(position).setChoosed(isChecked);
        if (isAllCheck())
            ckAll.setChecked(true);
        else
            ckAll.setChecked(false);
        shoppingCartAdapter.notifyDataSetChanged();
        statistics();
    }

    @Override
    public void doIncrease(int position, View showCountView, boolean isChecked) {
    }

    @Override
    public void doDecrease(int position, View showCountView, boolean isChecked) {
    }

    @Override
    public void childDelete(int position) {
    }

    //判断是否全选
    private boolean isAllCheck() {
        // An empty list counts as all checked, since no item fails the test.
        for (imageWithdrawBean.ResultListBean group : resultListBeen) {
            if (!group.isChoosed()) {
                return false;
            }
        }
        return true;
    }

    private boolean flag = false;
    private double totalPrice = 0.00;//所选图片总金额
    private int totalCount = 0;//图片数量
    /**
     * Each chosen id is followed by "@", so ids 5 and 9 give "5@9@".
     */
    private String total_id = "";//图片id用@分割


    //统计所选图片的数量和金额
    public void statistics() {
        // The totals are rebuilt from scratch on each call, so they always match the current
        // chosen flags.
        totalCount = 0;
        totalPrice = 0;
        total_id = "";
        for (int i = 0; i < resultListBeen.size(); i++) {
            imageWithdrawBean.ResultListBean shoppingCartBean = resultListBeen.get(i);
            if (shoppingCartBean.isChoosed()) {
                total_id = total_id + shoppingCartBean.getId() + "@";
                totalCount++;
                totalPrice += shoppingCartBean.getAmount();
            }
        }
        TLog.log("onSuccess: statistics:  total_id   :" + total_id);
        // The pattern keeps at least one integer digit and two decimals, so 12.5 shows as "12.50"
        // and 0 as "0.00".
        DecimalFormat df = new DecimalFormat("######0.00");
        tvShowPrice.setText(df.format(totalPrice));

        tvSettlement.setText("提现(" + totalCount + ")");
    }
}
