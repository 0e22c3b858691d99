package com.braletec.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.RadioGroup;

import com.braletec.R;
import com.braletec.base.BaseActivity;

/**
 * 主界面: the main tabs (home, library, activities, market, community) under one bar, and the
 * sliding personal menu. The "whichFragment" extra picks the tab to show.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    public static final String WHICH_FRAGMENT = "whichFragment";

    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_library,
            R.id.main_tab_action, R.id.main_tab_market, R.id.main_tab_community};

    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private RadioGroup mTabs;
    private int currentTab = -1;
    public SlidingMenu mSlidingMenu;

    /** The personal menu that slides in from the left. */
    public static class SlidingMenu {
        private final DrawerLayout drawer;

        SlidingMenu(DrawerLayout drawer) {
            this.drawer = drawer;
        }

        public void toggle() {
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            } else {
                drawer.openDrawer(Gravity.START);
            }
        }

        public boolean isShowing() {
            return drawer.isDrawerOpen(Gravity.START);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        showTab(getIntent().getIntExtra(WHICH_FRAGMENT, 0));
    }

    @Override
    public void initView() {
        mSlidingMenu = new SlidingMenu((DrawerLayout) findViewById(R.id.main_drawer));
        mTabs = (RadioGroup) findViewById(R.id.main_tabs);
        mTabs.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra(WHICH_FRAGMENT)) {
            showTab(intent.getIntExtra(WHICH_FRAGMENT, 0));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                showTab(i);
            }
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public Fragment getTabFragment(int index) {
        return fragments[index];
    }

    /** Shows the tab's fragment, made the first time it is shown; the others are hidden. */
    public void showTab(int index) {
        if (index < 0 || index >= TAB_IDS.length || index == currentTab) {
            return;
        }
        currentTab = index;
        mTabs.check(TAB_IDS[index]);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        for (Fragment f : fragments) {
            if (f != null) {
                ft.hide(f);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            if (fragments[index] != null) {
                ft.add(R.id.main_content, fragments[index]);
            }
        } else {
            ft.show(fragments[index]);
        }
        ft.commitAllowingStateLoss();
    }

    /** The fragment of each main tab; a part joins its tab here when its fragment is built. */
    private Fragment createTab(int index) {
        switch (index) {
            default:
                return null;
        }
    }
}
