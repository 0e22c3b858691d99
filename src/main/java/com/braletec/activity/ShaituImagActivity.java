/*
 * Shows a ShaituImagFragment in the shichang_fragment container under a fixed action bar title,
 * and hands it the list of AllLibrary items passed in through the intent. onCreate reads that list
 * before initView and initData run, because initData copies it into the fragment's arguments. The
 * back image finishes the activity.
 */
package com.braletec.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.AllLibraryBean;
import com.braletec.fragment.ShaituImagFragment;
import com.braletec.utils.Contacts;

import java.io.Serializable;
import java.util.List;

/**
 * 晒图交易列表
 */

public class ShaituImagActivity  extends BaseActivity {
	FragmentTransaction transaction;
	private FragmentManager fragmentManager;
	/**
	 * Read from the intent extra keyed by Contacts.LOCAL_IMAGE_URL; it stays null when that extra
	 * is missing.
	 */
	private List<AllLibraryBean.AllLibrary> selectedImgs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shichang_jingjia);
		selectedImgs = (List<AllLibraryBean.AllLibrary>) getIntent().getSerializableExtra(Contacts.LOCAL_IMAGE_URL);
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
		actionbar_center_text.setText("全部");
		actionbar_left_img.setImageResource(R.drawable.login_fanhui_android);
		actionbar_left_img.setOnClickListener(this);
		actionbar_right_img.setImageResource(R.drawable.shoucang);
		actionbar_right_img.setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		ShaituImagFragment shaituImagFragment = new ShaituImagFragment();
		fragmentManager = getFragmentManager();
		transaction = fragmentManager.beginTransaction();
		Bundle bundle = new Bundle();
		// Without a list, the fragment still gets an empty bundle rather than no arguments at all.
		if (selectedImgs != null)
			bundle.putSerializable("lists", (Serializable) selectedImgs);
		shaituImagFragment.setArguments(bundle);
		transaction.replace(R.id.shichang_fragment, shaituImagFragment);
		// commitAllowingStateLoss lets the commit go through even after state has been saved, at
		// the cost of the change not being restored.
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

	public List<AllLibraryBean.AllLibrary> getSelectedImgs() {
		return selectedImgs;
	}

	/**
	 * Only replaces the field; the fragment keeps the list it was given in initData.
	 */
	public void setSelectedImgs(List<AllLibraryBean.AllLibrary> selectedImgs) {
		this.selectedImgs = selectedImgs;
	}
}
