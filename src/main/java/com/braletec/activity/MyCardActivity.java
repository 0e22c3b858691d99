/*
 * Collects a bank card number, bank name and account holder name, checks them, and sends either a
 * bind or a modify request, chosen by the launching intent's "isChange" extra. The stored login
 * record list is loaded in initData. Its first entry supplies the user id for the request. When
 * the reply has success true and data "1", the last entry takes the card details, the list is
 * written back under the same preference key, and the bind summary screen opens. The callback's
 * onFinished closes this screen.
 */
package com.braletec.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.TLog;
import java.util.List;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xutils.common.Callback;

public class MyCardActivity extends BaseActivity {

	private String[] bankNames;
	private EditText et_cardNumber;
	private EditText et_bankname;// 选择银行
	private EditText et_bank_username;// 帐户姓名
	XmlPullParserFactory factory;
	private int[] card_pre;
	/**
	 * Loaded from preferences in initData; getData reads entry 0, so it must hold at least one
	 * entry before a request is sent.
	 */
	List<LoginInfoDate> list;

	private String mycardNum;
	private String mybankName;
	private String myusername;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_card);
		initView();
		initData();
		setStatuBar(2);
	}

	@Override
	public void initView() {
		super.initView();
		initActionbarData();

		et_cardNumber = (EditText) findViewById(R.id.et_cardNumber);
		et_bankname = (EditText) findViewById(R.id.et_bankname);
		et_bank_username = (EditText) findViewById(R.id.et_bank_username);

		actionbar_left_img.setOnClickListener(this);

	}

	@Override
	public void initData() {
		super.initData();
		// 绑卡请求与绑定后的保存都用登录列表
		list = BraletecApp.String2SceneList(getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE)
				.getString(Contacts.PREF_NAME_LOGIN, null));
		// The right action bar text is the "finish" button that starts validation and binding.
		actionbar_right_text.setOnClickListener(this);
	}

	private void initActionbarData() {
		setActionbarIsVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
		setActionbarContent(R.drawable.login_fanhui_android, R.string.bingcard, R.string.finish);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = null;
		switch (v.getId()) {
			case R.id.actionbar_left_img:
				finish();
				break;
			case R.id.actionbar_right_text://完成
				completeTheBind();
				break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	/**
	 * The checks run in order, and the first one that fails shows its toast and stops. Length is
	 * counted after trimming, so inner spaces count: a 19-character number passes, a 16-character
	 * one is refused as a credit card, and one of 12 is refused as malformed.
	 */
	public void completeTheBind() {
		mycardNum = et_cardNumber.getText().toString().trim();
		mybankName = et_bankname.getText().toString().trim();
		myusername = et_bank_username.getText().toString().trim();

		if (mycardNum.length() == 0) {
			braletecApp.showshortTost("卡号不能为空！");
		} else if (mycardNum.length() == 16) {
			// 16-digit numbers are treated as credit cards
			braletecApp.showshortTost("暂不支持信用卡！");
		} else if (mycardNum.length() < 13) {
			// Together with the previous checks, lengths 1 to 12 and 16 are refused, while 13 to
			// 15 and 17 or more go on.
			braletecApp.showshortTost("请输入正确的银行卡号");
		} else if (mybankName.length() == 0) {
			braletecApp.showshortTost("开户银行名称不能为空！");
		} else if (myusername.length() == 0) {
			braletecApp.showshortTost("开户人姓名不能为空！");
		} else {
			getData();
		}

	}

	private void getData() {
		if (BraletecApp.checkNetworkAvailable()) {

			Intent preIntent = getIntent();
			if (preIntent != null) {
				// Defaults to false, so a launch without the extra sends a new bind request rather
				// than a modification.
				boolean isChange = preIntent.getBooleanExtra("isChange", false);
				if (isChange) {
					xUtilsParams.ModifyAccountReq(getDataCallback, list.get(0).getPpuId(), mycardNum, mybankName, myusername);
					TLog.log("正在修改：" + mybankName + myusername);
				} else {
					xUtilsParams.BankAccountReq(getDataCallback, list.get(0).getPpuId(), mycardNum, mybankName, myusername);
				}
			}
		} else {
			showshortToast(R.string.no_network);
		}
	}

	private Callback.CacheCallback getDataCallback = new SimpleCallback() {

		@Override
		public void onSuccess(String result) {
			TLog.log("--&&&-" + result);
			Gson gson = new Gson();

			try {
				boolean success = JsonUtils.getBooleanFromJson(result,
						"success");
				String data = JsonUtils.getStringFromJson(result, "data");
				// A success whose data is anything other than "1" shows nothing; only a false
				// success shows the failure toast.
				if (success) {
					if(data.equals("1")) {
						//绑定的银行卡信息
						braletecApp.showshortTost("绑定成功！");
						Intent intent=new Intent(MyCardActivity.this, ShowBindCardActivity.class);
						intent.putExtra("mycardNum", mycardNum);
						intent.putExtra("mybankName", mybankName);
						intent.putExtra("myusername", myusername);
						SharedPreferences settings = getSharedPreferences(Contacts.PREF_NAME_LOGIN,
								MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();

						// The last entry is updated here, then the whole list is serialized and
						// replaces the stored value; commit writes it synchronously before the
						// next screen starts.
						list.get(list.size()-1).setPpuBankAccount(mycardNum);
						list.get(list.size()-1).setPpuWhichBank(mybankName);
						list.get(list.size()-1).setPpuName(myusername);

						editor.putString(Contacts.PREF_NAME_LOGIN,
								BraletecApp.SceneList2String(list));
						editor.commit();
						if(intent!=null)
						startActivity(intent);
					}

				} else {
					showshortToast(R.string.failure_request);

				}

			} catch (Exception e) {
				// Parse errors, or a missing data field that makes data.equals throw, are only
				// logged; the user sees no message.
				TLog.log(e.toString() + "****" + e.getMessage());
			}

		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			showshortToast(R.string.error_canno_connect_server);
		}

		@Override
		public void onFinished() {
			super.onFinished();
			// Runs after both success and error, so the screen closes whatever the outcome of the
			// request.
			finish();
		}
	};
}
