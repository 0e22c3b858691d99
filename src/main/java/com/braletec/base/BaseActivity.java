/*
 * Base screen for the app's activities. onCreate removes the title, fixes portrait and registers
 * the screen with AppManager. initView binds the shared title-bar views that the setActionbar*
 * overloads then fill. The logged-in user lives in two preference files: saveLogin writes the user
 * JSON plus a one-entry serialized login list and its id, getLogin reconciles them, and loginOut
 * clears both along with the cookies. The empty request, refresh and click callbacks are defaults
 * for subclasses, and startActivityForResult stays locked from one launch until onActivityResult
 * or onResume.
 */
package com.braletec.base;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.http.XUtilsParams;
import com.braletec.inter.BaseInitInterface;
import com.braletec.utils.AppManager;
import com.braletec.utils.Contacts;
import com.braletec.utils.DBUtils;
import com.braletec.utils.InputMethodUtil;
import com.braletec.utils.StringUtils;
import com.braletec.utils.UIutil.XEditText;
import com.braletec.widget.dialog.WaitDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.xutils.common.Callback;
import org.xutils.http.cookie.DbCookieStore;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends FragmentActivity implements View.OnClickListener, BaseInitInterface,
        Callback.CacheCallback<String>,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * False from onCreate and true from the start of onDestroy, so code running late can tell
     * whether this screen has been torn down.
     */
    protected boolean isDestroy;
    /**
     * Short aliases for the values passed to the setActionbarIsVisible overloads.
     */
    public final static int gone = View.GONE;
    public final static int visible = View.VISIBLE;
    public FrameLayout frameLayout;
    /**
     * Toasts, logging, preferences, status-bar colour and dp/px conversion below all delegate to
     * this object.
     */
    public BraletecApp braletecApp = BraletecApp.newInstance();
    /**
     * These helpers are static, so every activity shares one instance; cancelable is also static
     * and holds whichever activity assigned it last.
     */
    public static DBUtils dbUtils = DBUtils.getInstance();
    public static XUtilsParams xUtilsParams = XUtilsParams.getInstance();
    /**
     * Replaced on every initView call. It is built from the application context rather than from
     * this activity.
     */
    public static InputMethodUtil inputMethodUtil;
    public static StringUtils stringUtils = StringUtils.getInstance();
    public static AppManager appManager = AppManager.getAppManager();
    /**
     * These stay null until initActionBar runs, and every setActionbar* method dereferences them,
     * so those setters must come after initView.
     */
    public ImageView actionbar_left_img, actionbar_right_img, actionbar_right_img2,
            actionbar_sao;
    public TextView actionbar_center_text, actionbar_left_text, actionbar_right_text,
            actionbar_right_text2,
            action_bar_communty, action_bar_message, action_bar_message_hint;
    public XEditText actionbar_search_bar;
    public LinearLayout action_bar_communty_ll;
    /**
     * Any screen's onDestroy cancels the request stored here, including one started by a different
     * screen.
     */
    public static Callback.Cancelable cancelable;
    private Toast mToast;
    /**
     * Only set as a side effect of getSharedPreference.
     */
    public android.content.SharedPreferences sharedPreferences;
    /** This screen's own wait dialog, made on its first start (see onStart). */
    public WaitDialog dialog;
    int startX;
    int endX;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDestroy = false;
        // requestWindowFeature must run before any content view is set. That holds when subclasses
        // call setContentView after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Paired with finishActivity in onDestroy, so AppManager holds only live screens. exitApp
        // and the crash restart rely on that list.
        appManager.addActivity(this);
    }

    @Override
    public void initView() {
        // Called by subclasses once their layout is set, since initActionBar looks views up in it.
        inputMethodUtil = new InputMethodUtil(getApplicationContext());
        initActionBar();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each screen keeps the WaitDialog made on its first start, so a request's callback
        // dismisses the dialog its own screen showed, even after another screen started meanwhile.
        if (dialog == null) {
            dialog = new WaitDialog(this);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        default:
            break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 初始化actionbar
     */
    public void initActionBar() {
        // findViewById returns null for any id missing from the subclass layout. Only frameLayout
        // is dereferenced here, so a layout without the framlayout id throws when its background
        // is set.
        frameLayout = (FrameLayout) findViewById(R.id.framlayout);
        actionbar_left_img = (ImageView) findViewById(R.id.actionbar_left_img);
        actionbar_right_img = (ImageView) findViewById(R.id.actionbar_right_img);
        actionbar_left_text = (TextView) findViewById(R.id.actionbar_left_text);
        actionbar_center_text = (TextView) findViewById(R.id.actionbar_center_text);
        actionbar_right_text = (TextView) findViewById(R.id.actionbar_right_text);
        actionbar_right_text2 = (TextView) findViewById(R.id.actionbar_right_text2);
        actionbar_right_img2 = (ImageView) findViewById(R.id.actionbar_right_img2);
        actionbar_search_bar = (XEditText) findViewById(R.id.actionbar_search_bar);
        actionbar_sao = (ImageView) findViewById(R.id.actionbar_sao);
        action_bar_communty = (TextView) findViewById(R.id.action_bar_communty);
        action_bar_message = (TextView) findViewById(R.id.action_bar_message);
        action_bar_message_hint = (TextView) findViewById(R.id.action_bar_message_hint);
        action_bar_communty_ll = (LinearLayout) findViewById(R.id.action_bar_communty_ll);
        frameLayout.setBackgroundResource(R.drawable.top_beijing_ios);
    }

    /**
     * Selects which LayoutParams class changeTitlebar builds for frameLayout. The value must match
     * the type of ViewGroup that contains the title bar.
     */
    public final int FRAMLAYOUT_TITLEBAR = 0;
    public final int RELATIVE_TITLEBAR = 1;
    public final int LINEARLAYOUT_TITLEBAR = 2;

    /**
     * On API 19 and above the status bar becomes translucent and content draws beneath it, so the
     * title bar is grown to cover it. Below 19 nothing changes.
     */
    public void setStatuBar(int framlayoutTitlebar) {
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            changeTitlebar(framlayoutTitlebar);
        }
    }

    /**
     * 改变标题栏的高度
     */
    private void changeTitlebar(int framlayoutTitlebar) {
        // Example: if dp2px(46) gives 138 px and the status bar is 72 px, the bar becomes 210 px
        // tall. Its 72 px of top padding then keeps its contents below the status bar.
        int actionbar_h = dp2px(46);
        int actionbar_y = actionbar_h + getStatuHei();

        switch (framlayoutTitlebar) {
        case FRAMLAYOUT_TITLEBAR:
            FrameLayout.LayoutParams params_framlayout = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, actionbar_y);
            frameLayout.setLayoutParams(params_framlayout);
            frameLayout.setPadding(0, getStatuHei(), 0, 0);
            break;

        case RELATIVE_TITLEBAR:
            RelativeLayout.LayoutParams params_relativelayout = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, actionbar_y);
            frameLayout.setLayoutParams(params_relativelayout);
            frameLayout.setPadding(0, getStatuHei(), 0, 0);
            break;

        case LINEARLAYOUT_TITLEBAR:
            LinearLayout.LayoutParams params_linearlayout = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, actionbar_y);
            frameLayout.setLayoutParams(params_linearlayout);
            frameLayout.setPadding(0, getStatuHei(), 0, 0);
            break;

        // Any other value leaves the bar at its layout size even though the status bar has already
        // been made translucent.
        default:
            break;
        }
    }

    /**
     * Each argument is View.VISIBLE, View.INVISIBLE or View.GONE, applied in order to left image,
     * right image, left text, title and right text.
     */
    public void setActionbarIsVisible(int isVisible_left_img, int isVisible_right_img,
            int isVisible_left_text,
            int isVisible_center_text, int isVisible_right_text) {
        actionbar_left_img.setVisibility(isVisible_left_img);
        actionbar_right_img.setVisibility(isVisible_right_img);
        actionbar_left_text.setVisibility(isVisible_left_text);
        actionbar_center_text.setVisibility(isVisible_center_text);
        actionbar_right_text.setVisibility(isVisible_right_text);
    }

    public void setActionbarIsVisible(int isVisible_left_img, int isVisible_center_text) {
        actionbar_left_img.setVisibility(isVisible_left_img);
        actionbar_center_text.setVisibility(isVisible_center_text);
    }

    /**
     * Unlike the three-argument setActionbarIsVisible, the third argument here controls the right
     * image, not the right text.
     */
    public void setFragActionbarIsVisible(int isVisible_left_img, int isVisible_center_text,
            int isVisible_right_img) {
        actionbar_left_img.setVisibility(isVisible_left_img);
        actionbar_center_text.setVisibility(isVisible_center_text);
        actionbar_right_img.setVisibility(isVisible_right_img);
    }

    /**
     * Takes a drawable, a string and a drawable resource id. The third drawable goes to
     * actionbar_right_img, not actionbar_right_img2.
     */
    public void setFragActionbarContent(int actionbar_left_img, int actionbar_center_text,
            int actionbar_right_img2) {
        this.actionbar_left_img.setImageResource(actionbar_left_img);
        this.actionbar_center_text.setText(actionbar_center_text);
        this.actionbar_right_img.setImageResource(actionbar_right_img2);
    }

    /**
     * The third argument controls the right text view.
     */
    public void setActionbarIsVisible(int isVisible_left_img, int isVisible_center_text,
            int isVisible_right_text2) {
        actionbar_left_img.setVisibility(isVisible_left_img);
        actionbar_center_text.setVisibility(isVisible_center_text);
        actionbar_right_text.setVisibility(isVisible_right_text2);
    }

    /**
     * Every argument is a resource id: two drawables followed by three strings. setText(int) looks
     * up a string resource, so passing a plain number throws Resources.NotFoundException.
     */
    public void setActionbarContent(int actionbar_left_img, int actionbar_right_img,
            int actionbar_left_text, int actionbar_center_text,
            int actionbar_right_text) {
        this.actionbar_left_img.setImageResource(actionbar_left_img);
        this.actionbar_right_img.setImageResource(actionbar_right_img);
        this.actionbar_left_text.setText(actionbar_left_text);
        this.actionbar_center_text.setText(actionbar_center_text);
        this.actionbar_right_text.setText(actionbar_right_text);
    }

    /**
     * The left image takes foreground. The title and the right text take string resource ids.
     */
    public void setActionbarContent(int foreground, int actionbar_center_text,
            int actionbar_right_text2) {
        this.actionbar_left_img.setImageResource(foreground);
        this.actionbar_center_text.setText(actionbar_center_text);
        this.actionbar_right_text.setText(actionbar_right_text2);
    }

    /**
     * Same as the previous overload, except the title is a literal string.
     */
    public void setActionbarContent(int foreground, String actionbar_center_text,
            int actionbar_right_text2) {
        actionbar_left_img.setImageResource(foreground);
        this.actionbar_center_text.setText(actionbar_center_text);
        this.actionbar_right_text.setText(actionbar_right_text2);
    }

    /**
     * Both texts are literal strings here, and only the image is a resource id.
     */
    public void setActionbarContent(int foreground, String actionbar_center_text,
            String actionbar_right_text2) {
        actionbar_left_img.setImageResource(foreground);
        this.actionbar_center_text.setText(actionbar_center_text);
        this.actionbar_right_text.setText(actionbar_right_text2);
    }

    /**
     * Argument order is left drawable, right drawable, then title string. The second parameter,
     * whatever its name, is a drawable for the right image.
     */
    public void setActionbarContentm(int foreground, int actionbar_right_text2,
            int actionbar_center_text) {
        actionbar_right_img.setImageResource(actionbar_right_text2);
        actionbar_left_img.setImageResource(foreground);
        this.actionbar_center_text.setText(actionbar_center_text);
    }

    /**
     * Text-only variant; all three arguments are string resource ids.
     */
    public void setActionbarContentText(int actionbar_left_text,
            int actionbar_center_text,
            int actionbar_right_text2) {
        this.actionbar_left_text.setText(actionbar_left_text);
        this.actionbar_center_text.setText(actionbar_center_text);
        this.actionbar_right_text.setText(actionbar_right_text2);
    }

    public void setActionbarContent(int foreground, int actionbar_center_text) {
        this.actionbar_left_img.setImageResource(foreground);
        this.actionbar_center_text.setText(actionbar_center_text);
    }

    /**
     * Alpha ranges 0 to 255; the background drawable is mutated in place, so the resource must be
     * set first.
     */
    @SuppressWarnings("deprecation")
    public void setActionbarbg(int tranparent, int resID) {
        frameLayout.setBackgroundResource(resID);
        frameLayout.getBackground().setAlpha(tranparent);
    }

    @Override
    public void onClick(View v) {

    }

    public void exitApp() {
        appManager.AppExit(BaseActivity.this);
    }

    public void showlongToast(String str) {
        braletecApp.showlongTost(str);
    }

    public void showshortToast(String str) {
        braletecApp.showshortTost(str);
    }

    public void showshortToast(int str) {
        braletecApp.showshortTost(str);
    }

    /** 提示, 同 showshortToast */
    public void ShowToast(Context context, String msg) {
        // The context argument is not used, so this is the same call as showshortToast.
        braletecApp.showshortTost(msg);
    }

    /**
     * 在 viewId 所指的控件上方提示(找不到该控件时居中)
     */
    public void ShowToasts(Activity activity, int viewId, String msg) {
        // Example: an anchor whose top is at 800 px with height 100 puts the toast at 700 px from
        // the top, one view height above the anchor. An anchor at 50 px would give a negative
        // offset, so it is clamped to 0.
        Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
        View anchor = activity.findViewById(viewId);
        if (anchor != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, Math.max(0, location[1] - anchor.getHeight()));
        } else {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    /**
     * 保存登录返回的用户(JSON), 之后由 getLogin 读出
     */
    public void saveLogin(String info) {
        // commit writes synchronously, so a getLogin right after this call already sees the user.
        getSharedPreferences(Contacts.PREF_LOGIN, MODE_PRIVATE).edit().putString(Contacts.PREF_LOGIN, info).commit();
        // 读登录列表的页面也要看到这位用户: 列表里是别人(或为空)时, 换成这位用户; 是他时换上他现在的昵称
        LoginInfoDetail detail = new Gson().fromJson(info, LoginInfoDetail.class);
        // 记下这位用户: 退出清掉 PREF_LOGIN 后, 列表里留下的他不再算登录(见 getLogin)
        getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE).edit().putString(SAVED_LOGIN_ID, String.valueOf(detail.getId())).commit();
        // Decoding gives null when nothing is stored or the stored value cannot be read.
        List<LoginInfoDate> list = BraletecApp.String2SceneList(
                getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE).getString(Contacts.PREF_NAME_LOGIN, null));
        // listedUserId is null for a missing or empty list, and null never equals the id. So
        // whenever this branch is skipped the list holds at least one entry, and the last-element
        // update below always has an element.
        if (!String.valueOf(detail.getId()).equals(listedUserId(this))) {
            // Building a JsonObject maps the detail onto LoginInfoDate's field names. The username
            // fills both the name and phone fields, and a missing head image gives a null photo.
            JsonObject user = new JsonObject();
            user.addProperty("ppuId", String.valueOf(detail.getId()));
            user.addProperty("ppuName", detail.getUsername());
            user.addProperty("ppuPhone", detail.getUsername());
            user.addProperty("ppuNickname", detail.getNickname());
            user.addProperty("ppuHeadPhoto", detail.getHead() == null ? null : detail.getHead().getUrl());
            user.addProperty("ppuType", String.valueOf(detail.getType()));
            user.addProperty("isLogin", true);
            // The rebuilt list holds only this user, so any entries for others are dropped.
            list = new ArrayList<LoginInfoDate>();
            list.add(new Gson().fromJson(user, LoginInfoDate.class));
        }
        // In both this method and getLogin the last element is taken as the current user. This
        // refreshes the nickname of a user already listed and rewrites the same value for a new
        // entry.
        list.get(list.size() - 1).setPpuNickname(detail.getNickname());
        // Stored as the Base64 text produced by SceneList2String and read back with
        // String2SceneList.
        getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE).edit()
                .putString(Contacts.PREF_NAME_LOGIN, BraletecApp.SceneList2String(list)).commit();
    }

    /** 登录列表的文件里: saveLogin 最后保存的用户的 id */
    private static final String SAVED_LOGIN_ID = "saved_login_id";

    /** 登录列表里当前用户的 id; 列表为空时为 null */
    private static String listedUserId(Context context) {
        List<LoginInfoDate> list = BraletecApp.String2SceneList(
                context.getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE).getString(Contacts.PREF_NAME_LOGIN, null));
        // Example: a list whose last entry has ppuId "30" gives "30". An unreadable value and an
        // empty list both give null.
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1).getPpuId();
    }

    public void saveLogin(LoginInfoDetail detail) {
        // Round-trips through Gson, so both overloads store the same JSON form.
        saveLogin(new Gson().toJson(detail));
    }

    /**
     * @return 当前登录的用户; 未登录时为 null
     */
    public LoginInfoDetail getLogin() {
        return getLogin(this);
    }

    /**
     * 当前登录的用户: 新登录页保存的用户, 或旧登录页写下的登录列表中的最后一位(之后在旧登录页登录了别人时)
     */
    public static LoginInfoDetail getLogin(Context context) {
        Gson gson = new Gson();
        String info = context.getSharedPreferences(Contacts.PREF_LOGIN, MODE_PRIVATE).getString(Contacts.PREF_LOGIN, null);
        String listed = listedUserId(context);
        // Cases in order. A saved user is returned when the list is empty or names the same id.
        // Otherwise control falls through and the list's last user wins. With no saved user but a
        // saved id, the user has logged out and the list file is cleared. Example: saved id 12
        // with a list ending in "30" returns user 30, built from the list.
        if (info != null) {
            LoginInfoDetail detail = gson.fromJson(info, LoginInfoDetail.class);
            if (listed == null || listed.equals(String.valueOf(detail.getId()))) {
                return detail;
            }
        } else if (context.getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE).contains(SAVED_LOGIN_ID)) {
            // 新登录页登录过的用户已退出(PREF_LOGIN 已清掉, 只清它的退出也算): 登录列表与记下的 id 一并清掉, 读列表的页面也不再算登录
            context.getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE).edit().clear().commit();
            return null;
        }
        List<LoginInfoDate> list = BraletecApp.String2SceneList(
                context.getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE).getString(Contacts.PREF_NAME_LOGIN, null));
        if (list == null || list.isEmpty()) {
            return null;
        }
        LoginInfoDate date = list.get(list.size() - 1);
        JsonObject user = new JsonObject();
        // ppuId must be a decimal integer string; otherwise parseInt throws NumberFormatException
        // out of getLogin.
        user.addProperty("id", Integer.parseInt(date.getPpuId()));
        // An empty type defaults to 1. Example: "2" gives 2.
        user.addProperty("type", StringUtils.isEmpty(date.getPpuType()) ? 1 : Integer.parseInt(date.getPpuType()));
        user.addProperty("username", date.getPpuPhone());
        user.addProperty("nickname", date.getPpuNickname());
        // 头像: 登录列表里没有时也给出(地址为空), 读 getHead() 的页面都要它
        JsonObject head = new JsonObject();
        head.addProperty("url", date.getPpuHeadPhoto());
        head.addProperty("appUrl", date.getPpuHeadPhoto());
        user.add("head", head);
        // Fields not set on the JsonObject keep their Gson defaults in the returned detail.
        return gson.fromJson(user, LoginInfoDetail.class);
    }

    /**
     * @return 本次登录是否已设置推送别名
     */
    public boolean JPush() {
        // loginOut clears this file, so this reads false after logout until the alias is stored
        // again.
        return getSharedPreferences(Contacts.COOKIE_SAVE, MODE_PRIVATE).getString(Contacts.JPUSH, null) != null;
    }

    /**
     * 未登录时转到登录页
     */
    public void SkipLogin() {
        startActivity(new Intent(this, com.braletec.activity.LoginActivity.class));
    }

    /**
     * 清除本地的登录状态: 会话 cookie, 保存的用户与登录列表
     */
    public void loginOut() {
        // Clearing PREF_NAME_LOGIN also removes the saved id. getLogin therefore takes neither the
        // logged-out branch nor the list path, and simply returns null.
        getSharedPreferences(Contacts.COOKIE_SAVE, MODE_PRIVATE).edit().clear().commit();
        getSharedPreferences(Contacts.PREF_LOGIN, MODE_PRIVATE).edit().clear().commit();
        getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE).edit().clear().commit();
        // Also empties xUtils' persisted cookie store, so later requests carry no session cookie.
        DbCookieStore.INSTANCE.removeAll();
    }

    public void showToast(String msg, int ic_action_error, int center, int durations) {
        // The durations argument is not used; a fixed 1500 is passed instead.
        braletecApp.showToast(msg, ic_action_error, center, 1500);
    }

    /**
     * The one-argument forms of each level log under Contacts.TAG, and each level is passed as a
     * one-letter code.
     */
    public void logi(String tag, String log) {
        braletecApp.logPrint("i", tag, log);
    }

    public void logi(String log) {
        braletecApp.logPrint("i", Contacts.TAG, log);
    }

    public void logd(String tag, String log) {
        braletecApp.logPrint("d", tag, log);
    }

    public void logd(String log) {
        braletecApp.logPrint("d", Contacts.TAG, log);
    }

    public void logw(String tag, String log) {
        braletecApp.logPrint("w", tag, log);
    }

    public void logw(String log) {
        braletecApp.logPrint("w", Contacts.TAG, log);
    }

    public void loge(String tag, String log) {
        braletecApp.logPrint("e", tag, log);
    }

    public void loge(String log) {
        braletecApp.logPrint("e", Contacts.TAG, log);
    }

    public void logv(String tag, String log) {
        braletecApp.logPrint("v", tag, log);
    }

    public void logv(String log) {
        braletecApp.logPrint("v", Contacts.TAG, log);
    }

    public void print(String log) {
        braletecApp.logPrint("", "", log);
    }

    public SharedPreferences getSharedPreference(String pre_name) {
        // Keeps the returned preferences in the public field as well.
        sharedPreferences = braletecApp.getSharedPreferences(pre_name);
        return sharedPreferences;
    }

    public void setSharedPreference(String pre_name, String key, boolean value) {
        braletecApp.setSharedPreferences(pre_name, key, value);
    }

    public void setSharedPreference(String pre_name, String key, String value) {
        braletecApp.setSharedPreferences(pre_name, key, value);
    }

    public void setStatebarColor(Activity activity, int alpha, int red, int green, int blue) {
        // Color.argb packs four components of 0 to 255. Example: (255, 0, 0, 0) is opaque black.
        braletecApp.initSystemBar(activity, Color.argb(alpha, red, green, blue));
    }

    /**
     * 白底页面的状态栏: 白色
     */
    public void setStatusBarr(Activity activity) {
        braletecApp.initSystemBar(activity, Color.WHITE);
    }

    /**
     * @return 状态栏高度
     */
    public int getStatuHei() {
        return braletecApp.getStatuHeight();
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     *
     * @param pxValue
     * @return int
     */
    public int px2dp(float pxValue) {
        return braletecApp.px2dip(pxValue);
    }

    public int dp2px(float dpValue) {
        return braletecApp.dip2px(dpValue);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public boolean onCache(String s) {
        // The default declines the cached result; a subclass overrides this to accept cached data.
        return false;
    }

    @Override
    public void onSuccess(String s) {

    }

    @Override
    public void onError(Throwable throwable, boolean b) {

    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {

    }

    /**
     * Guards startActivityForResult against double taps; reset in onActivityResult (which comes
     * before onResume, so a screen can launch the next step from a result) and in onResume, so a
     * launch that never leaves this screen keeps clicks locked.
     */
    private boolean clickable = true;

    protected boolean isClickable() {
        return clickable;
    }

    protected void lockClick() {
        clickable = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        clickable = true;
        getLogin(this); // 退出后回到的页面: 清掉退出留下的登录列表(见 getLogin)
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reset before super so that a subclass override which calls super first can launch its
        // next screen right away.
        clickable = true;
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 防止快速点击启动多个Activity
     *
     * @param intent
     * @param requestCode
     * @param options
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Activity.startActivity routes through this overload, so plain launches are gated too.
        // Example: of two quick taps, the first locks and launches and the second is dropped until
        // this screen resumes or gets a result.
        if (isClickable()) {
            lockClick();
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    @Override
    protected void onDestroy() {
        // Set before the cleanup below, so anything checking it during teardown sees the screen as
        // gone.
        isDestroy = true;
        appManager.finishActivity(this);
        if (cancelable != null) {
            // Stops the shared request so its callbacks do not arrive after this screen is
            // destroyed.
            cancelable.cancel();
        }
        super.onDestroy();
    }
}
