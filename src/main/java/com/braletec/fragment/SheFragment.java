/*
 * Shows a two-column staggered grid of image groups fetched from the server page by page, with
 * pull-to-refresh, a keyword search box, endless scrolling, and deletion of a whole group after a
 * confirmation dialog. Every load goes through getData, which passes this fragment as the
 * callback, so onSuccess and onError handle each reply. Page 0 replaces the shared infos list, and
 * later pages append to it. The fields page, hasNext and isSearch are shared state: the refresh,
 * search, broadcast and retry paths reset page to 0, the scroll listener advances it, and onError
 * steps it back. A receiver registered in initData and unregistered in onDestroyView reloads the
 * first page on login or load-data broadcasts.
 */
package com.braletec.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.activity.DetailActivity;
import com.braletec.adapter.BraleTecAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.bean.DelImageGroup;
import com.braletec.bean.ImageGroup;
import com.braletec.bean.ImageGroupInfo;
import com.braletec.bean.LoginInfoDate;
import com.braletec.http.XUtilsParams;
import com.braletec.inter.EditImageInterface;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.utils.UIutil.SpacesItemDecoration;
import com.braletec.utils.UIutil.XEditText;
import com.braletec.utils.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 
 * 描述: 社库fragment
 *
 */
public class SheFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

	private View view;

	private RecyclerView sheRecycler;

	private BraleTecAdapter mAdapter;

	private SwipeRefreshLayout mSwipeRefresh;

	/**
	 * Stays false until the first non-empty page arrives, so the scroll listener asks for no
	 * further page before then. It is set false again on an empty, null or unparsable reply.
	 */
	private boolean hasNext;

	/**
	 * Login entries decoded from preferences. getData takes the ppu id from the last entry and
	 * sends nothing while this is null.
	 */
	private List<LoginInfoDate> list = null;

	/**
	 * The one list that the adapter, MyClickItem and the delete callback all read. It is created
	 * once in initData and afterwards cleared and filled in place, so they stay in step.
	 */
	private List<ImageGroupInfo> infos = null;

	private EmptyLayout sheEmptyLayout;

	private XEditText mEditText;

	/**
	 * Chooses how an empty reply is shown. When true (search, refresh, broadcast), the empty state
	 * is shown. When false (set by the scroll listener), paging ends with a no-more-data toast.
	 */
	private boolean isSearch;

	private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

	/**
	 * Zero-based page index sent with each request. Page 0 marks a fresh load that replaces the
	 * list in onSuccess.
	 */
	private int page = 0;

	private int pageRows = 4;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.she_layout, container, false);

		initView();
		initData();
		return view;
	}

	@Override
	public void initView() {
		super.initView();
		mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
		sheEmptyLayout = (EmptyLayout) view.findViewById(R.id.she_empty_layout);
		sheRecycler = (RecyclerView) view.findViewById(R.id.she_recyclerView);
		mEditText = (XEditText) view.findViewById(R.id.search_bar);

		// Tap-to-retry stays off until a failure path enables it. The tap reloads page 0 with the
		// current search text.
		sheEmptyLayout.setEnabled(false);
		sheEmptyLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				page = 0;
				getData(mEditText.getText().toString(), page, pageRows);
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
		registerBroadcast();

		if (infos == null)
			infos = new ArrayList<ImageGroupInfo>();

		mAdapter = new BraleTecAdapter(infos);
		mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
		sheRecycler.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

		// The listener holds the same list object as infos, so clicks also see groups appended by
		// later pages.
		mAdapter.setOnItemClickLitener(new MyClickItem(infos));

		if (list == null)
			list = new ArrayList<LoginInfoDate>();

		SharedPreferences preferences = getActivity().getSharedPreferences(Contacts.PREF_NAME_LOGIN, getActivity().MODE_PRIVATE);
		// Reads the saved login data. getData needs the decoded list for the ppu id it sends.
		list = BraletecApp.newInstance().String2SceneList(preferences.getString(Contacts.PREF_NAME_LOGIN, null));

		StaggeredGridLayoutManager mManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		sheRecycler.setLayoutManager(mManager);

		SpacesItemDecoration decoration = new SpacesItemDecoration(20, BraletecApp.newInstance());
		sheRecycler.addItemDecoration(decoration);

		sheRecycler.setItemViewCacheSize(50);
		sheRecycler.setHasFixedSize(true);
		sheRecycler.addOnScrollListener(mOnScrollListeners);

		mSwipeRefresh.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
		mSwipeRefresh.setOnRefreshListener(this);

		sheEmptyLayout.setErrorType(2);

		mEditText.addTextChangedListener(watcher);

		if (braletecApp.checkNetworkAvailable()) {
			page = 0;
			getData(mEditText.getText().toString(), page, pageRows);
		} else
			sheEmptyLayout.setErrorType(1);
	}

	TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		// Every edit that leaves non-blank text starts a new page-0 search and turns the right
		// icon into a clear button whose click empties the field. Emptying the field only restores
		// the search icon and sends no request, so the grid keeps the last results.
		@Override
		public void afterTextChanged(Editable s) {
			String string = mEditText.getText().toString().trim();
			if (!StringUtils.isEmpty(string)) {
				isSearch = true;
				mEditText.setDrawableRightListener(new XEditText.DrawableRightListener() {
					@Override
					public void onDrawableRightClick(View view) {
						mEditText.setText("");
					}
				});

				sheEmptyLayout.setErrorType(2);
				if (braletecApp.checkNetworkAvailable()) {
					page = 0;
					getData(string, page, pageRows);
					Drawable drawable = getResources().getDrawable(R.drawable.cancelsearch);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					mEditText.setCompoundDrawables(null, null, drawable, null);
				} else {
					sheEmptyLayout.setEnabled(true);
					sheEmptyLayout.setErrorType(1);
					showshortToast("无网络连接，请检查您的网络设置");
				}
			} else {
				Drawable drawable = getResources().getDrawable(R.drawable.shouye_sousuo_android2);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				mEditText.setCompoundDrawables(null, null, drawable, null);
			}
		}
	};

	private void registerBroadcast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Contacts.BRALETEC_LOADDATA);
		filter.addAction(Contacts.LOGIN_BROCAST);
		getActivity().registerReceiver(mReceiver, filter);
	}

	private void getData(String keywords, int page, int pageCount) {
		if (list != null) {
			List<LoginInfoDate> mList = list;
			// An empty keyword is passed as null rather than as an empty string.
			String str = "".equals(keywords) ? null : keywords;
			if (mList != null) {
				if (braletecApp.checkNetworkAvailable())
					XUtilsParams.getInstance().PhotographyLibraryReq(this, page, pageCount, "she", mList.get(mList.size() - 1).getPpuId(), str);
				else {
					mSwipeRefresh.setRefreshing(false);
					showshortToast("没有可用的网络连接，请检查您的网络设置");
				}
			}
		}
	}

	@Override
	public void onSuccess(String result) {
		Log.i("TAG", result + "图片社哦");
		Gson gson = new Gson();
		try {
			ImageGroup group = gson.fromJson(result, ImageGroup.class);
			List<ImageGroupInfo> list = group.getData();

			if (list != null) {
				// On an empty page in search mode, the empty state is shown. While paging, hasNext
				// turns false so scrolling stops requesting.
				if (list.size() == 0) {
					if (isSearch) {
						mSwipeRefresh.setRefreshing(false);
						sheEmptyLayout.setErrorType(3);
					} else {
						hasNext = new Boolean(false);
						sheEmptyLayout.setEnabled(true);
						sheEmptyLayout.setErrorType(4);
						mSwipeRefresh.setRefreshing(false);
						showshortToast("没有更多数据了");
					}
				} else {
					hasNext = new Boolean(true);
					// Page 0 replaces the list and later pages append to it: two successful pages
					// of 4 leave 8 groups.
					if (page == 0)
						infos.clear();
					infos.addAll(list);
					mAdapter.notifyDataSetChanged();
					mSwipeRefresh.setRefreshing(false);
					sheEmptyLayout.setErrorType(4);
					// The delete handler is set again on every non-empty page. The position it
					// gets indexes infos, and the group id is read only when the user confirms.
					mAdapter.setEditImageInterface(new EditImageInterface() {
						@Override
						public void editImage(int position) {
							new AlertDialog.Builder(getActivity()).setTitle("删除图片组").setIcon(R.drawable.bianji20).setMessage("您确定要删除整组图片吗？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									waitDialog.setText("正在删除，请稍后...");
									waitDialog.setCancelable(false);
									waitDialog.show();
									// The position is stored in the callback and used again after
									// the server replies.
									xUtilsParams.DeleteImgGroupReq(new deleteCallback(position), infos.get(position).getPhId());
								}
							}).create().show();
						}
					});
				}
			} else {
				// A reply without a data list also ends paging and enables tap-to-retry.
				hasNext = new Boolean(false);
				mSwipeRefresh.setRefreshing(false);
				sheEmptyLayout.setEnabled(true);
				if (isSearch)
					sheEmptyLayout.setErrorType(3);
				else
					showshortToast("没有更多数据了");
			}
		} catch (Exception e) {
			// Any parse failure, including a missing group object, ends paging and enables
			// tap-to-retry.
			hasNext = new Boolean(false);
			mSwipeRefresh.setRefreshing(false);
			sheEmptyLayout.setErrorType(3);
			sheEmptyLayout.setEnabled(true);
		}
	}

	private EndlessRecyclerOnScrollListener mOnScrollListeners = new EndlessRecyclerOnScrollListener() {
		@Override
		public void onLoadNextPage(View view) {
			super.onLoadNextPage(view);
			// 如果上一页数据未加载完成，则不加载下一页
			LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(sheRecycler);
			if (state == LoadingFooter.State.Loading) {
				return;
			}
			TLog.log("TAG", "jiazai ++++++++++++++++++++2");
			// Skips while a pull refresh runs, because that request resets page to 0.
			if (mSwipeRefresh.isRefreshing())
				return;
			if (!hasNext)
				return;
			TLog.log("TAG", "jiazai ++++++++++++++++++++");
			// Paging requests clear isSearch, so an empty reply is read as the end of the list.
			page++;
			isSearch = false;
			getData(mEditText.getText().toString(), page, pageRows);
		}
	};

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		mSwipeRefresh.setRefreshing(false);
		sheEmptyLayout.setEnabled(true);
		// After a failed request hasNext is set true so scrolling can try the same page again.
		hasNext = new Boolean(true);
		// Steps back the page that failed so the next scroll asks for it again: a failed page 3
		// leaves page at 2, and the next scroll increments it to 3.
		if (page > 0)
			page--;
		sheEmptyLayout.setErrorType(1);
	}

	@Override
	public void onRefresh() {
		Log.i("TAG", "refresh -  图片社");
		mSwipeRefresh.setRefreshing(true);
		// Refresh counts as a search, so an empty reply shows the empty state instead of a toast.
		// Only this path trims the text before sending.
		isSearch = true;
		page = 0;
		getData(mEditText.getText().toString().trim(), page, pageRows);
	}

	@Override
	public void onDestroyView() {
		// Pairs with registerBroadcast in initData, which runs on each onCreateView.
		getActivity().unregisterReceiver(mReceiver);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 
	 * 描述:详情页
	 * 
	 */
	class MyClickItem implements OnItemClickLitener {
		List<ImageGroupInfo> infos;

		public MyClickItem(List<ImageGroupInfo> infos) {
			this.infos = infos;
		}

		@Override
		public void onItemClick(View view, int position) {
			// The group title and id travel in a nested bundle stored under the extra key bundle.
			Intent intent = new Intent(getActivity(), DetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", infos.get(position).getPhTitle());
			bundle.putString("imageId", infos.get(position).getPhId());
			intent.putExtra("bundle", bundle);
			getActivity().startActivity(intent);
		}
	}

	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The login broadcast reloads the login list first, so getData sends the new ppu id.
			// The load-data broadcast only reloads page 0.
			if (intent.getAction().equals(Contacts.LOGIN_BROCAST)) {
				if (!braletecApp.checkNetworkAvailable())
					sheEmptyLayout.setErrorType(1);
				else {
					SharedPreferences shared = getActivity().getSharedPreferences(Contacts.PREF_NAME_LOGIN, getActivity().MODE_PRIVATE);
					list = BraletecApp.newInstance().String2SceneList(shared.getString(Contacts.PREF_NAME_LOGIN, null));
					isSearch = new Boolean(true);
					page = 0;
					getData(mEditText.getText().toString(), page, pageRows);
				}
			} else if (intent.getAction().equals(Contacts.BRALETEC_LOADDATA)) {
				isSearch = new Boolean(true);
				page = 0;
				getData(mEditText.getText().toString(), page, pageRows);
			}
		}
	};

	/**
	 * Handles the reply to deleting the group at posi in infos, a position captured when the
	 * dialog was confirmed.
	 */
	class deleteCallback extends SimpleCallback {
		int posi;

		public deleteCallback(int posi) {
			super();
			this.posi = posi;
		}

		@Override
		public void onSuccess(String result) {
			Gson gson = new Gson();
			DelImageGroup delImageGroup = gson.fromJson(result, DelImageGroup.class);
			if (delImageGroup.isSuccess()) {
				waitDialog.dismiss();
				showshortToast("删除成功");
				// Looks the element up by the stored position, then removes it by object.
				infos.remove(infos.get(posi));
				mAdapter.notifyDataSetChanged();
				if (infos != null) {
					// Deleting the last group shows the empty state.
					if (infos.size() == 0) {
						sheEmptyLayout.setErrorType(3);
					}
				}else
					sheEmptyLayout.setErrorType(3);
			} else {
				waitDialog.dismiss();
				showshortToast(delImageGroup.getMsg());
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			super.onError(ex, isOnCallback);
			// On failure the wait dialog is closed as well, and the list is left unchanged.
			waitDialog.dismiss();
			sheEmptyLayout.setEnabled(true);
			showshortToast("与服务器连接失败");
		}
	}

}
