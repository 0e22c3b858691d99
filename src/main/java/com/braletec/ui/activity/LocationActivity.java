/*
 * Hosts a single Libray_b_Fragment in a container below a title bar that has a region title and a
 * back icon, which finishes the activity. onCreate sets the layout and status bar and creates
 * TitleUtil before initView, because initView's setMarketActionbar writes through it. initData
 * then attaches the fragment, reusing one the fragment manager has restored after recreation.
 */
package com.braletec.ui.activity;

import android.os.Bundle;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.config.TitleUtil;
import com.braletec.ui.fragment.Libray_b_Fragment;

public class LocationActivity extends BaseActivity{
    private Libray_b_Fragment fragment;
    FragmentManager supportFragmentManager;
    FrameLayout frameLayout;
    LoginInfoDetail mDetailLogin;

    TitleUtil titleUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_location);
        setStatusBarr(LocationActivity.this);
        // Must exist before initView runs, since setMarketActionbar uses it.
        this.titleUtil= new TitleUtil(this);
        initView();
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        supportFragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // The fragment field is fresh on each onCreate; after recreation the manager has restored
        // the previous one into the container, and that one is shown instead of adding another.
        if (fragment == null) {
            fragment = (Libray_b_Fragment) supportFragmentManager.findFragmentById(R.id.fl_container);
        }
        if (fragment == null) {
            fragment = new Libray_b_Fragment();
            fragmentTransaction.add(R.id.fl_container, fragment);
        } else {
            fragmentTransaction.show(fragment);
        }
        // commit is asynchronous, so the fragment is attached on a later pass of the main thread,
        // not during onCreate.
        fragmentTransaction.commit();
    }

    @Override
    public void initView() {
        super.initView();
        frameLayout =  (FrameLayout)findViewById(R.id.fl_container);
        setMarketActionbar();
    }

    /*设置ActionBar*/
    private void setMarketActionbar() {
        titleUtil.setTitleName("地区");
        titleUtil.setLeftImage(R.mipmap.icon_return)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }).setRight2ImageGONE();
        // Hides the remaining right-hand icon, leaving only the back icon and the title.
        titleUtil.rightIv.setVisibility(View.GONE);

    }

}
