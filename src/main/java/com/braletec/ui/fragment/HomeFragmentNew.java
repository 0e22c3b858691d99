/*
 * Drives the app's home screen: a pull-to-refresh, paged list of hot-search sections, an
 * advertisement dialog, a city picker in the title bar, and routing from banner, advertisement and
 * list taps to other screens by a numeric target type. initData checks the network, then requests
 * page 0 of the hot-search list and the home payload, or falls back to a cached home payload. The
 * request callbacks fill shared lists and notify the adapter, and the scroll listener asks for
 * later pages. page, hasMore, isLoadMore and isRecycle are shared by onRefresh, the scroll
 * listener and hotCallback, and their values decide how each response is merged. Choosing a city
 * saves it and broadcasts "User_Location_Refresh", which this fragment's own receiver turns back
 * into onRefresh.
 */
package com.braletec.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.AdvertisementBean;
import com.braletec.bean.CreateVideoCommentsqBean;
import com.braletec.bean.HomeActionBean;
import com.braletec.bean.HomeHotSearchBean;
import com.braletec.bean.HomeLibaerBean;
import com.braletec.bean.HomeNewBean;
import com.braletec.bean.Homeshe;
import com.braletec.bean.LocationBean;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.ObtainBean;
import com.braletec.bean.Phonetes;
import com.braletec.bean.SingleVedioBean;
import com.braletec.config.TitleUtil;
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
import com.braletec.ui.activity.GlobalSearchActivity;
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
import com.braletec.ui.adapter.HotSearchAdapterNew;
import com.braletec.ui.adapter.TextBannerAdapter;
import com.braletec.ui.popupwindow.ActionItem;
import com.braletec.ui.popupwindow.TitlePopup;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.ACache;
import com.braletec.utils.Contacts;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.LocationUtils;
import com.braletec.utils.TDevice;
import com.braletec.utils.TLog;
import com.braletec.video.DanmkuVideoActivity;
import com.braletec.video.model.VideoModel;
import com.braletec.video.video.CreateDanMakuHelper;
import com.braletec.widget.AdvertisementDialog;
import com.braletec.widget.GalleryFlow;
import com.youth.banner.listener.OnBannerClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CacheCallback;

/**
 * The lint suppression allows the constructor that takes a listener. The no-argument constructor
 * leaves listener null, and listener is only ever set through the one-argument constructor.
 */
@SuppressLint("ValidFragment")
public class HomeFragmentNew extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnBannerClickListener, TextBannerAdapter.BannerListener, HotSearchAdapterNew.OnHotSearchItemListener {
    /**
     * This is a folder directly under the external storage root. CreateXml writes its comments.xml
     * file inside it.
     */
    public static final String DEFAULT_SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory() + File.separator + "braletec";
    private String sellType;
    /**
     * This is the only message code mHandler reacts to. onRefresh posts it with a delay so that
     * the spinner stops even when no callback stops it.
     */
    static final int REFRESH_COMPLETE = 0X1112;

    /**
     * Each entry holds the accessory of the SlidersList entry at the same index. The list is
     * rebuilt from SlidersList in initData.
     */
    public List<HomeNewBean.AppSildersBean.AccessoryBean> AccessorysList;
    public List<HomeNewBean.AppSildersBean> SlidersList;
    /**
     * Holds the URLs of AccessorysList in the same order. It is replaced by a new list on every
     * initData call.
     */
    public List<String> AccessorysList1;
    private ImageView Jiazhaigeng, Jiazhaigengduo;
    private String activityId;
    private GalleryFlow galleryFlow;
    private BaseAdapter galleryAdapter;
    private ACache mAcache;
    private String requestType;
    private AdvertisementDialog dialog;
    private SharedPreferences preferences;
    TitleUtil titleUtil;
    public TitlePopup titlePopup;
    List<ActionItem> areaList;
    SwipeRefreshLayout mSwipeLayout;
    private RecyclerView mRecyclerView;
    private View mHeaderView;
    private View mFooterView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private EmptyLayout emptyLayout;
    HotSearchAdapterNew hotSearchAdapter;
    List<HomeHotSearchBean.ResultListBean> hotSearchBean;
    List<ObtainBean.ResultListBean> listBeenn;
    HomeAdapter homeAdapter;
    /**
     * Holds the type id of the last activity detail that ActionCallback received. That callback
     * uses it to pick the detail screen.
     */
    private int ActionId = 0;
    /**
     * This is the zero-based page index sent to the hot-search request. onRefresh resets it to 0,
     * the scroll listener increases it, and hotCallback.onError moves it back by one.
     */
    private int page = 0;
    private int pageSize = 12;
    /**
     * hotCallback sets this to true when a page returns any items and to false when a page comes
     * back empty. The end of the list is therefore only detected by an empty page, not by a short
     * one.
     */
    private boolean hasMore = false;
    /**
     * The scroll listener sets this and nothing here resets it. Once any page beyond the first has
     * been requested, later empty results show the end footer instead of the empty layout.
     */
    private boolean isLoadMore = false;
    /**
     * This is true after a pull-to-refresh and false after a scroll load. hotCallback uses it to
     * choose between clearing and fully notifying the adapter, or inserting a range of rows.
     */
    private boolean isRecycle = false;
    private boolean isVlaues = false;
    private boolean isVlaues_jigou = false;
    /**
     * advertisementCallback appends to this list on every response and never clears it. The dialog
     * and the advertisement routing only ever read entry 0.
     */
    private List<AdvertisementBean> advertisementData = new ArrayList<>();
    LoginInfoDetail mDetailLogin;
    EmptyLayout empty_layout, empty_layout_grallary;
    List<Phonetes.DataBean> resultListBeen;
    List<HomeNewBean.PhotographersBean> photographersBeanList;
    /**
     * requestPermissons uses this helper to write the video's comment data once external storage
     * may be written.
     */
    CreateDanMakuHelper<CreateVideoCommentsqBean> CreateDanMakuHelper = new CreateDanMakuHelper<>();
    private LayoutInflater mInflater;

    public HomeFragmentNew() {

    }

    @SuppressLint("ValidFragment")
    public HomeFragmentNew(OnSelectOnClickListener onSelectOnClickListener) {
        this.listener = onSelectOnClickListener;
    }

    /**
     * Receives a small integer type from the routing methods. What each type opens is up to the
     * implementer.
     */
    public interface OnSelectOnClickListener {
        void onSelectOnClickListener(int type);
    }

    private OnSelectOnClickListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.home_fragment, container, false);
            mAcache = ACache.get(getActivity());
        }
        titleUtil = new TitleUtil(view);
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        preferences = getActivity().getSharedPreferences("homePage", Activity.MODE_PRIVATE);
        mInflater = LayoutInflater.from(getActivity());
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        mSwipeLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        // The same listener is set a second time here. The refresh indicator's colours come from
        // four colour resources.
        mSwipeLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mSwipeLayout.setOnRefreshListener(this);
        // Tapping the empty layout puts it back into state 2, the state set before each request,
        // and asks for the current page again. The page is not reset first.
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setErrorType(2);
                getHotSearchData();
            }
        });

        // The dialog is created before the advertisement request is sent, so advertisementCallback
        // always finds it ready.
        dialog = new AdvertisementDialog(getActivity(), R.layout.dialog_advertisement);
        requestAdvertisement();
    }

    private void requestAdvertisement() {
        // The query is a JSON-style string with type 4 and the home page name. The reply goes to
        // advertisementCallback.
        xUtilsParams.advertisementAction(advertisementCallback, "{type:4,name:'首页'}");
    }

    /**
     * Because this flag is static, it outlives any single fragment instance. Once the dialog has
     * been shown, no instance shows it again until the process restarts.
     */
    private static boolean isShow_Flag = false;

    /**
     * Shows the dialog at most once per process and then fills it from advertisementData entry 0.
     * advertisementCallback only calls it after adding at least one entry, so index 0 exists. Both
     * buttons store the current time under "time", which the one-hour check in
     * advertisementCallback reads next time.
     */
    private synchronized void showAdvertisementDialog() {
        if (!dialog.isShowing() && !isShow_Flag) {
            isShow_Flag = true;
            dialog.show();
        }
        ImageView img = (ImageView) dialog.findViewById(R.id.img);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView desc = (TextView) dialog.findViewById(R.id.desc);

        Glide.with(getActivity())
                .load(advertisementData.get(0).getImgPath())
                .placeholder(R.drawable.bg_photo)
                .error(R.drawable.bg_photo)
                .centerCrop()
                .into(img);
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
                toDoByType(targetType, 0, advertisementData.get(0).getTargetId() + "", advertisementData.get(0).getUrl().replace("@pc", ""), "");
            }
        });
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
            Intent intent = new Intent(getActivity(), NewPhoteWebviewActivity.class);
            intent.putExtra("Title", "");
            // Absolute URLs are passed on as they are, and relative ones get a fixed site prefix.
            // The "@pc" marker is removed in both cases.
            if (advertisementData.get(0).getUrl().startsWith("http")) {
                intent.putExtra("url", advertisementData.get(0).getUrl().replace("@pc", ""));
            } else {
                intent.putExtra("url", "http://www.photo-portal.example/" + advertisementData.get(0).getUrl().replace("@pc", ""));
            }
            startActivity(intent);
        } else if (targetType > 10) {
            // the tens digit of the target type selects the kind of detail page
            final int b = 10;
            final int d = targetType / b;
            if (d == 2) {
                String id = advertisementData.get(0).getTargetId() + "";
                getData(id);
            } if (d == 3) {
                String id = advertisementData.get(0).getTargetId() + "";
                getHuangData("" + id);
            }if (d == 5) {
                String id = advertisementData.get(0).getTargetId() + "";
                getPhonteData(id + "");
            }if (d == 1) {
                String id = advertisementData.get(0).getTargetId() + "";
                getLibaryData(id + "");
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The receiver is registered on every initData call and is unregistered only in onDestroy.
        registerReceiver();
        // The saved location must be read before setHomeActionbar runs, because that method shows
        // its short name in the title bar.
        currentLocation = LocationUtils.getLocation();
        setHomeActionbar();
        if (TDevice.hasInternet()) {
            emptyLayout.setErrorType(2);
            getHotSearchData();
            getData();
        } else {
            // The cached object is read from the ACache entry named by
            // Contacts.CACHE_HOMEPAGE_SORT. If that entry is missing or cannot be read, the result
            // is null and the else branch sets state 1.
            HomeNewBean imgSort = (HomeNewBean) mAcache.getAsObject(Contacts.CACHE_HOMEPAGE_SORT);
            if (imgSort != null) {
                emptyLayout.setErrorType(4);
                // on the first creation of the view the lists are not made yet
                if (SlidersList == null) SlidersList = new ArrayList<>();
                if (AccessorysList == null) AccessorysList = new ArrayList<>();
                SlidersList.clear();
                AccessorysList.clear();
                SlidersList.addAll(imgSort.getAppSilders());
                for (int i = 0; i < SlidersList.size(); i++) {
                    AccessorysList.add(SlidersList.get(i).getAccessory());
                }
                AccessorysList1 = new ArrayList<String>();
                AccessorysList1.clear();
                for (int i = 0; i < AccessorysList.size(); i++) {
                    AccessorysList1.add(AccessorysList.get(i).getUrl());
                }
                // On the first creation the adapter does not exist yet, so this notification only
                // reaches an adapter left over from an earlier initData call.
                if (hotSearchAdapter != null) hotSearchAdapter.notifyDataSetChanged();
            } else {
                emptyLayout.setErrorType(1);
            }
        }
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

        // The adapter shares the hotSearchBean list itself, so hotCallback's changes to that list
        // show up after it calls the notify methods.
        hotSearchAdapter = new HotSearchAdapterNew(getActivity(), hotSearchBean);
        hotSearchAdapter.setOnItemClickListener(this);

        // The wrapper adds header and footer support around the list adapter.
        // RecyclerViewStateUtils then shows the loading, end and network-error footers through it.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(hotSearchAdapter);

        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        // This listener drives paging by calling onLoadNextPage when the list is scrolled to its
        // end.
        mRecyclerView.addOnScrollListener(mOnScrollListener);


        // the cached page's accessories are listed again here, not added to those listed above
        AccessorysList.clear();
        for (int i = 0; i < SlidersList.size(); i++) {
            AccessorysList.add(SlidersList.get(i).getAccessory());
        }
        AccessorysList1 = new ArrayList<String>();
        for (int i = 0; i < AccessorysList.size(); i++) {
            AccessorysList1.add(AccessorysList.get(i).getUrl());
        }
        Gson gson = new Gson();
        // Later code checks whether mDetailLogin is null to choose between the space-application
        // screen and the login screen for target type 4.
        mDetailLogin = getLogin1();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.jiazhaigeng:
                intent = new Intent(getActivity(), SheYingShiLieBiaoActivity.class);
                startActivity(intent);
                break;
            case R.id.jiazhaigengduo:
                intent = new Intent(getActivity(), HeZuoLianMengActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void OnBannerClick(int position) {
        String getUrl = SlidersList.get(position - 1).getUrl();
        int targetType = SlidersList.get(position - 1).getTargetType();
        int id = SlidersList.get(position - 1).getTargetId();
        String url = SlidersList.get(position - 1).getUrl();
        String name = SlidersList.get(position - 1).getName();
        String title = SlidersList.get(position - 1).getTitle();
        TLog.log("onSuccess:  HomeFragment 首页轮播图: getUrl   " + getUrl + "  targetType:" + targetType);
        toDoByType(targetType, position, id + "", url, name);
    }

    /**
     * This overload reads the id, URL and name from SlidersList at position - 1 instead of from
     * arguments. Java chooses it only when a call's arguments are a String followed by two ints.
     * Each detail request is wrapped in a try block, so an out-of-range position is logged instead
     * of thrown.
     */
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
            // The only difference between the two branches is the Title extra. URLs containing
            // "/to_target.htm" get a single space as the Title, and all others get an empty
            // string.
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
                    String URl = "http://www.photo-portal.example/" + url;
                    intent.putExtra("url", URl);
                    TLog.log("onSuccess: 广告: TypeId   " + URl);
                    startActivity(intent);
                }
            } else {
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
                    String URl = "http://www.photo-portal.example/" + url;
                    intent.putExtra("url", URl);
                    TLog.log("onSuccess: 广告: TypeId   " + URl);
                    startActivity(intent);
                }
            }

        } else if (targetType == 6) {
            if (mDetailLogin != null) {

            }
        } else if (targetType > 10) {
            // The ones digit c is only logged. Only the tens digit d picks the request, so for
            // example 52 and 59 both load photographer details.
            final int b = 10;
            int c = targetType % b;
            final int d = targetType / b;
            TLog.log("onSuccess:    HomeFragment :   " + c + "   " + d);
            if (d == 2) {
                try {
                    String id = SlidersList.get(position - 1).getTargetId() + "";
                    TLog.log("onSuccess: 首页轮播图: TypeId   " + id);
                    getData(id);
                } catch (Exception e) {
                    TLog.log("onSuccess: 首页轮播图: TypeId   " + e.toString());
                }
            }
            if (d == 3) {
                try {
                    String id = SlidersList.get(position - 1).getTargetId() + "";
                    TLog.log("onSuccess:  画廊  : TypeId   " + id);
                    getHuangData("" + id);
                } catch (Exception e) {
                    TLog.log("onSuccess: 画廊: TypeId   " + e.toString());
                }
            }
            if (d == 5) {
                try {
                    String id = SlidersList.get(position - 1).getTargetId() + "";
                    TLog.log("onSuccess:  摄影师  : TypeId   " + id);
                    getPhonteData(id + "");
                } catch (Exception e) {
                    TLog.log("onSuccess: 摄影师: TypeId   " + e.toString());
                }
            }
            if (d == 1) {
                try {
                    String id = SlidersList.get(position - 1).getTargetId() + "";
                    TLog.log("onSuccess:  图库详情  : TypeId   " + id);
                    getLibaryData(id + "");
                } catch (Exception e) {
                    TLog.log("onSuccess: 图库详情: TypeId   " + e.toString());
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * The Handler is built with the no-argument constructor, so it runs on the looper of the
     * thread that creates the fragment. It only stops the refresh spinner.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    mSwipeLayout.setRefreshing(false);
                    break;
            }
        }
    };


    @Override
    public void onRefresh() {
        if (BraletecApp.checkNetworkAvailable()) {
            page = 0;
            isRecycle = true;

            getHotSearchData();
        } else {
            mSwipeLayout.setRefreshing(false);
            emptyLayout.setErrorType(1);
        }

        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2 * 1000);
    }

    private void getData() {
        // homeCallback only uses this response to build the area list for the city popup.
        BaseFragment.xUtilsParams.getHome(homeCallback);
    }

    public void getHotSearchData() {
        // The current page and page size are sent as strings, so callers must set page before
        // calling. For example, page 2 with pageSize 12 sends "2" and "12".
        BaseFragment.xUtilsParams.getHotSearch(hotCallback, String.valueOf(page), String.valueOf(pageSize));
    }

    private void getCaData() {
        // Asks for a page of organization data using the same page and pageSize. homeJCallback
        // handles the reply and appends it to listBeenn.
        BaseFragment.xUtilsParams.Organization1Action(homeJCallback, "head|userExt|myCreateOrganization|user", "" + page, "" + pageSize);
    }

    /**
     * Looks up an activity by id. ActionCallback opens the matching detail screen from the
     * activity's type id.
     */
    private void getData(String Id) {
        BaseFragment.xUtilsParams.getTwoAction(ActionCallback, Id, "type", "");
    }

    /**
     * Looks up a gallery by id. getApplyCallback opens the gallery screen from the reply.
     */
    private void getHuangData(String Id) {
        BaseFragment.xUtilsParams.addtargetHomeAction(getApplyCallback, Id, "gallery");
    }

    /**
     * Looks up a photographer by id. getHuangCallback opens the photographer screen from the
     * reply.
     */
    private void getPhonteData(String Id) {
        BaseFragment.xUtilsParams.getHome_hualangAction(getHuangCallback, "head", Id, "photographer");
    }

    /**
     * Looks up a picture collection by id. getLibaryCallback picks the bidding screen or the plain
     * detail screen from the reply.
     */
    private void getLibaryData(String Id) {
        BaseFragment.xUtilsParams.getHome_hualangAction(getLibaryCallback, "head", Id, "pictureCollect");
    }


    /**
     * Parses the reply with org.json instead of Gson. Only a reply whose "result" is true and
     * whose "resultList" is non-empty adds entries. For each entry, the entry's own id, title,
     * remark, url and targetId are read, along with the url of its "accessory" object.
     */
    CacheCallback advertisementCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);

            try {
                JSONObject object = new JSONObject(result);
                if (object.optBoolean("result")) {
                    JSONArray array = object.optJSONArray("resultList");
                    if (array == null || array.length() <= 0) {
                        return;
                    }
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = array.optJSONObject(i);
                        JSONObject object2 = object1.optJSONObject("accessory");
                        // targetType is only taken for the first stored entry, so it matches the
                        // dialog content and link below, which always come from entry 0.
                        if (advertisementData.isEmpty()) {
                            targetType = object1.optInt("targetType");
                        }
                        advertisementData.add(new AdvertisementBean(
                                object1.optInt("id"),
                                object1.optString("title"),
                                object1.optString("remark"),
                                object2.optString("url"),
                                object1.optString("url"),
                                object1.optInt("targetId")
                        ));
                    }
                    // show the advertisement again only after more than an hour has passed
                    long time = preferences.getLong("time", -1);
                    double diff = (System.currentTimeMillis() - time) / (60 * 60 * 1000d);
                    if (diff > 1 && !isShow_Flag) {
                        showAdvertisementDialog();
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
    /**
     * Holds the target type of the first advertisement entry received. The dialog's detail button
     * and startAdvertisment read it, and OnBannerClick uses a local variable of the same name.
     */
    private int targetType;

    CacheCallback homeCallback = new SimpleCallback() {
        // Builds the city list for the title popup from the reply's areas. A fixed first item with
        // id "0" comes before one item per area. Any exception, such as a reply with no areas, is
        // caught and logged. In that case titlePopup is never built, and tapping the right-hand
        // title text does nothing.
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 首页的数据轮播图  摄影师:  " + result);
            Gson gson = new Gson();
            try {
                HomeNewBean imgSort = gson.fromJson(result, HomeNewBean.class);
                if (imgSort != null) {
                    List<HomeNewBean.AreasBean> areas = imgSort.getAreas();
                    if (areaList == null) {
                        areaList = new ArrayList<>();
                    } else {
                        areaList.clear();
                    }
                    // The popup treats id "0" specially: choosing it first notifies the server
                    // before the list is refreshed.
                    ActionItem item = new ActionItem(getContext(), new LocationBean("0", "全国", "全国"));
                    areaList.add(item);
                    for (HomeNewBean.AreasBean area : areas) {
                        ActionItem item_location = new ActionItem(getContext(), new LocationBean(area.getId() + "", area.getAreaName(), area.getNickname()));
                        areaList.add(item_location);
                    }
                    showLocationPopupWindow();
                }
            } catch (Exception e) {
                TLog.log("onSuccess:  首页的数据轮播图  摄影师:  catch" + e.toString());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onSuccess:  onError  首页的数据轮播图  摄影师:  " + ex.toString());
        }
    };

    CacheCallback hotCallback = new SimpleCallback() {
        // Merges one page of hot-search results into hotSearchBean, based on page, isRecycle and
        // isLoadMore. A parse failure on page 0 shows state 3, and any parse failure stops paging
        // by clearing hasMore.
        @Override
        public void onSuccess(String result) {
            mSwipeLayout.setRefreshing(false);
            Gson gson = new Gson();
            TLog.log("onSuccess: 首页热搜:  " + result);
            try {
                HomeHotSearchBean imgSort = gson.fromJson(result, HomeHotSearchBean.class);
                if (imgSort.isResult()) {
                    List<HomeHotSearchBean.ResultListBean> list = imgSort.getResultList();
                    if (hotSearchBean == null) {
                        hotSearchBean = new ArrayList<>();
                    }
                    final int oldSize = hotSearchBean.size();
                    if (list == null || list.size() == 0) {
                        hasMore = false;
                        // On a refresh that returns nothing, the old rows are removed so the list
                        // does not keep showing stale data.
                        if (isRecycle) {
                            hotSearchBean.clear();
                            hotSearchAdapter.notifyDataSetChanged();
                        }
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, true, pageSize, LoadingFooter.State.TheEnd, null);
                        } else {
                            emptyLayout.setErrorType(3);
                        }
                    } else {
                        hasMore = true;
                        if (page == 0) {
                            hotSearchBean.clear();
                        }
                        emptyLayout.setErrorType(-1);
                        hotSearchBean.addAll(list);
                        TLog.log("onSuccess: 首页热搜数量:  " + hotSearchBean.size());
                        // A refresh or page 0 redraws the whole list. A later page only inserts
                        // its rows. For example, with 12 rows already loaded, page 1 returning 12
                        // items calls notifyItemRangeInserted(12, 12).
                        if (isRecycle || page == 0) {
                            hotSearchAdapter.notifyDataSetChanged();
                        } else {
                            hotSearchAdapter.notifyItemRangeInserted(oldSize, list.size());
                        }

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
            } catch (Exception e) {
                if (page == 0) {
                    emptyLayout.setErrorType(3);
                }
                hasMore = false;
                TLog.log(e.toString() + "  首页摄影机构的数据****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onSuccess: 首页摄影机构的数据:  " + ex.toString());
            mSwipeLayout.setRefreshing(false);
            hasMore = true;
            if (page > 0) {
                page -= 1;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 1, LoadingFooter.State.NetWorkError, null);
            } else {
                emptyLayout.setErrorType(1);
            }
        }
    };

    CacheCallback homeJCallback = new SimpleCallback() {
        // Mirrors hotCallback for organization data in listBeenn and homeAdapter. A null list and
        // an empty list are handled the same way. Unlike hotCallback, its onError does not move
        // page back.
        @Override
        public void onSuccess(String result) {
            mSwipeLayout.setRefreshing(false);
            Gson gson = new Gson();
            TLog.log("onSuccess: 首页摄影机构的数据:  " + result);
            try {
                ObtainBean imgSort = gson.fromJson(result, ObtainBean.class);
                if (imgSort.isResult()) {
                    List<ObtainBean.ResultListBean> list = imgSort.getResultList();
                    final int oldSize = listBeenn.size();
                    if (list == null) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
                        } else {
                            emptyLayout.setErrorType(3);
                        }
                    } else if (list.size() == 0) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
                        } else {
                            emptyLayout.setErrorType(3);
                        }
                    } else {
                        hasMore = true;
                        if (page == 0) {
                            listBeenn.clear();
                        }
                        emptyLayout.setErrorType(-1);
                        listBeenn.addAll(list);
                        if (isRecycle) {
                            homeAdapter.notifyDataSetChanged();
                        } else {
                            homeAdapter.notifyItemChanged(oldSize, listBeenn.size());
                        }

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
            } catch (Exception e) {
                if (page == 0) {
                    emptyLayout.setErrorType(3);
                }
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
        // Requests the next page only when the footer is neither loading nor at its end, more
        // pages are expected, and no pull-to-refresh is running. For example, after page 0 returns
        // items, reaching the bottom sets page to 1 and shows the loading footer. If the request
        // fails, hotCallback.onError sets page back to 0.
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            if (hotSearchBean != null && hasMore && !mSwipeLayout.isRefreshing()) {
                isLoadMore = true;
                isRecycle = false;
                // The page is advanced only when the request is made, and moved back if it fails.
                if (BraletecApp.checkNetworkAvailable()) {
                    page += 1;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 1, LoadingFooter.State.Loading, null);
                    getHotSearchData();
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 1, LoadingFooter.State.NetWorkError, null);
                }
            } else {
                // This branch also runs before any page has reported more data, because hasMore
                // starts as false.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 1, LoadingFooter.State.TheEnd, null);
            }
        }
    };


    CacheCallback ActionCallback = new SimpleCallback() {
        // Opens the detail screen that matches the activity's type id. Types 1 to 4 get a bundle
        // with "activityId" and "ActionId". Type 5 needs a login and gets "aid" and "title"
        // instead. Any other type id opens nothing.
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 活动详情的数据:  " + result);
            Gson gson = new Gson();
            HomeActionBean obj = gson.fromJson(result, HomeActionBean.class);
            activityId = obj.getActivity().getId() + "";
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!dialog.isShowing()) {
            dialog.dismiss();
        }
        unRegisterReceiver();
    }

    @Override
    public void onPause() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onPause();
    }

    private CacheCallback getApplyCallback = new SimpleCallback() {
        // When the gallery lookup succeeds, opens the image classification screen with the
        // person's id under Contacts.ACTIVITY_ID and the gallery's name under "name".
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onSuccess: 画廊: " + result);
            Homeshe homeshe = gson.fromJson(result, Homeshe.class);
            if (homeshe.isResult()) {
                Intent intent = new Intent(getActivity(), AllImageClassifyActivity.class);
                intent.putExtra(Contacts.ACTIVITY_ID, "" + homeshe.getPerson().getId());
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

    @Override
    public void bannerItem(HomeNewBean.NewsBean bean, int parentPosition, int childPosition) {
        if (bean != null) {
            Intent intent = new Intent(getActivity(), NewPhoteWebviewActivity.class);
            intent.putExtra("name", bean.getAuthor());
            intent.putExtra("Title", bean.getTitle());
            intent.putExtra("ImageUrl", "gaoshan");
            String urls = "http://www.photo-portal.example/singleSearch.htm?id=" + bean.getId() + "&url=news/news_details&ctype=article";
            intent.putExtra("url", urls);
            startActivity(intent);
        }
    }

    private CacheCallback getHuangCallback = new SimpleCallback() {
        // The reply holds one data bean. resultListBeen is cleared and then gets exactly that
        // bean, so the size check that follows passes with one entry. The bean's fields are copied
        // into extras for the photographer screen.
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

    private CacheCallback getLibaryCallback = new SimpleCallback() {
        // A sellType of 3 opens the bidding detail screen, and any other value opens the plain
        // image detail screen. Both receive the image id under "imageId".
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            HomeLibaerBean obj = gson.fromJson(result, HomeLibaerBean.class);
            if (obj.isResult()) {
                TLog.log("onSuccess: 图库详情: " + result);
                sellType = obj.getData().getSellType() + "";
                if (sellType.equals("3") || sellType == "3") {
                    Intent intent = new Intent(getActivity(), ImageDetailBiddingActivity.class);
                    intent.putExtra("imageId", obj.getData().getId() + "");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ImageDetailShowActivity.class);
                    intent.putExtra("imageId", "" + obj.getData().getId());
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
    public void onHotSearchItemClick(View view, int parentPosition, int position) {

        HomeHotSearchBean.ResultListBean.DataBean dataBean = hotSearchBean.get(parentPosition).getData().get(position);
        int targetType = dataBean.getTargetType();
        String targetId = dataBean.getTargetId() + "";
        String url = dataBean.getUrl();

        toDoByType(targetType, parentPosition, targetId, url, "");
    }

    /**
     * This is the main router, used by the banner, the advertisement dialog and hot-search taps.
     * Types 1 to 3 and 6 go to the listener. Types 4 and 7 need a login. Type 5 opens the
     * photographer list, 8 the live video screen and 9 a web page. Values above 10 are split by
     * their tens digit. A value of exactly 10, or a tens digit not handled below, opens nothing.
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
            // A null mDetailLogin, captured in initData, sends the user to the login screen
            // instead of the space application.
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
            if (getLogin1() != null) {
                MainActivity.goToVideoRecyclerPlayer(getActivity());
            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        } else if (targetType == 8) {
            startActivity(new Intent(getActivity(), LiveVideoActivity.class));
        } else if (targetType == 9) {
            TLog.log("onSuccess: 首页轮播图: TypeId   " + id);
            // Both branches here set an empty Title, so a "/to_target.htm" URL is treated like any
            // other. A relative URL gets the fixed site prefix.
            if (url.indexOf("/to_target.htm") != -1) {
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
                    String URl = "http://www.photo-portal.example/" + url;
                    intent.putExtra("url", URl);
                    TLog.log("onSuccess: 广告: TypeId   " + URl);
                    startActivity(intent);
                }
            } else {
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
                    String URl = "http://www.photo-portal.example/" + url;
                    intent.putExtra("url", URl);
                    TLog.log("onSuccess: 广告: TypeId   " + URl);
                    startActivity(intent);
                }
            }

        } else if (targetType == 6) {
            if (mDetailLogin != null) {

            }
        } else if (targetType > 10) {
            // the tens digit of the target type selects the kind of detail page
            final int b = 10;
            int c = targetType % b;
            final int d = targetType / b;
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
                    getPhonteData(id + "");
                } catch (Exception e) {
                    TLog.log("onSuccess: 摄影师: TypeId   " + e.toString());
                }
            }
            if (d == 1) {
                try {
                    TLog.log("onSuccess:  图库详情  : TypeId   " + id);
                    getLibaryData(id + "");
                } catch (Exception e) {
                    TLog.log("onSuccess: 图库详情: TypeId   " + e.toString());
                }
            }
            if (d == 6) {
                try {
                    if (getLogin1() != null) {
                        Intent intent = new Intent(getActivity(), ShaituDetaiShowActivity.class);
                        // Here the id comes from the tapped item itself, with no server lookup,
                        // and "fromPrint" is false.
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
     * Writes the video's comment data through the helper right away if external storage may be
     * written. Otherwise it asks for the permission and writes only when the permission is
     * granted. A refusal writes nothing, and the video screen is still started by the caller.
     */
    private void requestPermissons(final VideoModel videoModel) {
        int permissionCheck1 = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck1 == PackageManager.PERMISSION_GRANTED) {
            CreateDanMakuHelper.CreateXml(videoModel.getData());
        } else {
            Nammu.askForPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    new PermissionCallback() {
                        @Override
                        public void permissionGranted() {
                            CreateDanMakuHelper.CreateXml(videoModel.getData());

                        }

                        @Override
                        public void permissionRefused() {
                        }
                    }
            );

        }
    }

    /**
     * Builds an XML document of video comments and writes it to comments.xml in
     * DEFAULT_SAVE_IMAGE_PATH. Missing parent folders are created and any existing file is deleted
     * first, so each call replaces the previous file. IOExceptions are caught and printed, not
     * thrown.
     */
    public void CreateXml(VideoModel viewModel) {
        String fullPath = DEFAULT_SAVE_IMAGE_PATH + File.separator + "comments.xml";
        try {
            File file1 = new File(fullPath);
            if (!file1.getParentFile().exists()) {
                file1.getParentFile().mkdirs();
            }
            if (file1.exists()) {
                file1.delete();
            }
            file1.createNewFile();
            FileOutputStream fos = new FileOutputStream(file1);
            try {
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
                // Each comment becomes one d element. Its p attribute starts with the comment's
                // time, followed by a fixed tail. The comment's content becomes the element text.
                for (int i = 0; i < viewModel.getData().size(); i++) {

                    sb.append("<d  p='"
                            + viewModel.getData().get(i).getTime()
                            + ".862998962402,1,25,16777215,1422201178,0,386f56d5,757078643'>");

                    sb.append(viewModel.getData().get(i).getContent());
                    sb.append("</d>");

                }

                sb.append("</i>");
                fos.write(sb.toString().getBytes());
                fos.close();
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

    private void getVedioData(String Id) {
        // Looks up a single video by id. getHotVedioCallback builds the player intent from the
        // reply.
        BaseFragment.xUtilsParams.getHotVedioAction(getHotVedioCallback, Id);
    }

    private CacheCallback getHotVedioCallback = new SimpleCallback() {
        // Turns the reply into a VideoModel and starts the danmaku video screen with its fields as
        // extras. Comments are copied as content and video time. If the comment list cannot be
        // read, the exception is swallowed and an empty list is used.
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
                    for (int i = 0; i < video.getCreateVideoComments().size(); i++) {
                        commentDatas.add(new CreateVideoCommentsqBean(
                                video.getCreateVideoComments().get(i).getContent()
                                , video.getCreateVideoComments().get(i).getVideoTime() + "")
                        );
                    }
                } catch (Exception e) {

                }
                VideoModel videoModel;

                // format the duration in seconds as hh:mm:ss
                long time = video.getTime();
                String hours;
                if (time / 3600 < 10) {
                    hours = "0" + time / 3600;
                } else {
                    hours = "" + time / 3600;
                }
                String minute;
                if (time % 3600 / 60 < 10) {
                    minute = "0" + time % 3600 / 60;
                } else {
                    minute = "" + time % 3600 / 60;
                }
                String second;
                if (time % 3600 % 60 < 10) {
                    second = "0" + time % 3600 % 60;
                } else {
                    second = "" + time % 3600 % 60;
                }
                String playTime = hours + ":" + minute + ":" + second;

                // free videos and videos of at most two minutes count as paid
                double price = video.getPrice();
                // For example, a price of 0.0 or a 90-second video stays true. A priced video of
                // 300 seconds takes the server's isIsPay flag instead.
                boolean isPay = true;
                if (price != 0.0) {
                    if (time > 120) {
                        isPay = data.isIsPay();
                    }
                }

                videoModel = new VideoModel(
                        video.getId() + "",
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
                        false,
                        isPay,
                        price + "",
                        commentDatas,
                        video.getLimitTime()
                );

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

                // The permission request returns before the user answers, so the video screen
                // starts at once. When the permission still has to be granted, the comment file is
                // written only afterwards.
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

    /**
     * Reacts only to "User_Location_Refresh", the action that notifyDatas broadcasts. So choosing
     * a city in this fragment reloads page 0 of this fragment's list.
     */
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

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("User_Location_Refresh");
        // The receiver is registered on the fragment's context with a filter for that single
        // action.
        getContext().registerReceiver(mReceiver, intentFilter);
    }

    private void unRegisterReceiver() {
        getContext().unregisterReceiver(mReceiver);
    }

    /**
     * Set from the saved location in initData and replaced when another city is picked. Its short
     * name fills the title bar, and its id is compared against the picked item.
     */
    private LocationBean currentLocation;

    private void setHomeActionbar() {
        // The host activity must be a MainActivity, because the left button toggles its sliding
        // menu and the scan icon calls its gotoScan. The search area opens global search. The
        // right-hand text opens the city popup only after homeCallback has built it.
        MainActivity mainActivity = (MainActivity) getActivity();
        titleUtil.setTitleName(null)
                .setLeftImage(R.mipmap.nav_personal1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        TLog.log("onSuccess: runningService.get(i).service.getClassName(): MainCame   == null       //打开侧滑菜单");
                        mainActivity.mSlidingMenu.toggle();
                        mainActivity.isExistence();
                    }
                })
                .setRight2Image(R.mipmap.nav_but_scan1)
                .setRightText(currentLocation.getEasyName());

        titleUtil.rightIv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.gotoScan();
            }
        });
        titleUtil.setTitleSearchOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), GlobalSearchActivity.class);
                startActivity(i);
            }
        });
        titleUtil.setRightTvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titlePopup != null) {
                    titlePopup.show(v);
                }
            }
        });
    }

    private void showLocationPopupWindow() {
        // A new popup is built each time the home payload arrives, filled from areaList. Picking
        // the current city only closes it. Any other city is saved, shown in the title and
        // broadcast. Id "0" first notifies the server, and the list reloads only when that call
        // succeeds.
        titlePopup = new TitlePopup(getContext(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (ActionItem action : areaList) {
            titlePopup.addAction(action);
        }

        titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                LocationBean mTitle = (LocationBean) item.mTitle;
                if (mTitle.getId().equals(currentLocation.getId())) {
                    titlePopup.dismiss();
                } else {
                    currentLocation = (LocationBean) item.mTitle;
                    LocationUtils.saveLocation(currentLocation);
                    titleUtil.setRightText(currentLocation.getEasyName());
                    titlePopup.dismiss();
                    if ("0".equals(currentLocation.getId())) {
                        BaseFragment.xUtilsParams.notifyLocation(locationCallback);
                    } else {
                        notifyDatas();
                    }
                }
            }
        });
    }

    /**
     * Only a successful reply broadcasts the refresh. On error nothing reloads, even though the
     * new location has already been saved and shown.
     */
    CacheCallback locationCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            notifyDatas();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };

    /**
     * Sends a plain broadcast. This fragment's receiver, and any other receiver registered for the
     * same action, picks it up.
     */
    public void notifyDatas() {
        Intent intent = new Intent();
        intent.setAction("User_Location_Refresh");
        getActivity().sendBroadcast(intent);
    }

    /**
     * Opens the image classification screen for the user of the tapped entry in listBeenn. It
     * passes the user's id and nickname.
     */
    class HomeGrpopItemOnClick implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent(getActivity(), AllImageClassifyActivity.class);
            intent.putExtra(Contacts.ACTIVITY_ID, listBeenn.get(position).getUser().getId() + "");
            intent.putExtra("name", listBeenn.get(position).getUser().getNickname());
            getActivity().startActivity(intent);
        }
    }
}
