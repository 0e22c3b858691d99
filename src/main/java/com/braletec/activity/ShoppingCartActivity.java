/*
 * Shows the logged-in user's shopping cart as a paged list, lets the user delete the selected
 * items or turn them into an order, and opens a detail page when an item is tapped. Pages of 6
 * items are fetched with SelectShoppingCartReq. Pull-to-refresh and the UPDATA_ORDER_SUCCESS
 * broadcast both restart from page 0, while scrolling to the end loads the next page. mDatas is
 * the list the adapter shows, and list holds the selection that checkedIsEmpty captures for the
 * delete and order requests and their callbacks. The callbacks return early once onDestroy has
 * nulled the wait dialog or the adapter.
 */
package com.braletec.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.adapter.ShoppingCartAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.ShoppingCartData;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.TLog;
import com.braletec.utils.EmptyLayout;
import com.braletec.widget.dialog.WaitDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback.CacheCallback;

/**
 * 购物车
 *
 */
public class ShoppingCartActivity extends BaseActivity implements OnRefreshListener {
	/**
	 * Refreshes the cart from page 0 when an UPDATA_ORDER_SUCCESS broadcast arrives; it is
	 * registered in initData and unregistered in onDestroy.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Contacts.UPDATA_ORDER_SUCCESS)) {
				onRefresh();
			}
		}
	};

	private EmptyLayout mEmptyLay;
	private RecyclerView mRecyclerView;
	/**
	 * Selected entries captured by checkedIsEmpty; deleteGoods, goShopping and deleteGoodsCallback
	 * all read it, so that check must set it first.
	 */
	private List<ShoppingCartData.DataEntity> list;
	private SwipeRefreshLayout mRefreshLayout;
	private LinearLayout ll_settle_accounts;
	private ShoppingCartAdapter shoppingCartAdapter;
	private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

	private WaitDialog mWaitDialog;
	public List<LoginInfoDate> infos;
	/**
	 * Backing list of the adapter; it is changed in place and followed by notifyDataSetChanged so
	 * the adapter sees the change.
	 */
	private List<ShoppingCartData.DataEntity> mDatas;
	/**
	 * Zero-based page index; it is advanced before a next-page request and decremented again when
	 * that request fails.
	 */
	private int page = 0;
	private int pageSize = 6;
	/**
	 * Total of the selected prices, computed in goShopping and handed to OrderActivity.
	 */
	private double sumPrice = 0.00;
	/**
	 * Becomes false once a page comes back empty or cannot be parsed, which stops further
	 * next-page loads until a non-empty page or a failed request sets it true again.
	 */
	private boolean hasNext = true;
	/**
	 * Set while a next-page request is in flight, so a second scroll event does not request the
	 * same page again.
	 */
	private boolean isLoadingNext = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_cart);
		initView();
		initData();
		setStatuBar(2);
	}

	@Override
	public void initView() {
		super.initView();
		mEmptyLay = (EmptyLayout) findViewById(R.id.error_layout);
		mWaitDialog = new WaitDialog(this);
		initActionbarData();
		mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		ll_settle_accounts = (LinearLayout) findViewById(R.id.ll_settle_accounts);
		mEmptyLay.setOnClickListener(this);
	}

	/**
	 * Broadcasts the current cart size under UPDATA_SHOP_CART_DATA_SIZE; it is called from
	 * onDestroy, by which time initData has already created mDatas.
	 */
	private void showSuspensionWindow() {
		Intent intent = new Intent();
		intent.putExtra(Contacts.SHOP_CART_DATA_SIZE, mDatas.size());
		intent.setAction(Contacts.UPDATA_SHOP_CART_DATA_SIZE);
		intent.setAction(Contacts.UPDATA_SHOP_CART_DATA_SIZE);
		intent.putExtra(Contacts.SHOP_CART_DATA_SIZE, mDatas.size());
		sendBroadcast(intent);
	}

	/**
	 * Broadcasts UPDATA_SHOP_CART_IS_SHOW with no extras; it is sent from onPause.
	 */
	private void hideSuspensionWindow() {
		Intent intent = new Intent();
		intent.setAction(Contacts.UPDATA_SHOP_CART_IS_SHOW);
		sendBroadcast(intent);
	}

	private void initActionbarData() {
		actionbar_left_img.setVisibility(View.VISIBLE);
		actionbar_center_text.setVisibility(View.VISIBLE);
		actionbar_right_text.setVisibility(View.VISIBLE);

		actionbar_center_text.setText(R.string.shopping_activity);
		actionbar_right_text.setText(R.string.activity_delete);
		actionbar_left_img.setImageResource(R.drawable.login_fanhui_android);

		frameLayout.setBackgroundResource(R.drawable.top_beijing_ios);

		actionbar_left_img.setOnClickListener(this);
		actionbar_right_text.setOnClickListener(this);
	}

	@Override
	public void initData() {
		registeReceiver();
		SharedPreferences sharedPreferences = this.getSharedPreferences(Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE);
		// The first entry of infos supplies the user id for every cart request, so these requests
		// need at least one stored login entry.
		infos = BraletecApp.String2SceneList(sharedPreferences.getString(Contacts.PREF_NAME_LOGIN, null));
		ll_settle_accounts.setOnClickListener(this);
		if (mDatas == null)
			mDatas = new ArrayList<ShoppingCartData.DataEntity>();
		shoppingCartAdapter = new ShoppingCartAdapter(mDatas, this);
		shoppingCartAdapter.setOnItemClick(mItemClick);
		mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(shoppingCartAdapter);
		mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
		mRecyclerView.setOnScrollListener(mOnScrollListener);
		LinearLayoutManager mManager = new LinearLayoutManager(this);
		mManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(mManager);
		mRecyclerView.setItemViewCacheSize(50);
		mRecyclerView.setHasFixedSize(true);
		mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
		mRefreshLayout.setOnRefreshListener(this);
		
		// The empty layout shows the loading state while the first page is requested, or the
		// network error state when offline.
		if (BraletecApp.checkNetworkAvailable()) {
			// 2: loading
			mEmptyLay.setErrorType(2);
			getData();
		} else {
			// 1: network error
			mEmptyLay.setErrorType(1);
		}
	}

	private void registeReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Contacts.UPDATA_ORDER_SUCCESS);
		registerReceiver(mReceiver, filter);
	}

	private void getData() {
		if (BraletecApp.checkNetworkAvailable()) {
			// Requests page number page with pageSize items; the result arrives in
			// getDataCallback.
			xUtilsParams.SelectShoppingCartReq(getDataCallback, infos.get(0).getPpuId(), page, pageSize);
		} else {
			// When offline, the refresh spinner and the loading flag are cleared here, because no
			// callback will run to clear them.
			mRefreshLayout.setRefreshing(false);
			isLoadingNext = false;
			showshortToast(R.string.no_network);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_left_img:
			finish();
			break;
		case R.id.actionbar_right_text:
			deleteGoods();
			break;
		case R.id.ll_settle_accounts:
			goShopping();
			break;
		// Tapping the error layout retries from the first page and switches to the loading state.
		case R.id.error_layout:
			page = 0;
			getData();
			mEmptyLay.setErrorType(2);
			break;
		}
	}

	private void deleteGoods() {
		if (!checkedIsEmpty()) {
			// Selected cart ids are joined with commas. For example, three selections with ids a,
			// b and c give "a,b,c", and a single selection gives just its id.
			String ids = "";
			if (list.size() == 1) {
				ids = list.get(0).getPcartId();
			} else {
				for (int i = 0; i < list.size(); i++) {
					if (i == list.size() - 1) {
						ids += list.get(i).getPcartId();
					} else {
						ids += list.get(i).getPcartId() + ",";
					}
				}
			}
			mWaitDialog.setMessage("正在删除...");
			mWaitDialog.show();
			TLog.log(ids + "*****ids");
			xUtilsParams.DeleteShoppingCartReq(deleteGoodsCallback, infos.get(0).getPpuId(), ids);
		}
	}

	private void goShopping() {
		if (!checkedIsEmpty()) {
			String ids = "";
			sumPrice = 0.00;
			// Joins the selected goods ids the same way and sums their prices; for example, prices
			// 10 and 5.5 give a sumPrice of 15.5. Each price is turned into a string first so
			// Double.parseDouble can read it.
			for (int i = 0; i < list.size(); i++) {
				if (i == list.size() - 1) {
					ids += list.get(i).getPcartGoodsId();
				} else {
					ids += list.get(i).getPcartGoodsId() + ",";
				}
				sumPrice += Double.parseDouble(list.get(i).getPcartPrice() + "");
			}
			mWaitDialog.setMessage("正在创建订单...");
			mWaitDialog.show();

			TLog.log(sumPrice + "---元\n" + ids + "----id");
			xUtilsParams.CreateOrderReq(createOrderCallback, ids, infos.get(0).getPpuId(), "02", "", "", "", "");
		}
	}

	private OnItemClickLitener mItemClick = new OnItemClickLitener() {
		@Override
		public void onItemClick(View view, int position) {
			// The sold-out check comes first, so an item in state "00" only shows a toast and
			// never opens a detail page.
			if ("00".equals(mDatas.get(position).getPcartSoldoutState())) {
				showshortToast("商品已下架！");
			} else if(mDatas.get(position).getPcartType().equals("04")){
				Intent myIntent = new Intent(ShoppingCartActivity.this, JingJiaDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("imageId", mDatas.get(position).getPcartPhotoId());
				bundle.putString("jingJiaTypeId","竞价");
				bundle.putString("pskpid",mDatas.get(position).getPcartGoodsId());
				myIntent.putExtra("bundle", bundle);
				startActivity(myIntent);
			} else {
				Intent intent = new Intent(BraletecApp.context(), JiaoYiDetailActivity.class);
				Bundle bundle = new Bundle();
				String type = mDatas.get(position).getPcartType();
				// Maps the cart type to the JIAOYI_TYPE label; a type other than 01, 02, 03 or 05
				// adds no label, and only phId is sent.
				switch (type) {
				case "01":
					bundle.putString(Contacts.JIAOYI_TYPE,"展示");
					break;
				case "02":
					bundle.putString(Contacts.JIAOYI_TYPE,"平价");
					break;
				case "03":
					bundle.putString(Contacts.JIAOYI_TYPE,"特价");
					break;
				case "05":
					bundle.putString(Contacts.JIAOYI_TYPE,"无偿");
					break;
				default:
					break;
				}
				bundle.putString("phId", mDatas.get(position).getPcartPhotoId());
				intent.putExtra("bundle", bundle);
				startActivity(intent);		
			}
		}
	};

	/**
	 * Returns true and shows a toast when nothing is selected, whether the adapter's selection is
	 * null or empty; it also stores the selection in list.
	 */
	private boolean checkedIsEmpty() {
		list = shoppingCartAdapter.getSelectId();
		boolean empty = false;
		if (list == null) {
			empty = true;
			showshortToast("请选择商品");
		} else {
			if (list.size() == 0) {
				empty = true;
				showshortToast("请选择商品");
			}
		}
		return empty;
	}

	@Override
	public void onRefresh() {
		page = 0;
		getData();
	}

	private CacheCallback getDataCallback = new SimpleCallback() {
		@Override
		public void onSuccess(String result) {
			TLog.log("购物车：："+result);
			// onDestroy nulls the adapter, so a reply that arrives after that is dropped.
			if (shoppingCartAdapter == null) {
				return;
			}
			mRefreshLayout.setRefreshing(false);
			isLoadingNext = false;

			Gson gson = new Gson();
			try {
				ShoppingCartData obj = gson.fromJson(result, ShoppingCartData.class);
				if (obj.getSuccess()) {
					List<ShoppingCartData.DataEntity> tempList = obj.getData();
					if (tempList != null && tempList.size() != 0) {
						hasNext = true;
						// Page 0 replaces the list instead of appending to it, which is how
						// refresh and retry discard stale rows.
						if (page == 0) {
							mDatas.clear();
						}
						mDatas.addAll(tempList);
						shoppingCartAdapter.notifyDataSetChanged();
						// -1: hide
						mEmptyLay.setErrorType(-1);
					} else {
						// An empty page after the first keeps the rows already shown and only
						// stops further paging.
						if (page == 0) {
							// 3: no data
							mEmptyLay.setErrorType(3);
						}
						hasNext = false;
					}
				} else {
					// A reply with success set to false shows the no-data state, whatever the
					// page.
					mEmptyLay.setErrorType(3);
					showshortToast(R.string.failure_request);
				}
			} catch (Exception e) {
				if (page == 0) {
					mEmptyLay.setErrorType(3);
				}
				hasNext = false;
				TLog.log(e.toString()+"****"+e.getMessage());
			}

		};

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			mRefreshLayout.setRefreshing(false);
			hasNext = true;
			isLoadingNext = false;
			// Rolls back the increment made in onLoadNextPage. For example, a failed request for
			// page 2 leaves page at 1, so the next scroll asks for page 2 again; hasNext is reset
			// so that the retry is allowed.
			if (page > 0) {
				page--;
			}
			showshortToast(R.string.error_canno_connect_server);
			mEmptyLay.setErrorType(1);
		};
	};

	private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

		@Override
		public void onLoadNextPage(View view) {
			super.onLoadNextPage(view);
			LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
			// Skips the load when the footer is already loading or a next-page request is pending.
			if (state == LoadingFooter.State.Loading || isLoadingNext) {
				return;
			}

			if (!mRefreshLayout.isRefreshing() && hasNext && mDatas != null) {
				// The page is advanced before the request and is rolled back if the request
				// fails.
				page++;
				isLoadingNext = true;
				getData();
			}
		}
	};

	private CacheCallback deleteGoodsCallback = new SimpleCallback() {
		@Override
		public void onSuccess(String result) {
			if (mWaitDialog == null) {
				return;
			}
			mWaitDialog.dismiss();
			boolean isSuccess = JsonUtils.getBooleanFromJson(result, "success");
			if (isSuccess) {
				// Removes the deleted entries from the shown list before the adapter's selection
				// is cleared, because list holds the selection captured at delete time.
				mDatas.removeAll(list);
				shoppingCartAdapter.getSelectId().clear();
				shoppingCartAdapter.notifyDataSetChanged();
				showshortToast("删除成功");
				if (mDatas.size() == 0) {
					mEmptyLay.setErrorType(3);
				}
			} else {
				showshortToast(JsonUtils.getStringFromJson(result, "msg"));
			}
		};

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			if (mWaitDialog == null) {
				return;
			}
			mWaitDialog.dismiss();
			TLog.log(ex.toString()+ex.getMessage());
			showshortToast(R.string.error_canno_connect_server);
		};
	};

	@Override
	protected void onPause() {
		super.onPause();
		hideSuspensionWindow();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver registered in initData, then broadcasts the cart size. Nulling
		// the wait dialog and the adapter makes the callbacks above ignore any replies that arrive
		// later.
		unregisterReceiver(mReceiver);
		showSuspensionWindow();
		mWaitDialog.dismiss();
		mWaitDialog = null;
		shoppingCartAdapter.clearStrings();
		shoppingCartAdapter.notifyDataSetChanged();
		shoppingCartAdapter = null;
	}

	private  CacheCallback createOrderCallback = new  SimpleCallback() {
		@Override
		public void onSuccess(String result) {
			if (mWaitDialog == null) {
				return;
			}
			mWaitDialog.dismiss();
			TLog.log(result);
			boolean isSuccess = JsonUtils.getBooleanFromJson(result,"success");
			if (isSuccess){
				// The order number comes from the data field of the reply and is passed on with
				// sumPrice, which is reset only after it has been put into the intent.
				String orderNum = JsonUtils.getStringFromJson(result,"data");
				Intent intent = new Intent(ShoppingCartActivity.this, OrderActivity.class);
				intent.putExtra("orderNum",orderNum);
				intent.putExtra("sumPrice", sumPrice);
				shoppingCartAdapter.getSelectId().clear();
				shoppingCartAdapter.notifyDataSetChanged();
				sumPrice = 0.00;
				startActivity(intent);
			} else {
				showshortToast(JsonUtils.getStringFromJson(result,"msg"));
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			// On failure only the dialog is dismissed; no toast is shown and the selection is
			// kept.
			TLog.log(ex.toString()+ex.getMessage());
			if (mWaitDialog != null) {
				mWaitDialog.dismiss();
			}
		}
	};

}
