/*
 * Checks a phone number and password locally, then sends both RSA-encrypted through
 * xUtilsParams.userLogin with this activity as the callback. On success the parsed login data is
 * stored as a string in the login shared preferences, a LOGIN_BROCAST with isLogin set to true
 * goes out, and the screen closes via pressBackSendBrocast. The Cancelable from the request is
 * kept so back and destroy can cancel a login still in flight.
 */
package com.braletec.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginFailure;
import com.braletec.bean.LoginInfo;
import com.braletec.bean.UserLoginedInfo;
import com.braletec.utils.Contacts;
import com.braletec.utils.RSAUtil;
import com.braletec.utils.TLog;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {

	/**
	 * 布局管理器
	 */
	LinearLayout mainact_linear_layout;
	/**
	 * 电话输入框
	 */
	private EditText mEditPhone;
	/**
	 * 密码输入框
	 */
	private EditText mEditPwd;
	/**
	 * 登录按钮
	 */
	private Button mBtnLogin;
	/** 忘记密码 */
	private TextView forget_psw;
	/**
	 * 手机号
	 */
	private String uPhone;
	/**
	 * 密码
	 */
	private String uPsw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Sent as soon as the screen opens, before any views are set up.
		Intent intent = new Intent();
		intent.setAction(Contacts.UPDATA_SHOP_CART_IS_SHOW);
		sendBroadcast(intent);
		initView();
		initData();
	}

	/**
	 * 初始化控件
	 */
	@Override
	public void initView() {
		setStatebarColor(this, 153, 0, 0, 0);
		super.initView();
		initActionbarData();
		mainact_linear_layout = (LinearLayout) findViewById(R.id.mainact_linear_layout);
		mEditPhone = (EditText) findViewById(R.id.edit_phone);
		mEditPwd = (EditText) findViewById(R.id.edit_pwd);
		mBtnLogin = (Button) findViewById(R.id.btn_login);
		forget_psw = (TextView) findViewById(R.id.forget_psw);
	}

	private void registReciver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Contacts.LOGOUT_BROCAST);
		registerReceiver(mReciver, filter);
	}

	/**
	 * On LOGOUT_BROCAST it rebinds the right action bar image so that tapping it opens
	 * MainActivity and closes this screen.
	 */
	BroadcastReceiver mReciver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Contacts.LOGOUT_BROCAST)) {
				actionbar_right_img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
					}
				});
			}
		}
	};

	/** 初始化数据 */
	@Override
	public void initData() {
		mBtnLogin.setOnClickListener(this);
		forget_psw.setOnClickListener(this);
		actionbar_left_img.setOnClickListener(this);
		actionbar_right_text.setOnClickListener(this);
		// Registered once here and unregistered in onDestroy.
		registReciver();
	}

	private void initActionbarData() {
		setActionbarIsVisible(0, 0, 0);
		setActionbarContent(R.drawable.login_fanhui_android, R.string.login, R.string.regist);
		setActionbarbg(153, R.color.black);
	}

	/**
	 * 页面跳转
	 */
	private void skipTo(Class cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}

	/**
	 * 点击事件触发
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.actionbar_left_img:
			pressBackSendBrocast();
			break;
		// 注册
		case R.id.actionbar_right_text:
			skipTo(RegistActivity.class);
			break;
		case R.id.btn_login:
			isSuccessLogin();
			break;
		case R.id.forget_psw:
			skipTo(UpdatePassword.class);
			break;
		default:
			break;
		}
	}

	/**
	 * 判断电话号码格式和密码长度
	 **/
	private void isSuccessLogin() {
		uPhone = mEditPhone.getText().toString().trim();
		uPsw=mEditPwd.getText().toString().trim();
		// The password message shows only when the phone is valid, so a bad phone number is
		// reported first.
		if (stringUtils.isPhone(uPhone) && stringUtils.isPwdLength(uPsw)) {
			showCheckUpDia();
			String strPhone = RSAUtil.publicKey_Encrypt(uPhone.getBytes());
			String strPsw = RSAUtil.publicKey_Encrypt(uPsw.getBytes());
			// The reply arrives in onSuccess or onError below.
			cancelable = xUtilsParams.userLogin(strPhone, strPsw, this);
		}else if(stringUtils.isPhone(uPhone)){
			showshortToast("密码长度在6-15位之间");
		}else {
			showshortToast("手机号格式不正确");
		}
	}

	/** 销毁时执行 **/
	@Override
	protected void onDestroy() {
		dialog.dismiss();
		unregisterReceiver(mReciver);
		if (cancelable != null) {
			cancelable.cancel();
		}
		super.onDestroy();
	}

	// 发送已按下返回键的广播
	private void pressBackSendBrocast() {
		Intent intent = new Intent();
		intent.setAction(Contacts.PRESS_BACK_BROCAST);
		sendBroadcast(intent);
		finish();
	}

	/**
	 * Set by isSuccessLogin and null until the first valid login attempt.
	 */
	Callback.Cancelable cancelable;
	@Override
	public void onSuccess(String result) {
		TLog.log("1104"+result.toString());
		logi(result);
		dialog.dismiss();
		Gson gson = new Gson();
		logi(result + "shi login");
		try {

			// If the reply does not parse as LoginInfo, the catch parses it again as LoginFailure
			// to show its message.
			LoginInfo info = gson.fromJson(result, LoginInfo.class);
			if (info.isSuccess()) {
				dialog.dismiss();
				Intent sendIntent = new Intent();
				sendIntent.setAction(Contacts.LOGIN_BROCAST);
				sendIntent.putExtra(Contacts.isLogin, true);
				sendBroadcast(sendIntent);
				showshortToast("登录成功");
				SharedPreferences sharedPreferences = getSharedPreferences(
						Contacts.PREF_NAME_LOGIN, MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				// The key matches the preference file name, and JingjiaBaoMingActivity later reads
				// this entry and uses the ppuId of its first item.
				editor.putString(Contacts.PREF_NAME_LOGIN,
						BraletecApp.SceneList2String(UserLoginedInfo.getData(info)));

				editor.commit();
				// Listeners receive PRESS_BACK_BROCAST after LOGIN_BROCAST, and the screen then
				// finishes.
				pressBackSendBrocast();

			} else {
				dialog.dismiss();
				showshortToast(info.getMsg());
			}
		} catch (Exception e) {
			logi("解析异常");
			dialog.dismiss();
			LoginFailure failure = gson.fromJson(result, LoginFailure.class);
			showshortToast(failure.getMsg());
		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		logi(isOnCallback + " --- " + ex.getMessage() + ex.toString());
		// An HttpException shows an extra timeout toast before the general connection message.
		if (ex instanceof HttpException) {
			showshortToast("网络超时");
		}
		showshortToast("与服务器连接失败");
		dialog.dismiss();
	}

	private void showCheckUpDia() {
		// Made non-cancelable so the user cannot dismiss it while the login is pending; the
		// callbacks dismiss it.
		dialog.setCancelable(false);
		dialog.setMessage("正在登录，请稍后...");
		dialog.show();
	}

	@Override
	public void onBackPressed() {
		dialog.dismiss();
		// Cancels any pending login request before the back broadcast finishes the screen.
		if (cancelable != null) {
			cancelable.cancel();
		}
		pressBackSendBrocast();
	}
}
