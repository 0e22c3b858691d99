package com.braletec.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseFragment;
import com.braletec.bean.AdvertisementBean;
import com.braletec.bean.CreateVideoCommentsqBean;
import com.braletec.bean.HomeActionBean;
import com.braletec.bean.HomeHotSearchBean;
import com.braletec.bean.HomeLibaerBean;
import com.braletec.bean.HomeMenuBean;
import com.braletec.bean.HomeNewBean;
import com.braletec.bean.Homeshe;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.ObtainBean;
import com.braletec.bean.Phonetes;
import com.braletec.bean.SingleVedioBean;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.nammu.Nammu;
import com.braletec.nammu.PermissionCallback;
import com.braletec.ui.activity.ActionActivityDetails;
import com.braletec.ui.activity.ActionActivitySpecialDetails;
import com.braletec.ui.activity.ActionActivitySpecialDetailsTwo;
import com.braletec.ui.activity.ActionActivityshadowDetails;
import com.braletec.ui.activity.AllImageClassifyActivity;
import com.braletec.ui.activity.ApplyspaceActivity;
import com.braletec.ui.activity.HeZuoLianMengActivity;
import com.braletec.ui.activity.ImageDetailBiddingActivity;
import com.braletec.ui.activity.ImageDetailShowActivity;
import com.braletec.ui.activity.LiveVideoActivity;
import com.braletec.ui.activity.LoginActivity;
import com.braletec.activity.MainActivity;
import com.braletec.ui.activity.NaPhotographerActivity;
import com.braletec.ui.activity.OldPhotoActivity;
import com.braletec.ui.activity.NewPhoteWebviewActivity;
import com.braletec.ui.activity.PhotographerActivity;
import com.braletec.ui.activity.ShaituDetaiShowActivity;
import com.braletec.ui.activity.SheYingShiLieBiaoActivity;
import com.braletec.ui.adapter.HomeAdapter;
import com.braletec.ui.adapter.HomeMenuGridViewAdapter;
import com.braletec.ui.adapter.HomeMenuViewPagerAdapter;
import com.braletec.ui.adapter.HotSearchAdapter;
import com.braletec.ui.adapter.ItemHotSearchAdapter;
import com.braletec.ui.adapter.TextBannerAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.ui.recyclerView.RecyclerViewUtils;
import com.braletec.utils.ACache;
import com.braletec.utils.Contacts;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.GlideCircleTransform;
import com.braletec.utils.GlideImageLoader;
import com.braletec.utils.TDevice;
import com.braletec.utils.TLog;
import com.braletec.video.DanmkuVideoActivity;
import com.braletec.video.model.VideoModel;
import com.braletec.video.video.CreateDanMakuHelper;
import com.braletec.widget.AdvertisementDialog;
import com.braletec.widget.DensityUtil;
import com.braletec.widget.GalleryFlow;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.image.ImageOptions;
import org.xutils.x;

@SuppressLint("ValidFragment")
public class HomeFragmentTwo extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, OnBannerClickListener,
		TextBannerAdapter.BannerListener, ItemHotSearchAdapter.OnHotSearchItemListener {

	/**
	 * These are the message codes that mHandler handles for the text banner. The background
	 * TxtBannerThread posts RESET or SCROLL so that every list change runs on the handler's
	 * thread.
	 */
	private final static int TXT_BANNER_RESET = 1;// 重置为第一条
	private final static int TXT_BANNER_SCROLL = 2;// 滚到下一条
	/**
	 * Posted 2000 ms after each pull-to-refresh. Whether or not a response has arrived, it hands
	 * the current AccessorysList1 to the banner and stops the spinner.
	 */
	static final int REFRESH_COMPLETE = 0X1112;
	private EmptyLayout emptyLayout;
	List<HomeHotSearchBean.ResultListBean> hotSearchBean;
	HotSearchAdapter hotSearchAdapter;
	/**
	 * Organization rows filled by homeJCallback and read by HomeGrpopItemOnClick by adapter
	 * position.
	 */
	List<ObtainBean.ResultListBean> listBeenn;
	HomeAdapter homeAdapter;
	/**
	 * Holds the single photographer parsed in getHuangCallback, so the detail intent can be built
	 * from entry 0.
	 */
	List<Phonetes.DataBean> resultListBeen;
	private String sellType;
	// 赛事的id
	private String activityId;
	/**
	 * Cache opened once, on the first inflate, and read by initData when there is no network.
	 */
	private ACache mAcache;
	// 赛事的类型
	private int ActionId = 0;
	/**
	 * Zero-based hot-search page sent by getHotSearchData. onLoadNextPage increments it before the
	 * request, and hotCallback.onError rolls it back. For example, a failed request for page 2
	 * returns page to 1, so the next scroll asks for page 2 again.
	 */
	private int page = 0;
	private int pageSize = 12;
	/**
	 * Set by hotCallback: true after a non-empty page or a network error, false after an empty
	 * page or a parse failure. onLoadNextPage shows the end footer while it is false.
	 */
	private boolean hasMore = false;
	/**
	 * isLoadMore tells the callbacks whether a scroll-triggered page is in flight, which picks a
	 * footer state over the full-screen empty layout.
	 */
	private boolean isLoadMore = false;
	/**
	 * true after a refresh so hotCallback redraws the whole list; onLoadNextPage sets it false so
	 * appended pages use a range insert.
	 */
	private boolean isRecycle = false;
	// 页卡控件
	ViewPager wcvp_home_item_icon;
	/**
	 * The three lists run in parallel: slide i, that slide's accessory, and that accessory's url.
	 * The banner shows AccessorysList1 while OnBannerClick reads SlidersList at position - 1, so
	 * all three must be rebuilt in the same order.
	 */
	public List<HomeNewBean.AppSildersBean> SlidersList;
	public List<HomeNewBean.AppSildersBean.AccessoryBean> AccessorysList;
	public List<String> AccessorysList1;
	private String requestType;
	private int targetType;
	private ImageView Jiazhaigeng;
	private ImageView Jiazhaigengduo;
	private boolean isVlaues = false;
	private boolean isVlaues_jigou = false;
	// 轮播
	private volatile TxtBannerThread txtBannerThread;
	private ListView lv_txtBanner;
	private TextBannerAdapter bannerAdapter;
	private List<HomeMenuBean> listDatas = new ArrayList<>();
	private List<View> viewPagerList = new ArrayList<>();
	private LayoutInflater mInflater;
	/**
	 * Number of menu icons per ViewPager page, used both to count pages and to slice listDatas
	 * inside each page's grid adapter.
	 */
	private int mPageSize = 5;
	/**
	 * names and icons are parallel arrays. getMenuDatas walks icons and reads names at the same
	 * index, so names needs at least as many entries as icons.
	 */
	String names[] = new String[] { "新闻", "纪实", "风光", "人文", "艺术", "人像",
			"商业", "生态", "观念", "其他" };
	int icons[] = new int[] { R.drawable.home_btn_city,
			R.drawable.home_btn_documentary, R.drawable.home_btn_scenery,
			R.drawable.home_btn_humanities, R.drawable.home_btn_art,
			R.drawable.home_btn_portrait, R.drawable.home_btn_commercial_photography,
			R.drawable.home_btn_ecological, R.drawable.home_btn_idea,
			R.drawable.home_btn_other };
	EmptyLayout empty_layout_grallary;
	private SharedPreferences preferences;
	/**
	 * Row of the text banner to show next. TXT_BANNER_SCROLL advances it and TXT_BANNER_RESET sets
	 * it back to 0; TxtBannerThread reads it to decide which of the two to post.
	 */
	private int i = 0;
	/**
	 * News groups shown by bannerAdapter. homeCallback clears and refills this same list in place,
	 * so the adapter built in initView keeps seeing the current content.
	 */
	List<List<HomeNewBean.NewsBean>> letters = new ArrayList<>();
	/**
	 * Loop flag for TxtBannerThread. stopScroll clears it and each new thread sets it again when
	 * it starts.
	 */
	private volatile boolean isScroll = true;
	/**
	 * Entries are appended on every advertisement response and never cleared here. The dialog,
	 * startAdvertisment and the detail button only read entry 0.
	 */
	private List<AdvertisementBean> advertisementData = new ArrayList<>();

	private View mHeaderView;
	private View mFooterView;
	private RecyclerView mRecyclerView;
	SwipeRefreshLayout mSwipeLayout;
	LoginInfoDetail mDetailLogin;
	private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

	private OnSelectOnClickListener listener;
	Banner banner;
	EmptyLayout empty_layout;
	private GalleryFlow galleryFlow;
	private HomeMenuViewPagerAdapter pagerAdapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across calls, so the cache is opened only on the first
		// inflate. initView and initData still run on every onCreateView call, which rebinds the
		// views, restarts the banner thread and registers the receiver again.
		if (view == null) {
			view = inflater.inflate(R.layout.home_fragment, container, false);
			mAcache = ACache.get(getActivity());
		}
		initView();
		initData();
		return view;
	}

	public HomeFragmentTwo() {
	}

	@SuppressLint("ValidFragment")
	public HomeFragmentTwo(OnSelectOnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void initView() {
		super.initView();

		// The "homePage" preferences hold "time", the moment the advertisement dialog was last
		// closed, in milliseconds.
		preferences = getActivity().getSharedPreferences("homePage",
				Context.MODE_PRIVATE);
		mInflater = LayoutInflater.from(getActivity());
		// Inflated without a parent and attached later in initData through
		// RecyclerViewUtils.setHeaderView, after the adapter is set, so it scrolls with the
		// hot-search list.
		mHeaderView = LayoutInflater.from(getActivity()).inflate(
				R.layout.home_layout_new, null);
		mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
		mSwipeLayout.setOnRefreshListener(this);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		Jiazhaigeng = (ImageView) mHeaderView.findViewById(R.id.jiazhaigeng);
		Jiazhaigengduo = (ImageView) mHeaderView
				.findViewById(R.id.jiazhaigengduo);
		banner = (Banner) mHeaderView.findViewById(R.id.banner);
		empty_layout = (EmptyLayout) mHeaderView.findViewById(R.id.empty_layout);
		empty_layout_grallary = (EmptyLayout) mHeaderView
				.findViewById(R.id.empty_layout_grallary);
		ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
		// The height keeps a 75:28 ratio to the window width using integer division first. For a
		// 1080 px width, 1080 / 75 = 14, and 14 * 28 = 392 px.
		layoutParams.height = DensityUtil.getWindowWidth(getActivity()) / 75 * 28;
		banner.setLayoutParams(layoutParams);

		wcvp_home_item_icon = (ViewPager) mHeaderView.findViewById(R.id.wcvp_home_item_icon);

		// The adapter wraps viewPagerList by reference. initItemIcon later fills that list with
		// grid pages and notifies the adapter.
		pagerAdapter = new HomeMenuViewPagerAdapter(viewPagerList);
		wcvp_home_item_icon.setAdapter(pagerAdapter);

		lv_txtBanner = (ListView) mHeaderView
				.findViewById(R.id.lv_txtBanner);
		// bannerAdapter shares the letters list, which homeCallback refills before calling
		// notifyDataSetChanged.
		bannerAdapter = new TextBannerAdapter(getActivity(), letters);
		bannerAdapter.setBannerListener(this);
		lv_txtBanner.setDivider(null);
		lv_txtBanner.setAdapter(bannerAdapter);
		TextView textView2 = (TextView) mHeaderView
				.findViewById(R.id.textView2);
		TextView textView = (TextView) mHeaderView.findViewById(R.id.textView);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent2 = new Intent(getActivity(), HeZuoLianMengActivity.class);
				startActivity(intent2);
			}
		});
		textView2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(getActivity(), SheYingShiLieBiaoActivity.class);
				startActivity(intent1);
			}
		});
		banner.setFocusable(true);
		banner.setFocusableInTouchMode(true);
		banner.requestFocus();
		galleryFlow = (GalleryFlow) mHeaderView.findViewById(R.id.galleryFlow2);
		// This is the full-screen empty layout from the fragment view, which is not the header's
		// empty_layout.
		emptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
		Jiazhaigeng.setOnClickListener(this);
		Jiazhaigengduo.setOnClickListener(this);
		mSwipeLayout.setColorSchemeResources(R.color.color1, R.color.color2,
				R.color.color3, R.color.color4);
		mSwipeLayout.setOnRefreshListener(this);
		// Runs on each initView, replacing any running text-banner thread with a new one.
		startScroll();
		// Tapping the empty layout shows type 2 and asks again for both the home data and the
		// hot-search page.
		emptyLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				emptyLayout.setErrorType(2);
				getData();
				getHotSearchData();

			}
		});
		// The dialog must exist before requestAdvertisement, because its callback may call
		// showAdvertisementDialog as soon as the response arrives.
		dialog = new AdvertisementDialog(getActivity(), R.layout.dialog_advertisement);
		requestAdvertisement();

	}

	private void initItemIcon() {
		// getMenuDatas appends without clearing, so listDatas is emptied first.
		listDatas.clear();
		getMenuDatas();
		viewPagerList.clear();
		// Pages are rounded up. The ten menu entries at five per page give ceil(10 / 5.0) = 2
		// pages; eleven entries would give 3.
		int totalPage = (int) Math.ceil(listDatas.size() * 1.0 / mPageSize);
		for (int i = 0; i < totalPage; i++) {
			GridView gridView = (GridView) LayoutInflater.from(getContext())
					.inflate(R.layout.home_menu_gridview_layout, wcvp_home_item_icon, false);

			// Each page's grid adapter gets the whole listDatas plus its page index and page size,
			// so the adapter picks its own slice.
			gridView.setAdapter(new HomeMenuGridViewAdapter(getActivity(), listDatas, i, mPageSize));
			viewPagerList.add(gridView);
		}

		pagerAdapter.notifyDataSetChanged();
	}

	/**
	 * Appends one bean per icon, with ids starting at 1: index 0 gets id 1 and the tenth gets id
	 * 10. It does not clear the list first.
	 */
	public void getMenuDatas() {
		int i = 0;
		for (int icon : icons) {
			HomeMenuBean bean = new HomeMenuBean();
			bean.setIcon(icon);
			bean.setName(names[i]);
			bean.setId(i + 1);
			listDatas.add(bean);
			i++;
		}
	}

	/**
	 * 获取广告信息
	 */
	private void requestAdvertisement() {
		// Asks for the advertisements of the home page. The response goes to
		// advertisementCallback.
		xUtilsParams.advertisementAction(advertisementCallback,
				"{type:4,name:'首页'}");
	}

	/**
	 * Parses the advertisement list into advertisementData and may show the dialog. Errors are
	 * left to SimpleCallback, and a JSON parse failure is only printed.
	 */
	org.xutils.common.Callback.CacheCallback advertisementCallback = new SimpleCallback() {
		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			try {
				JSONObject object = new JSONObject(result);
				// Nothing is added or shown unless the response's "result" flag is true and
				// "resultList" has at least one entry.
				boolean flag = object.optBoolean("result");
				if (flag) {
					JSONArray array = object.optJSONArray("resultList");
					if (array != null && array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject object1 = array.optJSONObject(i);
							// Each entry's image path comes from its "accessory" object, while the
							// link url and target id come from the entry itself.
							JSONObject object2 = object1.optJSONObject("accessory");
							// targetType is taken from entry 0, like all the dialog content below.
							if (i == 0) targetType = object1.optInt("targetType");
							advertisementData.add(new AdvertisementBean(
									object1.optInt("id"),
									object1.optString("title"),
									object1.optString("remark"),
									object2.optString("url"),
									object1.optString("url"),
									object1.optInt("targetId")));
						}
						// Counts the hours since the last close, with -1 standing for never
						// closed. If the dialog was closed 90 minutes ago, result1 = 1.5 and the
						// dialog shows. If it was never closed, elapsed time is measured from -1
						// ms and is far above one hour.
						long time = preferences.getLong("time", -1);
						double result1 = (System.currentTimeMillis() - time) / (60.0 * 60.0 * 1000.0);

						// 距上次关闭超过一小时才再次弹出
						if (result1 > 1 && !isShow_Flag) {
							showAdvertisementDialog();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			super.onError(ex, isOnCallback);

		}
	};

	private AdvertisementDialog dialog;
	/**
	 * Being static, it is shared by every instance of this fragment. Once any instance shows the
	 * dialog, these checks keep the others from showing it while the flag stays true.
	 */
	private static boolean isShow_Flag = false;

	/**
	 * Shows the dialog only when it is not already showing and the static flag is clear. The
	 * image, title and description are filled from entry 0 on every call, even when no show
	 * happened.
	 */
	private synchronized void showAdvertisementDialog() {
		if (!dialog.isShowing()) {
			if (!isShow_Flag) {
				isShow_Flag = true;
				dialog.show();
			}
		}
		ImageView img = (ImageView) dialog.findViewById(R.id.img);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		TextView desc = (TextView) dialog.findViewById(R.id.desc);

		Glide.with(getActivity())
				.load(advertisementData.get(0).getImgPath())
				.placeholder(R.drawable.bg_photo)
				.error(R.drawable.bg_photo).centerCrop().into(img);

		title.setText(advertisementData.get(0).getTitle());
		desc.setText(advertisementData.get(0).getDesc());

		TextView lookDetail = (TextView) dialog.findViewById(R.id.lookDetail);
		ImageView close = (ImageView) dialog.findViewById(R.id.close);
		lookDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

				SharedPreferences.Editor editor = preferences.edit();
				editor.putLong("time", System.currentTimeMillis());
				editor.apply();
				// Dispatches entry 0 like a slide click, with position 0, its target id as a
				// string, and "@pc" removed from its url.
				toDoByType(targetType, 0,
						advertisementData.get(0).getTargetId() + "",
						advertisementData.get(0).getUrl().replace("@pc", ""), "");

			}
		});
		// Closing also stores the time, so both buttons hold the dialog back for at least an hour
		// on later responses.
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SharedPreferences.Editor editor = preferences.edit();
				editor.putLong("time", System.currentTimeMillis());
				editor.apply();
			}
		});
	}


	private void startAdvertisment() {
		if (targetType == 1) {
			listener.onSelectOnClickListener(1);

		} else if (targetType == 2) {
			listener.onSelectOnClickListener(2);

		} else if (targetType == 3) {
			listener.onSelectOnClickListener(3);
		} else if (targetType == 4) {

			if (mDetailLogin != null) {
				Intent intent = new Intent(getActivity(), ApplyspaceActivity.class);
				getActivity().startActivity(intent);

			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
		} else if (targetType == 5) {
			Intent intent = new Intent(getActivity(), NaPhotographerActivity.class);
			getActivity().startActivity(intent);
		} else if (targetType == 9) {
			// 推广
			Intent intent = new Intent(getActivity(), NewPhoteWebviewActivity.class);
			intent.putExtra("Title", "");
			// Absolute urls are used as they are. Any other url gets the fixed site prefix, and
			// "@pc" is removed in both cases.
			if (advertisementData.get(0).getUrl().startsWith("http")) {
				intent.putExtra("url", advertisementData.get(0).getUrl().replace("@pc", ""));
			} else {
				intent.putExtra("url", "http://www.photo-site.example/"
						+ advertisementData.get(0).getUrl().replace("@pc", ""));
			}
			startActivity(intent);
		} else if (targetType > 10) {

			int b = 10;
			int d = targetType / b;
			if (d == 2) {
				String id = "" + advertisementData.get(0).getTargetId();
				getData(id);
			}
			if (d == 3) {
				String id = "" + advertisementData.get(0).getTargetId();
				getHuangData("" + id);
			}
			if (d == 5) {
				String id = "" + advertisementData.get(0).getTargetId();
				getPhonteData("" + id);
			}
			if (d == 1) {
				String id = "" + advertisementData.get(0).getTargetId();
				getLibaryData("" + id);
			}
		}
	}

	@Override
	public void initData() {
		super.initData();
		initItemIcon();
		registerReceiver();
		// Online, the empty layout shows type 2 while both requests run. Offline, the cached home
		// page fills the banner lists, showing type 4, or type 1 when nothing is cached.
		if (TDevice.hasInternet()) {
			emptyLayout.setErrorType(2);
			getHotSearchData();
			getData();
		} else {
			// The home page object cached under Contacts.CACHE_HOMEPAGE_SORT.
			HomeNewBean imgSort = (HomeNewBean) mAcache.getAsObject(Contacts.CACHE_HOMEPAGE_SORT);
			if (imgSort != null) {
				emptyLayout.setErrorType(4);
				if (SlidersList == null) SlidersList = new ArrayList<>();
				if (AccessorysList == null) AccessorysList = new ArrayList<>();
				SlidersList.clear();
				AccessorysList.clear();
				SlidersList.addAll(imgSort.getAppSilders());
				for (int i = 0; i < SlidersList.size(); i++) {
					AccessorysList.add(SlidersList.get(i).getAccessory());
				}
				AccessorysList1 = new ArrayList<>();
				AccessorysList1.clear();
				for (int i = 0; i < AccessorysList.size(); i++) {
					AccessorysList1.add(AccessorysList.get(i).getUrl());
				}
				banner.update(AccessorysList1);
				if (hotSearchAdapter != null) hotSearchAdapter.notifyDataSetChanged();
			} else {
				emptyLayout.setErrorType(1);
			}
		}
		// Ensures every list an adapter or callback reads is non-null before the adapters are
		// built below.
		if (SlidersList == null) {
			SlidersList = new ArrayList<>();
		}
		if (AccessorysList == null) {
			AccessorysList = new ArrayList<>();
		}
		if (hotSearchBean == null) {
			hotSearchBean = new ArrayList<>();
		}
		if (photographersBeanList == null) {
			photographersBeanList = new ArrayList<>();
		}
		// A new adapter is built on each initData around the same hotSearchBean list, so
		// hotCallback's in-place updates show through it.
		hotSearchAdapter = new HotSearchAdapter(getActivity(), hotSearchBean);
		hotSearchAdapter.setOnItemClickListener(this);
		// The header/footer wrapper lets the header view and the loading footer sit around the
		// hot-search rows.
		mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(hotSearchAdapter);
		mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		manager.setSmoothScrollbarEnabled(true);
		mRecyclerView.setLayoutManager(manager);
		mRecyclerView.setHasFixedSize(true);
		// Drives paging: reaching the end calls mOnScrollListener.onLoadNextPage.
		mRecyclerView.addOnScrollListener(mOnScrollListener);
		galleryFlowInitView();
		RecyclerViewUtils.setHeaderView(mRecyclerView, mHeaderView);
		// the cached page's accessories are listed again here, not added to those listed above
		AccessorysList.clear();
		for (int i = 0; i < SlidersList.size(); i++) {
			AccessorysList.add(SlidersList.get(i).getAccessory());
		}
		AccessorysList1 = new ArrayList<>();
		for (int i = 0; i < AccessorysList.size(); i++) {
			AccessorysList1.add(AccessorysList.get(i).getUrl());
		}
		// setImages receives the AccessorysList1 built just above. homeCallback later builds a new
		// list and passes it in through banner.update.
		banner.updateBannerStyle(0x000002);
		banner.setImages(AccessorysList1).setImageLoader(new GlideImageLoader()).setOnBannerClickListener(this).start();
		Gson gson = new Gson();
		// A snapshot of the login taken at init. Target type 4 checks this snapshot, while types
		// 7, 6x and 7x call getLogin1 again at click time.
		mDetailLogin = getLogin1();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The two header images lead to the same screens as the two header text views set in
		// initView.
		switch (v.getId()) {
			case R.id.jiazhaigeng:
				Intent intent1 = new Intent(getActivity(), SheYingShiLieBiaoActivity.class);
				startActivity(intent1);
				break;

			case R.id.jiazhaigengduo:

				Intent intent2 = new Intent(getActivity(), HeZuoLianMengActivity.class);
				startActivity(intent2);

				break;
		}

	}

	private BaseAdapter galleryAdapter;
	List<HomeNewBean.PhotographersBean> photographersBeanList;

	/**
	 * 画廊的数据
	 */
	private void galleryFlowInitView() {

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) galleryFlow.getLayoutParams();
		// The gallery's usable width is the screen minus its side margins. With 1080 px and 20 px
		// margins that is 1040, giving spacing 1040 / 16 = 65 and card width 520.
		int displayWidth = dm.widthPixels - params.leftMargin
				- params.rightMargin;
		galleryFlow.setSpacing(displayWidth / 16);
		int width = displayWidth / 2;
		final int height = params.height;
		// Runs after layout, when child 1 has been measured. It sets both the gallery and its
		// empty layout to that child's height plus 10, and does nothing if there is no child at
		// index 1.
		galleryFlow.post(new Runnable() {
			@Override
			public void run() {
				if (galleryFlow.getChildAt(1) != null) {
					int childHeight = galleryFlow.getChildAt(1).getHeight();
					FrameLayout.LayoutParams gParams = (FrameLayout.LayoutParams) galleryFlow.getLayoutParams();
					gParams.height = childHeight + 10;
					galleryFlow.setLayoutParams(gParams);
					FrameLayout.LayoutParams eParams = (FrameLayout.LayoutParams) empty_layout_grallary.getLayoutParams();
					eParams.height = childHeight + 10;
					empty_layout_grallary.setLayoutParams(eParams);
				}
			}
		});

		// One LayoutParams instance is shared by every card, fixing each card to half the usable
		// width and the gallery's configured height.
		Gallery.LayoutParams layoutParams = new Gallery.LayoutParams(width, height);

		galleryAdapter = new BaseAdapter() {
			ImageOptions options = new ImageOptions.Builder()
					.setPlaceholderScaleType(ImageView.ScaleType.FIT_XY).setFadeIn(true)
					.setUseMemCache(true).setImageScaleType(ImageView.ScaleType.CENTER_CROP)
					.setConfig(Bitmap.Config.RGB_565)
					.setLoadingDrawableId(R.drawable.lodingsz)
					.setFailureDrawableId(R.drawable.lodingsz)
					.build();

			@Override
			public int getCount() {
				// The adapter reports Integer.MAX_VALUE items, and getView and the click handler
				// map each position onto the real list with position % size.
				return Integer.MAX_VALUE;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder vh;
				if (convertView == null) {
					vh = new ViewHolder();
					convertView = getActivity().getLayoutInflater().inflate(R.layout.gallery_card, null);
					vh.tv_name = (TextView) convertView.findViewById(R.id.tv);
					vh.iv_content = (ImageView) convertView.findViewById(R.id.iv1);
					vh.iv_head = (ImageView) convertView.findViewById(R.id.iv2);
					convertView.setTag(vh);
				} else {
					vh = (ViewHolder) convertView.getTag();
				}
				// With an empty or null list, the recycled card keeps whatever it showed before,
				// or its blank layout.
				if (photographersBeanList != null && photographersBeanList.size() != 0) {
					// For example, with 4 photographers, position 1073741822 maps to 1073741822 %
					// 4 = 2, the third photographer.
					vh.tv_name.setText(photographersBeanList.get(position % photographersBeanList.size()).getName());
					// The cover goes through xUtils with the options above, and the avatar through
					// Glide with a circle transform.
					x.image().bind(vh.iv_content,
							photographersBeanList.get(position % photographersBeanList.size()).getUrl(), options);
					Glide.with(getActivity())
							.load(photographersBeanList.get(position % photographersBeanList.size()).getHead().getUrl())
							.transform(new GlideCircleTransform(getActivity())).into(vh.iv_head);
				}
				convertView.setLayoutParams(layoutParams);

				return convertView;
			}

			class ViewHolder {
				TextView tv_name;
				ImageView iv_content;
				ImageView iv_head;

			}
		};
		galleryFlow.setAdapter(galleryAdapter);
		// Starts near the middle of the Integer.MAX_VALUE range so the user can scroll both ways.
		galleryFlow.setSelection(1073741822, false);
		galleryFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), PhotographerActivity.class);
				// The intent is built on every click but started only when photographers are
				// loaded. The extras use the same keys as getHuangCallback.
				if (photographersBeanList.size() != 0) {
					int PhoterId = photographersBeanList.get(position % photographersBeanList.size()).getId();
					String Photername = photographersBeanList.get(position % photographersBeanList.size()).getName();
					String info = photographersBeanList.get(position % photographersBeanList.size()).getInfo();
					String headurl = photographersBeanList.get(position % photographersBeanList.size()).getHead().getUrl();
					String Imageurl = photographersBeanList.get(position % photographersBeanList.size()).getUrl();
					String nickname = photographersBeanList.get(position % photographersBeanList.size()).getNickname();
					int getMessageSum = photographersBeanList.get(position % photographersBeanList.size()).getMessageSum();
					int getShareSum = photographersBeanList.get(position % photographersBeanList.size()).getShareSum();
					int getLoveSum = photographersBeanList.get(position % photographersBeanList.size()).getLoveSum();
					int getCommentSum = photographersBeanList.get(position % photographersBeanList.size()).getCommentSum();
					intent.putExtra(Contacts.ACTIVITY_ID, PhoterId + "");
					intent.putExtra("name", Photername);
					intent.putExtra("info", info);
					intent.putExtra("headurl", headurl);
					intent.putExtra("Imageurl", Imageurl);
					intent.putExtra("nickname", nickname);
					intent.putExtra("getShareSum", getShareSum);
					intent.putExtra("getLoveSum", getLoveSum);
					intent.putExtra("getMessageSum", getMessageSum);
					intent.putExtra("getCommentSum", getCommentSum);
					getActivity().startActivity(intent);
				}
			}
		});
	}

	public interface OnSelectOnClickListener {
		void onSelectOnClickListener(int index);
	}

	// 轮播图的方法
	@Override
	public void OnBannerClick(int position) {
		String getUrl = SlidersList.get(position - 1).getUrl();
		int targetType = SlidersList.get(position - 1).getTargetType();
		int id = SlidersList.get(position - 1).getTargetId();
		String url = SlidersList.get(position - 1).getUrl();
		String name = SlidersList.get(position - 1).getName();
		SlidersList.get(position - 1).getTitle();
		TLog.log("onSuccess:  HomeFragment 首页轮播图: getUrl   " + getUrl + "  targetType:" + targetType);
		toDoByType(targetType, position, "" + id, url, name);
	}

	private void toDoByType(String getUrl, int targetType, int position) {
		if (targetType == 0) {

		} else if (targetType == 1) {
			listener.onSelectOnClickListener(1);

		} else if (targetType == 2) {
			listener.onSelectOnClickListener(2);

		} else if (targetType == 3) {
			listener.onSelectOnClickListener(3);
		} else if (targetType == 4) {

			if (mDetailLogin != null) {
				Intent intent = new Intent(getActivity(), ApplyspaceActivity.class);
				getActivity().startActivity(intent);

			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
		} else if (targetType == 5) {
			Intent intent = new Intent(getActivity(), NaPhotographerActivity.class);
			getActivity().startActivity(intent);
		} else if (targetType == 6) {
			startActivity(new Intent(getActivity(), LiveVideoActivity.class));
		} else if (targetType == 9) {
			String id = SlidersList.get(position - 1).getTargetId() + "";
			String url = SlidersList.get(position - 1).getUrl();
			String name = SlidersList.get(position - 1).getName();
			TLog.log("onSuccess: 首页轮播图: TypeId   " + id);

			// Urls containing "/to_target.htm" are opened with the title " ", others with "". Both
			// branches add the fixed site prefix to urls that do not start with "http".
			if (url.indexOf("/to_target.htm") != -1) {

				Intent intent = new Intent(getActivity(), NewPhoteWebviewActivity.class);
				intent.putExtra("Title", " ");
				intent.putExtra("name", name);
				boolean b = url.startsWith("http");
				if (b) {
					String URl = url;
					intent.putExtra("url", URl);
					TLog.log("onSuccess: 广告: TypeId   " + URl);
					startActivity(intent);
				} else {
					String URl = "http://www.photo-site.example/" + url;
					intent.putExtra("url", URl);
					TLog.log("onSuccess: 广告: TypeId   " + URl);
					startActivity(intent);
				}

			} else {

				// 推广
				Intent intent = new Intent(getActivity(), NewPhoteWebviewActivity.class);
				intent.putExtra("Title", "");
				intent.putExtra("name", name);
				boolean b = url.startsWith("http");
				if (b) {
					String URl = url;
					intent.putExtra("url", URl);
					TLog.log("onSuccess: 广告: TypeId   " + URl);
					startActivity(intent);
				} else {
					String URl = "http://www.photo-site.example/" + url;
					intent.putExtra("url", URl);
					TLog.log("onSuccess: 广告: TypeId   " + URl);
					startActivity(intent);
				}
			}

		} else if (targetType == 6) {/* 直播 */
			if (mDetailLogin != null) {

			}
		} else if (targetType > 10) {

			int b = 10;
			int c = targetType % b;
			// The tens digit selects the request: 2 for an event, 3 for a gallery, 5 for a
			// photographer and 1 for a picture. The units digit c is only logged.
			int d = targetType / b;
			TLog.log("onSuccess:    HomeFragment :   " + c + "   " + d);
			if (d == 2) {
				try {
					String id = SlidersList.get(position - 1).getTargetId()
							+ "";
					TLog.log("onSuccess: 首页轮播图: TypeId   " + id);
					getData(id);
				} catch (Exception e) {
					TLog.log("onSuccess: 首页轮播图: TypeId   " + e.toString());
				}
			}
			if (d == 3) {
				try {
					String id = SlidersList.get(position - 1).getTargetId()
							+ "";
					TLog.log("onSuccess:  画廊  : TypeId   " + id);
					getHuangData("" + id);
				} catch (Exception e) {
					TLog.log("onSuccess: 画廊: TypeId   " + e.toString());
				}
			}
			if (d == 5) {
				try {
					String id = SlidersList.get(position - 1).getTargetId()
							+ "";
					TLog.log("onSuccess:  摄影师  : TypeId   " + id);
					getPhonteData("" + id);
				} catch (Exception e) {
					TLog.log("onSuccess: 摄影师: TypeId   " + e.toString());
				}
			}
			if (d == 1) {
				try {
					String id = SlidersList.get(position - 1).getTargetId()
							+ "";
					TLog.log("onSuccess:  图库详情  : TypeId   " + id);
					getLibaryData("" + id);
				} catch (Exception e) {
					TLog.log("onSuccess: 图库详情: TypeId   " + e.toString());
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The banner auto-plays only while the fragment is started.
		banner.startAutoPlay();
	}

	@Override
	public void onStop() {
		super.onStop();
		banner.stopAutoPlay();
	}

	@Override
	public void onRefresh() {
		// page is reset after getData, which does not read it, but before getHotSearchData, which
		// does. A refresh therefore always asks for page 0 and, with isRecycle set, replaces the
		// whole list.
		if (braletecApp.checkNetworkAvailable()) {
			getData();
			page = 0;
			isRecycle = true;
			getHotSearchData();
		} else {
			mSwipeLayout.setRefreshing(false);
			emptyLayout.setErrorType(1);
		}
		// The spinner is stopped 2 s later even if no response arrives. The text banner is reset
		// to row 0 at once.
		mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
		mHandler.sendEmptyMessageDelayed(TXT_BANNER_RESET, 0);
	}

	private void getData() {
		// Home request for slides, news and photographers, answered by homeCallback.
		xUtilsParams.getHome(homeCallback);

	}

	private void stopScroll() {
		// The loop stops at its next check, at the latest after the current 2500 ms sleep.
		isScroll = false;
	}

	/**
	 * Every 2.5 s this thread posts SCROLL or RESET to mHandler while news is loaded. It exits
	 * when isScroll is cleared or when another thread has become txtBannerThread.
	 */
	private class TxtBannerThread extends Thread {
		@Override
		public void run() {
			// Setting the flag at start lets startScroll revive scrolling after stopScroll. An
			// older thread still exits because it is no longer the current one.
			isScroll = true;
			while (isScroll && txtBannerThread == this) {
				TLog.log("111111:" + getName());
				if (!isScroll) {
					break;
				}
				try {
					Thread.sleep(2500);
					TLog.log("i:" + i);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (letters.size() > 0 && txtBannerThread == this) {
					// 滑到最后一条自动重置
					if (i >= bannerAdapter.getCount()) {
						mHandler.sendEmptyMessage(TXT_BANNER_RESET);
					} else {
						mHandler.sendEmptyMessage(TXT_BANNER_SCROLL);
					}
				}
			}
		}
	}

	private void startScroll() {
		// A running thread stops once it is no longer the current txtBannerThread. The new thread
		// sets isScroll back to true when it starts.
		if (txtBannerThread != null) {
			if (txtBannerThread.isAlive()) {
				isScroll = false;
				txtBannerThread = null;
			}
		}
		txtBannerThread = new TxtBannerThread();
		txtBannerThread.start();
	}

	/**
	 * Created with the default constructor, so it runs on the looper of the thread that builds the
	 * fragment, where all the banner list changes happen.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case REFRESH_COMPLETE:
					banner.update(AccessorysList1);
					mSwipeLayout.setRefreshing(false);
					break;
				case TXT_BANNER_RESET:
					i = 0;
					if (lv_txtBanner != null)
						lv_txtBanner.setSelection(i);
					break;
				case TXT_BANNER_SCROLL:
					if (lv_txtBanner != null) {
						// Brings row i to the top over 500 ms, then moves i to the next row.
						lv_txtBanner.smoothScrollToPositionFromTop(i, 0, 500);
						i++;
					}
					break;
			}
		}
	};

	/**
	 * 首页请求回调
	 */
	org.xutils.common.Callback.CacheCallback homeCallback = new SimpleCallback() {

		@Override
		public void onSuccess(String result) {
			TLog.log("onSuccess: 首页的数据轮播图  摄影师:  " + result);
			Gson gson = new Gson();
			try {
				// Gson parses the whole home response. Any exception while parsing or updating is
				// caught below and only logged.
				HomeNewBean imgSort = gson.fromJson(result, HomeNewBean.class);
				if (imgSort != null) {
					if (SlidersList == null) {
						SlidersList = new ArrayList<>();
					}
					if (AccessorysList == null) {
						AccessorysList = new ArrayList<>();
					}
					if (letters == null) {
						letters = new ArrayList<>();
					}
					// The lists are cleared and refilled in place so the adapters holding them see
					// the new data. photographersBeanList is replaced by the parsed list, which
					// the gallery adapter reads through the field.
					SlidersList.clear();
					AccessorysList.clear();
					letters.clear();
					List<HomeNewBean.AppSildersBean> appSildersBeen = imgSort.getAppSilders();
					photographersBeanList = imgSort.getPhotographers();
					// The gallery's empty layout gets type 8 when there are no photographers and
					// -1 otherwise; the news block below follows the same rule.
					if (photographersBeanList==null||photographersBeanList.size() == 0) {
						empty_layout_grallary.setErrorType(8);
					} else {
						empty_layout_grallary.setErrorType(-1);
					}
					SlidersList.addAll(appSildersBeen);
					for (int i = 0; i < SlidersList.size(); i++) {
						AccessorysList.add(SlidersList.get(i).getAccessory());
					}
					AccessorysList1.clear();
					AccessorysList1 = new ArrayList<>();
					// AccessorysList1 is a new list each time, so the banner only sees it through
					// banner.update here and in REFRESH_COMPLETE.
					for (int i = 0; i < AccessorysList.size(); i++) {
						AccessorysList1.add(AccessorysList.get(i).getUrl());
					}
					if (imgSort.getNews()==null||imgSort.getNews().size() == 0) {
						empty_layout.setErrorType(8);
					} else {
						empty_layout.setErrorType(-1);
					}
					if (imgSort.getNews() != null) letters.addAll(imgSort.getNews());
				}
				// These updates run even when the parsed object is null, redrawing the lists as
				// they stand.
				banner.update(AccessorysList1);
				galleryAdapter.notifyDataSetChanged();
				bannerAdapter.notifyDataSetChanged();

			} catch (Exception e) {
				TLog.log("onSuccess:  首页的数据轮播图  摄影师:  catch" + e.toString());
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			TLog.log("onSuccess:  onError  首页的数据轮播图  摄影师:  " + ex.toString());
		}
	};
	/**
	 * 热门搜索请求回调
	 */
	org.xutils.common.Callback.CacheCallback hotCallback = new SimpleCallback() {
		@Override
		public void onSuccess(String result) {
			// A response of either kind stops the pull-to-refresh spinner.
			mSwipeLayout.setRefreshing(false);
			Gson gson = new Gson();
			TLog.log("onSuccess: 首页热搜:  " + result);
			try {
				HomeHotSearchBean imgSort = gson.fromJson(result,
						HomeHotSearchBean.class);
				if (imgSort.isResult()) {
					List<HomeHotSearchBean.ResultListBean> list = imgSort.getResultList();
					if (hotSearchBean == null) hotSearchBean = new ArrayList<>();
					// oldSize marks where an appended page starts.
					int oldSize = hotSearchBean.size();
					// An empty page ends paging. After a refresh it also empties the list, and
					// during load-more it shows the end footer.
					if (list == null || list.size() == 0) {
						hasMore = false;
						if (isRecycle) {
							hotSearchBean.clear();
							hotSearchAdapter.notifyDataSetChanged();
						}
						if (isLoadMore)
							RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
					} else {
						hasMore = true;
						// Page 0 replaces the list, while later pages append. For example, 12 rows
						// plus a second page of 12 gives notifyItemRangeInserted(12, 12).
						if (page == 0) {
							hotSearchBean.clear();
						}
						emptyLayout.setErrorType(-1);
						hotSearchBean.addAll(list);
						TLog.log("onSuccess: 首页热搜数量:  " + hotSearchBean.size());
						if (isRecycle)
							hotSearchAdapter.notifyDataSetChanged();
						else hotSearchAdapter.notifyItemRangeInserted(oldSize, hotSearchBean.size() - oldSize);
						if (list.size() < 1) {
							RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
						} else {
							RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
							// Only the first page scrolls back to the top.
							if (page == 0) {
								mRecyclerView.scrollToPosition(0);
							}
						}
					}
				}

			} catch (Exception e) {
				// A parse failure shows the full-screen error only on the first page; later pages
				// keep what is already listed.
				if (page == 0) emptyLayout.setErrorType(3);
				hasMore = false;
				TLog.log(e.toString() + "  首页摄影机构的数据****" + e.getMessage());
			}

		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			TLog.log("onSuccess: 首页摄影机构的数据:  " + ex.toString());
			mSwipeLayout.setRefreshing(false);
			// Keeps hasMore true so the user can retry. For a later page it also undoes the
			// increment from onLoadNextPage and shows the network-error footer.
			hasMore = true;
			if (page > 0) {
				page--;
				RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize,
						LoadingFooter.State.NetWorkError, null);
			} else {
				emptyLayout.setErrorType(1);
			}
		}
	};

	/**
	 * Fills listBeenn and homeAdapter with organization rows from getCaData. It follows the same
	 * page rules as hotCallback but shows the empty layout instead of a footer when the first load
	 * comes back empty.
	 */
	org.xutils.common.Callback.CacheCallback homeJCallback = new SimpleCallback() {
		@Override
		public void onSuccess(String result) {
			mSwipeLayout.setRefreshing(false);
			Gson gson = new Gson();
			TLog.log("onSuccess: 首页摄影机构的数据:  " + result);
			try {
				ObtainBean imgSort = gson.fromJson(result, ObtainBean.class);
				if (imgSort.isResult()) {
					List<ObtainBean.ResultListBean> list = imgSort.getResultList();
					int oldSize = listBeenn.size();
					if (list == null) {
						hasMore = false;
						if (isLoadMore) {
							RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
						} else emptyLayout.setErrorType(3);
					} else {
						if (list.size() == 0) {
							hasMore = false;
							if (isLoadMore)
								RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
							else emptyLayout.setErrorType(3);
						} else {

							hasMore = true;
							if (page == 0) {
								listBeenn.clear();
							}
							emptyLayout.setErrorType(-1);
							listBeenn.addAll(list);
							if (isRecycle)
								homeAdapter.notifyDataSetChanged();
							else
								homeAdapter.notifyItemChanged(oldSize, listBeenn.size());
							if (list.size() < 1) {
								RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
							} else {
								RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
								if (page == 0) {
									mRecyclerView.scrollToPosition(0);
								}
							}
						}

					}
				}
			} catch (Exception e) {
				if (page == 0) emptyLayout.setErrorType(3);
				hasMore = false;
				TLog.log(e.toString() + "  首页摄影机构的数据****" + e.getMessage());
			}

		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			TLog.log("onSuccess: 首页摄影机构的数据:  " + ex.toString());
			mSwipeLayout.setRefreshing(false);
			hasMore = true;
			emptyLayout.setErrorType(1);
		}
	};
	private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
		@Override
		public void onLoadNextPage(View view) {
			super.onLoadNextPage(view);
			LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
			// Skips when a page is already loading or the end is reached, which keeps a scroll
			// from firing duplicate requests.
			if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
				return;
			}
			// No paging happens during a refresh or after the last page; both cases show the end
			// footer.
			if (hotSearchBean == null || !hasMore || mSwipeLayout.isRefreshing()) {
				RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView,
						pageSize, LoadingFooter.State.TheEnd, null);
				return;
			}
			isLoadMore = true;
			isRecycle = false;
			// page is bumped just before the request, and getHotSearchData reads it when building
			// the query.
			if (braletecApp.checkNetworkAvailable()) {
				page++;
				RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView,
						pageSize, LoadingFooter.State.Loading, null);
				getHotSearchData();
			} else {
				RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize,
						LoadingFooter.State.NetWorkError, null);
			}
		}
	};

	public void getHotSearchData() {
		// Sends the current page and size as strings, for example "0" and "12" on a refresh.
		xUtilsParams.getHotSearch(hotCallback, String.valueOf(page), String.valueOf(pageSize));
	}

	/**
	 * 首页摄影机构的数据
	 */
	private void getCaData() {
		// Organization request with the listed relations, using the shared page and pageSize,
		// answered by homeJCallback.
		xUtilsParams.Organization1Action(homeJCallback, "head|userExt|myCreateOrganization|user", "" + page, "" + pageSize);
	}

	/**
	 * 赛事
	 */
	org.xutils.common.Callback.CacheCallback ActionCallback = new SimpleCallback() {
		@Override
		public void onSuccess(String result) {
			TLog.log("onSuccess: 活动详情的数据:  " + result);
			Gson gson = new Gson();
			HomeActionBean obj = gson.fromJson(result, HomeActionBean.class);
			activityId = "" + obj.getActivity().getId();
			ActionId = obj.getActivity().getType().getId();
			if (ActionId == 1) {
				Intent intent = new Intent(getActivity(), ActionActivityDetails.class);
				Bundle bundle = new Bundle();
				bundle.putString("activityId", activityId);
				bundle.putString("ActionId", ActionId + "");
				intent.putExtra("bundle", bundle);
				startActivity(intent);
				TLog.log("onSuccess: 活动首页的数据  赛事");
			} else if (ActionId == 2) {
				Intent intent = new Intent(getActivity(), ActionActivityshadowDetails.class);
				Bundle bundle = new Bundle();
				bundle.putString("activityId", activityId);
				bundle.putString("ActionId", ActionId + "");
				intent.putExtra("bundle", bundle);
				startActivity(intent);
			} else if (ActionId == 3) {
				Intent intent = new Intent(getActivity(), ActionActivitySpecialDetails.class);
				Bundle bundle = new Bundle();
				bundle.putString("activityId", activityId);
				bundle.putString("ActionId", ActionId + "");
				intent.putExtra("bundle", bundle);
				startActivity(intent);
			} else if (ActionId == 4) {
				Intent intent = new Intent(getActivity(), ActionActivitySpecialDetailsTwo.class);
				Bundle bundle = new Bundle();
				bundle.putString("activityId", activityId);
				bundle.putString("ActionId", ActionId + "");
				intent.putExtra("bundle", bundle);
				startActivity(intent);
			} else if (ActionId == 5) {
				/* 网络老照片 */
				if (getLogin1() != null) {
					Intent intent = new Intent(getActivity(), OldPhotoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("aid", activityId);
					bundle.putString("title", obj.getActivity().getTitle());
					intent.putExtra("bundle", bundle);
					startActivity(intent);
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			TLog.log("onError: 活动详情的数据:  " + ex.toString());
		}
	};

	// 获取赛事的活动
	private void getData(String activityId) {
		xUtilsParams.getTwoAction(ActionCallback, activityId, "type", "");
	}

	// 获取画廊的活动
	private void getHuangData(String id) {
		// The gallery request is answered by getApplyCallback.
		xUtilsParams.addtargetHomeAction(getApplyCallback, id, "gallery");
	}

	// 获取摄影师的活动
	private void getPhonteData(String id) {
		// The photographer request is answered by getHuangCallback.
		xUtilsParams.getHome_hualangAction(getHuangCallback, "head", id,
				"photographer");
	}

	// 获取图库详情
	private void getLibaryData(String id) {
		// The picture request is answered by getLibaryCallback.
		xUtilsParams.getHome_hualangAction(getLibaryCallback, "head", id,
				"pictureCollect");
	}

	/**
	 * 画廊
	 */
	private org.xutils.common.Callback.CacheCallback getApplyCallback = new SimpleCallback() {
		// Opens the gallery screen with the person's id and gallery name when the response's
		// result flag is true.
		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			Gson gson = new Gson();
			TLog.log("onSuccess: 画廊: " + result);
			Homeshe homeshe = gson.fromJson(result, Homeshe.class);
			if (homeshe.isResult()) {
				Intent intent = new Intent(getActivity(), AllImageClassifyActivity.class);
				intent.putExtra(Contacts.ACTIVITY_ID, homeshe.getPerson().getId() + "");
				intent.putExtra("name", homeshe.getPerson().getGallery().getName());
				getActivity().startActivity(intent);
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			super.onError(ex, isOnCallback);
			TLog.log("onSuccess:  onError 画廊: " + ex.toString());
		}
	};
	/**
	 * 摄影师
	 */
	private org.xutils.common.Callback.CacheCallback getHuangCallback = new SimpleCallback() {
		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			Gson gson = new Gson();
			TLog.log("onSuccess: 摄影师详情: " + result);
			if (resultListBeen == null) {
				resultListBeen = new ArrayList<>();
			}
			Phonetes obj = gson.fromJson(result, Phonetes.class);
			if (obj.isResult()) {
				// The list is cleared, then the single parsed photographer is added, so entry 0 is
				// always the one just received.
				resultListBeen.clear();
				Phonetes.DataBean list = obj.getData();
				resultListBeen.add(list);
				if (resultListBeen.size() != 0) {
					Intent intent = new Intent(getActivity(), PhotographerActivity.class);
					int PhoterId = resultListBeen.get(0).getId();
					String Photername = resultListBeen.get(0).getName();
					String info = resultListBeen.get(0).getInfo();
					String headurl = resultListBeen.get(0).getHead().getUrl();
					String Imageurl = resultListBeen.get(0).getUrl();
					String nickname = resultListBeen.get(0).getNickname();
					int getMessageSum = resultListBeen.get(0).getMessageSum();
					int getShareSum = resultListBeen.get(0).getShareSum();
					int getLoveSum = resultListBeen.get(0).getLoveSum();
					int getCommentSum = resultListBeen.get(0).getCommentSum();
					intent.putExtra(Contacts.ACTIVITY_ID, PhoterId + "");
					intent.putExtra("name", Photername);
					intent.putExtra("info", info);
					intent.putExtra("headurl", headurl);
					intent.putExtra("Imageurl", Imageurl);
					intent.putExtra("nickname", nickname);
					intent.putExtra("getShareSum", getShareSum);
					intent.putExtra("getLoveSum", getLoveSum);
					intent.putExtra("getMessageSum", getMessageSum);
					intent.putExtra("getCommentSum", getCommentSum);
					getActivity().startActivity(intent);
				}
			}

		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			super.onError(ex, isOnCallback);
			TLog.log("onSuccess:  onError 摄影师详情: " + ex.toString());
		}
	};

	/* 图库详情 */
	private org.xutils.common.Callback.CacheCallback getLibaryCallback = new SimpleCallback() {
		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			Gson gson = new Gson();
			HomeLibaerBean obj = gson.fromJson(result, HomeLibaerBean.class);
			if (obj.isResult()) {
				TLog.log("onSuccess: 图库详情: " + result);
				sellType = "" + obj.getData().getSellType();

				// A sell type of "3" opens the bidding detail screen; every other value opens the
				// plain image detail.
				if (sellType.equals("3") || sellType == "3") {
					Intent intent = new Intent(getActivity(), ImageDetailBiddingActivity.class);
					intent.putExtra("imageId", obj.getData().getId() + "");
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), ImageDetailShowActivity.class);
					intent.putExtra("imageId", obj.getData().getId() + "");
					startActivity(intent);
				}
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			super.onError(ex, isOnCallback);
			TLog.log("onSuccess:  onError 图库详情: " + ex.toString());
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (!dialog.isShowing()) {
			dialog.dismiss();
		}
		// Stops the banner thread and unregisters the receiver registered in initData.
		stopScroll();
		unRegisterReceiver();
	}

	@Override
	public void onPause() {
		// Dismissing here does not store a close time, so the dialog can be offered again on a
		// later response.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onPause();

	}

	/**
	 * A directory under external storage, resolved when the class is initialized. CreateXml writes
	 * comments.xml there.
	 */
	public static final String DEFAULT_SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory() + File.separator + "braletec";

	@Override
	public void bannerItem(HomeNewBean.NewsBean bean, int parentPosition, int childPosition) {
		if (bean != null) {
			// Opens the news article in the web view, building its url from the fixed site prefix
			// and the news id.
			Intent intent = new Intent(getActivity(), NewPhoteWebviewActivity.class);
			intent.putExtra("name", bean.getAuthor());
			intent.putExtra("Title", bean.getTitle());
			intent.putExtra("ImageUrl", "gaoshan");
			String urls = "http://www.photo-site.example/singleSearch.htm?id=" + bean.getId() + "&url=news/news_details&ctype=article";
			intent.putExtra("url", urls);
			startActivity(intent);
		}
	}

	/**
	 * Central dispatcher for slides, the advertisement dialog and hot-search items. Types 1 to 3
	 * and 6 switch tabs; 4, 5, 7 and 8 open screens; 9 opens a web url; values above 10 pick an
	 * action by tens digit. For example, 61 opens an image for a logged-in user and 71 loads a
	 * video. Type 0, 10 and any other value do nothing.
	 */
	public void toDoByType(int targetType, int position, String id, String url, String name) {
		if (targetType == 0) {

		} else if (targetType == 1) {

			listener.onSelectOnClickListener(1);
		} else if (targetType == 2) {
			listener.onSelectOnClickListener(2);

		} else if (targetType == 3) {
			listener.onSelectOnClickListener(3);
		} else if (targetType == 4) {

			if (mDetailLogin != null) {
				Intent intent = new Intent(getActivity(), ApplyspaceActivity.class);
				getActivity().startActivity(intent);

			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
		} else if (targetType == 5) {
			Intent intent = new Intent(getActivity(), NaPhotographerActivity.class);
			getActivity().startActivity(intent);
		} else if (targetType == 6) {
			listener.onSelectOnClickListener(3);
		} else if (targetType == 7) {
			// Type 7 checks the login at click time, not the mDetailLogin snapshot.
			if (getLogin1() != null) {
				MainActivity.goToVideoRecyclerPlayer(getActivity());
			} else {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
		} else if (targetType == 8) {/* 直播 */
			startActivity(new Intent(getActivity(), LiveVideoActivity.class));
		} else if (targetType == 9) {
			TLog.log("onSuccess: 首页轮播图: TypeId   " + id);
			if (url.indexOf("/to_target.htm") != -1) {

				Intent intent = new Intent(getActivity(), NewPhoteWebviewActivity.class);
				intent.putExtra("Title", " ");
				intent.putExtra("name", name);
				boolean b = url.startsWith("http");
				if (b) {
					String URl = url;
					intent.putExtra("url", URl);
					TLog.log("onSuccess: 广告: TypeId   " + URl);
					startActivity(intent);
				} else {
					String URl = "http://www.photo-site.example/" + url;
					intent.putExtra("url", URl);
					TLog.log("onSuccess: 广告: TypeId   " + URl);
					startActivity(intent);
				}

			} else {

				// 推广
				Intent intent = new Intent(getActivity(), NewPhoteWebviewActivity.class);
				intent.putExtra("Title", "");
				intent.putExtra("name", name);
				boolean b = url.startsWith("http");
				if (b) {
					String URl = url;
					intent.putExtra("url", URl);
					TLog.log("onSuccess: 广告: TypeId   " + URl);
					startActivity(intent);
				} else {
					String URl = "http://www.photo-site.example/" + url;
					intent.putExtra("url", URl);
					TLog.log("onSuccess: 广告: TypeId   " + URl);
					startActivity(intent);
				}
			}
		} else if (targetType == 6) {/* 直播 */
			if (mDetailLogin != null) {

			}
		} else if (targetType > 10) {

			int b = 10;
			// For example, 35 gives d = 3 and requests the gallery with id, while c = 5 is only
			// logged. A three-digit type such as 123 gives d = 12 and matches no branch.
			int c = targetType % b;
			int d = targetType / b;
			TLog.log("onSuccess:    HomeFragment :   " + c + "   " + d);
			if (d == 2) {
				try {
					TLog.log("onSuccess: 首页轮播图: TypeId   " + id);
					getData(id);
				} catch (Exception e) {
					TLog.log("onSuccess: 首页轮播图: TypeId   " + e.toString());
				}
			}
			if (d == 3) {
				try {
					TLog.log("onSuccess:  画廊  : TypeId   " + id);
					getHuangData("" + id);
				} catch (Exception e) {
					TLog.log("onSuccess: 画廊: TypeId   " + e.toString());
				}
			}
			if (d == 5) {
				try {
					TLog.log("onSuccess:  摄影师  : TypeId   " + id);
					getPhonteData("" + id);
				} catch (Exception e) {
					TLog.log("onSuccess: 摄影师: TypeId   " + e.toString());
				}
			}
			if (d == 1) {
				try {
					TLog.log("onSuccess:  图库详情  : TypeId   " + id);
					getLibaryData("" + id);
				} catch (Exception e) {
					TLog.log("onSuccess: 图库详情: TypeId   " + e.toString());
				}
			}

			if (d == 6) {
				try {
					if (getLogin1() != null) {
						Intent intent = new Intent(getActivity(), ShaituDetaiShowActivity.class);
						intent.putExtra("imageId", id);
						intent.putExtra("fromPrint", false);
						startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(), LoginActivity.class);
						startActivity(intent);
					}
				} catch (Exception e) {
					TLog.log("onSuccess: 图库详情: TypeId   " + e.toString());
				}
			}
			// 7x types load the video by id for a logged-in user; otherwise they open the login
			// screen.
			if (d == 7) {
				if (getLogin1() != null) {
					getVedioData("" + id);
				} else {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Writes the danmaku file at once if storage permission is held; otherwise it asks through
	 * Nammu and writes only on grant, and a refusal does nothing. The name CreateDanMakuHelper
	 * here resolves to the field, because Java picks a variable over a type with the same name.
	 */
	private void requestPermissons(final VideoModel videoModel) {
		int permissionCheck1 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (permissionCheck1 == PackageManager.PERMISSION_GRANTED) {
			CreateDanMakuHelper.CreateXml(videoModel.getData());
		} else {
			Nammu.askForPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
				@Override
				public void permissionGranted() {
					CreateDanMakuHelper.CreateXml(videoModel.getData());
				}

				@Override
				public void permissionRefused() {

				}
			});
		}
	}

	/**
	 * 创建XML，加入弹幕
	 */
	CreateDanMakuHelper<CreateVideoCommentsqBean> CreateDanMakuHelper = new CreateDanMakuHelper<>();

	/**
	 * Rewrites comments.xml from scratch: the parent folder is created if needed and any old file
	 * is deleted before a new one is made. The header elements are fixed, and each comment becomes
	 * one d element.
	 */
	public void CreateXml(VideoModel viewModel) {
		String sd = DEFAULT_SAVE_IMAGE_PATH + File.separator + "comments.xml";
		try {
			File file = new File(sd);
			//判断文件夹是否存在,如果不存在就创建文件夹
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			if (file.exists()) {
				/* 删除旧文件 */
				file.delete();
			}
			//在文件夹下创建文件
			file.createNewFile();

			FileOutputStream fos = null;

			try {
				fos = new FileOutputStream(file);
				StringBuffer sb = new StringBuffer();
				sb.append("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>");
				sb.append("<i>");
				sb.append("<chatserver>");
				sb.append("chat.bilibili.com");
				sb.append("</chatserver>");
				sb.append("<chatid>");
				sb.append("2962351");
				sb.append("</chatid>");
				sb.append("<mission>");
				sb.append("0");
				sb.append("</mission>");
				sb.append("<maxlimit>");
				sb.append("1500");
				sb.append("</maxlimit>");
				sb.append("<source>");
				sb.append("k-v");
				sb.append("</source>");
				for (int i = 0; i < viewModel.getData().size(); i++) {
					// The p attribute starts with the comment's time, followed by fixed values.
					sb.append("<d  p='" + viewModel.getData().get(i).getTime() + ".862998962402,1," + "25,16777215,1422201178,0,386f56d5,757078643" + "'>");
					String content = viewModel.getData().get(i).getContent();
					// 弹幕内容转义，避免破坏XML结构
					sb.append(content == null ? "null" : TextUtils.htmlEncode(content));
					sb.append("</d>");
				}
				sb.append("</i>");
				// getBytes uses the platform default charset, which on Android is UTF-8, matching
				// the declared encoding.
				byte[] buf = sb.toString().getBytes();
				fos.write(buf);
				fos.close();
				return;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					fos.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Opens the gallery of the organization row's user, reading listBeenn at the clicked position.
	 */
	class HomeGrpopItemOnClick implements OnItemClickListener {

		@Override
		public void onItemClick(View view, int position) {
			Intent intent = new Intent(getActivity(), AllImageClassifyActivity.class);
			intent.putExtra(Contacts.ACTIVITY_ID, "" + listBeenn.get(position).getUser().getId());
			intent.putExtra("name", listBeenn.get(position).getUser().getNickname());
			getActivity().startActivity(intent);
		}
	}

	@Override
	public void onHotSearchItemClick(View view, int parentPosition, int position) {
		// parentPosition picks the hot-search group and position picks the item inside it.
		HomeHotSearchBean.ResultListBean.DataBean dataBean = hotSearchBean.get(parentPosition).getData().get(position);
		int targetType = dataBean.getTargetType();
		String targetId = "" + dataBean.getTargetId();
		String url = dataBean.getUrl();
		toDoByType(targetType, parentPosition, targetId, url, "");
	}

	private void getVedioData(String vedioId) {
		// Fetches a single video by id, answered by getHotVedioCallback.
		xUtilsParams.getHotVedioAction(getHotVedioCallback, vedioId);
	}

	private org.xutils.common.Callback.CacheCallback getHotVedioCallback = new SimpleCallback() {
		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			Gson gson = new Gson();
			TLog.log("onSuccess: 视频: " + result);
			SingleVedioBean vedio = gson.fromJson(result, SingleVedioBean.class);
			if (vedio.isResult()) {
				SingleVedioBean.DataBean data = vedio.getData();
				SingleVedioBean.DataBean.VideoBean video = data.getVideo();
				List<CreateVideoCommentsqBean> commentDatas = new ArrayList<>();
				try {
					// Comments are copied as content plus video time. Any exception stops the copy
					// and is ignored, leaving whatever was copied so far.
					for (int i = 0; i < video.getCreateVideoComments().size(); i++) {
						commentDatas.add(new CreateVideoCommentsqBean(video.getCreateVideoComments().get(i).getContent(), video.getCreateVideoComments().get(i).getVideoTime() + ""));
					}
				} catch (Exception e) {

				}
				long time = video.getTime();
				// Formats seconds as zero-padded hh:mm:ss. For example, 3725 s gives 3725 / 3600 =
				// 1, 125 / 60 = 2 and 125 % 60 = 5, which is "01:02:05". Hours are not wrapped, so
				// 36000 s gives "10:00:00".
				String hours = time / 3600 < 10 ? ("0" + time / 3600) : (time / 3600 + "");
				String minute = time % 3600 / 60 < 10 ? ("0" + time % 3600 / 60) : (time % 3600 / 60 + "");
				String second = time % 3600 % 60 < 10 ? ("0" + (time % 3600 % 60)) : ((time % 3600 % 60) + "");
				String playTime = hours + ":" + minute + ":" + second;
				double price = video.getPrice();
				boolean isPay = false;
				// Free videos, and videos of 120 s or less, count as paid; all others use the
				// server's isPay flag.
				if (price == 0 || time <= 120) {
					isPay = true;
				} else {
					isPay = data.isIsPay();
				}
				VideoModel videoModel = new VideoModel(video.getId() + "",
						video.getCover().getAppUrl(),
						video.getVideoerName(),
						video.getInserttime(),
						video.getInfo(),
						video.getUrl(),
						data.isIsLove(),
						video.getTitle(),
						video.getVideoerHead().getAppUrl(),
						playTime,
						video.getViewNum() + "",
						false, isPay, price + "",
						commentDatas, video.getLimitTime());
				Intent intent = new Intent(getActivity(), DanmkuVideoActivity.class);
				intent.putExtra("id", videoModel.getId());
				intent.putExtra("Info", videoModel.getInfo());
				intent.putExtra("title", videoModel.getTitle());
				intent.putExtra("playerNum", videoModel.getPlayerNum());
				intent.putExtra("time", videoModel.getTime());
				intent.putExtra("videoUrl", videoModel.getVideoUrl());
				intent.putExtra("imgUrl", videoModel.getImgUrl());
				intent.putExtra("isZan", videoModel.isZan());
				intent.putExtra("isPay", videoModel.isPay());
				intent.putExtra("price", videoModel.getPrice());
				intent.putExtra("limitTime", videoModel.getLimitTime());
				// The danmaku file write, or the permission request, is started before the player
				// opens.
				requestPermissons(videoModel);
				startActivity(intent);
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			super.onError(ex, isOnCallback);
			TLog.log("onSuccess:  onError 画廊: " + ex.toString());
		}
	};


	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		// An "User_Location_Refresh" broadcast runs the same path as a pull-to-refresh.
		intentFilter.addAction("User_Location_Refresh");
		getContext().registerReceiver(mReceiver, intentFilter);
	}

	private void unRegisterReceiver() {
		// Pairs with registerReceiver, called from initData; onDestroy makes this call.
		getContext().unregisterReceiver(mReceiver);
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getAction()) {
				case "User_Location_Refresh":
					onRefresh();
					break;
			}
		}
	};
}
