/*
 * Hosts the goods list for a single kind. onCreate sets up the action bar and login data, reads
 * the "kind" intent extra (defaulting to -1) and hands it to a GoodsManagerSingleKindFragment
 * through its arguments bundle. The fragment replaces the contents of the fl_goodsmanager_kind
 * container, and the back image finishes the activity.
 */
package com.braletec.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.fragment.GoodsManagerSingleKindFragment;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;

import java.util.List;

/**
 *         描述：单个种类的商品列表
 */
public class GoodsManagerKindActivity extends BaseActivity {

	/**
	 * Login records parsed from shared preferences in initData.
	 */
	List<LoginInfoDate> list;
	private int kind;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_manager_kind);
		initView();
		initData();
		setStatuBar(2);

		// 接收类型参数
		kind = getIntent().getIntExtra("kind",-1);
		TLog.log("kind"+kind);
		GoodsManagerSingleKindFragment mFragment = new GoodsManagerSingleKindFragment();
		Bundle mBundle = new Bundle();
		mBundle.putInt("kind",kind);
		mFragment.setArguments(mBundle);
		// commitAllowingStateLoss lets the transaction go through even after the activity's state
		// has been saved.
		getFragmentManager().beginTransaction().replace(R.id.fl_goodsmanager_kind,mFragment).commitAllowingStateLoss();
	}

	@Override
	public void initView()
	{
		super.initView();
		initActionbarData();
		actionbar_left_img.setOnClickListener(this);

	}

	@Override
	public void initData()
	{
		super.initData();
		SharedPreferences store = getSharedPreferences(Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE);
		list = BraletecApp.String2SceneList(store.getString(Contacts.PREF_NAME_LOGIN, null));
	}

	/**
	 * actionBar样式
	 */
	private void initActionbarData(){
		setActionbarIsVisible(0, 8, 8, 0, 8);
		setActionbarContent(R.drawable.login_fanhui_android,"\u5546\u54c1\u7ba1\u7406",R.string.empty);

	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.actionbar_left_img:
				finish();
				break;
			default:
				break;
		}

	}


}
