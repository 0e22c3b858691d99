/*
 * Shows the activity entries fetched from the server as a checkable list, lets the user pick
 * single entries or all allowed ones at once, and shows the picked entries' summed amount and
 * count in the footer. getData sends the request, and the callback refills resultListBeen, the
 * same list object the adapter was given, then refreshes the adapter. The adapter reports single
 * checks through checkGroup. That method and the select-all click both end in statistics, which
 * rebuilds totalPrice, totalCount and total_id from the rows' flags. The settlement button hands
 * those totals to ReflectActivity, so they are only as fresh as the last statistics run.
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
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.braletec.R;
import com.braletec.base.BaseFragment;
import com.braletec.bean.ActivityWithdrawakBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.ReflectActivity;
import com.braletec.ui.adapter.ActivityShoppingCartAdapter;
import com.braletec.utils.TLog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class ActivityWithdrawalsFragment extends BaseFragment implements View.OnClickListener,
        ActivityShoppingCartAdapter.CheckInterface, ActivityShoppingCartAdapter.ModifyCountInterface {
    private static final String TAG = "ActivityWithdrawalsFragment  活动提现";
    CheckBox ckAll;
    ListView list_shopping_cart;
    private ActivityShoppingCartAdapter shoppingCartAdapter;
    TextView tvShowPrice;
    TextView tvSettlement;
    /**
     * This one list object is handed to the adapter in initData and is afterwards only cleared,
     * refilled or edited in place, so the adapter always reads the current rows.
     */
    List<ActivityWithdrawakBean.ResultListBean> resultListBeen;
    /**
     * Nothing in this fragment changes pageIndex or size, so every request asks for page 0 with 50
     * rows.
     */
    int pageIndex = 0;
    int size = 50;
    private boolean mSelect;
    private boolean flag = false;
    private double totalPrice = 0.00; // 选中的活动总金额
    private int totalCount = 0;// 选中的活动数量
    private int userId;
    /**
     * Holds the ids of the selected rows, each followed by "@", so ids 7 and 9 give "7@9@".
     * statistics rebuilds it and the settlement intent sends it.
     */
    private String total_id = "";


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is inflated only once and kept in the inherited field, but initView and
        // initData run again on every call.
        if (view == null) {
            view = inflater.inflate(
                    R.layout.activitywithdrawalsfragmentlyout, null);
        }
        // The fragment must be created with an arguments bundle, because getArguments() returns
        // null without one and this line would then throw.
        userId = getArguments().getInt("userId");
        // initView must run before initData, because initData attaches the adapter to the ListView
        // that initView looks up.
        initView();
        com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader
                .getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        initData();


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment requests the list again and resets the footer and the
        // select-all box to zero and unchecked, so the footer stays zero until the next selection
        // change runs statistics.
        getData();

        // 数量初始为0
        totalPrice = 0.00;
        totalCount = 0;
        tvShowPrice.setText("0.00");
        tvSettlement.setText("提现(0)");

        ckAll.setChecked(false);

    }

    @Override
    public void initData() {
        super.initData();
        if (resultListBeen == null) {
            resultListBeen = new ArrayList<>();
        }
        getData();

        shoppingCartAdapter = new ActivityShoppingCartAdapter(getActivity());
        shoppingCartAdapter.setCheckInterface(this);//关键步骤1,设置复选框接口
        shoppingCartAdapter.setModifyCountInterface(this); //关键步骤2,设置数量增减接口
        list_shopping_cart.setAdapter(shoppingCartAdapter);
        shoppingCartAdapter.setShoppingCartBeanList(resultListBeen);


    }


    public void initView() {
        super.initView();
        ckAll = (CheckBox) view.findViewById(R.id.ck_all);
        tvShowPrice = (TextView) view.findViewById(R.id.tv_show_price);
        tvSettlement = (TextView) view.findViewById(R.id.tv_settlement);
        list_shopping_cart = (ListView) view.findViewById(R.id.list_shopping_cart);
        ckAll.setOnClickListener(this);
        tvSettlement.setOnClickListener(this);

    }

    Callback.CacheCallback Callback = new SimpleCallback() {
        // Parses the response with Gson and replaces the rows. A null bean or a null result list
        // leaves the list empty. If parsing throws, the old rows stay, because the clear runs only
        // after fromJson returns.
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess  活动提现:  " + result);
            Gson gson = new Gson();
            try {
                ActivityWithdrawakBean imageWithdrawBean = gson.fromJson(result, ActivityWithdrawakBean.class);
                resultListBeen.clear();
                if (imageWithdrawBean != null && imageWithdrawBean.getResultList() != null) {
                    resultListBeen.addAll(imageWithdrawBean.getResultList());
                }
                shoppingCartAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                TLog.log("onSuccess:  onError +活动提现 Exception :  " + e.toString());
            }


        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Errors are only logged, and the rows and totals stay as they were.
            TLog.log("onSuccess:  onError +活动提现:  " + ex.toString());
        }
    };


    public void getData() {
        xUtilsParams.Activity_OderAction(Callback, pageIndex + "", size + "", "cover");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ck_all:
                // With an empty list both loops are skipped, but statistics still runs below and
                // resets the footer to zero.
                if (resultListBeen.size() != 0) {
                    if (ckAll.isChecked()) {
                        for (int i = 0; i < resultListBeen.size(); i++) {
                            // Only rows whose isAllowed is true are changed, so other rows keep
                            // their own flag whichever way the box is set.
                            if (resultListBeen.get(i).isAllowed()) {
                                resultListBeen.get(i).setChoosed(true);
                            }
                        }
                        shoppingCartAdapter.notifyDataSetChanged();
                    } else {
                        for (int i = 0; i < resultListBeen.size(); i++) {
                            if (resultListBeen.get(i).isAllowed()) {
                                resultListBeen.get(i).setChoosed(false);
                            }
                        }
                        shoppingCartAdapter.notifyDataSetChanged();
                    }
                }

                statistics();
                break;

            case R.id.tv_settlement:
                // Settlement is blocked whenever the summed amount is not positive, including when
                // the selected rows' amounts add up to 0.
                if (totalPrice <= 0) {
                    ShowToast(getActivity(), "请选择活动");
                    return;
                }
                lementOnder();


                break;
        }
    }

    private void lementOnder() {

        for (ActivityWithdrawakBean.ResultListBean i : resultListBeen) {
            boolean isChoosed = i.isChoosed();
            if (isChoosed) {
                i.getData().getAdress();
                i.getCount();
                i.getActivityGetPrice();
                i.getData().getTitle();
                i.getData().getId();


            }
        }
        // The intent carries the totals from the last statistics run: totalPrice under "meonry"
        // and the "@"-joined id string under "total_id".
        Intent intent = new Intent(getActivity(), ReflectActivity.class);
        intent.putExtra("meonry", totalPrice);
        intent.putExtra("total_id", total_id);
        intent.putExtra("ActivyType", "Activityid");


        startActivity(intent);
    }


    /**
     * The adapter's delete and count callbacks do nothing here, so those row actions leave the
     * rows and totals unchanged.
     */
    @Override
    public void childDelete(int position) {

    }

    @Override
    public void doIncrease(int groupPosition, View showCountView,
                           boolean isChecked) {

    }

    @Override
    public void doDecrease(int groupPosition, View showCountView,
                           boolean isChecked) {

    }

    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        // groupPosition indexes the shared list directly. After the flag is set, the select-all
        // box is synced and the totals are recomputed.
        resultListBeen.get(groupPosition).setChoosed(isChecked);
        if (isAllCheck())
            ckAll.setChecked(true);
        else
            ckAll.setChecked(false);
        shoppingCartAdapter.notifyDataSetChanged();
        statistics();
    }

    //判断是否全选
    private boolean isAllCheck() {

        // Every row is checked, including rows whose isAllowed is false, and an empty list counts
        // as all selected.
        for (ActivityWithdrawakBean.ResultListBean group : resultListBeen) {
            if (!group.isChoosed())
                return false;
        }

        return true;
    }

    //统计操作
    //1.先清空全局计数器
    //2.遍历所有子元素，只要是被选中状态的，就进行相关的计算操作
    //3.给底部的textView进行数据填充
    public void statistics() {
        totalCount = 0;
        totalPrice = 0.00;
        total_id = "";

        for (int i = 0; i < resultListBeen.size(); i++) {
            ActivityWithdrawakBean.ResultListBean shoppingCartBean = resultListBeen.get(i);
            if (shoppingCartBean.isChoosed()) {
                // For example, with rows 3 (amount 12.5) and 8 (amount 3) selected, the loop ends
                // with total_id "3@8@", totalCount 2 and totalPrice 15.5.
                total_id = total_id + shoppingCartBean.getData().getId() + "@";

                totalCount++;
                totalPrice += shoppingCartBean.getActivityGetPrice();
            }

        }
        TLog.log("onSuccess: statistics:  total_id   :" + total_id);
        // The pattern always prints at least one integer digit and exactly two decimals: 15.5
        // shows as "15.50" and 0.5 as "0.50".
        DecimalFormat df = new DecimalFormat("######0.00");
        tvShowPrice.setText(df.format(totalPrice));
        tvSettlement.setText("提现" + "(" + totalCount + ")");
    }


}
