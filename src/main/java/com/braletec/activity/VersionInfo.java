/*
 * Shows the installed app's version name on an about screen whose action bar has only a back
 * button, which closes the screen.
 */
package com.braletec.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.base.BaseActivity;

/**
 * 版本信息 
 *                
 */
public class VersionInfo extends BaseActivity {
	TextView versionInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_version_info);
		initView();
		initData();
		setStatuBar(2);
	}

	@Override
	public void initView() {
		super.initView();
		findViewById(R.id.toolbar).setVisibility(View.GONE); // the newer screen's bar, in the layout both share
		initActionbarData();
		versionInfo = (TextView) findViewById(R.id.version_info);
	}
	
	@Override
	public void initData() {
		super.initData();
		actionbar_left_img.setOnClickListener(this);
		// The text is set once when the screen is created.
		versionInfo.setText(getVersion());
	}
	/**
	 * 获取版本名称
	 *@return 当前应用的版本名称
	 */
	public String getVersion() {
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager manager = this.getPackageManager();
			// Flag 0 asks for the package info with no optional parts, which is enough for
			// versionName.
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			versionName = info.versionName;

		} catch (Exception e) {
			e.printStackTrace();
			// If the lookup throws, the screen shows the can_not_find_version_name string instead
			// of failing.
			versionName = getString(R.string.can_not_find_version_name);
		}
		return versionName;
	}
	private void initActionbarData() {
		setActionbarIsVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
		setActionbarContent(R.drawable.login_fanhui_android,R.string.about,R.string.empty);
	}
	@Override
	public void onClick(View v) {
		// Only the back image is handled, and unlike the other screens the base onClick is not
		// called.
		switch (v.getId()) {
			case R.id.actionbar_left_img:
				finish();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
