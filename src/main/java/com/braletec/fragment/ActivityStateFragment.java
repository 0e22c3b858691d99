/*
 * Shows a paged, pull-to-refresh list of the logged-in user's activities, filtered by a state
 * label passed in the fragment arguments. Each row can be opened, edited or deleted, and an
 * edit-success broadcast reloads the list. onCreate registers the receiver and reads the
 * arguments. onCreateView then runs initView and initData, which maps the label to request codes
 * and asks for page 1. The refresh, scroll, broadcast and retry paths all set the shared page and
 * isLoadMore fields and call getData. The list callback then replaces activityInfo on page 1 or
 * appends to it on later pages, and the adapter reads that same list.
 */
package com.braletec.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.activity.ActDetailActivity;
import com.braletec.activity.ApplyActionActivity02;
import com.braletec.activity.LoginActivity;
import com.braletec.adapter.ActStateAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.MyApplyActBean;
import com.braletec.inter.OnClickInterface;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.TLog;
import com.braletec.utils.EmptyLayout;
import com.braletec.widget.dialog.DialogHelper;
import com.braletec.widget.dialog.WaitDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 活动进行状态列表,包括（已通过 已结束 驳回 审核中）
 */
public class ActivityStateFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener {


	private RecyclerView recyclerView;
	private SwipeRefreshLayout mRefreshLay;
	private EmptyLayout mEmptyLay;
	private ActStateAdapter mAdapter;
	private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

	/*变量*/
	private String state;
	/**
	 * Set in initData from the state label together with activityTerminate; a label matching no
	 * case leaves both at "-1".
	 */
	private String activityState="-1";			//01已通过/已结束，02驳回，03审核中，-1全部
	private String activityTerminate = "-1";	//01已结束，02已通过，-1全部
	/**
	 * Set by the list callback: true only when the last page came back full, and the scroll
	 * listener loads the next page only while it is true.
	 */
	private boolean hasMore;					//请求数据的时候是否还有数据
	/**
	 * True while appending a later page; the callback then shows end-of-list in the footer instead
	 * of the empty layout.
	 */
	private boolean isLoadMore;
	private List<LoginInfoDate> list;
	private String paUid = "";
	/**
	 * The same list object is handed to mAdapter, so callbacks change it in place and then notify
	 * the adapter.
	 */
	private List<MyApplyActBean.PhActivitiesListEntity> activityInfo;

	/*调用服务器接口参数*/
	private int page = 1;
	/**
	 * Also the end-of-data threshold: a page with fewer rows than this marks the list as finished.
	 */
	private int pageRows = 5;
	private WaitDialog _waitDialog;
	/**
	 * While true, the wait dialog helpers show and hide the dialog; while false they do nothing.
	 */
	protected boolean _isVisible = true;

	/**
	 * 注册广播
	 */
	private void registBrocast(){
		IntentFilter filter = new IntentFilter();
		filter.addAction(Contacts.EDIT_ACTION_SUCCESS);
		// Registered in onCreate and unregistered in onDestroy, so each fragment instance holds
		// exactly one registration.
		getActivity().registerReceiver(mReceiver, filter);
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(Contacts.EDIT_ACTION_SUCCESS)){
				// Resetting to page 1 makes the list callback clear and replace the rows instead
				// of appending to them.
				page = 1;
				getData();
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(mReceiver);
	}

	/**
	 * recyclowView的某一项被点击之后的响应事件
	 * 跳转到详情界面
	 */
	private OnItemClickLitener mItemClickListener = new OnItemClickLitener() {

		@Override
		public void onItemClick(View view, int position) {
			Intent intent = new Intent(getActivity(),ActDetailActivity.class);
			TLog.log("ActStateFragment===" + activityInfo.get(position).getPaId());
			// The position indexes activityInfo directly, so the adapter positions must line up
			// with that list.
			intent.putExtra(Contacts.ACTIVITY_ID, activityInfo.get(position).getPaId());
			intent.putExtra(Contacts.ACTIVITY_TYPE, activityInfo.get(position).getActivityType());
			startActivity(intent);
		}
	};

	/**
	 * 编辑这一项点击事件，跳转到编辑界面
	 */
	private OnClickInterface mEditClickListener = new OnClickInterface() {
		@Override
		public void onClick(int position, View v) {
			Intent intent = null;
			// Each of the type codes "01" to "04" opens the same edit screen; only the extras
			// below differ by item.
			String state = activityInfo.get(position).getActivityType();
			switch (state) {
				case "01":
					intent = new Intent(getActivity(),
							ApplyActionActivity02.class);
					break;
				case "02":
					intent = new Intent(getActivity(),
							ApplyActionActivity02.class);
					break;
				case "03":
					intent = new Intent(getActivity(),
							ApplyActionActivity02.class);
					break;
				case "04":
					intent = new Intent(getActivity(),
							ApplyActionActivity02.class);
					break;
			}
			// The whole entity is passed as a Serializable so the edit screen can fill in its
			// fields.
			intent.putExtra(Contacts.ACTION_DETAIL, (Serializable) activityInfo.get(position));//要编辑的活动
			intent.putExtra(Contacts.IS_EDIT_ACTION, true);
			intent.putExtra(Contacts.TYPE_NAME, "专场图片");
			startActivity(intent);
		}
	};

	/**
	 * 删除列表项点击事件
	 */
	private OnClickInterface mDeleteClickListener = new OnClickInterface() {
		@Override
		public void onClick(int position, View v) {
			if(BraletecApp.checkNetworkAvailable()){
				showWaitDialog("正在删除...");
				// The position is captured in the callback when the item is clicked, so a
				// successful delete removes that index.
				xUtilsParams.ActDeleteReq(new DeleteCallback(position),activityInfo.get(position).getPaId());
			}else{
				hideWaitDialog();
				showshortToast(R.string.no_network);
			}
		}
	};

	/**
	 * 删除请求结果回调
	 */
	private class DeleteCallback extends SimpleCallback{
		/**
		 * The index into activityInfo to remove once the server confirms the delete.
		 */
		int pos;

		public DeleteCallback(int pos){
			this.pos = pos;
		}

		@Override
		public void onSuccess(String result) {
			hideWaitDialog();
			// The server reports the outcome in a "success" flag; on false, its "msg" field is
			// shown to the user.
			boolean isSuccess = JsonUtils.getBooleanFromJson(result,"success");
			if(isSuccess){
				showshortToast("删除成功");
				activityInfo.remove(pos);
				mAdapter.notifyDataSetChanged();
			}else{
				showshortToast(""+JsonUtils.getStringFromJson(result,"msg"));
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			hideWaitDialog();
			showshortToast(R.string.error_canno_connect_server);
			TLog.log(ex.getMessage()+ex.toString());
		}
	}


	/**
	 * 活动列表请求回调
	 */
	private Callback.CacheCallback callback = new SimpleCallback() {

		@Override
		public void onSuccess(String result)
		{
			TLog.log("result: " + result);
			Gson gson = new Gson();
			// The refresh spinner is stopped first, so it also stops on the empty-data paths
			// below.
			mRefreshLay.setRefreshing(false);
			MyApplyActBean bean = gson.fromJson(result,MyApplyActBean.class);
			List<MyApplyActBean.PhActivitiesListEntity> list = bean.getPhActivitiesList();

			// A missing list ends paging: during load-more the footer shows TheEnd, otherwise the
			// empty layout shows its no-data state (type 3).
			if (list == null) {
				hasMore = false;
				if (isLoadMore)
				{
					RecyclerViewStateUtils.setFooterViewState(getActivity(),
							recyclerView, pageRows, LoadingFooter.State.TheEnd,
							null);
				} else
				{
					mEmptyLay.setErrorType(3);	//无数据
				}

			}else {
				// With pageRows 5, a reply of 3 rows sets the footer to TheEnd and hasMore to
				// false. A reply of 5 rows keeps hasMore true, so the next scroll asks for page +
				// 1.
				if (list.size() < pageRows) {
					hasMore = false;
					RecyclerViewStateUtils.setFooterViewState(getActivity(),
							recyclerView, pageRows, LoadingFooter.State.TheEnd,
							null);
				} else {
					hasMore = true;
					RecyclerViewStateUtils.setFooterViewState(getActivity(),
							recyclerView, pageRows, LoadingFooter.State.Normal,
							null);
				}

				// An empty page 1 clears the old rows so a refresh does not leave stale items on
				// screen.
				if (list.size() == 0) {
					hasMore = false;
					if (page == 1) {
						activityInfo.clear();
						mAdapter.notifyDataSetChanged();
					}
					if (isLoadMore) {
						RecyclerViewStateUtils.setFooterViewState(
								getActivity(), recyclerView, pageRows,
								LoadingFooter.State.TheEnd, null);
					} else {
						mEmptyLay.setErrorType(3);	//无数据
					}
				} else {
					// Page 1 replaces the list: scroll to the top, clear, then add the new rows.
					// Later pages only append.
					if (page == 1) {
						recyclerView.scrollToPosition(0);
						activityInfo.clear();
					}

					mEmptyLay.setErrorType(-1);	//隐藏
					activityInfo.addAll(list);

					mAdapter.notifyDataSetChanged();
				}

			}

		}


		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			TLog.log(ex.toString()+ex.getMessage());
			mRefreshLay.setRefreshing(false);
			// The page is rolled back only when a load-more request failed while the footer still
			// showed Loading. For example, a failed page 3 goes back to 2, and the next scroll
			// asks for 3 again.
			if (isLoadMore && RecyclerViewStateUtils.getFooterViewState(recyclerView)
					== LoadingFooter.State.Loading) {
				page--;
				RecyclerViewStateUtils.setFooterViewState(getActivity(),
						recyclerView, pageRows, LoadingFooter.State.Normal, null);
			}
			showshortToast(R.string.error_canno_connect_server);
		}
	};



	/**
	 * 滑动到底部时加载下一页
	 */
	private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

		@Override
		public void onLoadNextPage(View view) {
			super.onLoadNextPage(view);
			LoadingFooter.State state = RecyclerViewStateUtils
					.getFooterViewState(recyclerView);
			// A request is already in flight, so the scroll event is ignored to avoid requesting
			// the same page twice.
			if (state == LoadingFooter.State.Loading) {
				return;
			}

			// Paging stops once hasMore is false and is skipped during a pull-to-refresh, which
			// reloads page 1 itself.
			if (activityInfo != null && hasMore
					&& !mRefreshLay.isRefreshing()) {
				isLoadMore = true;
				// The page is advanced before the network check, so the footer retry below
				// requests this already-advanced page.
				page++;
				if (BraletecApp.checkNetworkAvailable()) {
					RecyclerViewStateUtils.setFooterViewState(getActivity(),
							recyclerView, pageRows, LoadingFooter.State.Loading, null);
					getData();
				} else {
					// Offline: the footer shows a network error, and tapping it retries only if
					// the network is back by then.
					RecyclerViewStateUtils.setFooterViewState(getActivity(),
							recyclerView, pageRows,
							LoadingFooter.State.NetWorkError,
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (BraletecApp.checkNetworkAvailable()) {
										RecyclerViewStateUtils.setFooterViewState(
												getActivity(), recyclerView,
												pageRows,
												LoadingFooter.State.Loading, null);
										getData();
										}
										}
									});
								}
							}
						}
					};




	///////////////////////////////////////////////////////////////////////////
	// 生命周期
	///////////////////////////////////////////////////////////////////////////

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registBrocast();
		// Concatenating with "" turns a missing argument into the text "null", so the later equals
		// and switch calls don't throw.
		state =  "" + getArguments().getString("state");
		// Login info from the arguments; when it is null, initData opens the login screen instead
		// of loading data.
		list = (List<LoginInfoDate>) getArguments().getSerializable(Contacts.USER_INFO);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Assigns the view field shared with the base class; initView and initData look up child
		// views from it, so they must run after this line.
		view = inflater.inflate(R.layout.fragment_act_state, container, false);
		initView();
		initData();
		return view;
	}

	@Override
	public void initView() {
		mRefreshLay = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		mEmptyLay = (EmptyLayout) view.findViewById(R.id.empty_layout);
	}

	@Override
	public void initData() {
		isLoadMore = false;
		// Taps on the empty layout go to onClick, which retries the first page.
		mEmptyLay.setOnClickListener(this);

		mRefreshLay.setOnRefreshListener(this);
		mRefreshLay.setColorSchemeResources(R.color.color1, R.color.color2,
				R.color.color3, R.color.color4);

		// Without login info there is no user id to query with, so the setup and first request are
		// skipped.
		if(list==null){
			startActivity(new Intent(getActivity(),LoginActivity.class));
		}else {
			if (activityInfo == null) {
				activityInfo = new ArrayList<>();
			}
			// The adapter receives true only for the rejected-state tab.
			if (state.equals("驳回")) {
				mAdapter = new ActStateAdapter(activityInfo, getActivity(), true);
			} else {
				mAdapter = new ActStateAdapter(activityInfo, getActivity(), false);
			}
			mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(
					mAdapter);

			//设置点击事件
			mAdapter.setOnItemClickLitener(mItemClickListener);
			mAdapter.setOnEditClickLitener(mEditClickListener);
			mAdapter.setOnDeleteClickLitener(mDeleteClickListener);

			//其他
			recyclerView.setOnScrollListener(mOnScrollListener);
			recyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

			// The user id from the first login entry is sent with every list request.
			paUid = list.get(0).getPpuId();
			// For example, "已通过" gives activityState "01" and activityTerminate "02", while "驳回"
			// gives "02" and "-1".
			switch (state) {
				case "已结束":
					activityState = "01";
					activityTerminate = "01";
					break;
				case "已通过":
					activityState = "01";
					activityTerminate = "02";
					break;
				case "驳回":
					activityState = "02";
					activityTerminate = "-1";
					break;
				case "审核中":
					activityState = "03";
					activityTerminate = "-1";
					break;
			}

			LinearLayoutManager manager = new LinearLayoutManager(
					getActivity());
			manager.setOrientation(LinearLayoutManager.VERTICAL);
			recyclerView.setLayoutManager(manager);


			// First load: the empty layout shows loading (type 2) until the callback hides it or
			// switches it to no-data.
			if (BraletecApp.checkNetworkAvailable()) {
				mEmptyLay.setErrorType(2);	//加载中
				page = 1;
				getData();
			} else {
				mEmptyLay.setErrorType(1);	//网络错误
			}

		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
			// Tapping the empty layout retries page 1, or shows the network error again when
			// offline.
			case R.id.empty_layout:
				if (BraletecApp.checkNetworkAvailable()) {
					page = 1;
					mEmptyLay.setErrorType(2);	//加载中
					getData();
				} else {
					mEmptyLay.setErrorType(1);	//网络错误
				}
				break;

			default:
				break;
		}
	}

	/**
	 * 下拉刷新回调方法
	 */
	@Override
	public void onRefresh() {

		// Clearing isLoadMore makes the callback use the empty layout rather than the footer for
		// no-data results.
		isLoadMore = false;
		if (BraletecApp.checkNetworkAvailable()) {
			mRefreshLay.setRefreshing(true);
			page = 1;
			getData();
		} else {
			mRefreshLay.setRefreshing(false);
		}
	}


	/**
	 * 获取当前状态对应的活动列表信息
	 */
	private void getData()
	{
		// Every query parameter comes from fields, so callers set page (and isLoadMore) before
		// calling this.
		xUtilsParams.MyApplyActReq(callback,activityState,activityTerminate,paUid,page,pageRows);
	}


	/**
	 * show a waiting dialog
	 *
	 * @return WaitDialog
	 */
	public WaitDialog showWaitDialog()
	{
		return showWaitDialog(R.string.loading);
	}

	/**
	 * show a waiting dialog
	 *
	 * @return WaitDialog
	 */
	public WaitDialog showWaitDialog(int resid)
	{
		return showWaitDialog(getString(resid));
	}

	/**
	 * show a waiting dialog
	 *
	 * @return WaitDialog
	 */
	public WaitDialog showWaitDialog(String message)
	{
		if (_isVisible)
		{
			// The dialog is created once and reused; later calls only update its message and show
			// it.
			if (_waitDialog == null)
			{
				_waitDialog = DialogHelper.getWaitDialog(getActivity(), message);
			}

			if (_waitDialog != null)
			{
				_waitDialog.setMessage(message);
				_waitDialog.show();
			}

			return _waitDialog;
		}
		return null;
	}

	/** hide the waiting dialog */
	public void hideWaitDialog()
	{
		if (_isVisible && _waitDialog != null)
		{
			try
			{
				_waitDialog.dismiss();
				// Nulling the field makes the next show create a fresh dialog.
				_waitDialog = null;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
