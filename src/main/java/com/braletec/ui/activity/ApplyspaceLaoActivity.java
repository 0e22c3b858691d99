/*
 * Runs the upgrade flow for an existing user: choose a package, attach ID-card photos, then
 * submit. The saved phone is read in onCreate and shown. The package screen and the identity
 * screen send their results back through onActivityResult, which fills Taocan_id and FileString.
 * Pressing the submit button uploads each photo through IDCallback, which collects the returned
 * image ids in order. After the last upload succeeds, AddWoCardFlow sends the package id, phone
 * and image ids, and addWoCard shows the server's message.
 */
package com.braletec.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.ImageResultBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.TLog;

import org.xutils.common.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// 老用户升级功能

public class ApplyspaceLaoActivity extends BaseActivity {

	private Toolbar mToolbar;
	private TextView mTextView;
	private TextView mTextView_center;
	private LinearLayout Select_packages;
	/**
	 * Static, so every instance of this activity shares this one field.
	 */
	private static Button Btn_login;
	private TextView Taocaninfo;
	private TextView Taocanpice;
	private TextView Shangpingpice;
	private LinearLayout Ll_shenfenz;
	private TextView User_nickname;
	private TextView User_haoma;
	/**
	 * Null when no phone was saved; it is shown in User_haoma and read back from there on submit.
	 */
	String phone;
	public static final int EDIT_REQUEST_CODE_SIGN = 1;
	public static final int EDIT_REQUEST_CODE_NAME = 2;
	public static final int EDIT_REQUEST_CODE_PHONE = 3;
	private String mPhone;
	/**
	 * Counts successful uploads in the current submission; its value picks which image-id field
	 * gets the next returned id.
	 */
	private int num =0;
	private String Imageid;
	private String Imageid1;
	private String Imageid2;
	private String ReturnImageid;
	/**
	 * Local paths of the ID photos returned by the identity screen; created in initData and
	 * replaced on each result.
	 */
	private List<String> FileString;
	List<File> fileList = new ArrayList<>();
	/**
	 * 0 means no package chosen yet; the submit button refuses to proceed while it is 0.
	 */
	private int  Taocan_id=0;
	File file;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.applyspacelaolayout);
		// The phone must be read before initView, which writes it into User_haoma.
		SharedPreferences preferences = getSharedPreferences("remember_login", Context.MODE_PRIVATE);
		phone = preferences.getString("phone", null);
        initView();
        // initData creates FileString, which the click handlers and onActivityResult use without a
        // null check.
        initData();

	}

	/**
	 * 初始化view
	 */
	@Override
	public void initView() {
		super.initView();

		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		mTextView = (TextView) findViewById(R.id.textview_right);
		mTextView.setVisibility(View.GONE);

		mTextView_center = (TextView) findViewById(R.id.textview_center);
		Select_packages = (LinearLayout) findViewById(R.id.select_packages);
		Select_packages.setOnClickListener(this);

		Btn_login = (Button) findViewById(R.id.btn_login);
		Btn_login.setOnClickListener(this);

		Taocanpice = (TextView) findViewById(R.id.taocanpice);
		Taocaninfo = (TextView) findViewById(R.id.taocaninfo);
		Shangpingpice = (TextView) findViewById(R.id.shangpingpice);
		Ll_shenfenz = (LinearLayout) findViewById(R.id.ll_shenfenz);
		User_nickname = (TextView) findViewById(R.id.user_nickname);
		User_haoma = (TextView) findViewById(R.id.user_haoma);
		Ll_shenfenz.setOnClickListener(this);
		initToolbar();

		User_haoma.setText(phone);
	}

	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.select_packages:
				//选择套餐
				Intent intent = new Intent(ApplyspaceLaoActivity.this,AelectxinTaocanActivity.class);
				startActivityForResult(intent, EDIT_REQUEST_CODE_SIGN);
				break;
			case R.id.btn_login:
				mPhone = User_haoma.getText().toString();
				// Reset on every press so ids from an earlier attempt are not mixed into this one.
				num = 0;
				Imageid = "";
				Imageid1 = "";
				Imageid2 = "";
				// The package is checked first, then the photos, and only the first missing item
				// is reported.
				if (Taocan_id == 0) {
					showshortToast("请输选择套餐");
				}else if (FileString.size() == 0) {
					showshortToast("请上传身份证正反面");
				} else if (FileString.size() == 0 || mPhone == null || Taocan_id ==0){
				}else {
					// fileList is rebuilt from the paths, and its size is the count IDCallback
					// waits for before submitting.
					fileList.clear();
					for (int i = 0; i < FileString.size(); i++) {
						file = new File(FileString.get(i));
						fileList.add(file);
					}
					for (int i =0;i<fileList.size();i++){
						// Each upload starts at once; ids are stored in the order their success
						// callbacks arrive.
						getIData(fileList.get(i));
					}
				}

				break;
			case R.id.ll_shenfenz:
				Intent intentKaka = new Intent(ApplyspaceLaoActivity.this, IdentityActivity.class);
				// Passes the current paths so the identity screen starts with them; the cast holds
				// because initData assigns an ArrayList.
				intentKaka.putStringArrayListExtra("shenfenzhengid", (ArrayList<String>) FileString);
				startActivityForResult(intentKaka, EDIT_REQUEST_CODE_PHONE);
				break;
		}
	}


	/**
	 * 数据处理
	 */
	@Override
	public void initData() {
		super.initData();

		if (FileString == null) {
			FileString = new ArrayList<>();
		}
	}

	/**
	 * 设置toolbar
	 */
	public void initToolbar(){
		mTextView_center.setText("老用户升级");
		mTextView.setVisibility(View.GONE);
		mToolbar.setNavigationIcon(R.mipmap.icon_return);
		mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked; any result that carries an intent is applied.
		if (data != null ) {

			if (requestCode == EDIT_REQUEST_CODE_SIGN) {

				// A missing "pice" extra gives 0, shown as "￥0.0"; 99.0 shows as "￥99.0".
				double pice = data.getDoubleExtra("pice", 0);
				String info =  data.getStringExtra("info");
				Taocan_id =  data.getIntExtra("id", 0);
				Taocaninfo.setText(info);
				Taocanpice.setText("\uffe5"+pice);
				Shangpingpice.setText("\uffe5"+pice);
			}

			if (requestCode == EDIT_REQUEST_CODE_PHONE) {
				// A null list leaves the earlier photos and label unchanged.
				ArrayList<String> info = data.getStringArrayListExtra("FieDapperest");
				if (info != null) {
					User_nickname.setText("已上传");
					// Replaces the old paths rather than appending to them.
					FileString.clear();
					for (int i =0;i<info.size();i++){
						TLog.log("onSuccess: info  :  " + info.get(i));
						FileString.add(info.get(i));
					}
				}
			}

		}
	}
	//上传身份证图片到服务器
	private void getIData(File file) {
		// The server response comes back in IDCallback.
		xUtilsParams.SetUpImage(IDCallback, file);
	}

	/**
	 * 上传身份证图片
	 */
	Callback.CacheCallback IDCallback = new SimpleCallback() {
		@Override
		public void onSuccess(String result) {
			TLog.log("onSuccess: 上传图片身份证照片:  " + result);
			Gson gson = new Gson();
			ImageResultBean obj = gson.fromJson(result, ImageResultBean.class);
			// Only the first entry's AcyId is used, turned into a string.
			ReturnImageid = obj.getResultData().get(0).getAcyId() + "";

			if (!ReturnImageid.isEmpty()) {
				TLog.log("返回的图片id:  " + ReturnImageid);
				// With two files, the first success fills Imageid and sets num to 1, the second
				// fills Imageid1 and sets num to 2. That matches fileList.size(), so the submit
				// runs with Imageid2 still "".
				if (num == 0) {
					Imageid = ReturnImageid;
				}
				if (num == 1) {
					Imageid1 = ReturnImageid;
				}
				if (num == 2) {
					Imageid2 = ReturnImageid;
				}
				num ++;
				// 全部图片上传完成后再办理套餐
				if (num == fileList.size()) {
					TLog.log(" onSuccess 返回的图片id:  返回的图片id Imageid:  " + Imageid + "  Imageid1: " + Imageid1 + "  Imageid2: " + Imageid2);
					AddWoCardFlow(Taocan_id+"",mPhone,Imageid,Imageid1,Imageid2);
				}
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			// num does not advance here, so the package is not submitted; pressing the button
			// again resets num and uploads every file again.
			TLog.log(" onSuccess onError: 上传图片:  " + ex.toString());
			showshortToast("身份证图片上传失败，请重试");
		}
	};
	//办理套餐
	private void AddWoCardFlow(String Taocan_id,final String Phone, String Imageid, String Imageid1,String Imageid2) {

		// The package id arrives already turned into a string by the caller.
		xUtilsParams.updatePackageAction(addWoCard,Taocan_id,Phone,Imageid,Imageid1,Imageid2);
	}


	/***
	 * 办理套餐
	 */
	Callback.CacheCallback addWoCard = new SimpleCallback() {
		@Override
		public void onSuccess(String result) {
			TLog.log("onSuccess: 办理套餐:  " + result);
			Gson gson = new Gson();
			// The boolean "result" field decides success; the "resultMsg" text is shown in both
			// cases.
			boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
			String Msg = JsonUtils.getStringFromJson(result, "resultMsg");
			if (isSuccess) {
				TLog.log("onSuccess: 办理套餐:  or: " + result);
				Toast.makeText(ApplyspaceLaoActivity.this, Msg, Toast.LENGTH_LONG).show();
				// The screen closes only when the server reports success.
				finish();
			} else {
				TLog.log("onSuccess: 办理套餐:  " + result);
				Toast.makeText(ApplyspaceLaoActivity.this, Msg, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			TLog.log(" onSuccess onError: 办理套餐:  " + ex.toString());
			// A network or request failure keeps the screen open so the user can submit again.
			showshortToast("办理套餐失败，请重试");
		}
	};







}
