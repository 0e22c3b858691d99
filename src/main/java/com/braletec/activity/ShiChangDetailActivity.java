/*
 * Hosts a ShiChangDetailFragment under an action bar whose title comes from the intent's "title"
 * extra, and passes that same string to the fragment under Contacts.JIAOYI_TYPE. The title is read
 * in onCreate before initView, because initActionbarData shows it, and before initData, which
 * builds the fragment's arguments.
 */
package com.braletec.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.fragment.ShiChangDetailFragment;
import com.braletec.utils.Contacts;

/**
 * 摄影页面点击进去的列表
 */
public class ShiChangDetailActivity extends BaseActivity{
	FragmentTransaction transaction;
	private FragmentManager fragmentManager;
	/**
	 * Null when the intent has no "title" extra; in that case both the action bar text and the
	 * fragment argument are null.
	 */
	private String title = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shichang_jingjia);
		title = getIntent().getStringExtra("title");
		initView();
		initData();
		setStatuBar(2);
	}
	@Override
	public void initView() {
		super.initView();
		initActionbarData();
	}
	@Override
	public void initData() {
		super.initData();
		ShiChangDetailFragment scdfragment = new ShiChangDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString(Contacts.JIAOYI_TYPE, title);
		scdfragment.setArguments(bundle);
		fragmentManager = getFragmentManager();
		transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.shichang_fragment, scdfragment);
		transaction.commitAllowingStateLoss();
	}
	
	private void initActionbarData() {
		setActionbarIsVisible(0, 8, 8, 0, 8);
		actionbar_center_text.setText(title);
		actionbar_left_img.setImageResource(R.drawable.login_fanhui_android);
		actionbar_left_img.setOnClickListener(this);
		actionbar_right_img.setImageResource(R.drawable.shoucang);
		actionbar_right_img.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Only the back image is handled here; other clicks, including the right image, go no
		// further than super.onClick.
		case R.id.actionbar_left_img:
			finish();
			break;
		default:
			break;
		}
	}

	
}
