/*
 * Shows a type's images in six tabs, each an ImageManagerShowImage fragment given the typeId,
 * userId and a per-tab request type from the launching intent, and manages an edit mode shared
 * with those fragments. Edit mode changes go through changedEditState, which broadcasts the new
 * state with action "edit_state", stores it in isEditState and swaps the action bar between the
 * normal bar (back image, title, edit text) and the edit bar (cancel text). The edit text, the
 * cancel text, the back key, a CANCEL_EDIT broadcast and tab changes all route through it. The
 * search bar opens SearchActivity with the current tab's request type.
 */
package com.braletec.activity;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.braletec.R;
import com.braletec.adapter.TabFragmentAdapter;
import com.braletec.base.BaseActivity;
import com.braletec.fragment.ImageManagerShowImage;
import com.braletec.utils.Contacts;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片管理
 */

public class ManagerImagActivity extends BaseActivity {
    private ViewPager mViewPager;
    /**
     * True while edit mode is on; onBackPressed reads it to leave edit mode instead of closing the
     * screen.
     */
    private boolean isEditState;
    private String typeName;
    private String typeId;
    private String userId;
    private LinearLayout ll_search;
    /**
     * Registered in initView for CANCEL_EDIT only, so another component can force this screen out
     * of edit mode; unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Contacts.CANCEL_EDIT))
            {
                changedEditState(false);
            }
        }
    };
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_image);
        // If these extras are absent the fields stay null and are passed on as null to every tab
        // fragment.
        typeName = getIntent().getStringExtra("typeName");
        typeId = getIntent().getStringExtra("typeId");
        userId = getIntent().getStringExtra("userId");
        // initView must run first, because initData uses ll_search and mViewPager, which initView
        // looks up.
        initView();
        initData();
        setStatuBar(2);
        // Starts outside edit mode, which also broadcasts false once so listeners begin in the
        // same state.
        changedEditState(false);
    }

    @Override
    public void initView() {
        super.initView();
        registeReceiver();
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    public void initData() {
        super.initData();

        initActionBarData();
        setViewPager();
        ll_search.setOnClickListener(this);
        // Tab changes reset edit mode; see MyPageChanged.
        mViewPager.setOnPageChangeListener(new MyPageChanged());
    }

    private void registeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Contacts.CANCEL_EDIT);
        registerReceiver(mReceiver,filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    private void initActionBarData() {
        setActionbarIsVisible(View.VISIBLE,View.GONE,View.GONE,View.VISIBLE,View.VISIBLE);
        actionbar_left_img.setImageResource(R.drawable.login_fanhui_android);
        actionbar_center_text.setText(typeName);
        actionbar_right_text.setText("编辑");
        // The edit text and the back image both route to onClick, and their listeners are set
        // again each time the normal bar is restored.
        actionbar_right_text.setOnClickListener(this);

        actionbar_left_img.setOnClickListener(this);
    }
    private void setEditActionBar() {
        // The edit bar shows a cancel text whose click leaves edit mode through onClick.
        setActionbarIsVisible(View.GONE,View.GONE,View.VISIBLE,View.VISIBLE,View.GONE);
        actionbar_left_text.setText("取消");
        actionbar_left_text.setOnClickListener(this);

    }

    private void changedEditState(boolean b) {
        // The broadcast goes out before the field and action bar change, so it is sent even when
        // the state does not change, for example when already out of edit mode.
        sendBrocast(b);
        isEditState = b;
        if (b)
        {
            editImage();
        }else {
            cancelEditImage();
        }
    }

    private void editImage() {
        setEditActionBar();
    }

    private void cancelEditImage() {
        initActionBarData();
    }
    private void sendBrocast(boolean b) {
        Intent intent = new Intent();
        // Carries the new state under "isEdit" to any receiver registered for this action.
        intent.setAction("edit_state");
        intent.putExtra("isEdit",b);
        sendBroadcast(intent);
    }
    /**
     * Last search type chosen; it keeps its previous value if the current tab is outside 0–5,
     * which the six tabs built in setViewPager do not allow.
     */
    private String findType = "";//查找图片的类型
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.actionbar_left_img:
                finish();
                break;

            case R.id.actionbar_left_text:
                changedEditState(false);
                break;
            case R.id.actionbar_right_text:
                changedEditState(true);
                break;
            case R.id.ll_search:
                Intent intent = new Intent(ManagerImagActivity.this, SearchActivity.class);
                intent.putExtra("search_typt","image_manager");
                // Maps the tab index to the same request type that tab's fragment got in
                // setViewPager: 0→4, 1→5, 2→7, 3→6, 4→8, 5→9; for example, searching from the
                // third tab sends findType "7".
                if (mViewPager.getCurrentItem() == 0)
                    findType = "4";
                if (mViewPager.getCurrentItem() == 1)
                    findType = "5";
                if (mViewPager.getCurrentItem() == 2)
                    findType = "7";
                if (mViewPager.getCurrentItem() == 3)
                    findType = "6";
                if (mViewPager.getCurrentItem() == 4)
                    findType = "8";
                if (mViewPager.getCurrentItem() == 5)
                    findType = "9";

                intent.putExtra("findType",findType);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode; only a press outside edit mode closes the screen.
        if (isEditState)
        {
            changedEditState(false);
        }else {
            super.onBackPressed();
        }
    }
    /**
     * Scratch value for the loop in setViewPager; each title matches one case, so every fragment
     * gets its own type.
     */
    private String reqyestType;

    private void setViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("未编辑");
        titles.add("展示");
        titles.add("特价");
        titles.add("平价");
        titles.add("竞价");
        titles.add("无偿");

        for (int i = 0; i < titles.size(); i++) {
            switch (titles.get(i)) {
                case "未编辑":
                    reqyestType = "4";
                    break;
                case "展示":
                    reqyestType = "5";
                    break;
                case "特价":
                    reqyestType = "7";
                    break;
                case  "平价":
                    reqyestType = "6";
                    break;
                case "竞价":
                    reqyestType = "8";
                    break;
                case "无偿":
                    reqyestType = "9";
                    break;

            }
            // A fresh fragment and Bundle are built per tab, and the shared typeId and userId go
            // to all six.
            Fragment fragment = new ImageManagerShowImage();
            Bundle bundle = new Bundle();
            bundle.putString("reqyestType",reqyestType);
            bundle.putString("typeId",typeId);
            bundle.putString("userId",userId);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        // Fragments and titles are paired by index, so their order sets both the tab order and the
        // index mapping used by the search in onClick.
        mViewPager.setAdapter(new TabFragmentAdapter(fragments, titles, getFragmentManager(),this));

        TabLayout tablayout = (TabLayout) findViewById(R.id.tablayout);
        tablayout.setupWithViewPager(mViewPager);
        tablayout.setTabTextColors(getResources().getColor(R.color.gray_5), braletecApp.getResources().getColor(R.color
                .btn_pressed_background));
    }
    /**
     * Restores the normal action bar on every tab change; only the first tab keeps the edit text
     * visible.
     */
    private class MyPageChanged implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            cancelEditImage();
            // On the first tab only the action bar is restored and the edit text shown; on any
            // other tab edit mode is left with a broadcast and the edit text is hidden.
            if (position ==0) {
                actionbar_right_text.setVisibility(View.VISIBLE);
            } else {
                changedEditState(false);
                actionbar_right_text.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
