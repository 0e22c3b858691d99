/*
 * Hosts the order management list: onCreate builds the back-only action bar, reads the logged-in
 * user list from login preferences and then places a MyOrderManagerFragment in the fl_ordermanager
 * container. The back arrow is the only click that is handled.
 */
package com.braletec.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.fragment.MyOrderManagerFragment;
import com.braletec.utils.Contacts;

import java.util.List;

public class MyOrderManagerActivity extends BaseActivity {
	List<LoginInfoDate> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order_manager);
		initView();
		initData();
		setStatuBar(2);
		// replace clears whatever already sits in the container, so after recreation the restored
		// instance is swapped for a new one instead of two stacking. commitAllowingStateLoss does
		// not throw if state was already saved.
		getFragmentManager().beginTransaction().replace(R.id.fl_ordermanager, new MyOrderManagerFragment()).commitAllowingStateLoss();
	}

	@Override
	public void initView() {
		super.initView();
		initActionbarData();
	}

	@Override
	public void initData() {
		super.initData();
		SharedPreferences preferences = getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE);
		// Yields null when nothing is stored under the login key.
		list = braletecApp.String2SceneList(preferences.getString(Contacts.PREF_NAME_LOGIN, null));// 从SharedPreferences中获取到登陆用户的信息
		actionbar_left_img.setOnClickListener(this);
	}

	private void initActionbarData() {
		setActionbarIsVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
		setActionbarContent(R.drawable.login_fanhui_android,R.string.ordermanage,R.string.empty);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = null;
		boolean click = false;
		switch (v.getId()) {
		case R.id.actionbar_left_img:
			finish();
			break;

		}
		if (click) {
			startActivity(intent);
		}
	}

}
