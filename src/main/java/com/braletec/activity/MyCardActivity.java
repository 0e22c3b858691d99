package com.braletec.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

/**
 * Screen for binding a bank card; the upload result is handled in getDataCallback.
 */
public class MyCardActivity extends BaseActivity {

	private String[] bankNames;
	private EditText et_cardNumber;
	private EditText et_bankname;// 选择银行
	private EditText et_bank_username;// 帐户姓名
	XmlPullParserFactory factory;
	private int[] card_pre;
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

	/**
	 * Any exception in onSuccess is only logged, so that path shows nothing and opens no screen.
	 */
	private Callback.CacheCallback getDataCallback = new SimpleCallback() {

		@Override
		public void onSuccess(String result) {
			TLog.log("--&&&-" + result);
			Gson gson = new Gson();

			try {
				boolean success = JsonUtils.getBooleanFromJson(result,
						"success");
				String data = JsonUtils.getStringFromJson(result, "data");
				if (success) {
					// Only data "1" counts as bound; other successful replies do nothing here. A
					// null data throws and is caught below.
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

						// The last entry of list gets the card details, so list must be non-null
						// and non-empty.
						list.get(list.size()-1).setPpuBankAccount(mycardNum);
						list.get(list.size()-1).setPpuWhichBank(mybankName);
						list.get(list.size()-1).setPpuName(myusername);

						// The whole list is saved back under the login preference key.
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
			// Runs after success or error alike, so this screen always closes.
			finish();
		}
	};
}
