/*
 * Loads every image category from the server and builds one tab page per category inside a
 * ViewPager. Each page is a ShowJiaoYiImageGroup that receives the category id and the trade type
 * read from this fragment's arguments. The empty layout shows loading and failure states and
 * reloads on tap. The search bar opens the search screen with a type key chosen from that same
 * trade type.
 */
package com.braletec.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.activity.SearchActivityOther;
import com.braletec.adapter.TabFragmentAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.ImageSort;
import com.braletec.bean.ImageSortList;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 
 * 
 * 主要功能:市场及特价小图 通过类型展示
 *
 */
public class ShiChangDetailFragment extends BaseFragment {

	private ViewPager mViewPager;
	private EmptyLayout el_sort;
	private LinearLayout ll_search;
	/**
	 * Filled by the category callback. setData builds pages from it and runs only when it is
	 * non-empty.
	 */
	List<ImageSort> sortList;
	private String title;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates only when no view exists yet, so a recreated view reuses the earlier hierarchy.
		if (view == null) {
			view = inflater.inflate(R.layout.library_fragment, null);
		}
		// The trade type decides the search key and is forwarded to every page.
		title = getArguments().getString(Contacts.JIAOYI_TYPE);
		initView();
		initData();
		return view;
	}

	
	@Override
	public void initView() {
		mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
		el_sort = (EmptyLayout) view.findViewById(R.id.el_sort);
		ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
		ll_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(),SearchActivityOther.class);
				// A title other than these three opens the search screen without the extra.
				if (title.equals("平价")) {
					i.putExtra("search_typt", "pingjia_library");
				}else if (title.equals("特价")) {
					i.putExtra("search_typt", "tejia_library");
				}else if (title.equals("无偿")) {
					i.putExtra("search_typt", "wuchang_library");
				}
				startActivity(i);
			}
		});
		// Tap-to-retry repeats the network check and request made in initData.
		el_sort.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (braletecApp.checkNetworkAvailable()) {
					el_sort.setErrorType(2);
					getImageSorts();
				}else {
					showshortToast(R.string.no_network);
					el_sort.setErrorType(1);
				}
			}
		});
	}

	@Override
	public void initData() {
		if (braletecApp.checkNetworkAvailable()) {
			el_sort.setErrorType(2);
			getImageSorts();
		}else {
			showshortToast(R.string.no_network);
			el_sort.setErrorType(1);
		}
	}

	/**
	 * 获得图片分类
	 */
	private void getImageSorts() {
		// Asks from page 0 for Integer.MAX_VALUE rows with an empty keyword, so the whole category
		// list arrives in one reply.
		xUtilsParams.GetAllSortReq(imageSortCallback,0,Integer.MAX_VALUE,"");
	}
	
	private Callback.CacheCallback<String> imageSortCallback = new SimpleCallback() {
		@Override
		public void onSuccess(String result) {
			logi(result+"---------- 图片类型列表");
			Gson gson = new Gson();
			try {
				ImageSortList imageSortList = gson.fromJson(result,ImageSortList.class);
				// A reply marked unsuccessful shows the server's message, while a parse error is
				// only logged.
				if (imageSortList.isSuccess()) {
					sortList = imageSortList.getData();
					if (sortList.size() != 0) {
						el_sort.setErrorType(-1);
						setData();
					}else {
						el_sort.setErrorType(3);
					}
				}else {
					el_sort.setErrorType(1);
					showshortToast(imageSortList.getMsg());
				}
			} catch (Exception e) {
				el_sort.setErrorType(1);
				logi("解析异常"+e.toString()+e.getMessage());
			}
		}
		
		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			el_sort.setErrorType(1);
			showshortToast(R.string.error_canno_connect_server);
		}
	};
	
	
	/**
	 * 根据获得的分类信息 添加页面
	 */
	private void setData() {
		// Pages and titles are filled in step, so title i labels page i; three categories give
		// three tabs.
		List<Fragment> fragments = new ArrayList<>();
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < sortList.size(); i++) {
			Fragment fragment = new ShowJiaoYiImageGroup();
			Bundle bundle = new Bundle();
			bundle.putString(Contacts.SORT_KEY, sortList.get(i).getPptTypeId());
			bundle.putString(Contacts.JIAOYI_TYPE,title);
			fragment.setArguments(bundle);
			fragments.add(fragment);
			titles.add(sortList.get(i).getPptTypeName());
		}
		// Uses the child fragment manager because the pages live inside this fragment.
		mViewPager.setAdapter(new TabFragmentAdapter(fragments,titles,getChildFragmentManager(),getActivity()));
		TabLayout tablayout = (TabLayout) view.findViewById(R.id.tablayout);
		tablayout.setupWithViewPager(mViewPager);
		// Unselected tab text uses gray_5, and the selected tab uses btn_pressed_background.
		tablayout.setTabTextColors(getResources().getColor(R.color.gray_5), braletecApp.getResources().getColor(R.color.btn_pressed_background));
	}


}
