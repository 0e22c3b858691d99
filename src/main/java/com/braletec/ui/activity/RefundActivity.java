/*
 * Collects a refund request for an activity, paid out to a bank card, a WeChat account or an
 * Alipay account, with a typed reason. On start it fetches the user's bank cards, taking the first
 * as the default, and the user extension record holding the WeChat and Alipay bindings. That
 * record, kept in userExtBean, is shared state: the WeChat and Alipay binding flows write their id
 * into it and save it back. SaveOneCallback then shows and checks the matching radio button.
 * Submitting picks the payout type from the radio buttons, checks the inputs and sends the
 * request; on success it opens RefundingActivity and closes.
 */
package com.braletec.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.AuthApy;
import com.braletec.bean.BankBean;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.RefundBean;
import com.braletec.bean.UserExtBean1;
import com.braletec.inter.SimpleCallback;
import com.braletec.pay.AuthResult;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.dialog.WaitDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @description: 申请退款
 */
public class RefundActivity extends BaseActivity {

	Toolbar toolbar;
	TextView toolbarCenterTextView;
	TextView bankAccountTextView;

	TextView bank_Account_textvie_name;
	TextView refundtextview;//申请退款金额
	TextView canRefundtextview;//可退款金额
	TextView applyRefundTextView;//申请退款
	EditText refundReasonEditText;
	LinearLayout bankAccountLinearLayout;

	RadioButton bancard_check;//银行卡提现单选按钮
	RadioButton icon_weixin_apply_check;//微信提现单选按钮
	RadioButton icon_zhifubao_check;//支付宝提现单选按钮

	LinearLayout weixin_linlayout;//微信提现区域
	LinearLayout alipay_linlayout;//支付宝提现区域

	TextView weixin_tel;//微信绑定状态
	TextView alipay_tel;//支付宝绑定状态

	UMShareAPI mShareAPI;
	private WaitDialog mWaitDialog;
	private  String uid;

	String activityID;
	String bankAccount;
	String bankName;
	String WeixinOpenId;
	String Alipay;

	TextView refund_textview1;
	/**
	 * Request code for ChooseBankcardActivity. It shares the value 2 with SDK_AUTH_FLAG, but that
	 * flag only travels through mHandler messages, so the two never meet.
	 */
	final int GO_TO_CHOOSE_BANK_ACCOUNT = 2;
	Intent intent;

	LoginInfoDetail mDetailLogin;
	private String mUserId;

	private Context mActivity;
	private String mUserExtJson;
	private UserExtBean1.UserBean.UserExtBean userExtBean;

	/**
	 * Payout type sent to the server: "0" bank card, "1" WeChat, "2" Alipay. It stays null until
	 * the submit button finds a checked radio button.
	 */
	private String withdrawType;
	private static final int SDK_AUTH_FLAG = 2;
	/**
	 * Handled in onActivityResult, where the returned "Number" extra is saved as the Alipay
	 * binding.
	 */
	public static final int  REQUEST_Aliapy= 1;
	/**
	 * Records which binding flow was started last, WeChat (false) or Alipay (true).
	 * SaveOneCallback reads it to decide which row to mark as bound.
	 */
	private boolean Is_aliapy=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund);
		// If no login is stored, mUserId stays null and the bank-card query is sent with a null
		// user id.
		mDetailLogin = getLogin();
		if (mDetailLogin != null){
			mUserId = mDetailLogin.getId() + "";
		}
		mActivity=this;
		// initView must run before initData, because initData and the request callbacks it starts
		// write into the views found here.
		initView();
		initData();
	}

	@Override
	public void initView() {
		super.initView();
		bankAccountTextView = (TextView) findViewById(R.id.bank_account_textview);
		bankAccountTextView.setOnClickListener(this);
		refundtextview = (TextView) findViewById(R.id.refund_textview);
		refundtextview.setOnClickListener(this);
		canRefundtextview = (TextView) findViewById(R.id.can_refund_textview);
		canRefundtextview.setOnClickListener(this);
		applyRefundTextView = (TextView) findViewById(R.id.apply_refund_textview);
		applyRefundTextView.setOnClickListener(this);
		bank_Account_textvie_name = (TextView) findViewById(R.id.bank_account_textvie_name);
		bank_Account_textvie_name.setOnClickListener(this);
		refund_textview1 = (TextView) findViewById(R.id.refund_textview1);
		refund_textview1.setOnClickListener(this);
		refundReasonEditText = (EditText) findViewById(R.id.refund_reason_edittext);
		refundReasonEditText.setOnClickListener(this);
		bankAccountLinearLayout = (LinearLayout) findViewById(R.id.bank_account_ll);
		bankAccountLinearLayout.setOnClickListener(this);
		mShareAPI = UMShareAPI.get(this);
		mWaitDialog = new WaitDialog(this);
		 //银行卡提现单选按钮
		bancard_check=(RadioButton) findViewById(R.id.bancard_check);
		//微信提现单选按钮
		icon_weixin_apply_check=(RadioButton) findViewById(R.id.icon_weixin_apply_check);
		//支付宝提现单选按钮
		icon_zhifubao_check=(RadioButton) findViewById(R.id.icon_zhifubao_check);

		weixin_tel=(TextView) findViewById(R.id.weixin_tel);
		alipay_tel=(TextView) findViewById(R.id.alipay_tel);

		weixin_linlayout=(LinearLayout) findViewById(R.id.weixin);
		alipay_linlayout=(LinearLayout) findViewById(R.id.alipay);

		weixin_linlayout.setOnClickListener(this);
		alipay_linlayout.setOnClickListener(this);


		initToolbar();
	}

	public void initToolbar() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbarCenterTextView = (TextView) findViewById(R.id.textview_center);
		toolbarCenterTextView.setOnClickListener(this);
		toolbarCenterTextView.setText("退款");
		toolbar.setNavigationIcon(R.mipmap.icon_return);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
		intent = getIntent();
		activityID = intent.getStringExtra("activityID");
		// The amount comes only from the "joinPrice" extra and is shown as both the requested and
		// the refundable amount; it cannot be edited here.
		refund_textview1.setText(intent.getStringExtra("joinPrice") + "元");
		canRefundtextview.setText("可退款金额:" + intent.getStringExtra("joinPrice") + "元");

		// The list must exist before getData, since Callback clears it and fills it on success.
		if (resultListBeanList == null) {
			resultListBeanList = new ArrayList<>();
		}

		// The two queries run independently; each callback fills its own part of the screen in
		// whatever order the responses arrive.
		getData();
		To_TargetAction();//查询绑定的支付宝和微信

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bank_account_ll:
			case R.id.bank_account_textview:
				Intent intent = new Intent(this, ChooseBankcardActivity.class);
				startActivityForResult(intent, GO_TO_CHOOSE_BANK_ACCOUNT);
				break;
			case R.id.weixin:
				Is_aliapy=false;
				// Is_aliapy is cleared before the WeChat flow so that a successful save marks the
				// WeChat row.
				mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
				break;
			case R.id.alipay:
				Is_aliapy=true;
				GetAuthAction();
				break;
			case R.id.apply_refund_textview:
				// The three checks run in order, so a later checked button overrides an earlier
				// one.
				if (bancard_check.isChecked()){
					 withdrawType="0";
				}
				if(icon_weixin_apply_check.isChecked()){
					 withdrawType="1";
				}
				if(icon_zhifubao_check.isChecked()){
					 withdrawType="2";
				}
				if (withdrawType==null){
					ShowToast(this, "请选择提现账户");
					return;
				}
				String stringrefundReason = refundReasonEditText.getText().toString();
				// For a bank-card payout, bankAccount must be set, either by the default card from
				// Callback or by a card picked in ChooseBankcardActivity.
				if ("0".equals(withdrawType) && bankAccount == null){
					ShowToast(this, "请选择银行卡");
					return;
				}
				if (stringrefundReason.isEmpty() || stringrefundReason == ""){
					ShowToast(this, "请填写退款理由");
					return;
				}
				// bankAccount is sent with every payout type, not only bank cards; the server uses
				// withdrawType to choose the target.
				xUtilsParams.applyRefund(applyRefundCallBack, activityID, bankAccount, stringrefundReason,withdrawType);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case GO_TO_CHOOSE_BANK_ACCOUNT:
				if (data != null) {
					bankName = data.getStringExtra("Bankname");
					bankAccount = data.getStringExtra("Bankkahao");
					// Cards of 13 or more characters are masked: the first 5 characters, eight
					// asterisks, then everything from index 13. For example, 6222021234567890123
					// becomes 62220********890123, the same 19 characters long. Shorter numbers
					// are shown whole.
					if (bankAccount.length()>=13){
						bankAccountTextView.setText(bankAccount.substring(0, 5) + "********" + bankAccount.substring(13));
					    bank_Account_textvie_name.setText(bankName);
					}else {
						bank_Account_textvie_name.setText(bankName);
						bankAccountTextView.setText(bankAccount);
                      }
				}
				break;
			// This branch needs userExtBean, which is loaded only by the binding query, before it
			// can store the returned number and save the record.
			case REQUEST_Aliapy:
				if (data != null) {
					String stringsNumber = data.getStringExtra("Number");
					userExtBean.setAlipay(stringsNumber);
					Alipay = userExtBean.getAlipay();
					alipay_tel.setText("" + Alipay);
					Gson gson = new Gson();
					mUserExtJson = gson.toJson(userExtBean);
					xUtilsParams.SaveUserAction(SaveOneCallback, "userExt", mUserExtJson);
				}
				break;
		}

	}
	/**
	 * 微信授权回调
	 */
	UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {
			mWaitDialog.setMessage("请稍后...");
			mWaitDialog.show();

		}

		@Override
		public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
			// The cached WeChat authorization is dropped once the platform info has arrived.
			UMShareAPI.get(mActivity).deleteOauth((Activity) mActivity, share_media, null);

			String temp = "";
			for (String key : map.keySet()) {
				temp = temp + key + " : " + map.get(key) + "\n";
			}
			TLog.log("onSuccess: 登录结果:  " + temp);
			// The openid from the returned map is the value stored as the WeChat binding.
			uid = map.get("openid");
			// If the extension record never loaded, the dialog is closed and nothing is saved.
			if (userExtBean == null) {
				mWaitDialog.dismiss();
				return;
			}
			userExtBean.setWeixinOpenId(uid);
			WeixinOpenId=userExtBean.getWeixinOpenId();
			Gson gson = new Gson();
			mUserExtJson = gson.toJson(userExtBean);
			mWaitDialog.dismiss();
			xUtilsParams.SaveUserAction(SaveOneCallback, "userExt", mUserExtJson);

		}

		@Override
		public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
			mWaitDialog.dismiss();
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media, int i) {
			mWaitDialog.dismiss();
		}
	};


	/**
	 * Holds the bank cards from the latest query; its first entry is the default payout card.
	 */
	List<BankBean.ResultListBean> resultListBeanList;
	private void getData() {
		xUtilsParams.WBanIamgeRequest(Callback,mUserId);

	}
	/*
	 * 保存绑定的支付宝或微信账号回调
	 */
	org.xutils.common.Callback.CacheCallback SaveOneCallback = new SimpleCallback() {
		@Override
		public void onSuccess(String s) {
			TLog.log("onSuccess: 保存数据成功回调 2: " +  s);
			Gson gson = new Gson();
			// Only the "result" flag decides the outcome; a false result is just logged.
			boolean isSuccess = JsonUtils.getBooleanFromJson(s, "result");
			String resultMsg = JsonUtils.getStringFromJson(s, "resultMsg");
			if (isSuccess){
				// Either way, the row's radio button is made visible and checked, so the newly
				// bound account becomes the selected payout.
				if (Is_aliapy){
					icon_zhifubao_check.setVisibility(View.VISIBLE);
					icon_zhifubao_check.setVisibility(View.VISIBLE);
					icon_zhifubao_check.setChecked(true);
					alipay_tel.setText("已绑定");
				}else {
					icon_weixin_apply_check.setVisibility(View.VISIBLE);
					icon_weixin_apply_check.setVisibility(View.VISIBLE);
					icon_weixin_apply_check.setChecked(true);
					weixin_tel.setText("已绑定");
				}
			}else {
				TLog.log("onSuccess: 保存数据成功回调 2: "+s);
			}
		}

		@Override
		public void onError(Throwable throwable, boolean b) {
			mWaitDialog.dismiss();
			TLog.log("onSuccess: 保存数据成功回调 2: "+throwable.toString());
		}
	};
	org.xutils.common.Callback.CacheCallback Callback = new SimpleCallback() {
		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			Gson gson = new Gson();
			// Clearing before addAll keeps a repeated query from duplicating cards.
			resultListBeanList.clear();
			TLog.log("onSuccess: 查询用户的绑定银行卡列表:  "+result );
			BankBean imgSort = gson.fromJson(result, BankBean.class);
			List<BankBean.ResultListBean> bean = imgSort.getResultList();
			resultListBeanList.addAll(bean);
	       	if (resultListBeanList.size() == 0) {
				TLog.log("onSuccess: 查询用户的绑定银行卡列表:    if (resultListBeanList.size() == 0) ");
			} else {
				if (resultListBeanList == null){
					TLog.log("onSuccess: 查询用户的绑定银行卡列表:    else if (resultListBeanList == null) ");
				}else if (resultListBeanList.size() > 0){
					// The first card becomes the default payout account, masked by the same rule
					// used in onActivityResult.
					String mBannumber = resultListBeanList.get(0).getBannumber();
					String mBankname = resultListBeanList.get(0).getBankname();
					bankAccount = resultListBeanList.get(0).getBannumber();
					if (mBannumber.length() >= 13) {
						bankAccountTextView.setText(mBannumber.substring(0, 5) + "********" + mBannumber.substring(13));
						bank_Account_textvie_name.setText(mBankname);
					}else {
						bank_Account_textvie_name.setText(mBankname);
						bankAccountTextView.setText(mBannumber);
					}
				}else {
					TLog.log("onSuccess: 查询用户的绑定银行卡列表:      } else { ");
				}
			}




		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			super.onError(ex, isOnCallback);
			TLog.log("onSuccess: 查询用户的绑定银行卡列表:  " + ex.toString());
		}
	};
	/*
	 * 查询用户的绑定支付宝或者微信
	 */
	private void To_TargetAction() {
		xUtilsParams.To_TargetAction( Callbacks);

	}
	org.xutils.common.Callback.CacheCallback Callbacks = new SimpleCallback() {
		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			Gson gson = new Gson();
			TLog.log("onSuccess: 查询用户的绑定支付宝或者微信:  "+result );
			UserExtBean1 imgSort = gson.fromJson(result, UserExtBean1.class);
			UserExtBean1.UserBean userBean = imgSort.getUser();
		   // Without an extension record, userExtBean stays null, so the later WeChat and Alipay
		   // binding flows save nothing.
		   if (userBean.getUserExt() !=null){
			userExtBean = userBean.getUserExt();

			String getAlipay = userExtBean.getAlipay();
			if (TextUtils.isEmpty(getAlipay)){
				alipay_tel.setText("未绑定");
				// INVISIBLE hides the radio button but keeps its space, so an unbound account
				// cannot be picked as the payout.
				icon_zhifubao_check.setVisibility(View.INVISIBLE);
			}else {
				Alipay = userExtBean.getAlipay();
				alipay_tel.setText("已绑定");
				icon_zhifubao_check.setVisibility(View.VISIBLE);
			}

			String getWeixinOpenId = userExtBean.getWeixinOpenId();
			if (TextUtils.isEmpty(getWeixinOpenId)){
				weixin_tel.setText("未绑定");
				icon_weixin_apply_check.setVisibility(View.INVISIBLE);
			}else {
				WeixinOpenId = userExtBean.getWeixinOpenId();
				weixin_tel.setText("已绑定");
				icon_weixin_apply_check.setVisibility(View.VISIBLE);
			}
	}else {
		   TLog.log("onSuccess: 查询用户的绑定支付宝或者微信:  userBean.getUserExt() ==null" );
	   }

		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			super.onError(ex, isOnCallback);
			TLog.log("onSuccess: 查询用户的绑定支付宝或者微信:  "+ ex.toString());
		}
	};
	/*
	 * 申请退款
	 */
	org.xutils.common.Callback.CacheCallback applyRefundCallBack = new SimpleCallback() {
		@Override
		public void onSuccess(String s) {
			super.onSuccess(s);
			Gson gson = new Gson();
			// Any exception thrown while handling the parsed response is caught below and only
			// logged.
			RefundBean obj = gson.fromJson(s, RefundBean.class);
			try {
				if (obj.isResult()) {
					Log.i("onSuccess: ", "申请退款成功");
					showshortToast("申请成功");
					// After a successful application, the user is taken to RefundingActivity and
					// this screen is closed, so back does not return to the form.
					Intent intent = new Intent(RefundActivity.this, RefundingActivity.class);
					startActivity(intent);
					finish();
				} else {
					Log.i("onError: ", "申请退款失败，");
					showshortToast(obj.getResultMsg());
				}
			} catch (Exception e) {
				Log.i("onError: ", "申请退款失败，");
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			super.onError(ex, isOnCallback);
			Log.i("onError: ", "申请退款异常" + ex.getMessage());
		}
	};
	/*
	 * 获取支付宝授权，回调
	 */
	private void GetAuthAction() {
		xUtilsParams.AuthpaysAction(GetrCallbacks);

	}

	org.xutils.common.Callback.CacheCallback GetrCallbacks = new SimpleCallback() {
		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			Gson gson = new Gson();
			TLog.log("onSuccess: 获取支付宝授权:  "+  result);

			// The server supplies the app id, pid and sign; authV2 receives the app id and the
			// sign.
			AuthApy authApy = gson.fromJson(result,AuthApy.class);
			String getAppID = authApy.getAppID();
			String getPid = authApy.getPid();
			String getSign = authApy.getSign();

			authV2( getAppID,getSign);




		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			super.onError(ex, isOnCallback);
			TLog.log("onSuccess: 获取支付宝授权:  "+  ex.toString());

		}
	};
	/*
	 * 发起支付宝授权，TARGET_ID 作为签名拼接到授权信息末尾
	 */
	public void authV2(String PID , String TARGET_ID) {
		// The server-provided sign is appended after "sign=", completing the fixed parameter
		// string handed to the Alipay SDK.
		final String authInfo = "apiname=com.alipay.account.auth&app_id=YOUR_ALIPAY_APP_ID&app_name=mc&auth_type=AUTHACCOUNT&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=YOUR_ALIPAY_PID&product_id=APP_FAST_LOGIN&scope=kuaijie&target_id=20141225xxxx&sign_type=RSA&sign="
				+ TARGET_ID;
		// AuthTask.authV2 blocks until the user finishes, so it runs on a new thread. The result
		// map is posted to mHandler to be handled on the main thread.
		Runnable authRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造AuthTask 对象
				AuthTask authTask = new AuthTask(RefundActivity.this);
				// 调用授权接口，获取授权结果
				Map<String, String> result = authTask.authV2(authInfo, false);
				Message msg = new Message();
				msg.what = SDK_AUTH_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 在子线程中调用
		Thread authThread = new Thread(authRunnable);
		authThread.start();
	}
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_AUTH_FLAG: {
					@SuppressWarnings("unchecked")
					AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
					// Wraps the SDK's result map so that the status, result code and open id can
					// be read from it.
					String resultStatus = authResult.getResultStatus();
					// 判断resultStatus 为“9000”且result_code
					// 为“200”则代表授权成功
					if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
						// 保存支付宝 openId
						String stringsNumber = authResult.getAlipayOpenId();
						// Without a loaded extension record, the open id is dropped and nothing is
						// saved.
						if (userExtBean == null) {
							break;
						}
						userExtBean.setAlipay(stringsNumber);
						Alipay = userExtBean.getAlipay();
						// The label shows the raw open id until SaveOneCallback succeeds and
						// replaces it with the bound text.
						alipay_tel.setText(""+Alipay);
						Gson gson = new Gson();
						mUserExtJson = gson.toJson(userExtBean);
						// Is_aliapy was set to true when the Alipay row was tapped, so a
						// successful save marks the Alipay row as bound.
						xUtilsParams.SaveUserAction(SaveOneCallback, "userExt", mUserExtJson);
					} else {
						// Any other outcome, including failure and cancel, shows the same cancel
						// toast.
						ShowToast(RefundActivity.this, "取消授权");

					}
					break;
				}
				default:
					break;
			}
		}
	};

}
