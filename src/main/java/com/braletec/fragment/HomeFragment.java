/*
 * Builds a home feed screen: a vertical RecyclerView wrapped in a header/footer adapter, whose
 * header holds a search bar, a two-row horizontal gallery of categories and a banner container,
 * and whose footer holds a load-more button. When online it issues three requests (banner ads, the
 * first page of feed images, gallery categories); each result goes to its own callback, and the
 * feed uses this fragment's own onSuccess and onError. When offline it falls back to a cached feed
 * object, if one exists. Load-more clicks and pull-to-refresh are posted to a Handler, which calls
 * loadmore or RefreshData. Touch listeners turn pull-to-refresh off while the banner pager or the
 * gallery is dragged. Item clicks open detail screens chosen by a two-digit type code.
 */
package com.braletec.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.activity.ADWebViewActivity;
import com.braletec.activity.ImageGroups;
import com.braletec.activity.JiaoYiDetailActivity;
import com.braletec.activity.JingJiaDetailActivity;
import com.braletec.activity.SearchActivity;
import com.braletec.adapter.GalleryAdapter;
import com.braletec.adapter.HotImageAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.RecyclerViewUtils;
import com.braletec.bean.ADImgInfo;
import com.braletec.bean.Ces;
import com.braletec.bean.HomePageImgSort;
import com.braletec.bean.HomeTopLoveImg;
import com.braletec.bean.HomeTopLoveImgSort;
import com.braletec.bean.HomepageImg;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.inter.SimpleCallback;
import com.braletec.inter.ViewPagerOnTouch;
import com.braletec.utils.ACache;
import com.braletec.utils.Contacts;
import com.braletec.utils.TDevice;
import com.braletec.utils.TLog;
import com.braletec.utils.UIutil.cycleviewpager.BaseViewPager;
import com.braletec.utils.UIutil.cycleviewpager.CycleViewPager;
import com.braletec.utils.UIutil.cycleviewpager.HomeAutoSwitchPicHolder;
import com.braletec.utils.EmptyLayout;
import com.braletec.widget.dialog.RegistVipDialog;

import org.xutils.common.Callback.CacheCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 * 
 */
public class HomeFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener,ViewPagerOnTouch {
	/**
	 * Inflated in initData and attached through RecyclerViewUtils; initHeaderView and
	 * initFooterView pull their child views from these.
	 */
	private View mHeaderView;
	private View mFooterView;

	/**
	 * Zero-based page sent with each feed request. getFirstShowImg resets it, loadmore advances
	 * it, and offline or failed loads step it back. onSuccess replaces the list when it is 0 and
	 * appends otherwise.
	 */
	private int page = 0; // 默认起始页
	/**
	 * Page size passed with every HomeOneMPicsReq call.
	 */
	private int refreshNum = 5; // 默认每次加载的数据量
	private HotImageAdapter mAdapter;
	private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
	private RecyclerView mRecyclerView;
	private SwipeRefreshLayout mSwipeRefreshWidget;
	private EmptyLayout emptyLayout;

	private HomeAutoSwitchPicHolder mAutoSwitchPicHolder;
	private FrameLayout auto_play_pic_container;
	private LinearLayout ll_search;

	private RecyclerView mHomepageGallery;
	/**
	 * The same list instance is handed to HotImageAdapter and MyItemClick, so after initData it is
	 * changed in place (clear/addAll) followed by notifyDataSetChanged; reassigning it would leave
	 * both holding the old list.
	 */
	private List<HomeTopLoveImg> homepageImgs;//最新的图片集合
	/**
	 * Filled in place by galleryCallback; GalleryAdapter and the gallery click listener index into
	 * this same list.
	 */
	public  List<HomepageImg> galleryImgs;// 展厅目录
	private GalleryAdapter mGalleryAdapter;

	private RegistVipDialog dialog;

	private TextView tv_next_apply;
	private TextView tv_now_apply;
	private Button mLoadMore;

	private LinearLayout mLoadmoreLayout;
	private LayoutInflater mInflater;
	

	private ACache mAcache;
	
	/**
	 * Builds the registration dialog and routes its two text buttons to onClick, where each one
	 * dismisses it. Because the dialog is not cancelable, only those buttons close it. It is not
	 * shown here.
	 */
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		dialog = new RegistVipDialog(getActivity(), R.style.mydialogstyle,
				getActivity());
		tv_next_apply = (TextView) dialog.findViewById(R.id.tv_next_apply);
		tv_now_apply = (TextView) dialog.findViewById(R.id.tv_now_apply);
		tv_next_apply.setOnClickListener(this);
		tv_now_apply.setOnClickListener(this);
		dialog.setCancelable(false);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view and the cache are created only once. initView and initData still run
		// on every call, so adapters and the header and footer are rebuilt each time.
		if (view == null) {
			view = inflater.inflate(R.layout.hotimg_fragment, null);
			mAcache = ACache.get(getActivity());
		}
		// initView must come first: initData reads emptyLayout, mRecyclerView and mInflater, which
		// initView sets.
		initView();
		initData();
		return view;
	}

	@Override
	public void initView() {
		super.initView();
		mInflater = LayoutInflater.from(BraletecApp.context());

		emptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		mSwipeRefreshWidget = (SwipeRefreshLayout) view
				.findViewById(R.id.swipe_refresh_widget);
		// Tapping the empty or error layout puts it back into loading type 2 and retries the
		// first-page load.
		emptyLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				emptyLayout.setErrorType(2);
				getFirstShowImg();
			}
		});
	}

	@Override
	public void initData() {

		// Online, the loading state is shown and the requests are sent. Offline, the cached feed
		// object is used if present (type 4); otherwise type 1 is shown.
		if (TDevice.hasInternet()) {
			emptyLayout.setErrorType(2);
			getFirstShowImg();
		} else {
			HomeTopLoveImgSort imgSort = (HomeTopLoveImgSort) mAcache.getAsObject(Contacts.CACHE_HOMEPAGE_SORT);
			if (imgSort != null) {
				emptyLayout.setErrorType(4);
				homepageImgs=imgSort.getData();
				// On the first pass mAdapter is still null, so nothing is notified; the adapter
				// built below takes the list directly.
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			} else {
				emptyLayout.setErrorType(1);
			}
			
		}
		
		// Guarantees a non-null list for the adapter when offline with no cache, or when the
		// cached object held no data.
		if (homepageImgs == null) {
			homepageImgs = new ArrayList<HomeTopLoveImg>();
		}
		mHeaderView = mInflater.inflate(R.layout.homepage_ad_img, null);   //添加头插件
		mFooterView = mInflater.inflate(R.layout.homepage_loadmore_button, null);  //添加尾插件
		// The find-view steps must run before initHeaderData and initFooterData, which use
		// ll_search, mHomepageGallery, mLoadMore and mLoadmoreLayout.
		initHeaderView(mHeaderView);
		initFooterView(mFooterView);
		
		mAdapter = new HotImageAdapter(homepageImgs, getActivity());
		mAdapter.setOnItemClickLitener(new MyItemClick(homepageImgs));
		// Touches reported by the feed adapter call viewPagerOntouch, which hooks the banner
		// pager.
		mAdapter.setViewPagerOnTouch(this);

		mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(
				mAdapter);
		mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
		initHeaderData();
		initFooterData();
		RecyclerViewUtils.setHeaderView(mRecyclerView, mHeaderView);
		//设置头插件
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		// setMargins takes pixels, so the footer gets a 5 px bottom gap. Explicit params are
		// needed because the footer was inflated without a parent.
		lp.setMargins(0, 0, 0, 5);
		mFooterView.setLayoutParams(lp);
		RecyclerViewUtils.setFooterView(mRecyclerView, mFooterView);
		//设置尾插件
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		//设置方向
		manager.setSmoothScrollbarEnabled(true);
		//设置平滑移动
		mRecyclerView.setLayoutManager(manager);
		mRecyclerView.setHasFixedSize(true);


		mSwipeRefreshWidget.setColorSchemeResources(R.color.color1,
				R.color.color2, R.color.color3, R.color.color4);
		mSwipeRefreshWidget.setOnRefreshListener(this);
	}

	/**
	 * The footer starts with the button visible and the loading layout hidden. The button's clicks
	 * go to onClick under watch_more.
	 */
	private void initFooterData() {
		mLoadMore.setVisibility(View.VISIBLE);
		mLoadmoreLayout.setVisibility(View.GONE);
		mLoadMore.setOnClickListener(this);
	}

	private void initHeaderData() {
		
		
		ll_search.setOnClickListener(this);
		// The search bar is only a click target and opens SearchActivity through onClick.
		ll_search.setFocusable(false);
		
		// Created once and kept, so the adapter below and galleryCallback share one list.
		if (galleryImgs == null) {
			galleryImgs = new ArrayList<HomepageImg>();
		}
		mGalleryAdapter = new GalleryAdapter(getActivity(), galleryImgs);
		mHomepageGallery.setAdapter(mGalleryAdapter);
		mGalleryAdapter.setOnItemClickLitener(new OnItemClickLitener() {
			@Override
			public void onItemClick(View view, int position) {
				Intent intent = new Intent(getActivity(),
						ImageGroups.class);
				intent.putExtra(Contacts.TYPE_ID, galleryImgs.get(position)
						.getPptTypeId());
				intent.putExtra(Contacts.TYPE_NAME, galleryImgs.get(position)
						.getPptTypeName());
				startActivity(intent);
			}
		});

		// Each reported touch installs a fresh listener on the gallery. MOVE disables
		// pull-to-refresh so a horizontal drag is not taken as a pull; UP or CANCEL enables it
		// again. Returning false leaves the event to the RecyclerView.
		mGalleryAdapter.setViewPagerOnTouch(new ViewPagerOnTouch() {
			@Override
			public void viewPagerOntouch() {
                mHomepageGallery.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                mSwipeRefreshWidget.setEnabled(true);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                mSwipeRefreshWidget.setEnabled(false);
                                break;
                        }
                        return false;
                    }

                });
			}

		});
		// Two spans that scroll horizontally, so entries fill two rows.
		StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);  //暂时只有两个
		mHomepageGallery.setLayoutManager(manager);
	}

	
	/**
	 * 首页goods详情跳转
	 * @param infos
	 * @param position
	 */
	private void intentDetail(List<ADImgInfo> infos, int position) {
		// Code "04" opens JingJiaDetailActivity with the image id, the pskpid and a fixed label.
		// Any other code opens JiaoYiDetailActivity. For example, "02" puts the label 平价 under
		// JIAOYI_TYPE, while a code outside 01/02/03/05 adds no label but still passes phId. Both
		// screens get their extras inside a Bundle under the key "bundle".
		if ("04".equals(infos.get(position).getPaiRefType())) {
			Intent myIntent = new Intent(getActivity(), JingJiaDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("imageId", infos.get(position).getPaiPhId());
			bundle.putString("jingJiaTypeId", "竞价");
			bundle.putString("pskpid", infos.get(position).getPaiPskId());
			myIntent.putExtra("bundle", bundle);
			startActivity(myIntent);
		} else {
			Intent intent = new Intent(getActivity(), JiaoYiDetailActivity.class);
			Bundle bundle = new Bundle();
			if ("01".equals(infos.get(position).getPaiRefType())) {
				bundle.putString(Contacts.JIAOYI_TYPE, "展示");
			}
			if ("02".equals(infos.get(position).getPaiRefType())) {
				bundle.putString(Contacts.JIAOYI_TYPE, "平价");
			}
			if ("03".equals(infos.get(position).getPaiRefType())) {
				bundle.putString(Contacts.JIAOYI_TYPE, "特价");
			}
			if ("05".equals(infos.get(position).getPaiRefType())) {
				bundle.putString(Contacts.JIAOYI_TYPE, "无偿");
			}
			
			bundle.putString("phId", infos.get(position).getPaiPhId());
			intent.putExtra("bundle", bundle);
			startActivity(intent);
		}
		
	}

	
	/**
	 * 获取轮播广告
	 */
	private void getImageInfo() {
		// Sends the banner request only when the app reports a connection; the response goes to
		// autoPicCallback.
		if (braletecApp.checkNetworkAvailable()) {
			xUtilsParams.HomepageADInfo(autoPicCallback, 2);
		} else {
			showshortToast("没有可用的网络连接");
		}

	}
	
	private class mItemClickListener implements OnItemClickLitener{
		
		List<ADImgInfo> infos;
		
		public mItemClickListener(List<ADImgInfo> infos) {
			this.infos = infos;
		}

		@Override
		public void onItemClick(View view, int position) {
			if (infos.get(position).getPaiLinkUrl().startsWith("http://") || infos.get(position).getPaiLinkUrl().startsWith("https://")) {
				Intent intent = new Intent(getActivity(), ADWebViewActivity.class);
				intent.putExtra(Contacts.TYPE_ID, infos.get(position).getPaiLinkUrl());
				intent.putExtra(Contacts.TYPE_NAME,	infos.get(position).getPaiLinkUrl());
				getActivity().startActivity(intent);
			} else {
				//跳走
				intentDetail(infos, position) ;
			}
		}
		
	}
	
	/**
	 * Must run before initHeaderData, which uses both views found here.
	 */
	private void initHeaderView(View view) {
		mHomepageGallery = (RecyclerView) view.findViewById(R.id.shouye_gallery);
		ll_search=(LinearLayout) view.findViewById(R.id.ll_search);
	}

	
	private void initFooterView(View mFooterView){	
		mLoadMore=(Button) mFooterView.findViewById(R.id.watch_more);
		mLoadmoreLayout=(LinearLayout) mFooterView.findViewById(R.id.loadmore_layout);
	}
	/**
	 * 获取首页图片
	 */
	private void getFirstShowImg() {
	    
		// Resetting to 0 makes onSuccess replace the feed list instead of appending. Three
		// requests follow: banner, feed page 0 of refreshNum items, and the gallery.
		page = 0; // 首次取值为0
		if (braletecApp.checkNetworkAvailable()) {
			getImageInfo();
			xUtilsParams.HomeOneMPicsReq(this, page, refreshNum);
			xUtilsParams.HomepageImgSort(galleryCallback, 0, 88);

		} else {
			// Offline: the refresh spinner stops and the layout shows type 1.
			mSwipeRefreshWidget.setRefreshing(false);
			showshortToast("没有可用的网络连接，请检查您的网络设置");
			emptyLayout.setErrorType(1);
		}

	}

	/**
	 * 分页获取图片
	 */
	private void loadmore() {
		// The page is advanced before the network check and stepped back when offline, so a
		// retry asks for the same page.
		page++;
		if (braletecApp.checkNetworkAvailable()) {
			// Passing this routes the reply to this fragment's onSuccess and onError.
			xUtilsParams.HomeOneMPicsReq(this, page, refreshNum);
		} else {
			page--;
			mSwipeRefreshWidget.setRefreshing(false);
			showshortToast("没有可用的网络连接，请检查您的网络设置");
			// Puts the footer back to its button, since the watch_more click had switched it to
			// the loading layout.
			mLoadmoreLayout.setVisibility(View.GONE);
			mLoadMore.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 刷新
	 */
	private void RefreshData() {
		if (braletecApp.checkNetworkAvailable()) {
			page = 0;
			getFirstShowImg();
			// The spinner is shown after the requests are queued; onSuccess and onError turn it
			// off.
			mSwipeRefreshWidget.setRefreshing(true);
		} else {
			mSwipeRefreshWidget.setRefreshing(false);
			showshortToast("没有可用的网络连接，请检查您的网络设置");
		}
	}

	/**
	 * Message 0 comes from the load-more click and 1 from onRefresh; any other value is ignored.
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				loadmore();
				break;
			case 1:
				RefreshData();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * The first success builds the banner holder; each success puts its one view in the container.
	 * A null list hides the container, and the click listener is still given that null list.
	 */
	private CacheCallback autoPicCallback = new SimpleCallback() {
		public void onSuccess(String result) {
			TLog.log(result+"广告也*/**/////");
			Gson gson = new Gson();
 		    Ces ces = gson.fromJson(result, Ces.class);
		    List<ADImgInfo> list = ces.getCes();

			// The container is looked up again on each success.
			auto_play_pic_container = (FrameLayout) mHeaderView
					.findViewById(R.id.auto_play_pic_container);
			if (mAutoSwitchPicHolder == null) {
				mAutoSwitchPicHolder = new HomeAutoSwitchPicHolder(getActivity(),
						mSwipeRefreshWidget);
			}

			View autoPlayPicView = mAutoSwitchPicHolder.getRootView();
			// A view can have only one parent, and addView throws if it already has one, so the
			// holder's root is detached before being re-added.
			if (autoPlayPicView.getParent() != null) {
				((ViewGroup) autoPlayPicView.getParent()).removeView(autoPlayPicView);
			}
			auto_play_pic_container.addView(autoPlayPicView);

			if (list != null) {
				auto_play_pic_container.setVisibility(View.VISIBLE);
				mAutoSwitchPicHolder.setData(list);
			} else {
				auto_play_pic_container.setVisibility(View.GONE);
			}

			mAutoSwitchPicHolder
					.setOnItemClickLitener(new mItemClickListener(list));     //事件加到该广告条
		};

		// On failure the banner area is left as it was; only a log and a toast follow.
		public void onError(Throwable ex, boolean isOnCallback) {
			TLog.log(ex.getMessage() + ex.toString());
			showshortToast(R.string.error_canno_connect_server);
		};
	};
	
	/**
	 * Non-null data replaces galleryImgs in place and is copied into a new list on the app object.
	 * Null data leaves both untouched, but the adapter is still notified.
	 */
	CacheCallback galleryCallback = new SimpleCallback() {
		public void onSuccess(String result) {
			TLog.log("onSuccess: "+result);
			Gson gson=new Gson();
			HomePageImgSort imgSort = gson.fromJson(result, HomePageImgSort.class);
			List<HomepageImg> tempList = imgSort.getData();
			if (tempList!=null) {
				galleryImgs.clear();
				galleryImgs.addAll(tempList);
				
				braletecApp.galleryImgs = new ArrayList<>();
				braletecApp.galleryImgs.addAll(tempList);
			}
			logi(imgSort.toString() + "************---------");
			mGalleryAdapter.notifyDataSetChanged();
			
		};

		public void onError(Throwable ex, boolean isOnCallback) {
			showshortToast(R.string.error_canno_connect_server);
		};
	};
	
	/**
	 * Feed reply. The spinner always stops and the layout is set to type 4 first. Null or empty
	 * data hides both footer views and shows a toast; empty data also returns early, skipping the
	 * notify and the cache removal. Otherwise page 0 clears the list before appending. For
	 * example, page 2 with 5 items grows the list by 5 and shows the button again. Any exception
	 * while parsing or updating is handled like an empty page.
	 */
	@Override
	public void onSuccess(String result) {
		
		Log.i("imgSort", "onSuccess: "+result);
		TLog.log("100大图 "+result);
		Gson gson=new Gson();
		mSwipeRefreshWidget.setRefreshing(false);
		emptyLayout.setErrorType(4);
        try {
        	HomeTopLoveImgSort imgSort = gson.fromJson(result, HomeTopLoveImgSort.class);
		    
        	List<HomeTopLoveImg> tempList = imgSort.getData();
		
        	if (tempList!=null) {
        		if (tempList.size() == 0) {
					mLoadmoreLayout.setVisibility(View.GONE);
					mLoadMore.setVisibility(View.GONE);
					showshortToast("没有更多数据了");
					return;
				}
        		if (page == 0) {
        			homepageImgs.clear();	
				}
        		
        		homepageImgs.addAll(tempList);
        		mLoadMore.setVisibility(View.VISIBLE);
        		mLoadmoreLayout.setVisibility(View.GONE);


			} else {
				
				mLoadmoreLayout.setVisibility(View.GONE);
				mLoadMore.setVisibility(View.GONE);
				showshortToast("没有更多数据了");
				
			}
		  logi(imgSort.toString() + "************---------");
		  mAdapter.notifyDataSetChanged();
		  // After a successful update, the cached feed entry read in initData is removed.
		  mAcache.remove(Contacts.CACHE_HOMEPAGE_SORT);
	} catch (Exception e) {
		mLoadmoreLayout.setVisibility(View.GONE);
		mLoadMore.setVisibility(View.GONE);
		showshortToast("没有更多数据了");
	}
}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		// Steps back so the next load-more asks for the same page, and never goes below 0. For
		// example, if page 3 fails it becomes 2, and the next click requests 3 again.
		if (page > 0) {
			page--;
		}
		mSwipeRefreshWidget.setRefreshing(false);
		emptyLayout.setErrorType(1);
		mLoadMore.setVisibility(View.VISIBLE);
		mLoadmoreLayout.setVisibility(View.GONE);
	}

	/**
	 * Shared by the dialog buttons, the load-more button and the search bar. For watch_more, the
	 * button is swapped for the loading layout and message 0 is posted instead of calling loadmore
	 * directly.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_now_apply:
			showshortToast("立即注册");
			dialog.dismiss();
			break;

		case R.id.tv_next_apply:
			showshortToast("下次再说");
			dialog.dismiss();
			break;
		case R.id.watch_more:   //数据分页更新逻辑
			mLoadMore.setVisibility(View.GONE);
			mLoadmoreLayout.setVisibility(View.VISIBLE);
			handler.sendEmptyMessage(0);
			break;
		case R.id.ll_search:
			Intent intent = new Intent(getActivity(), SearchActivity.class);
			// The extra key is used exactly as spelled here.
			intent.putExtra("search_typt","all_library");
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Broadcasts the refresh action with isRefresh set to true, then posts message 1 so
		// RefreshData runs from the Handler.
		Intent intent = new Intent();
		intent.setAction(Contacts.HOMEPAGE_SORT_REFRESH_BROCAST);
		intent.putExtra(Contacts.isRefresh, true);
		getActivity().sendBroadcast(intent);
		handler.sendEmptyMessage(1);
	}

	/**
	 * 轮播图拖动时禁用下拉刷新
	 */
	private BaseViewPager mViewPager;

	@Override
	public void viewPagerOntouch() {
		// Looks up the pager in the activity's whole view tree, not only this fragment's; if it is
		// absent, nothing happens. Each call replaces the listener, which disables pull-to-refresh
		// on MOVE and enables it again on UP or CANCEL.
		mViewPager=(BaseViewPager)getActivity().findViewById(R.id.viewPagerad);
		if (mViewPager!=null) {
			mViewPager.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						mSwipeRefreshWidget.setEnabled(true);
						break;
					case MotionEvent.ACTION_MOVE:
						mSwipeRefreshWidget.setEnabled(false);
						break;
					}
					return false;
				}

			});
		}
		
	}
	
	/**
	 * Feed item click. It uses the same code dispatch as intentDetail but reads getPhShowType,
	 * getPhId and getPskpId from the shared homepageImgs list.
	 */
	class MyItemClick implements OnItemClickLitener{
		
		List<HomeTopLoveImg> homepageImgs;
		public MyItemClick(List<HomeTopLoveImg> homepageImgs) {
			this.homepageImgs = homepageImgs;
		}

		@Override
		public void onItemClick(View view, int position) {
			if (homepageImgs.get(position).getPhShowType().equals("04")) {
				Intent myIntent = new Intent(getActivity(), JingJiaDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("imageId", homepageImgs.get(position).getPhId());
				bundle.putString("jingJiaTypeId", "竞价");
				bundle.putString("pskpid", homepageImgs.get(position).getPskpId());
				myIntent.putExtra("bundle", bundle);
				startActivity(myIntent);
			} else {
				// The target Intent is built with the application context, while startActivity is
				// still called on this fragment.
				Intent intent = new Intent(BraletecApp.context(), JiaoYiDetailActivity.class);
				Bundle bundle = new Bundle();
				switch (homepageImgs.get(position).getPhShowType()) {
				case "01":

					bundle.putString(Contacts.JIAOYI_TYPE, "展示");
					break;
				case "02":
					bundle.putString(Contacts.JIAOYI_TYPE, "平价");
					break;

				case "03":
					bundle.putString(Contacts.JIAOYI_TYPE, "特价");
					break;
				case "05":
					bundle.putString(Contacts.JIAOYI_TYPE, "无偿");
					break;
				}
				bundle.putString("phId", homepageImgs.get(position).getPhId());
				intent.putExtra("bundle", bundle);
				startActivity(intent);
			}
			
		}
	}
	
	

	//当切换时取消轮播
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	public void onDestroyView() {
		// Removes the CycleViewPager child fragment hosted in fragment_content, if one exists,
		// before the view hierarchy is torn down. commit() schedules the removal rather than
		// running it at once.
		CycleViewPager fragment = (CycleViewPager) getChildFragmentManager().findFragmentById(R.id.fragment_content);
		if (fragment != null) {
			getChildFragmentManager().beginTransaction().remove(fragment).commit();
		}
		super.onDestroyView();
	}

}
