/*
 * Shows a ShiChangJingJiaFragment with no arguments in the shichang_fragment container under a
 * fixed action bar title. It takes nothing from the intent, and the back image finishes the
 * activity.
 */
package com.braletec.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.fragment.ShiChangJingJiaFragment;

/**
 * 摄网竞价详情查询
 */
public class ShiChangJingjiaDetailActivity extends BaseActivity {
	FragmentTransaction transaction;
	private FragmentManager fragmentManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shichang_jingjia);
		initView();
		initData();
		setStatuBar(2);
	}
	
	@Override
	public void initView() {
		super.initView();
		initActionbarData();
	}
	
	private void initActionbarData() {
		// 0 and 8 are the values of View.VISIBLE and View.GONE for the five action bar slots.
		setActionbarIsVisible(0, 8, 8, 0, 8);
		actionbar_center_text.setText("竞价");
		actionbar_left_img.setImageResource(R.drawable.login_fanhui_android);
		actionbar_left_img.setOnClickListener(this);
		actionbar_right_img.setImageResource(R.drawable.shoucang);
		actionbar_right_img.setOnClickListener(this);
	}
	
	@Override
	public void initData() {
		super.initData();
		fragmentManager = getFragmentManager();
		transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.shichang_fragment, new ShiChangJingJiaFragment());
		// The fragment is swapped in with commitAllowingStateLoss, so the commit proceeds even
		// after state has been saved.
		transaction.commitAllowingStateLoss();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.actionbar_left_img:
			finish();
			break;
		default:
			break;
		}
	}

	
}
