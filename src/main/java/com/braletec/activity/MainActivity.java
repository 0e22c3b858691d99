/*
 * Hosts the five main tabs in one container and the personal menu in a drawer, and routes scans,
 * the camera bottom sheet and activity applications from the tabs. showTab is the only path for
 * tab changes: the intent extra in onCreate and onNewIntent, a tap on the RadioGroup and callbacks
 * from the home and library fragments all end there. It keeps currentTab, the checked radio button
 * and the visible fragment in step. Tab fragments are built lazily by createTab and kept in
 * fragments, after which they are only hidden and shown. The menu fragment is rebuilt in onResume
 * whenever the saved login list has changed.
 */
package com.braletec.activity;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;

import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.fragment.PersonalFragment;
import com.braletec.fragment.ShiChangJiaoYiFragment;
import com.braletec.widget.CustomBottomSheet;
import com.braletec.ui.activity.ApplyActionSaishiTypeActivity;
import com.braletec.ui.fragment.ActionFragment;
import com.braletec.ui.fragment.DongTaiFragment;
import com.braletec.ui.fragment.HomeFragmentNew;
import com.braletec.ui.fragment.Library_C_Fragment;
import com.braletec.utils.AppManager;
import com.braletec.utils.Contacts;
import com.braletec.utils.LocalImageHelper;
import com.braletec.video.RecyclerViewActivity;
import com.braletec.widget.CameraService;

/**
 * 主界面: the main tabs (home, library, activities, market, community) under one bar, and the
 * sliding personal menu. The "whichFragment" extra picks the tab to show.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Intent extra that holds the index of the tab to show. showTab ignores an index outside 0..4.
     */
    public static final String WHICH_FRAGMENT = "whichFragment";

    /**
     * Order matters. A tab's index here is also its slot in fragments, its tag "tab"+index and its
     * case in createTab.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_library,
            R.id.main_tab_action, R.id.main_tab_market, R.id.main_tab_community};

    /**
     * Holds each tab's fragment once built. A slot stays null until its tab is first shown.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private RadioGroup mTabs;
    /**
     * -1 means no tab is shown yet. showTab uses this value to skip re-showing the current tab and
     * to choose a fallback in the login redirect.
     */
    private int currentTab = -1;
    public SlidingMenu mSlidingMenu;
    /** 部落页右上角: 拍照或从相册选图发晒图 */
    public CustomBottomSheet mCustomBottomSheet;

    /** The personal menu that slides in from the left. */
    public static class SlidingMenu {
        private final DrawerLayout drawer;

        SlidingMenu(DrawerLayout drawer) {
            this.drawer = drawer;
        }

        /**
         * Opens or closes the drawer at the START edge, depending on its current state.
         */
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
        // Falls back to tab 0 when the extra is absent.
        showTab(getIntent().getIntExtra(WHICH_FRAGMENT, 0));
    }

    @Override
    public void initView() {
        mCustomBottomSheet = new CustomBottomSheet(this);
        initBottomSheet();
        mSlidingMenu = new SlidingMenu((DrawerLayout) findViewById(R.id.main_drawer));
        mTabs = (RadioGroup) findViewById(R.id.main_tabs);
        mTabs.setOnCheckedChangeListener(this);
        // 侧滑菜单: 个人中心
        menuLogin = savedLoginList();
        // commitAllowingStateLoss lets the add go through even after the state has been saved. If
        // the activity is killed afterwards, that add is lost.
        getFragmentManager().beginTransaction().add(R.id.main_menu, new PersonalFragment()).commitAllowingStateLoss();
    }

    /** 侧滑菜单做出时的登录列表 */
    private String menuLogin;

    /**
     * The same constant names both the preferences file and the entry. The result is null when
     * nothing is saved.
     */
    private String savedLoginList() {
        return getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE).getString(Contacts.PREF_NAME_LOGIN, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 主界面是 singleTask, 菜单只在做出时读登录列表: 其间登录了别人或退出了, 就重做菜单, 显示现在登录的用户
        String login = savedLoginList();
        // TextUtils.equals treats two nulls as equal, so a user who stays signed out does not
        // cause a rebuild on every resume.
        if (!TextUtils.equals(login, menuLogin)) {
            menuLogin = login;
            // replace rather than add, so the old menu fragment is dropped.
            getFragmentManager().beginTransaction().replace(R.id.main_menu, new PersonalFragment()).commitAllowingStateLoss();
        }
    }

    /** 部落页的相机菜单: 拍照、相册、图库各自打开发晒图页(CreateShaituActivity 的 TYPE_SHAITU, 先清掉上次选的图片), 取消关掉菜单 */
    private void initBottomSheet() {
        // items and types are parallel arrays. The button at index i sends types[i] as the
        // TYPE_SHAITU extra; for example, tv_picture sends "相册".
        final int[] items = {R.id.tv_photograph, R.id.tv_picture, R.id.tv_picture_map};
        final String[] types = {"相机", "相册", "图库"};
        for (int i = 0; i < items.length; i++) {
            // Copied into a final local because the anonymous listener cannot capture the loop
            // variable, and so each button keeps its own type.
            final String type = types[i];
            mCustomBottomSheet.findViewById(items[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCustomBottomSheet.dismiss();
                    LocalImageHelper.getInstance().clear();
                    startActivity(new Intent(MainActivity.this, CreateShaituActivity.class).putExtra("TYPE_SHAITU", type));
                }
            });
        }
        mCustomBottomSheet.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomBottomSheet.dismiss();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return this newest intent, because the activity is reused
        // instead of created again.
        setIntent(intent);
        // Without the extra the current tab stays, unlike onCreate, which falls back to 0.
        if (intent.hasExtra(WHICH_FRAGMENT)) {
            showTab(intent.getIntExtra(WHICH_FRAGMENT, 0));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id that is not in TAB_IDS, such as the -1 a cleared RadioGroup reports, matches
        // nothing and changes no tab.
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
        // Returns null for a tab not yet shown. An index outside 0..4 throws
        // ArrayIndexOutOfBoundsException.
        return fragments[index];
    }

    /** Shows the tab's fragment, made the first time it is shown; the others are hidden. */
    public void showTab(int index) {
        // For example, showTab(5), or a second showTab(2) while tab 2 is showing, does nothing.
        if (index < 0 || index >= TAB_IDS.length || index == currentTab) {
            return;
        }
        // 部落 (晒图, 圈子, 消息) is the signed-in user's own: without a login, sign-in opens instead
        if (index == 4 && getLogin() == null) {
            // 部落里有聊天: 这个登录页同时登录环信
            startActivity(new Intent(this, com.braletec.ui.activity.LoginActivity.class));
            // On first launch there is no tab to return to, so tab 0 is shown beneath the sign-in
            // screen. Otherwise the radio check is moved back to the current tab, which re-enters
            // showTab and stops at the currentTab guard.
            if (currentTab < 0) {
                showTab(0);
            } else {
                mTabs.check(TAB_IDS[currentTab]);
            }
            return;
        }
        // currentTab is set before mTabs.check because check fires onCheckedChanged, which calls
        // showTab again. Since currentTab already equals index, that nested call returns at once.
        currentTab = index;
        mTabs.check(TAB_IDS[index]);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Every built tab is hidden first, including the target, which is shown again below in the
        // same transaction.
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null) {
                ft.hide(fragments[i]);
            } else if (getFragmentManager().findFragmentByTag("tab" + i) != null) {
                // 重建时系统恢复的旧页面没有 createTab 给的回调: 去掉, 用到时重新做
                ft.remove(getFragmentManager().findFragmentByTag("tab" + i));
            }
        }
        // First visit to a tab: its fragment is built and added under the tag "tab"+index, the tag
        // the removal branch above looks for after a rebuild.
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            // createTab returns null only for an index it has no case for, and the range check
            // above keeps that from happening here.
            if (fragments[index] != null) {
                ft.add(R.id.main_content, fragments[index], "tab" + index);
            }
        } else {
            ft.show(fragments[index]);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * 活动页的"+": 申请活动。先选活动类型(赛事、影展、专场), 再进申请类型页; 未登录时先去登录。
     */
    public void actionShow() {
        // When signed out, the sign-in screen opens and no dialog is shown.
        if (getLogin() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        final String[] types = {"赛事", "影展", "专场"};
        new AlertDialog.Builder(this).setTitle("申请活动")
                .setItems(types, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row, so Action_type is always one of the three
                        // strings in types.
                        Intent intent = new Intent(MainActivity.this, ApplyActionSaishiTypeActivity.class);
                        intent.putExtra("Action_type", types[which]);
                        startActivity(intent);
                    }
                }).show();
    }

    /** The fragment of each main tab; a part joins its tab here when its fragment is built. */
    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                // 首页: its entries for the library, activity and market tabs switch to them
                return new HomeFragmentNew(type -> showTab(type));
            case 1:
                // 图库; its advertisement opens the activities tab (1) or this tab's pages (2, 3)
                return new Library_C_Fragment(target -> showTab(target == 1 ? 2 : 1));
            case 2:
                return new ActionFragment();
            case 3:
                return new ShiChangJiaoYiFragment();
            case 4:
                return new DongTaiFragment();
            default:
                return null;
        }
    }

    /** 扫一扫的请求码 */
    private static final int REQUEST_SCAN = 0x5C;

    /**
     * 首页标题栏的扫一扫: 扫描页(相机)答出二维码的文字后, 交给 QRCodeScanResult 显示和处理
     */
    public void gotoScan() {
        // The scan result comes back in onActivityResult under REQUEST_SCAN.
        startActivityForResult(new Intent(this, com.uuzuche.lib_zxing.activity.CaptureActivity.class), REQUEST_SCAN);
    }

    /**
     * 打开侧滑菜单时: 悬浮的相机按钮(widget.CameraService)没有在运行就启动它
     */
    public void isExistence() {
        android.app.ActivityManager am = (android.app.ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, and services are matched by class
        // name. A match returns early, so the service is not started a second time.
        for (android.app.ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (CameraService.class.getName().equals(info.service.getClassName())) {
                return;
            }
        }
        startService(new Intent(this, CameraService.class));
    }

    /**
     * 悬浮的相机按钮(widget.CameraService): 由正在运行的主界面打开扫一扫
     */
    public static void MainCame() {
        // Finds the live MainActivity through AppManager and does nothing when there is none.
        // Because the method is static, the service can call it without holding a reference to the
        // activity.
        android.app.Activity main = AppManager.getAppManager().getActivity(MainActivity.class);
        if (main != null) {
            ((MainActivity) main).gotoScan();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for this request, with extras and a RESULT_SUCCESS type, is handled. A
        // cancelled scan, with null data or another type, is ignored.
        if (requestCode == REQUEST_SCAN && data != null && data.getExtras() != null
                && data.getExtras().getInt(com.uuzuche.lib_zxing.activity.CodeUtils.RESULT_TYPE)
                == com.uuzuche.lib_zxing.activity.CodeUtils.RESULT_SUCCESS) {
            final Intent result = new Intent(this, QRCodeScanResult.class);
            result.putExtra("result", data.getExtras().getString(com.uuzuche.lib_zxing.activity.CodeUtils.RESULT_STRING));
            // 结果先于 onResume 送到, 而 BaseActivity 到 onResume 才放开启动新页面: 等页面恢复后再打开
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    startActivity(result);
                }
            });
        }
    }

    /**
     * 首页的短视频入口: 打开短视频列表
     */
    public static void goToVideoRecyclerPlayer(Context context) {
        // Static and given a Context, so it can open the list from outside this activity.
        context.startActivity(new Intent(context, RecyclerViewActivity.class));
    }
}
