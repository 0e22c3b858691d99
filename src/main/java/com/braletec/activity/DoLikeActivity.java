/*
 * Lets the user reward a picture with an amount taken from preset options or typed in. An amount
 * of "0" or an empty field casts a plain vote through commitLove. Any other amount creates an
 * order, and the order number from the server is handed to Fiap.pay. When a PAID_SUCCESS broadcast
 * arrives, the activity reports the payment through refreshOrderData and then votes. The price and
 * orderNum fields carry state from the order step to that later broadcast, and the receiver is
 * registered in onCreate and unregistered in onDestroy.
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
import android.widget.TextView;

import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.inter.SimpleCallback;
import com.braletec.paid.alipay.Fiap;
import com.braletec.utils.Contacts;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.RSAUtil;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.dialog.WaitDialog;

import java.util.List;

import org.xutils.common.Callback;

public class DoLikeActivity extends BaseActivity {
	private String picId;
	private TextView tv_img_name;
	private String picName;
	private TextView tv_dolove;
	private TextView tv_5yuan;
	private TextView tv_10yuan;
	private TextView tv_20yuan;
	private TextView tv_50yuan;
	private TextView tv_80yuan;
	private TextView tv_120yuan;
	private TextView tv_150yuan;
	private TextView tv_200yuan;
	private EditText et_dolike_num;
	private Button btn_dolike;
	/**
	 * Login records decoded in initData; vote and createOrder read only the first entry's ppuId,
	 * so both depend on initData having filled this list.
	 */
	private List<LoginInfoDate> mList;
	private WaitDialog waitDia;
	private boolean succees = false;
	/**
	 * hostId, picPpuId and porderType come from the launching intent and are passed unchanged to
	 * CreateOrderReq; each is null if its extra is absent.
	 */
	private String hostId;
	private String picPpuId;
	private String porderType;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dolike);
		waitDia = new WaitDialog(this);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registReceiver();
		picName = getIntent().getStringExtra("picName");
		hostId = getIntent().getStringExtra("hostId");
		picPpuId = getIntent().getStringExtra("picPpuId");
		picId = getIntent().getStringExtra("picId");
		porderType = getIntent().getStringExtra("porderType");
		// initView must run before initData, because initData sets text and listeners on the views
		// that initView looks up.
		initView();
		initData();
		setStatuBar(2);
	}

	@Override
	public void initView() {
		super.initView();
		initActionbarData();
		tv_img_name = (TextView) findViewById(R.id.tv_img_name);
		tv_dolove = (TextView) findViewById(R.id.tv_dolove);
		tv_5yuan = (TextView) findViewById(R.id.tv_5yuan);
		tv_10yuan = (TextView) findViewById(R.id.tv_10yuan);
		tv_20yuan = (TextView) findViewById(R.id.tv_20yuan);
		tv_50yuan = (TextView) findViewById(R.id.tv_50yuan);
		tv_80yuan = (TextView) findViewById(R.id.tv_80yuan);
		tv_120yuan = (TextView) findViewById(R.id.tv_120yuan);
		tv_150yuan = (TextView) findViewById(R.id.tv_150yuan);
		tv_200yuan = (TextView) findViewById(R.id.tv_200yuan);
		et_dolike_num = (EditText) findViewById(R.id.et_dolike_num);
		btn_dolike = (Button) findViewById(R.id.btn_dolike);
	}

	@Override
	public void initData() {
		super.initData();
		SharedPreferences sharedPreferences = this.getSharedPreferences(Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE);
		// The same constant names both the preferences file and the key; a missing entry yields
		// null for String2SceneList to parse.
		mList = BraletecApp.String2SceneList(sharedPreferences.getString(Contacts.PREF_NAME_LOGIN, null));
		// Appending "" turns a null extra into the text "null" rather than passing null.
		tv_img_name.setText(picName + "");
		actionbar_left_img.setOnClickListener(this);
		btn_dolike.setOnClickListener(this);
		tv_dolove.setOnClickListener(this);
		tv_5yuan.setOnClickListener(this);
		tv_10yuan.setOnClickListener(this);
		tv_20yuan.setOnClickListener(this);
		tv_50yuan.setOnClickListener(this);
		tv_80yuan.setOnClickListener(this);
		tv_120yuan.setOnClickListener(this);
		tv_150yuan.setOnClickListener(this);
		tv_200yuan.setOnClickListener(this);
		btn_dolike.setOnClickListener(this);
		// Starting at "0" means pressing the button without picking an amount takes the free vote
		// path.
		et_dolike_num.setText("0");
	}

	/**
	 * 注册广播
	 */
	private void registReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Contacts.PAID_SUCCESS);
		registerReceiver(mReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter registers only PAID_SUCCESS, so this check matches every broadcast that
			// the filter delivers.
			if (intent.getAction().equals(Contacts.PAID_SUCCESS)) {
				showshortToast("已打赏成功");
				// refreshOrderData reads price and orderNum, which were stored by createOrder and
				// createOrderCallback before payment. vote is called right away without waiting
				// for refreshCallback, so the vote goes out whether or not the report succeeds.
				refreshOrderData();
				vote();
			}
		}
	};
	/**
	 * 图片投票回调
	 */
	Callback.CacheCallback<String> commitLove = new SimpleCallback() {

		@Override
		public void onSuccess(String result) {
			// On success the screen announces the vote with DOLIKE_BROCAST and closes; on error it
			// only shows a toast and stays open.
			waitDia.dismiss();
			super.onSuccess(result);
			Intent sendIntent = new Intent();
			sendIntent.setAction(Contacts.DOLIKE_BROCAST);
			sendBroadcast(sendIntent);
			finish();
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			waitDia.dismiss();
			super.onError(ex, isOnCallback);
			showshortToast("点赞失败");
		}

	};

	private void initActionbarData() {
		setActionbarIsVisible(0, 8, 8, 0, 8);
		actionbar_left_img.setOnClickListener(this);
		actionbar_center_text.setText("赞赏");
		actionbar_left_img.setImageResource(R.drawable.login_fanhui_android);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_left_img:
			finish();
			break;
		case R.id.tv_dolove:
			// Each preset case writes its amount into the edit field, highlights the clicked
			// option with settingBackgroup01 and resets the other eight with settingBackgroup02.
			// For example, tapping tv_50yuan leaves "50" in the field with only that option
			// highlighted.
			et_dolike_num.setText("0");
			settingBackgroup01(tv_dolove);
			settingBackgroup02(tv_5yuan);
			settingBackgroup02(tv_10yuan);
			settingBackgroup02(tv_20yuan);
			settingBackgroup02(tv_50yuan);
			settingBackgroup02(tv_80yuan);
			settingBackgroup02(tv_120yuan);
			settingBackgroup02(tv_150yuan);
			settingBackgroup02(tv_200yuan);
			break;
		case R.id.tv_5yuan:
			et_dolike_num.setText("5");
			settingBackgroup02(tv_dolove);
			settingBackgroup01(tv_5yuan);
			settingBackgroup02(tv_10yuan);
			settingBackgroup02(tv_20yuan);
			settingBackgroup02(tv_50yuan);
			settingBackgroup02(tv_80yuan);
			settingBackgroup02(tv_120yuan);
			settingBackgroup02(tv_150yuan);
			settingBackgroup02(tv_200yuan);
			break;
		case R.id.tv_10yuan:
			et_dolike_num.setText("10");
			settingBackgroup02(tv_dolove);
			settingBackgroup02(tv_5yuan);
			settingBackgroup01(tv_10yuan);
			settingBackgroup02(tv_20yuan);
			settingBackgroup02(tv_50yuan);
			settingBackgroup02(tv_80yuan);
			settingBackgroup02(tv_120yuan);
			settingBackgroup02(tv_150yuan);
			settingBackgroup02(tv_200yuan);
			break;
		case R.id.tv_20yuan:
			et_dolike_num.setText("20");
			settingBackgroup02(tv_dolove);
			settingBackgroup02(tv_5yuan);
			settingBackgroup02(tv_10yuan);
			settingBackgroup01(tv_20yuan);
			settingBackgroup02(tv_50yuan);
			settingBackgroup02(tv_80yuan);
			settingBackgroup02(tv_120yuan);
			settingBackgroup02(tv_150yuan);
			settingBackgroup02(tv_200yuan);
			break;
		case R.id.tv_50yuan:
			et_dolike_num.setText("50");
			settingBackgroup02(tv_dolove);
			settingBackgroup02(tv_5yuan);
			settingBackgroup02(tv_10yuan);
			settingBackgroup02(tv_20yuan);
			settingBackgroup01(tv_50yuan);
			settingBackgroup02(tv_80yuan);
			settingBackgroup02(tv_120yuan);
			settingBackgroup02(tv_150yuan);
			settingBackgroup02(tv_200yuan);
			break;
		case R.id.tv_80yuan:
			et_dolike_num.setText("80");
			settingBackgroup02(tv_dolove);
			settingBackgroup02(tv_5yuan);
			settingBackgroup02(tv_10yuan);
			settingBackgroup02(tv_20yuan);
			settingBackgroup02(tv_50yuan);
			settingBackgroup01(tv_80yuan);
			settingBackgroup02(tv_120yuan);
			settingBackgroup02(tv_150yuan);
			settingBackgroup02(tv_200yuan);
			break;
		case R.id.tv_120yuan:
			et_dolike_num.setText("120");
			settingBackgroup02(tv_dolove);
			settingBackgroup02(tv_5yuan);
			settingBackgroup02(tv_10yuan);
			settingBackgroup02(tv_20yuan);
			settingBackgroup02(tv_50yuan);
			settingBackgroup02(tv_80yuan);
			settingBackgroup01(tv_120yuan);
			settingBackgroup02(tv_150yuan);
			settingBackgroup02(tv_200yuan);
			break;
		case R.id.tv_150yuan:
			et_dolike_num.setText("150");
			settingBackgroup02(tv_dolove);
			settingBackgroup02(tv_5yuan);
			settingBackgroup02(tv_10yuan);
			settingBackgroup02(tv_20yuan);
			settingBackgroup02(tv_50yuan);
			settingBackgroup02(tv_80yuan);
			settingBackgroup02(tv_120yuan);
			settingBackgroup01(tv_150yuan);
			settingBackgroup02(tv_200yuan);
			break;
		case R.id.tv_200yuan:
			et_dolike_num.setText("200");
			settingBackgroup02(tv_dolove);
			settingBackgroup02(tv_5yuan);
			settingBackgroup02(tv_10yuan);
			settingBackgroup02(tv_20yuan);
			settingBackgroup02(tv_50yuan);
			settingBackgroup02(tv_80yuan);
			settingBackgroup02(tv_120yuan);
			settingBackgroup02(tv_150yuan);
			settingBackgroup01(tv_200yuan);
			break;
		case R.id.btn_dolike:
			// An empty field is reset to "0" and votes, and text exactly equal to "0" also votes.
			// Anything else creates an order: typed "00" or "5" both fail the equals check and go
			// to createOrder.
			if (!StringUtils.isEmpty(et_dolike_num.getText().toString() + "")) {
				if (et_dolike_num.getText().toString().equals("0")) {
					vote();
				} else {
					createOrder();
				}
			} else {
				et_dolike_num.setText("0");
				vote();
			}
			break;
		}
	}

	private void vote() {
		waitDia.setMessage("正在打赏...");
		waitDia.show();
		// The vote is sent with the picture id and the first login record's ppuId; commitLove
		// handles the reply and dismisses the dialog.
		xUtilsParams.commitLove(picId, mList.get(0).getPpuId(), commitLove);
	}

	/**
	 * Selected style: chosen background with white text.
	 */
	public void settingBackgroup01(TextView tv) {
		tv.setBackgroundResource(R.drawable.shape_myinfo_choiced);
		tv.setTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * Unselected style: plain background with orange text, the counterpart of settingBackgroup01.
	 */
	public void settingBackgroup02(TextView tv) {
		tv.setBackgroundResource(R.drawable.shape_myinfo_choice);
		tv.setTextColor(getResources().getColor(R.color.orange));
	}

	private void createOrder() {
		waitDia.setMessage("正在创建订单，请稍后");
		waitDia.show();
		// Stored in a field because createOrderCallback parses it for the payment amount, and
		// refreshOrderData reports it after the broadcast.
		price = et_dolike_num.getText().toString();
		// The raw text's bytes are encrypted, so the server receives the amount exactly as typed,
		// e.g. "50".
		String strPrice = RSAUtil.publicKey_Encrypt(price.getBytes());
		xUtilsParams.CreateOrderReq(createOrderCallback, "", mList.get(0).getPpuId(), "00", porderType, hostId, picPpuId,
				strPrice);
	}

	private Callback.CacheCallback createOrderCallback = new SimpleCallback() {

		@Override
		public void onSuccess(String result) {
			waitDia.dismiss();
			// The reply's "success" flag selects the path: on true, "data" holds the order number;
			// on false, "msg" is shown.
			boolean isSuccess = JsonUtils.getBooleanFromJson(result, "success");
			if (isSuccess) {
				orderNum = JsonUtils.getStringFromJson(result, "data");
				Fiap fiap = new Fiap(DoLikeActivity.this);
				// The same stored text is parsed for the payment, e.g. "50" becomes 50.0. The
				// order number is kept in orderNum for the later refresh report.
				fiap.pay(Double.parseDouble(price), "赞赏图片：" + picName, "赞赏图片：" + picName, orderNum);
			} else {
				showshortToast(JsonUtils.getStringFromJson(result, "msg"));
			}

		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			waitDia.dismiss();
			// Network failure only shows the fixed connection message; no order number is stored,
			// and the dialog is dismissed on both paths.
			showshortToast(R.string.error_canno_connect_server);
		}

	};
	/**
	 * Shared between the order step and the payment broadcast; both start empty and keep the last
	 * order's values until the next createOrder.
	 */
	String price = "";
	String orderNum = "";

	/**
	 * 上报支付结果，各字段经RSA加密
	 */
	private void refreshOrderData() {
		// Order number, status, price and partner id are each encrypted with stringUtils.toRSA;
		// the empty argument and "android" are sent as plain text.
		String oNum = stringUtils.toRSA(orderNum);
		String states = stringUtils.toRSA("TRADE_SUCCESS");
		String prices = stringUtils.toRSA(price);
		String alipayId = stringUtils.toRSA("YOUR_ALIPAY_PARTNER_ID");
		xUtilsParams.RefreshOrderReq(refreshCallback, oNum, states, "", prices, alipayId, "android");
	}

	private Callback.CacheCallback refreshCallback = new SimpleCallback() {

		// The reply is only logged; errors are ignored, and nothing here affects the vote that
		// follows refreshOrderData.
		@Override
		public void onSuccess(String result) {
			TLog.log("支付订单返回数据" + result);
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
		}

	};
}
