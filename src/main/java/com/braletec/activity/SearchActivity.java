/*
 * Runs a paged keyword search over image libraries and shows the results in a two-column staggered
 * grid. Each edit of the search bar, a pull-to-refresh or a scroll to the end calls getData, which
 * picks a request from the search_typt extra. SearchCallback parses the reply into mLists and
 * rebuilds the per-image arrays that the preview screen reads. The page and isLoadMore fields are
 * shared between the request starters and the callback, which uses them to decide whether to
 * replace or append results and whether to step page back after a failure.
 */
package com.braletec.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.adapter.AllLibraryAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.bean.AllLibraryBean;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.SearchInfo;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;
import com.braletec.utils.UIutil.XEditText;
import com.braletec.utils.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 我的库和所有库搜索界面
 */
public class SearchActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener {

	private TextView no_search;
	private RecyclerView mRecyclerView;
	private AllLibraryAdapter mAdapter;
	private SwipeRefreshLayout mSwipeRefresh;
	private EmptyLayout emptyLayout;
	/**
	 * page is zero-based and starts at 0; pageRows is the page size sent with every request and
	 * passed to the footer helper.
	 */
	private int page = 0, pageRows = 8;
	private boolean hasMore;
	private boolean isSearch = false;// 是否搜索
	private List<LoginInfoDate> userInfo;
	private boolean isLoadMore = false;// 是否加载更多
	private String SEARCH_TYPE = "";
	private String findType = "";// 图片类型
	private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
	private ArrayList<String> imageUrls = new ArrayList<String>();// 缩略图地址
	private List<AllLibraryBean.AllLibrary> mLists;
	// 图片EXIF信息
	private ArrayList<String> pppuProMake = new ArrayList<String>();// 设备品牌
	private ArrayList<String> pppuProExposureTime = new ArrayList<String>();// 曝光时间
	private ArrayList<String> pppuProIso = new ArrayList<String>();// 感光度
	private ArrayList<String> pppuProModel = new ArrayList<String>();// 设备型号
	private ArrayList<String> pppuProFNumber = new ArrayList<String>();// 光圈
	private ArrayList<String> pppuProDatetime = new ArrayList<String>();// 拍摄时间
	private ArrayList<String> pppuProFocalLength = new ArrayList<String>();// 焦距
	private ArrayList<String> ids =new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The login list and the intent extras are read before initData, because getData later
		// needs userInfo and SEARCH_TYPE.
		SharedPreferences mPreferences = getSharedPreferences(
				Contacts.PREF_NAME_LOGIN, MODE_PRIVATE);
		userInfo = BraletecApp.String2SceneList(mPreferences.getString(
				Contacts.PREF_NAME_LOGIN, null));
		SEARCH_TYPE = getIntent().getStringExtra("search_typt");
		findType = getIntent().getStringExtra("findType");//图片状态
		TLog.log(findType + "findType");
		// setContentView must come before initView, whose findViewById calls would otherwise find
		// no views.
		setContentView(R.layout.activity_search);
		initView();
		initData();
		setStatuBar(2);
	}

	// 注册广播接收者
	private void registBroadCast() {
		IntentFilter i = new IntentFilter();
		i.addAction(Contacts.LOGIN_BROCAST);
		// Paired with unregisterReceiver in onDestroy; this is registered once, because initData
		// runs only from onCreate.
		registerReceiver(mReceiver, i);
	}

	/**
	 * 广播接收者
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A login broadcast reloads userInfo, so later requests use the new first entry's ppu
			// id.
			if (intent.getAction().equals(Contacts.LOGIN_BROCAST)) {
				SharedPreferences mPreferences = getSharedPreferences(
						Contacts.PREF_NAME_LOGIN, MODE_PRIVATE);
				userInfo = BraletecApp.String2SceneList(mPreferences.getString(
						Contacts.PREF_NAME_LOGIN, null));
			}
		}
	};

	@Override
	public void initView() {
		super.initView();
		mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
		emptyLayout.setErrorType(4);
		initActionbarData();
		no_search = (TextView) findViewById(R.id.no_search);
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
	}

	private List<SearchInfo> mInfos,mSearchInfo;//搜索记录

	@Override
	public void initData() {
		super.initData();
		registBroadCast();
		if (mSearchInfo==null) {
			mSearchInfo=new ArrayList<SearchInfo>();
		}
		if (mLists == null) {
			mLists = new ArrayList<AllLibraryBean.AllLibrary>();
		}
		mAdapter = new AllLibraryAdapter(mLists, false);
		mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(
				mAdapter);
		mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
		mAdapter.setOnItemClickLitener(new MyClickItem());
		// The activity itself is the click listener; its onClick only handles the cancel text,
		// which finishes the screen.
		actionbar_right_text.setOnClickListener(this);
		actionbar_search_bar.setOnClickListener(this);
		actionbar_search_bar.addTextChangedListener(watcher);
		no_search.setOnClickListener(this);
		StaggeredGridLayoutManager mManager = new StaggeredGridLayoutManager(2,
				StaggeredGridLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(mManager);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setItemViewCacheSize(50);
		mRecyclerView.addOnScrollListener(mOnScrollListener);
		mSwipeRefresh.setColorSchemeResources(R.color.color1, R.color.color2,
				R.color.color3, R.color.color4);
		mSwipeRefresh.setOnRefreshListener(this);
		mSwipeRefresh.setProgressViewOffset(false, 0, (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
						.getDisplayMetrics()));
	}

	class MyClickItem implements OnItemClickLitener {
		@Override
		public void onItemClick(View view, int position) {
			// When findType is "4" or "1", a tap opens the image preview at the tapped index
			// instead of a detail screen, using the parallel lists built in notifyAdapter.
			if (("4".equals(findType))||("1").equals(findType)) {
				showImagePager(SearchActivity.this,
						imageUrls,pppuProMake,
						pppuProExposureTime,
						pppuProIso,
						pppuProModel,
						pppuProFNumber,
						pppuProDatetime,pppuProFocalLength,  position);
				return;
			}
			// Show type "04" opens JingJiaDetailActivity with the image id and pskp id. Any other
			// type opens JiaoYiDetailActivity.
			if (("04").equals(mLists.get(position)//竞价
							.getPhShowType())) {
				Intent myIntent22 = new Intent(SearchActivity.this,
						JingJiaDetailActivity.class);
				Bundle bundleJ = new Bundle();
				bundleJ.putString(
						"imageId",
						mLists.get(
								position).getPhId());
				bundleJ.putString(
						"jingJiaTypeId",
						"竞价");
				bundleJ.putString(
						"pskpid",
						mLists.get(
								position).getPskpId());
				myIntent22.putExtra(
						"bundle",
						bundleJ);
				startActivity(myIntent22);
			} else {
					Intent i = new Intent(
							SearchActivity.this,
							JiaoYiDetailActivity.class);
					Bundle bundle = new Bundle();
					// Types "01", "02", "03" and "05" each set a JIAOYI_TYPE label. Any other
					// value leaves it unset, and only phId is passed.
					if (("01").equals(mLists
							.get(position)
							.getPhShowType())) {
						bundle.putString(Contacts.JIAOYI_TYPE, "展示");
					}
					if (("02").equals(mLists
							.get(position)
							.getPhShowType())) {
						bundle.putString(Contacts.JIAOYI_TYPE, "平价");
					}
					if (("03").equals(mLists
							.get(position)
							.getPhShowType())) {
						bundle.putString(Contacts.JIAOYI_TYPE,"特价");
					}

					if (("05").equals(mLists
							.get(position)
							.getPhShowType())) {
						bundle.putString(Contacts.JIAOYI_TYPE, "无偿");
					}
					bundle.putString(
							"phId",
							mLists.get(position)
									.getPhId());
					i.putExtra("bundle", bundle);
					startActivity(i);
				}
		}
	}

	/**
	 * 获取数据
	 */
	private void getData(String words) {
		// An empty keyword is sent as null rather than as an empty string.
		if ("".equals(words)) {
			words=null;
		}
		// create_library and image_manager send the findType extra, my_library always sends "3",
		// and all_library and home_search use the all-library request. Any other SEARCH_TYPE sends
		// nothing, so no callback runs. The my-library requests need userInfo to hold at least one
		// entry.
		if ("create_library".equals(SEARCH_TYPE)) {
			xUtilsParams.MyLibraryReq2(SearchCallback, findType, null,
					words, null, userInfo.get(0).getPpuId(), page, pageRows);
		} else if ("image_manager".equals(SEARCH_TYPE)) {
			xUtilsParams.MyLibraryReq2(SearchCallback, findType, null,
					words, null, userInfo.get(0).getPpuId(), page, pageRows);
		} else if ("my_library".equals(SEARCH_TYPE)) {
			xUtilsParams.MyLibraryReq2(SearchCallback, "3", null,
					words, null, userInfo.get(0).getPpuId(), page, pageRows);
		} else if ("all_library".equals(SEARCH_TYPE)) {
			xUtilsParams.AllLibraryReq(SearchCallback, null, page, pageRows,
					words);
		}else if ("home_search".equals(SEARCH_TYPE)) {
			xUtilsParams.AllLibraryReq(SearchCallback, null, page, pageRows,
					words);
		}

	}

	/**
	 * 搜索结果回调
	 */
	private Callback.CacheCallback SearchCallback = new SimpleCallback() {
		@Override
		public void onSuccess(String result) {
			TLog.log("搜索" + result);
			no_search.setVisibility(View.GONE);
			mRecyclerView.setVisibility(View.VISIBLE);
			// The refresh spinner is stopped before parsing, so it ends whatever the result is.
			mSwipeRefresh.setRefreshing(false);
			Gson gson = new Gson();
			AllLibraryBean myL = gson.fromJson(result, AllLibraryBean.class);
			if (myL.isSuccess()) {
				List<AllLibraryBean.AllLibrary> list = myL.getData();
				// 请求成功
				if (list == null) {
					hasMore = false;
					if (isLoadMore) {
						RecyclerViewStateUtils.setFooterViewState(
								SearchActivity.this, mRecyclerView, pageRows,
								LoadingFooter.State.TheEnd, null);
					} else {
						emptyLayout.setErrorType(3);
					}
				} else if (list.size() == 0) {
					hasMore = false;
					if (isLoadMore) {
						RecyclerViewStateUtils.setFooterViewState(
								SearchActivity.this, mRecyclerView, pageRows,
								LoadingFooter.State.TheEnd, null);
					} else {
						emptyLayout.setErrorType(3);
					}
				} else {
					hasMore = true;
					// On page 0 the old results are dropped before the new page is appended; on
					// later pages the results accumulate.
					if (page == 0) {// 下拉刷新或者首次进入页面
						mLists.clear();
					}
					emptyLayout.setErrorType(-1);
					mLists.addAll(list);
					mAdapter.getImageId().clear();
					notifyAdapter(mLists);
					// With pageRows 8, a page of fewer than 5 items (for example 4) marks the
					// footer as the end. A page of 5 to 8 items keeps it Normal, and on page 0 the
					// grid scrolls to the top.
					if (list.size() < pageRows - 3) {
						RecyclerViewStateUtils.setFooterViewState(
								SearchActivity.this, mRecyclerView, pageRows,
								LoadingFooter.State.TheEnd, null);
					} else {
						RecyclerViewStateUtils.setFooterViewState(
								SearchActivity.this, mRecyclerView, pageRows,
								LoadingFooter.State.Normal, null);
						if (page == 0) {
							mRecyclerView.scrollToPosition(0);
						}
					}
				}

			} else {
				RecyclerViewStateUtils.setFooterViewState(SearchActivity.this,
						mRecyclerView, pageRows,
						LoadingFooter.State.NetWorkError, null);
				emptyLayout.setErrorType(1);
				showshortToast("错误：" + myL.getMsg());
				// A failed load-more undoes the page++ done in onLoadNextPage, so the next scroll
				// asks for the same page again.
				if (isLoadMore) {
					page--;
				}
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			showshortToast(R.string.error_canno_connect_server);
			mSwipeRefresh.setRefreshing(false);
			if (isLoadMore) {
				// The same rollback as for a server-reported failure: a refresh or a new search
				// already reset page to 0, so only load-more needs it.
				page--;
			}
			emptyLayout.setErrorType(1);
			RecyclerViewStateUtils.setFooterViewState(SearchActivity.this,
					mRecyclerView, pageRows, LoadingFooter.State.NetWorkError,
					null);
		}
	};

	/**
	 * 更新adapter
	 */
	private void notifyAdapter(List<AllLibraryBean.AllLibrary> list) {
		imageUrls.clear();
		pppuProMake.clear();
		pppuProExposureTime.clear();
		pppuProIso.clear();
		pppuProModel.clear();
		pppuProFNumber.clear();
		pppuProDatetime.clear();
		pppuProFocalLength.clear();
		ids.clear();
		// Each list is rebuilt from the whole result list, not only the latest page, so the
		// indexes stay aligned after appends. Each thumbnail URL is the host address followed by
		// the thumbnail path.
		for (int i = 0; i < list.size(); i++) {
			pppuProMake.add(list.get(i).getPhProMake());
			pppuProExposureTime.add(list.get(i).getPhProExposureTime());
			pppuProIso.add(list.get(i).getPhProIso());
			pppuProModel.add(list.get(i).getPhProModel());
			pppuProFNumber.add(list.get(i).getPhProFNumber());
			pppuProDatetime.add(list.get(i).getPhProDatetime());
			pppuProFocalLength.add(list.get(i).getPhProFocalLength());
			ids.add(list.get(i).getPhId());
			imageUrls.add(list.get(i).getPhHostAddress()
					+ list.get(i).getPhThumbnailUrl());
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 设置actionbardata
	 */
	private void initActionbarData() {
		actionbar_search_bar.setVisibility(View.VISIBLE);
		actionbar_right_text.setVisibility(View.VISIBLE);
		actionbar_right_text.setText(R.string.cancel);
		frameLayout.setBackgroundResource(R.drawable.top_beijing_ios);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_right_text:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		isLoadMore = false;
		// While a load-more request is in flight, the pull is cancelled, so two requests never
		// race to write mLists and page.
		if (RecyclerViewStateUtils.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {
			mSwipeRefresh.setRefreshing(false);
			return;
		} else {
			mRecyclerView.scrollToPosition(0);
			mSwipeRefresh.setRefreshing(true);
			// A refresh restarts from page 0 with the current trimmed keyword, which getData turns
			// into null when it is empty.
			page = 0;
			isSearch = false;
			getData(actionbar_search_bar.getText().toString().trim());
		}
	}

	/**
	 * 滚动加载更多
	 */
	private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
		@Override
		public void onLoadNextPage(View view) {
			super.onLoadNextPage(view);
			LoadingFooter.State state = RecyclerViewStateUtils
					.getFooterViewState(mRecyclerView);
			// A scroll event during an ongoing load is ignored, so page is only stepped once per
			// request.
			if (state == LoadingFooter.State.Loading) {
				return;
			}

			// More pages are requested only when no refresh is running and the last reply had
			// items. Otherwise the footer is set to the end.
			if (!mSwipeRefresh.isRefreshing() && hasMore) {
				isLoadMore = true;
				// page is stepped before the request. Both callbacks step it back on failure when
				// isLoadMore is set.
				page++;
				isSearch = false;
				getData(actionbar_search_bar.getText().toString());
			} else {
				RecyclerViewStateUtils.setFooterViewState(SearchActivity.this,
						mRecyclerView, pageRows, LoadingFooter.State.TheEnd,
						null);
			}
		}
	};

	/**
	 * 打开图片预览
	 *
	 * @param context
	 * @param imageArray
	 *            ：展示图片
	 * @param proMake 设备品牌
	 * @param proExposureTime 曝光时间
	 * @param proIso 感光度
	 * @param proModel 设备型号
	 * @param proFNumber 光圈
	 * @param proDatetime 拍摄时间
	 * @param proFocalLength 焦距
	 * @param index
	 *            ：当前图片位置
	 */
	private void showImagePager(Context context,
			ArrayList<String> imageArray,
			ArrayList<String> proMake,
			ArrayList<String> proExposureTime,
			ArrayList<String> proIso,
			ArrayList<String> proModel,
			ArrayList<String> proFNumber,
			ArrayList<String> proDatetime,
			ArrayList<String> proFocalLength,
			int index) {
		if (imageArray == null || imageArray.size() == 0) {
			return;
		}
		// Rejects an index past the end; for example, with 3 images, index 3 fails because 2 < 3.
		// The ids field is passed along in the same order as imageArray.
		if (imageArray.size() - 1 < index) {
			TLog.log("当前图片位置错误");
			return;
		}
		ImagePreviewActivity.showImagePreview(context, index, imageArray,proMake,proExposureTime,
				proIso,
				proModel,
				proFNumber,
				proDatetime,
				proFocalLength,
				ids);
	}

	TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// This fires after every edit, so each non-empty keyword starts a new page-0 search
			// that replaces the old results.
			final String keyword = actionbar_search_bar.getText().toString()
					.trim();
			if (!keyword.equals("")) {
				isSearch = true;
				actionbar_search_bar
						.setDrawableRightListener(new XEditText.DrawableRightListener() {
							@Override
							public void onDrawableRightClick(View view) {
								// Clearing the text runs this watcher again with an empty keyword,
								// which swaps the search icon back in.
								actionbar_search_bar.setText("");
							}
						});
				emptyLayout.setErrorType(2);
				// Without a network, no request is sent and page stays as it was; only the error
				// layout and a toast are shown.
				if (BraletecApp.checkNetworkAvailable()) {//网络连接
					page = 0;
					isLoadMore = false;
					getData(keyword);
					no_search.setEnabled(false);
					Drawable drawable_cancel = getResources().getDrawable(
							R.drawable.cancelsearch);
					drawable_cancel.setBounds(0, 0,
							drawable_cancel.getMinimumWidth(),
							drawable_cancel.getMinimumHeight());
					actionbar_search_bar.setCompoundDrawables(null, null,
							drawable_cancel, null);
				} else {
					emptyLayout.setErrorType(1);
					showshortToast("无网络连接，请检查您的网络设置");
				}
			} else {
				Drawable drawable_search = getResources().getDrawable(
						R.drawable.shouye_sousuo_android);
				drawable_search.setBounds(0, 0,
						drawable_search.getMinimumWidth(),
						drawable_search.getMinimumHeight());
				actionbar_search_bar.setCompoundDrawables(null, null,
						drawable_search, null);
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Undoes the registration made in initData. It runs before super.onDestroy, while the
		// context is still fully alive.
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}
}
