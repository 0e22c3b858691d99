/*
 * Hosts one HuaLangPersonFragment in the fl_container frame and sets up the title bar. The bar has
 * a back button, an add button that requires a login, and a search button that opens
 * GlobalSearchActivity. onCreate creates titleUtil before initView, because initView builds the
 * title bar with it.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.config.TitleUtil;
import com.braletec.ui.fragment.HuaLangPersonFragment;

public class GrallaryActivity extends BaseActivity {


    /**
     * Container view for the fragment, looked up in initView.
     */
    FrameLayout frameLayout;

    HuaLangPersonFragment fragment;
    TitleUtil titleUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.layout_grallary);

        setStatusBarr(this);
        titleUtil = new TitleUtil(this);
        initView();
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        FragmentManager fragmentManager = getFragmentManager();
        // Reuses any fragment already placed in fl_container, for example one the system restored
        // after the activity was recreated, so a second one is not added.
        if (fragment == null) {
            fragment = (HuaLangPersonFragment) fragmentManager.findFragmentById(R.id.fl_container);
        }
        if (fragment == null) {
            //如果fragment 为空就要新建一个
            fragment = new HuaLangPersonFragment();
        }

        //fragment 显示的操作
        if (!fragment.isAdded()) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            //      参数一：newFragment显示的区域，参数二：新建fragment实例
            fragmentTransaction.add(R.id.fl_container, fragment);
            //        提交
            fragmentTransaction.commit();
        }
    }


    @Override
    public void initView() {
        super.initView();

        frameLayout = (FrameLayout) findViewById(R.id.fl_container);

        // Requires titleUtil, which onCreate creates before calling initView.
        setMarketActionbar();
    }
    LoginInfoDetail mDetailLogin;
    private void setMarketActionbar() {
        titleUtil.setTitleName("画廊").
                setLeftImage(R.mipmap.icon_return)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                })
                .setRightImage(R.mipmap.nav_but_addto)
                .setRight2Image(R.mipmap.nav_but_search);
        titleUtil.rightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login is checked at tap time. Users with a login go to the create screen,
                // and others go to LoginActivity.
                mDetailLogin = getLogin();

                if(mDetailLogin!=null){
                    Intent intent = new Intent(GrallaryActivity.this, CreateHuanglangEditActivity.class);

                    startActivity(intent);


                }else{

                    startActivity(new Intent(GrallaryActivity.this, LoginActivity.class));

                }




            }
        });
        titleUtil.setRight2OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second right-hand icon opens the global search screen without checking the
                // login.
                startActivity(new Intent(GrallaryActivity.this,GlobalSearchActivity.class));
            }
        });
    }

}
