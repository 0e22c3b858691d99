/*
 * Shows a paged, pull-to-refresh list of bidding entries and opens a detail screen when a row is
 * tapped. getData sends the current page and pageSize through xUtilsParams, and getDataCallback
 * merges each response into mDatas, which the adapter wraps in a header-and-footer adapter. The
 * fields page, hasMore and isLoadMore are shared by the callback, the scroll listener and the
 * refresh triggers. Page-0 reloads come from the first load, swipe refresh, becoming visible, the
 * refresh broadcast and a tap on the error layout, while the scroll listener advances page for
 * appends. initView must run before initData, which uses the views it binds.
 */
package com.braletec.fragment;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.activity.JingJiaDetailActivity;
import com.braletec.adapter.ShiChangJingjiaAdapter02;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.ShiChangJingjia;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;
import com.braletec.utils.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class JingjiaStartFragmen extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
	private SwipeRefreshLayout mRefreshLayout;
	private RecyclerView mRecyclerView;
	private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
	private ShiChangJingjiaAdapter02 mAdapter;
	private List<ShiChangJingjia.DataEntity> mDatas;
	private EmptyLayout mEmptyLayout;
	private static Fragment tFragment;
	/**
	 * Zero-based page index sent with each request; page 0 replaces the list and any higher page
	 * appends to it.
	 */
	private int page = 0;
	private int pageSize = 10;
	/**
	 * hasMore becomes true only after a non-empty page and is required by onLoadNextPage;
	 * isLoadMore makes the callback report through the footer instead of the error layout.
	 */
	private boolean hasMore = false, isLoadMore = false;
	private List<LoginInfoDate> list;

	/**
	 * One callback serves both first pages and appended pages, and tells them apart by page and
	 * isLoadMore.
	 */
	private Callback.CacheCallback getDataCallback = new SimpleCallback() {
		@Override
		public void onSuccess(String result) {
			// The error layout is cleared before parsing, so rows show unless a branch below sets
			// type 3 again.
			mEmptyLayout.setErrorType(-1);
			TLog.log("竞价正在进行02：",result);
			Gson gson = new Gson();
			try {
				ShiChangJingjia obj = gson.fromJson(result, ShiChangJingjia.class);
				if (obj.isSuccess()) {
					mRefreshLayout.setRefreshing(false);
					List<ShiChangJingjia.DataEntity> tempList = obj.getData();
					// A null list sets type 3 even during load-more, but an empty list sets it
					// only on a first load.
					if (tempList == null){
						hasMore = false;
						if (isLoadMore) {
							RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
						}
						mEmptyLayout.setErrorType(3);
					} else if (tempList.size() == 0) {
						hasMore = false;
						if (isLoadMore) {
							RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
						} else {
							mEmptyLayout.setErrorType(3);
						}
					} else {
						hasMore = true;
						// Example: page 0 returns 10 rows, so the list holds 10 and the footer is
						// Normal; page 1 returns 4 rows, so the list holds 14 and the footer is
						// TheEnd because 4 < 10.
						if (page == 0)
							mDatas.clear();
						mDatas.addAll(tempList);
						mAdapter.notifyDataSetChanged();
						// 如果后台返回的数据数小于请求的每页的数量则底部显示没有更多数据状态
						if (tempList.size() < pageSize) {
							RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);

						} else {
							RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.Normal, null);
							if (page == 0)
								mRecyclerView.scrollToPosition(0);
						}
					}
				} else {// 请求错误
					mRefreshLayout.setRefreshing(false);
					if (isLoadMore) {
						// The page is rolled back so the next scroll asks for the same page again.
						if (page > 0)
							page--;
						RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.NetWorkError, null);
					} else {
						showshortToast(R.string.failure_request);
					}
				}
			} catch (Exception e) {
				// On a parse exception the footer returns to Normal so scrolling can trigger
				// again, while page stays advanced.
				if (isLoadMore) {
					RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.Normal, null);
				}
				TLog.log(e.toString() + "****" + e.getMessage());
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			showshortToast(R.string.error_canno_connect_server);
			mRefreshLayout.setRefreshing(false);
			// The page is decremented only during load-more past page 0; otherwise the error
			// layout shows type 1.
			if (isLoadMore && page > 0)
				page--;
			else
				mEmptyLayout.setErrorType(1);
			// Network failure sets the footer to NetWorkError on both first load and load-more; only
			// a failed first page covers the rows with the error layout.
			RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.NetWorkError, null);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The inflated view is kept across calls, but initView and initData still run each time
		// and rebind views, adapter and listeners.
		if (view == null) {
			view = inflater.inflate(R.layout.activity_empty_fragment, container, false);
		}
		initView();
		initData();
		return view;
	}

	@Override
	public void initView() {
		super.initView();
		mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		mEmptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
		mEmptyLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A retry from the error layout always restarts at the first page.
				page = 0;
				if (!braletecApp.checkNetworkAvailable()) {
					mEmptyLayout.setErrorType(1);
				} else {
					mEmptyLayout.setErrorType(2);
					getData();
				}

			}
		});
	}

	@Override
	public void initData() {
		super.initData();
		// The receiver is registered on each initData call and unregistered in onDestroyView, once
		// a view.
		registReceiver();
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences(
				Contacts.PREF_NAME_LOGIN, getActivity().MODE_PRIVATE);
		list=BraletecApp.String2SceneList(sharedPreferences.getString(Contacts.PREF_NAME_LOGIN, null));
		// An existing mDatas is kept, so a recreated view gets a new adapter over the rows already
		// loaded.
		if (mDatas == null) {
			mDatas = new ArrayList<ShiChangJingjia.DataEntity>();
		}
		mAdapter = new ShiChangJingjiaAdapter02(mDatas, getActivity());
		mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
		mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
		mAdapter.setOnItemClickLitener(new OnItemClickLitener() {
			@Override
			public void onItemClick(View view, int position) {
				Intent myIntent = new Intent(getActivity(), JingJiaDetailActivity.class);
				Bundle bundle = new Bundle();
				// The position indexes mDatas directly, because the wrapped adapter's positions
				// match the list.
				bundle.putString("imageId", mDatas.get(position).getPskpPicId());
				bundle.putString("jingJiaTypeId", "02");
				bundle.putString("pskpid", mDatas.get(position).getPskpId());
				myIntent.putExtra("bundle", bundle);
				startActivity(myIntent);
			}
		});

		LinearLayoutManager mManager = new LinearLayoutManager(getActivity());
		mManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(mManager);
		mRecyclerView.setItemViewCacheSize(50);
		mRecyclerView.setHasFixedSize(true);
		// Removing before adding keeps repeated initData calls from stacking duplicate scroll
		// listeners.
		mRecyclerView.removeOnScrollListener(mOnScrollListener);
		mRecyclerView.addOnScrollListener(mOnScrollListener);
		mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
		mRefreshLayout.setOnRefreshListener(this);
		if (braletecApp.checkNetworkAvailable()) {
			mEmptyLayout.setErrorType(2);
			getData();
		} else {
			mEmptyLayout.setErrorType(1);
			showshortToast(R.string.no_network);
		}
	}

	private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
		@Override
		public void onLoadNextPage(View view) {
			super.onLoadNextPage(view);
			LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
			// A Loading or TheEnd footer blocks a new request, so at most one load-more runs at a
			// time.
			if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
				return;
			}
			// Load-more is also refused while a swipe refresh is running, so the two cannot change
			// page at the same time.
			if (mDatas != null && hasMore && !mRefreshLayout.isRefreshing()) {
				isLoadMore = true;
				// page is advanced before the request; if the network check fails, the counter
				// is restored.
				page++;
				if (braletecApp.checkNetworkAvailable()) {
					RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.Loading, null);
					getData();
				} else {
					RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.NetWorkError, null);
					page--;
				}
			} else {
				// Without more data, or while refreshing, the footer is set to TheEnd, which then
				// blocks later scroll triggers.
				RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
			}
		}
	};



	private void getData() {
		if (braletecApp.checkNetworkAvailable()) {
			// Only page and pageSize change between calls; the other arguments are fixed codes.
			xUtilsParams.ShiChangDataByIdReq(getDataCallback, page, pageSize, "04", "0", "02", "");
		} else {
			// With no network nothing is sent and no callback runs, so state stays as the caller
			// left it.
			showshortToast(R.string.no_network);
		}
	}


	/**
	 * Returns a new instance on every call, so no paging state (page, mDatas, hasMore) carries
	 * over between uses.
	 */
	public static Fragment getInstance() {
		return new JingjiaStartFragmen();
	}

	@Override
	public void onRefresh() {
		if (braletecApp.checkNetworkAvailable()) {
			page = 0;
			getData();
			// The spinner is switched on after the request starts; the response callbacks turn
			// it off.
			mRefreshLayout.setRefreshing(true);
		} else {
			showshortToast(R.string.no_network);
			mRefreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Becoming visible reloads from the first page, replacing the list.
			page = 0;
			// Each time the fragment becomes visible, a request is sent without checking whether
			// one is already running.
			getData();
		}
	}

	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the JINGJIA_REFRESH action triggers a reload from page 0.
			if (intent.getAction().equals(Contacts.JINGJIA_REFRESH)) {
				page = 0;
				getData();
			}
		}
	};

	private void registReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Contacts.JINGJIA_REFRESH);
		getActivity().registerReceiver(mReceiver, intentFilter);
	}

	@Override
	public void onDestroyView() {
		// Unregistering here pairs with registReceiver in initData, before the parent tears the
		// view down.
		getActivity().unregisterReceiver(mReceiver);
		super.onDestroyView();
	}
}
