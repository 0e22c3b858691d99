/*
 * Base for the app's fragments. It holds the application object and passes toast, log and
 * shared-preference calls to it. It gives empty defaults for view setup, clicks and the xUtils
 * cache callback, so subclasses override only what they need. Call initView only after the
 * fragment is attached, because it builds its helpers from getActivity(). The wait dialog, request
 * parameters, string helper and cancel handle are static, so all fragments share one of each.
 */
package com.braletec.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braletec.app.BraletecApp;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.http.XUtilsParams;
import com.braletec.inter.BaseInitInterface;
import com.braletec.utils.AppManager;
import com.braletec.utils.Contacts;
import com.braletec.utils.InputMethodUtil;
import com.braletec.utils.StringUtils;
import com.braletec.utils.UIutil.WaitDialog;

import org.xutils.common.Callback;

public class BaseFragment extends Fragment implements BaseInitInterface,
		View.OnClickListener, Callback.CacheCallback<String> {
	/**
	 * Static: each initView call replaces it, so every fragment sees the dialog built by whichever
	 * fragment ran initView last.
	 */
	public static WaitDialog waitDialog;
	public BraletecApp braletecApp;
	public static XUtilsParams xUtilsParams = XUtilsParams.getInstance();
	public static StringUtils stringUtils = StringUtils.getInstance();
	public SharedPreferences sharedPreferences;
	public static Callback.Cancelable cancelable;
	public View view;
	public InputMethodUtil inputManager;

	public BaseFragment() {
		// Set at construction, before the fragment is attached, so the toast, log and preference
		// helpers below can use it at any time.
		braletecApp = BraletecApp.newInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The platform default returns null, so a subclass that does not override this shows no
		// view.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void initView() {
		// getActivity() must be non-null here, so this only works once the fragment is attached.
		waitDialog = new WaitDialog(getActivity());
		inputManager = InputMethodUtil.getInstances(getActivity());
	}

	@Override
	public void initData() {
	}

	public void exitApp() {
		AppManager.getAppManager().AppExit(getActivity());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removes the kept root view from its parent, because a view that still has a parent
		// cannot be added to a new container when the view is recreated.
		if (view != null) {
			ViewGroup vg = (ViewGroup) view.getParent();
			vg.removeView(view);
		}
	}

	public void showlongToast(String message) {
		braletecApp.showlongTost(message);
	}

	public void showToast(String msg, int resid, int gravity, int duraiton) {
		braletecApp.showToast(msg, resid, gravity, 1500);
	}

	public void showshortToast(String message) {
		braletecApp.showshortTost(message);
	}

	public void showshortToast(int message) {
		braletecApp.showshortTost(message);
	}

	/** 提示, 同 showshortToast */
	public void ShowToast(Activity activity, String message) {
		braletecApp.showshortTost(message);
	}

	/**
	 * @return 当前登录的用户; 未登录时为 null (见 BaseActivity.getLogin)
	 */
	public LoginInfoDetail getLogin1() {
		return BaseActivity.getLogin(getActivity());
	}

	/** 未登录时转到登录页 */
	public void SkipLogin() {
		startActivity(new android.content.Intent(getActivity(), com.braletec.activity.LoginActivity.class));
	}

	public LoginInfoDetail getLogin() {
		return getLogin1();
	}

	public void logi(String tag, String msg) {
		braletecApp.logPrint("i", tag, msg);
	}

	public void logi(String msg) {
		// The one-argument log methods use Contacts.TAG as the tag and pass their level letter (i,
		// d, w, e or v) on to logPrint.
		braletecApp.logPrint("i", Contacts.TAG, msg);
	}

	public void logd(String tag, String msg) {
		braletecApp.logPrint("d", tag, msg);
	}

	public void logd(String msg) {
		braletecApp.logPrint("d", Contacts.TAG, msg);
	}

	public void logw(String tag, String msg) {
		braletecApp.logPrint("w", tag, msg);
	}

	public void logw(String msg) {
		braletecApp.logPrint("w", Contacts.TAG, msg);
	}

	public void loge(String tag, String msg) {
		braletecApp.logPrint("e", tag, msg);
	}

	public void loge(String msg) {
		braletecApp.logPrint("e", Contacts.TAG, msg);
	}

	public void logv(String tag, String msg) {
		braletecApp.logPrint("v", tag, msg);
	}

	public void logv(String msg) {
		braletecApp.logPrint("v", Contacts.TAG, msg);
	}

	public void print(String msg) {
		braletecApp.logPrint("", "", msg);
	}

	public SharedPreferences getSharedPreference(String string) {
		// Also stores the result in sharedPreferences, so that field holds the preferences fetched
		// last.
		sharedPreferences = braletecApp.getSharedPreferences(string);
		return sharedPreferences;
	}

	public void setSharedPreference(String id, String key, boolean value) {
		braletecApp.setSharedPreferences(id, key, value);
	}

	@Override
	public void onSuccess(String result) {

	}

	@Override
	public boolean onCache(String result) {
		// Returning false tells xUtils not to trust the cached result, so the network request
		// still goes ahead.
		return false;
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {

	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {

	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onClick(View v) {

	}

}
