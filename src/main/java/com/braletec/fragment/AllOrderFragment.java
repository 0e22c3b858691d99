/*
 * Loads the logged-in user's orders with pull-to-refresh. initData reads the saved login info from
 * shared preferences into list, prepares mDatas and wires the refresh layout. It then calls
 * getData, which requests page 0 of up to 100 orders for the first login entry's id. getInstance
 * hands out one static instance that is shared across calls.
 */
package com.braletec.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.braletec.R;
import com.braletec.adapter.MyOrderAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.MyOrderBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class AllOrderFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener{
	private ListView lv_showdata;
	private SwipeRefreshLayout mRefreshLayout;
	/**
	 * Holds the single instance returned by getInstance for the life of the process.
	 */
	private static Fragment tFragment;
	private MyOrderAdapter adapter;
	private List<MyOrderBean.DataEntity> mDatas;
	/**
	 * The first page is 0 here, and onRefresh resets to it.
	 */
	private int page = 0;
	private int pageSize = 100;
	List<LoginInfoDate> list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated only while the field is null; after that the same view is reused,
		// while initView and initData still run each time.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_all_order, container,
					false);
		}
		initView();
		initData();
		return view;
	}

	@Override
	public void initView() {
		super.initView();
		mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout_event);
		lv_showdata = (ListView) view
				.findViewById(R.id.lv_showdata);
	}

	@Override
	public void initData() {
		super.initData();
		SharedPreferences sharedPreferences = getActivity()
				.getSharedPreferences(Contacts.PREF_NAME_LOGIN,
						Activity.MODE_PRIVATE);
		// Converts the saved login string, or null when nothing is stored, into the login info
		// list used by getData.
		list=BraletecApp.String2SceneList(sharedPreferences.getString(
				Contacts.PREF_NAME_LOGIN, null));

		if (mDatas == null) {
			mDatas = new ArrayList<>();
		}
		mRefreshLayout
				.setColorSchemeResources(R.color.color1, R.color.color2,
						R.color.color3, R.color.color4);
		mRefreshLayout.setOnRefreshListener(this);
		getData();
	}

	private Callback.CacheCallback getDataCallback = new SimpleCallback() {
		@Override
		public void onSuccess(String result) {
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			showshortToast(R.string.error_canno_connect_server);
		}
	};

	private void getData() {
		if (BraletecApp.checkNetworkAvailable()) {
			// The user id is taken from the first login entry, so the list must hold at least one
			// entry by now.
			xUtilsParams.OrderManagerReq(getDataCallback, page, pageSize, list.get(0).getPpuId());
		} else {
			showshortToast(R.string.no_network);
		}
	}

	/**
	 * Created lazily on the first call; every later call returns that same object.
	 */
	public static Fragment getInstance() {
		if (tFragment == null) {
			tFragment = new AllOrderFragment();
		}
		return tFragment;
	}

	@Override
	public void onRefresh() {
		page = 0;
		getData();
		// The spinner is cleared right after sending the request, not when the response arrives.
		mRefreshLayout.setRefreshing(false);
	}
}
