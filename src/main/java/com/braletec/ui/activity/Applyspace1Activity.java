/*
 * Shows the two paid membership tiers, lets the user pick one and places an order for it. The tier
 * preselected on entry comes from the "Yunpan" extra, and the saved login's phone, nickname and
 * avatar fill the profile header. Each tier click updates the highlight, the price labels, the
 * capacity label and GoodsID together. The submit button sends GoodsID to deleGoodeAction. On a
 * successful reply, getgoodCallback wraps the order into a nested list and opens
 * Order_detailsActivity1 with it.
 */
package com.braletec.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.CardBean;
import com.braletec.bean.DataModel;
import com.braletec.bean.Goodes;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback.CacheCallback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 描述：申请空间1
 */
public class Applyspace1Activity extends BaseActivity {

    private Toolbar mToolbar;
    private TextView mTextView, mTextView_center;
    private LinearLayout Hui_yuan, Gaoji_huiyuan;
    private TextView Money, Yunpanrongliang,Moenys;
    private Button Btn_login;
    /**
     * User_type is "1" for the basic tier and "2" for the advanced tier; getgoodCallback reads it
     * to name the purchased item, so it must track the highlighted tier.
     */
    String User_type, Type;
    String phone, Headurl, Nnickname;
    private ImageOptions option;
    ImageView Icoes;
    TextView Iconemane;
    TextView Pphontes;
    /**
     * Goods ID sent when ordering: "18" for tier "1", "19" for tier "2", kept in step with
     * User_type by onClick and initData.
     */
    String GoodsID = "";
    /**
     * Filled from the package-list reply by getCallback; initData creates them before getData
     * runs, because onSuccess clears and appends to them.
     */
    List<CardBean.ResultListBean._$4Bean> list4;
    List<CardBean.ResultListBean._$5Bean> list5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applyspace1layout);
        // initData calls equals on this value, so callers are expected to pass the "Yunpan" extra;
        // ApplyspaceActivity passes "1" or "2".
        User_type = getIntent().getStringExtra("Yunpan");
        Type = getIntent().getStringExtra("Type");
        SharedPreferences settings = getSharedPreferences("remember_login", Context.MODE_PRIVATE);
        phone = settings.getString("phone", null);
        Headurl = settings.getString("Header", null);
        Nnickname = settings.getString("Nickname", null);
        // Circular, fade-in avatar options; the default avatar drawable is shown both while
        // loading and on failure.
        option = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCircular(true)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.nav_icon_avatar)
                .setFailureDrawableId(R.drawable.nav_icon_avatar)
                .build();
        // initView must run first: it finds the views and sets GoodsID to "18", which initData
        // then replaces with "19" for any non-"1" tier.
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        Money = (TextView) findViewById(R.id.money);
        Btn_login = (Button) findViewById(R.id.btn_login);
        Yunpanrongliang = (TextView) findViewById(R.id.yunpanrongliang);
        Icoes = (ImageView) findViewById(R.id.icoes);
        Iconemane = (TextView) findViewById(R.id.iconemane);
        Pphontes = (TextView) findViewById(R.id.phontes);
        Moenys=(TextView) findViewById(R.id.moenys);
        Btn_login.setOnClickListener(this);
        /**
         * 会员
         */
        Hui_yuan = (LinearLayout) findViewById(R.id.huiyuan);
        Hui_yuan.setOnClickListener(this);
        /**
         * 高级会员
         */
        Gaoji_huiyuan = (LinearLayout) findViewById(R.id.gaojihuiyuan);
        Gaoji_huiyuan.setOnClickListener(this);
        initToolbar();
        Pphontes.setText(phone);
        Iconemane.setText(Nnickname);
        x.image().bind(Icoes, Headurl, option);
        // Defaults to "18", which matches tier "1". initData sets it to "19" when the activity is
        // opened with any other "Yunpan" value, so the goods ID matches the highlighted tier.
        GoodsID = "18";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The two tier rows are exclusive: each click highlights its own row, resets the other,
        // and rewrites both price labels, capacity and GoodsID so they match.
        switch (v.getId()) {
            case R.id.huiyuan:
                User_type = "1";
                Hui_yuan.setBackgroundResource(R.mipmap.icon_vipbgyes1);
                Gaoji_huiyuan.setBackgroundResource(R.mipmap.icon_vipbg);
                Money.setText("￥40.00元");
                GoodsID = "18";
                Yunpanrongliang.setText("100G");
                Moenys.setText("￥40.00元");
                break;
            case R.id.gaojihuiyuan:
                User_type = "2";
                Gaoji_huiyuan.setBackgroundResource(R.mipmap.icon_vipbgyes1);
                Hui_yuan.setBackgroundResource(R.mipmap.icon_vipbg);
                Money.setText("￥80.00元");
                Moenys.setText("￥80.00元");
                GoodsID = "19";
                Yunpanrongliang.setText("300G");
                break;
            case R.id.btn_login:
                // Orders whatever GoodsID the last tier choice left, e.g. "19" after tapping the
                // advanced row.
                getGoodsData();
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Any value other than "1" falls into the advanced-tier branch, e.g. "2" shows ￥80 and
        // 300G.
        if (User_type.equals("1")) {
            Hui_yuan.setBackgroundResource(R.mipmap.icon_vipbgyes1);
            Gaoji_huiyuan.setBackgroundResource(R.mipmap.icon_vipbg);
            Money.setText("￥40元");
            Moenys.setText("￥40.00元");
            Yunpanrongliang.setText("100G");
        } else {
            Gaoji_huiyuan.setBackgroundResource(R.mipmap.icon_vipbgyes1);
            Hui_yuan.setBackgroundResource(R.mipmap.icon_vipbg);
            Money.setText("￥80元");
            GoodsID = "19";
            Moenys.setText("￥80.00元");
            Yunpanrongliang.setText("300G");
        }
        if (list4 == null) {
            list4 = new ArrayList<>();
        }
        if (list5 == null) {
            list5 = new ArrayList<>();
        }
        getData();
    }

    public void initToolbar() {
        mTextView_center.setText("申办会员");
        mTextView.setVisibility(View.GONE);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getData() {
        // Fetches the package lists; the reply is handled by getCallback.
        xUtilsParams.Listaocan(getCallback, "1", "2");
    }

    private CacheCallback getCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            // Clearing first means each reply replaces the lists rather than appending duplicates.
            list4.clear();
            list5.clear();
            TLog.log("onSuccess: 根据用户类型查询可选套餐(new)摄库会员:  " + result);
            CardBean obj = gson.fromJson(result, CardBean.class);
            // A null result list or a false result leaves both lists empty.
            if (obj.isResult() && obj.getResultList() != null) {
                CardBean.ResultListBean CredList = obj.getResultList();
                if (CredList.get_$4() != null) {
                    list4.addAll(CredList.get_$4());
                }
                if (CredList.get_$5() != null) {
                    list5.addAll(CredList.get_$5());
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };

    private void getGoodsData() {
        xUtilsParams.deleGoodeAction(getgoodCallback, GoodsID);
    }

    /**
     * Reused order payload; getgoodCallback clears and rebuilds it on each successful order so
     * repeated taps never stack items.
     */
    private List<DataModel.ActiviBean> models = new ArrayList<>();
    DataModel.ActiviBean model = null;
    private List<List<DataModel.ActiviBean>> dataModelList = new ArrayList<>();


    private CacheCallback getgoodCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onSuccess: 根据用户类型查询可选套餐(new)摄库会员:  " + result);
            Goodes obj = gson.fromJson(result, Goodes.class);
            // The result data is read before the result flag is checked but is only used in the
            // success branch.
            Goodes.ResultDataBean baen = obj.getResultData();
            if (obj.isResult()) {
                Toast.makeText(Applyspace1Activity.this, obj.getResultMsg(), Toast.LENGTH_LONG).show();
                models.clear();
                dataModelList.clear();
                model = new DataModel.ActiviBean();
                model.setID(baen.getId() + "");
                // Name and description follow the current tier: "1" gives the 100G membership
                // text, anything else the 300G text.
                if (User_type.equals("1")) {
                    model.setName("摄库会员");
                    model.setINfo("购买摄库会员即可享有100G的储存空间");
                } else {
                    model.setName("摄库高级会员");
                    model.setINfo("购买摄库高级会员即可享有300G的储存空间");
                }
                // The item's URL field carries the reply's finish time as text.
                model.setUrl(baen.getFinishTime() + "");
                model.setPices(baen.getPrice() + "");
                models.add(model);
                // The single item list is nested in an outer list because the order screen takes a
                // list of item lists under Contacts.Is_Shopping.
                dataModelList.add(models);
                Intent intent = new Intent(Applyspace1Activity.this, Order_detailsActivity1.class);
                intent.putExtra("name", baen.getSellerName());
                intent.putExtra("number", baen.getPrice() + "");
                intent.putExtra("order", baen.getNo());
                intent.putExtra("orderid", baen.getId() + "");
                intent.putExtra("orderTime", baen.getInserttime() + "");
                // Cast so the nested ArrayList can be stored as a Serializable extra.
                intent.putExtra(Contacts.Is_Shopping, (Serializable) dataModelList);
                startActivity(intent);
            } else {
                Toast.makeText(Applyspace1Activity.this, obj.getResultMsg(), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };
}
