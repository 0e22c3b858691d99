/*
 * Shows a library type's images in two switchable tabs, single images and image groups, plus a
 * search entry. onCreate reads the type name, user info list, find type and type id from the
 * launching intent, then builds views before wiring listeners. Each tab's fragment is created
 * once, on first selection, with those values as arguments; after that, switching only hides and
 * shows fragments in one transaction. onAttachFragment picks up fragments the framework
 * re-attaches, so a restored tab is shown instead of added a second time.
 */
package com.braletec.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.fragment.GroupImageFragment;
import com.braletec.fragment.SingleImageFragment;
import com.braletec.utils.Contacts;

import java.util.List;

public class MyLibraryDetailActivity extends BaseActivity {
	private String typeName;
	private List<LoginInfoDate> mInfos;// 登入的用户的基本数据
	private String findType;
	private String typeId;
	private RadioGroup mRadioGroup;
	private RadioButton rb_single_image, rb_group_image;
	private FragmentManager fragmentManager;
	private LinearLayout ll_search;
	private Fragment mSingleFragment;
	private Fragment mGroupFragment;
	private final int SINGLE_FRAGMENT = 0;// 单张图片
	private final int GROUP_FRAGMENT = 1;// 组图

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		typeName = getIntent().getStringExtra(Contacts.TYPE_NAME);
		// changeFragmentState reads mInfos.get(0), so the launching intent is expected to carry at
		// least one entry under USER_INFO.
		mInfos = (List<LoginInfoDate>) getIntent().getSerializableExtra(Contacts.USER_INFO);
		findType = getIntent().getStringExtra("findType");
		typeId = getIntent().getStringExtra("type_id");
		// The layout must be set before initView, because every findViewById there looks inside
		// it.
		setContentView(R.layout.activity_my_library_detail);
		initView();
		// initData must follow initView: it attaches listeners to ll_search and mRadioGroup and
		// opens the single-image tab, which calls setChecked on a radio button found in initView.
		initData();
		setStatuBar(2);
	}

	@Override
	public void initView() {
		super.initView();
		initActionbarData();
		mRadioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		rb_single_image = (RadioButton) findViewById(R.id.rb_single_image);
		rb_group_image = (RadioButton) findViewById(R.id.rb_group_image);
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
	}

	@Override
	public void initData() {
		super.initData();
		fragmentManager = getFragmentManager();
		ll_search.setOnClickListener(this);
		mRadioGroup.setOnCheckedChangeListener(new MyCheckChanged());
		changeFragmentState(SINGLE_FRAGMENT);
	}

	private class MyCheckChanged implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.rb_single_image:
				changeFragmentState(SINGLE_FRAGMENT);
				break;
			case R.id.rb_group_image:
				changeFragmentState(GROUP_FRAGMENT);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.actionbar_left_img:
			finish();
			break;
		case R.id.ll_search:
			Intent intent = new Intent(MyLibraryDetailActivity.this, com.braletec.activity.SearchActivity.class);
			startActivity(intent);
			break;
		}
	}

	// 在该方法中给mSingleFragment和mGroupFragment重新赋值单例模式优化fragment
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		// Only the first attached instance of each type is kept. A fragment restored after
		// recreation attaches before changeFragmentState runs, so the null checks there see it and
		// show it rather than adding a duplicate.
		if (mSingleFragment == null && (fragment instanceof SingleImageFragment)) {
			mSingleFragment = fragment;
		}
		if (mGroupFragment == null && (fragment instanceof GroupImageFragment)) {
			mGroupFragment = fragment;
		}
	}

	// 修改fragment显示状态
	private void changeFragmentState(int fragment) {
		// Each call is one transaction: hide whichever tab fragments are visible, then add the
		// chosen one on its first use or show the existing one, keeping its loaded state.
		FragmentTransaction ft = fragmentManager.beginTransaction();
		hideFragments(ft);
		switch (fragment) {
		// 单张图片
		case SINGLE_FRAGMENT:
			// Checking the button keeps the radio group in step when the tab is chosen in code, as
			// initData does.
			rb_single_image.setChecked(true);
			if (mSingleFragment == null) {
				mSingleFragment = new SingleImageFragment();
				Bundle bundle=new Bundle();
				bundle.putString("findType", findType);
				bundle.putString("type_id", typeId);
				bundle.putString(Contacts.USER_ID, mInfos.get(0).getPpuId());
				bundle.putString(Contacts.TYPE_NAME, typeName);
				mSingleFragment.setArguments(bundle);
				ft.add(R.id.fragment_content, mSingleFragment);
			} else {
				ft.show(mSingleFragment);
			}
			break;
		// 组图
		case GROUP_FRAGMENT:
			rb_group_image.setChecked(true);
			if (mGroupFragment == null) {
				mGroupFragment = new GroupImageFragment();
				Bundle bundle=new Bundle();
				bundle.putString("findType", findType);
				bundle.putString("type_id", typeId);
				bundle.putString(Contacts.USER_ID, mInfos.get(0).getPpuId());
				bundle.putString(Contacts.TYPE_NAME, typeName);
				mGroupFragment.setArguments(bundle);
				ft.add(R.id.fragment_content, mGroupFragment);
			} else {
				ft.show(mGroupFragment);
			}
			break;
		}
		// 此处不要使用ft.commit();
		ft.commitAllowingStateLoss();
	}

	private void hideFragments(FragmentTransaction ft) {
		// Only visible fragments get a hide operation, so an already hidden tab adds nothing to
		// the transaction.
		if (mSingleFragment != null && !mSingleFragment.isHidden()) {
			ft.hide(mSingleFragment);
		}
		if (mGroupFragment != null && !mGroupFragment.isHidden()) {
			ft.hide(mGroupFragment);
		}
	}

	// 初始化头布局显示隐藏属性和数据
	private void initActionbarData() {
		setActionbarIsVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
		actionbar_left_img.setImageResource(R.drawable.login_fanhui_android);
		// Concatenating with "" makes the argument a String, so a missing type name shows as the
		// text "null".
		actionbar_center_text.setText(""+typeName);
		actionbar_left_img.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
