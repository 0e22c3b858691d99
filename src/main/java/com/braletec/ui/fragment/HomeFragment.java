/*
 * Builds and drives the home screen: an image carousel and a looping photographer strip inside a
 * list header, a paged list of organizations below them, and a one-time promotional dialog. The
 * carousel and strip come from one home request through homeCallback. The list pages through
 * homeJCallback, with page, hasMore, isLoadMore and isRecycle shared between the scroll listener,
 * pull-to-refresh and that callback. A tap on a carousel slide or on the dialog is routed by a
 * numeric targetType: small values open fixed screens or go to the host listener, and values above
 * 10 send a lookup request whose callback opens the matching detail screen. When there is no
 * network, initData reads the carousel data from the ACache store instead.
 */
package com.braletec.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseFragment;
import com.braletec.bean.AdvertisementBean;
import com.braletec.bean.HomeActionBean;
import com.braletec.bean.HomeBean;
import com.braletec.bean.HomeLibaerBean;
import com.braletec.bean.Homeshe;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.ObtainBean;
import com.braletec.bean.Phonetes;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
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
import com.braletec.ui.activity.NaPhotographerActivity;
import com.braletec.ui.activity.NewPhoteWebviewActivity;
import com.braletec.ui.activity.PhotographerActivity;
import com.braletec.ui.activity.SheYingShiLieBiaoActivity;
import com.braletec.ui.adapter.HomeAdapter;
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
import com.braletec.widget.AdvertisementDialog;
import com.braletec.widget.GalleryFlow;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Doubles as the carousel click listener and the pull-to-refresh listener. The one-argument
 * constructor exists so the host can receive tab selections from selectTarget.
 */
@SuppressLint("ValidFragment")
public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnBannerClickListener {
    /**
     * Adapter for galleryFlow; it is built in galleryFlowInitView, so homeCallback can only notify
     * it after initData has run.
     */
    private BaseAdapter galleryAdapter;
    Banner banner;
    /**
     * Header images; both are routed through onClick, which opens the photographer list and the
     * organization list.
     */
    private ImageView Jiazhaigeng, Jiazhaigengduo; //摄影师  摄影机构
    private RecyclerView mRecyclerView;
    private GalleryFlow galleryFlow;
    private EmptyLayout emptyLayout;
    private View mHeaderView, mFooterView;
    private LayoutInflater mInflater;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    HomeAdapter homeAdapter;
    private ACache mAcache;
    private SharedPreferences preferences;
    // SwipeRefreshLayout
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Filled from the activity lookup in ActionCallback and passed on to the activity detail
     * screen as a string.
     */
    private String activityId;
    /**
     * Type id of the looked-up activity; values 1 to 4 each choose a different detail screen.
     */
    private int ActionId = 0;
    /**
     * Zero-based page of organizations sent by getCaData. Refresh resets it to 0, and a page-0
     * reply replaces the list instead of appending.
     */
    private int page = 0;
    private int pageSize = 10;
    /**
     * True only after a non-empty page arrived (or after a network error), so onLoadNextPage keeps
     * asking for pages until an empty or null page comes back.
     */
    private boolean hasMore = false;
    /**
     * Set once the user scrolls to the end; it decides whether an empty reply or an error is shown
     * in the footer or in emptyLayout.
     */
    private boolean isLoadMore = false;
    /**
     * True after a refresh, so the next page-0 reply redraws the whole adapter instead of
     * inserting a range.
     */
    private boolean isRecycle = false;
    private boolean isVlaues = false;
    private boolean isVlaues_jigou = false;
    private String sellType;
    LoginInfoDetail mDetailLogin;
    private AdvertisementDialog dialog;
    /**
     * Static, so it is shared by every instance in the process, and it is only ever set to true
     * here; the dialog therefore shows at most once per process, on top of the one-hour rule.
     */
    private static boolean isShow_Flag = false;//防止多次弹广告。
    /**
     * Items parsed from the advertisement reply; only the first entry feeds the dialog and the tap
     * routing.
     */
    private List<AdvertisementBean> advertisementData = new ArrayList<>();
    /**
     * Target type of the first advertisement; startAdvertisment reads it after the dialog's detail
     * button is tapped.
     */
    private int targetType;
    /**
     * Handles the advertisement reply: items are read from "resultList", each with an "accessory"
     * object holding the image url, then the dialog is shown if the stored time allows it.
     */
    org.xutils.common.Callback.CacheCallback advertisementCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            try {
                // A JSONException here is caught below and only printed, so a malformed reply
                // shows no dialog.
                JSONObject object = new JSONObject(s);
                if (object.optBoolean("result")) {
                    JSONArray array = object.optJSONArray("resultList");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object1 = array.optJSONObject(i);
                            JSONObject object2 = object1.optJSONObject("accessory");
                            // Only the first item's targetType is kept, matching the dialog that
                            // always displays entry 0.
                            if (i == 0) {
                                targetType = object1.optInt("targetType");
                            }
                            // object2 is the item's "accessory" object and supplies the image url;
                            // the item's own "url" is the link used when targetType is 9.
                            advertisementData.add(new AdvertisementBean(object1.optInt("id"), object1.optString("title"),
                                    object1.optString("remark"), object2.optString("url"), object1.optString("url"), object1.optInt("targetId")));
                        }
                        //3.6*1000000 / 60*60 第一次弹出广告1小时后，再提示
                        long time = preferences.getLong("time", -1);
                        // 3.6 * 1000000 ms is one hour, so the quotient is the elapsed hours.
                        // Stored 10:00 and now 10:30 gives 0.5, so no dialog; at 11:30 it gives
                        // 1.5 and the dialog opens. A missing "time" reads as -1, so the elapsed
                        // value is huge and the dialog opens.
                        if ((System.currentTimeMillis() - time) / (3.6 * 1000000) > (1 * 1) && !isShow_Flag) {
                            showAdvertisementDialog();// show Dialog
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            super.onError(throwable, b);

        }
    };

    /**
     * Leaves listener null, so selectTarget calls do nothing.
     */
    public HomeFragment() {
    }

    private OnSelectOnClickListener listener;

    /**
     * Keeps the host callback that receives the tab index chosen by carousel or advertisement taps
     * of types 1, 2 and 3.
     */
    @SuppressLint("ValidFragment")
    public HomeFragment(OnSelectOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host to switch to the tab index passed by selectTarget.
     */
    public interface OnSelectOnClickListener {
        public void onSelectOnClickListener(int position);
    }

    /**
     * Accessory beans of the carousel slides, rebuilt from SlidersList; their urls are copied into
     * AccessorysList1 for the banner.
     */
    public List<HomeBean.AppSildersBean.AccessoryBeanX> AccessorysList;
    /**
     * Slides in banner order; OnBannerClick reads it with position - 1, so it must stay in step
     * with the images given to the banner.
     */
    public List<HomeBean.AppSildersBean> SlidersList;
    /**
     * Photographers shown by the looping gallery; both the adapter and the click handler index it
     * by position modulo its size.
     */
    List<HomeBean.PhotographersBean> photographersBeanList;
    // 刷新完成
    static final int REFRESH_COMPLETE = 4370;
    // 更新轮播图
    private Handler mHandler = new Handler() {
        // Runs for the delayed message that onRefresh posts, 2000 ms after every pull, whether or
        // not the requests have finished, so the spinner never stays on.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE://更新轮播图

                    banner.update(AccessorysList1);
                    // 停止刷新
                    mSwipeLayout.setRefreshing(false);
                    break;
                default:

                    break;
            }
        }
    };
    /**
     * Image urls handed to banner; each build creates a new list, so the banner is always updated
     * with the current object.
     */
    public List<String> AccessorysList1;


    /**
     * view is kept by the base class, so it is inflated and mAcache set only the first time;
     * initView and initData still run on every call and rebuild the header, adapters and
     * listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.home_fragment, container, false);
            mAcache = ACache.get(getActivity());
        }
        // initView must come first because initData uses emptyLayout, mRecyclerView, banner and
        // galleryFlow found there.
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        // The "homePage" file stores only "time", the moment the
        // advertisement was last closed or opened.
        preferences = getActivity().getSharedPreferences("homePage", Context.MODE_PRIVATE);
        mInflater = LayoutInflater.from(getActivity());
        // Inflated with no parent; it is attached later as the list header by
        // RecyclerViewUtils.setHeaderView in initData.
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.home_layout, null);
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);// 下拉组件
        mSwipeLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);// 刷新列表
        Jiazhaigeng = (ImageView) mHeaderView.findViewById(R.id.jiazhaigeng);//摄影师
        Jiazhaigengduo = (ImageView) mHeaderView.findViewById(R.id.jiazhaigengduo);//摄影机构
        banner = (Banner) mHeaderView.findViewById(R.id.banner);//轮播图
        TextView textView2 = (TextView) mHeaderView.findViewById(R.id.textView2);//摄影师
        TextView textView = (TextView) mHeaderView.findViewById(R.id.textView);//摄影机构
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  摄影机构

                Intent intent2 = new Intent(getActivity(), HeZuoLianMengActivity.class);
                startActivity(intent2);
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 摄影师
                Intent intent1 = new Intent(getActivity(), SheYingShiLieBiaoActivity.class);
                startActivity(intent1);
            }
        });
        // Focus is requested on the banner when the header is built.
        banner.setFocusable(true);

        banner.setFocusableInTouchMode(true);

        banner.requestFocus();
        // 摄影师
        galleryFlow = (GalleryFlow) mHeaderView.findViewById(R.id.galleryFlow2);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);//加载更多，网络错误
        Jiazhaigeng.setOnClickListener(this);
        Jiazhaigengduo.setOnClickListener(this);
// 在此设置 SwipeRefreshLayout 显示的颜色
        mSwipeLayout.setColorSchemeResources(R.color.color1,
                R.color.color2, R.color.color3, R.color.color4);
        mSwipeLayout.setOnRefreshListener(this);

        // Tapping the empty layout retries both the carousel request and the organization page
        // request.
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setErrorType(2);
                getData();
                getCaData();
            }
        });

        // Created before requestAdvertisement so advertisementCallback can show it when the reply
        // arrives.
        dialog = new AdvertisementDialog(getActivity(), R.layout.dialog_advertisement);
        requestAdvertisement();//请求网络数据
    }

    /**
     * Sends the advertisement request; advertisementCallback parses the reply and may show the
     * dialog.
     */
    private void requestAdvertisement() {
        xUtilsParams.advertisementAction(advertisementCallback, "{type:4,name:'首页'}");
    }

    //显示广告数据
    private synchronized void showAdvertisementDialog() {
        // Synchronized with the static flag so the dialog is shown only once; the content and
        // button handlers below are filled in on every call.
        if (!dialog.isShowing() && !isShow_Flag) {

            isShow_Flag = true;
            dialog.show();

        }

        // Expects at least one entry in advertisementData, which advertisementCallback ensures
        // before calling.
        ImageView img = (ImageView) dialog.findViewById(R.id.img);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView desc = (TextView) dialog.findViewById(R.id.desc);
        Glide.with(getActivity()).load(advertisementData.get(0).getImgPath()).placeholder(R.drawable.bg_photo).error(R.drawable.bg_photo).into(img);
        title.setText(advertisementData.get(0).getTitle());
        desc.setText(advertisementData.get(0).getDesc());
        TextView lookDetail = (TextView) dialog.findViewById(R.id.lookDetail);
        ImageView close = (ImageView) dialog.findViewById(R.id.close);

        // Both buttons store the current time under "time", which starts the one-hour wait checked
        // in advertisementCallback; the detail button then routes by targetType.
        lookDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong("time", System.currentTimeMillis());
                editor.apply();
                startAdvertisment();//点击广告事件处理
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong("time", System.currentTimeMillis());
                editor.apply();
            }
        });
    }

    /**
     * Forwards a tab index to the host; without a listener the tap does nothing.
     */
    private void selectTarget(int position) {
        if (listener != null) {
            listener.onSelectOnClickListener(position);
        }
    }

    /**
     * Routes the first advertisement by targetType: 1 to 3 go to the host tabs, 4 needs a login, 5
     * and 9 open screens, and values above 10 start a lookup chosen by the tens digit. Other
     * values (6 to 8, 10) do nothing.
     */
    private void startAdvertisment() {
        if (targetType == 1) {
            selectTarget(1);
        } else if (targetType == 2) {

            selectTarget(2);
        } else if (targetType == 3) {
            selectTarget(3);
        } else if (targetType == 4) {
            // mDetailLogin is non-null only when initData found stored login JSON; otherwise the
            // login screen opens.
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
            // A url that does not start with "http" gets a fixed site prefix; any "@pc" text is
            // removed from the url in both cases.
            if (advertisementData.get(0).getUrl().startsWith("http")) {
                intent.putExtra("url", advertisementData.get(0).getUrl().replace("@pc", ""));
            } else {
                intent.putExtra("url", "http://www.photo-gallery.example/" + advertisementData.get(0).getUrl().replace("@pc", ""));
            }
            startActivity(intent);
        } else if (targetType > 10) {
            // Only the tens digit decides the lookup: 23 gives 2 (activity detail), 31 gives 3
            // (gallery), 52 gives 5 (photographer), 15 gives 1 (picture). Other tens digits do
            // nothing.
            int d = targetType / (10);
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

    /**
     * Handles the home reply: rebuilds the slides, their image urls and the photographer list,
     * then refreshes the banner and the gallery. Any exception from parsing or updating is only
     * logged.
     */
    org.xutils.common.Callback.CacheCallback homeCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 首页的数据轮播图  摄影师:  " + result);
            Gson gson = new Gson();

            try {
                HomeBean imgSort = gson.fromJson(result, HomeBean.class);
                if (imgSort != null) {
                    // The lists may still be null if this reply arrives before initData creates
                    // them.
                    if (SlidersList == null) {
                        SlidersList = new ArrayList<>();
                    }
                    if (AccessorysList == null) {
                        AccessorysList = new ArrayList<>();
                    }

                    // Cleared before refilling so repeated replies or refreshes do not stack
                    // slides.
                    SlidersList.clear();
                    AccessorysList.clear();
                    imgSort.getSliders();
                    List<HomeBean.AppSildersBean> appSilders = imgSort.getAppSilders();
                    photographersBeanList = imgSort.getPhotographers();
                    // The carousel uses the app slider list; the photographer list is replaced by
                    // the new reply, and the gallery reads it through the field.
                    SlidersList.addAll(appSilders);
                    for (int i = 0; i < SlidersList.size(); i++) {
                        AccessorysList.add(SlidersList.get(i).getAccessory());
                    }
                    AccessorysList1.clear();
                    AccessorysList1 = new ArrayList<>();
                    for (int i = 0; i < AccessorysList.size(); i++) {
                        AccessorysList1.add(AccessorysList.get(i).getUrl());

                    }
                }
                // Outside the null check, so the banner is updated with the current list even when
                // parsing produced nothing.
                banner.update(AccessorysList1);
                galleryAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                TLog.log("onSuccess:  首页的数据轮播图  摄影师:  catch" + e.toString());
            }

        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            TLog.log("onSuccess:  onError  首页的数据轮播图  摄影师:  " + throwable.toString());
        }

    };

    /**
     * Starts the requests or loads cached slides, then wires the list adapter, scroll paging,
     * photographer gallery, header and banner, and finally reads the stored login.
     */
    @Override
    public void initData() {
        super.initData();
        //有网
        if (TDevice.hasInternet()) {
            // Online, the carousel and the first organization page are requested; their callbacks
            // fill the lists that are wired up further down.
            emptyLayout.setErrorType(2);
            getCaData();
            getData();
        } else {
            //无网     从缓存中读取数据
            HomeBean imgSort = (HomeBean) mAcache.getAsObject(Contacts.CACHE_HOMEPAGE_SORT);

            // Offline, the cached home data feeds the carousel; without a cache only the empty
            // layout state is set and the list stays empty.
            if (imgSort != null) {//缓存
                emptyLayout.setErrorType(4);
                imgSort.getArealist();
                imgSort.getSliders();
                if (SlidersList == null) {
                    SlidersList = new ArrayList<>();
                }
                if (AccessorysList == null) {
                    AccessorysList = new ArrayList<>();
                }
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
                if (homeAdapter != null) {
                    homeAdapter.notifyDataSetChanged();
                }

            } else {// 没有网

                emptyLayout.setErrorType(1);
            }

        }
        // Guarantees non-null lists for the adapters below, whatever path was taken above.
        if (SlidersList == null) {
            SlidersList = new ArrayList<>();
        }
        if (AccessorysList == null) {
            AccessorysList = new ArrayList<>();
        }
        if (listBeenn == null) {
            listBeenn = new ArrayList<>();
        }
        if (photographersBeanList == null) {
            photographersBeanList = new ArrayList<>();
        }

        // HomeAdapter is given listBeenn itself, so homeJCallback changes the rows by editing that
        // list and notifying the adapter.
        homeAdapter = new HomeAdapter(getActivity(), listBeenn);
        // The wrapper lets the list carry the home header above the rows and the loading footer
        // below them.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(homeAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        homeAdapter.setOnItemClickListener(new HomeGrpopItemOnClick());

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());

        manager.setOrientation(LinearLayoutManager.VERTICAL);

        manager.setSmoothScrollbarEnabled(true);

        mRecyclerView.setLayoutManager(manager);

        mRecyclerView.setHasFixedSize(true);

        // Scroll paging via onLoadNextPage; the listener is added on every initData call.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        galleryFlowInitView();
        // Set after galleryFlowInitView so the header already holds its adapter.
        RecyclerViewUtils.setHeaderView(mRecyclerView, mHeaderView);
        //轮播图数据
        AccessorysList.clear();
        // Rebuilds the banner urls from whatever SlidersList holds now: cached slides offline,
        // often still empty online until homeCallback fills it.
        for (int i = 0; i < SlidersList.size(); i++) {
            AccessorysList.add(SlidersList.get(i).getAccessory());
        }
        AccessorysList1 = new ArrayList<>();
        for (int i = 0; i < AccessorysList.size(); i++) {
            AccessorysList1.add(AccessorysList.get(i).getUrl());
        }
        banner.updateBannerStyle(2);
        // The banner uses GlideImageLoader and reports taps to OnBannerClick in this fragment.
        banner.setImages(AccessorysList1).setImageLoader(new GlideImageLoader()).setOnBannerClickListener(this).start();
        Gson gson = new Gson();
        // Stored login JSON; when nothing is stored, Gson returns null and mDetailLogin stays
        // null, which the type-4 routes treat as not logged in.
        String mData = getActivity().getSharedPreferences(Contacts.PREF_LOGIN, getActivity().MODE_PRIVATE)
                .getString(Contacts.PREF_LOGIN, null);
        mDetailLogin = gson.fromJson(mData, LoginInfoDetail.class);
    }

    /**
     * Handles the two header images registered in initView; other ids only reach the base class.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.jiazhaigeng:
                // 摄影师
                Intent intent1 = new Intent(getActivity(), SheYingShiLieBiaoActivity.class);
                startActivity(intent1);
                break;
            case R.id.jiazhaigengduo:
                //  摄影机构

                Intent intent2 = new Intent(getActivity(), HeZuoLianMengActivity.class);
                startActivity(intent2);
                break;

        }
    }

    /**
     * Sizes the photographer gallery to the screen and gives it an adapter that loops over
     * photographersBeanList without end.
     */
    private void galleryFlowInitView() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 得到Gallery布局参数
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) galleryFlow
                .getLayoutParams();
        // View坐标
        int displayWidth = dm.widthPixels - params.leftMargin - params.rightMargin;
        // Width after margins drives both sizes: a 1080 px screen with 20 px margins gives 1040, a
        // spacing of 65 and items 520 wide.
        galleryFlow.setSpacing(displayWidth / 16);
        // galleryFlow与item设置不同的size，在此调整item的大小
        int width = displayWidth / 2;
        int height = params.height;
        // Each card is half the usable width and as tall as the gallery itself.
        final Gallery.LayoutParams layoutParams = new Gallery.LayoutParams(width, height);

        // The adapter holds no data of its own; it reads photographersBeanList on each call, so
        // notifyDataSetChanged is enough after the list is replaced.
        galleryAdapter = new BaseAdapter() {
            class ViewHolder {
                TextView tv_name;
                ImageView iv_content;
                ImageView iv_head;
            }

            // Image options for the card's main picture: a loading drawable shown during load and
            // on failure, memory cache, center crop and RGB_565 bitmaps.
            ImageOptions options;

            {
                // Runs once when the adapter is created, so getView never sees a null list.
                if (photographersBeanList == null) {
                    photographersBeanList = new ArrayList<>();
                }
                options = new ImageOptions.Builder()
                        .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                        .setFadeIn(true)
                        .setUseMemCache(true)
                        .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                        .setConfig(Bitmap.Config.RGB_565)
                        .setLoadingDrawableId(R.drawable.lodingsz)
                        .setFailureDrawableId(R.drawable.lodingsz).build();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder vh;
                // Recycled views keep their holder in the tag, so the view lookups happen only
                // once per card.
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
                // With an empty list the card is returned without binding, which avoids a modulo
                // by zero.
                if (photographersBeanList != null && photographersBeanList.size() != 0) {
                    vh.tv_name.setText(photographersBeanList.get(position % photographersBeanList.size()).getName());
                    x.image().bind(vh.iv_content, photographersBeanList.get(position % photographersBeanList.size()).getUrl(), options);
                    Glide.with(getActivity()).load(photographersBeanList.get(position % photographersBeanList.size()).getHead().getUrl()).transform(new GlideCircleTransform(getActivity())).into(vh.iv_head);
                }
                // Applied on every call so recycled cards also keep the computed size.
                convertView.setLayoutParams(layoutParams);
                return convertView;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public int getCount() {
                // A very large count makes the strip look endless; real items repeat through
                // position % size.
                return Integer.MAX_VALUE;
            }
        };
        galleryFlow.setAdapter(galleryAdapter);

        // Starts near the middle so the user can scroll both ways. The start position is
        // 1073741822; with 5 photographers, 1073741822 % 5 is 2, so the third photographer is
        // selected first.
        galleryFlow.setSelection((Integer.MAX_VALUE / 2 - 1), false);
        // Opens the photographer screen with the tapped photographer's id, texts and counters as
        // extras, using the same modulo mapping as getView.
        galleryFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                Intent intent = new Intent(getActivity(), PhotographerActivity.class);
                // An empty list means the tap does nothing, since there is no item to map the
                // position to.
                if (photographersBeanList.size() != 0) {

                    int PhoterId = photographersBeanList.get(arg2 % photographersBeanList.size()).getId();
                    String Photername = photographersBeanList.get(arg2 % photographersBeanList.size()).getName();
                    String info = photographersBeanList.get(arg2 % photographersBeanList.size()).getInfo();
                    String headurl = photographersBeanList.get(arg2 % photographersBeanList.size()).getHead().getUrl();
                    String Imageurl = photographersBeanList.get(arg2 % photographersBeanList.size()).getUrl();
                    String nickname = photographersBeanList.get(arg2 % photographersBeanList.size()).getNickname();
                    int getMessageSum = photographersBeanList.get(arg2 % photographersBeanList.size()).getMessageSum();
                    int getShareSum = photographersBeanList.get(arg2 % photographersBeanList.size()).getShareSum();
                    int getLoveSum = photographersBeanList.get(arg2 % photographersBeanList.size()).getLoveSum();
                    int getCommentSum = photographersBeanList.get(arg2 % photographersBeanList.size()).getCommentSum();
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

    /**
     * Routes a carousel tap by the slide's targetType, the same way startAdvertisment routes the
     * dialog; 6 also opens live video, and 9 opens the slide url in the web screen.
     */
    @Override
    public void OnBannerClick(int position) {
        //轮播图点击之后的操作。
        String getUrl = SlidersList.get(position - 1).getUrl();
        // The banner position is treated as one-based: position 1 reads SlidersList index 0.
        int targetType = SlidersList.get(position - 1).getTargetType();
        TLog.log("onSuccess:  HomeFragment 首页轮播图: getUrl   " + getUrl + "  targetType:" + targetType);
        // A slide with type 0 does nothing.
        if (targetType != 0) {
            if (targetType == 1) {
                selectTarget(1);
            } else if (targetType == 2) {

                selectTarget(2);
            } else if (targetType == 3) {
                selectTarget(3);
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

                // Type 9 opens the slide url; urls that contain "/to_target.htm" get a " " title,
                // others an empty one, and a url without "http" gets the fixed site prefix.
                String id = "" + SlidersList.get(position - 1).getTargetId();
                String url = SlidersList.get(position - 1).getUrl();
                String name = SlidersList.get(position - 1).getName();
                TLog.log("onSuccess: 首页轮播图: TypeId   " + id);
                if (url.indexOf("/to_target.htm") != -1) {

                    Intent intent = new Intent(getActivity(), NewPhoteWebviewActivity.class);
                    intent.putExtra("Title", " ");
                    intent.putExtra("name", name);
                    boolean b = url.startsWith("http");
                    if (b == true) {
                        String URl = url;
                        intent.putExtra("url", URl);
                        TLog.log("onSuccess: 广告: TypeId   " + URl);
                        startActivity(intent);
                    } else {
                        String URl = "http://www.photo-gallery.example/" + url;
                        intent.putExtra("url", URl);
                        TLog.log("onSuccess: 广告: TypeId   " + URl);
                        startActivity(intent);
                    }

                } else {
                    Intent intent = new Intent(getActivity(), NewPhoteWebviewActivity.class);
                    intent.putExtra("Title", "");
                    intent.putExtra("name", name);
                    boolean b = url.startsWith("http");
                    if (b == true) {
                        String URl = url;
                        intent.putExtra("url", URl);
                        TLog.log("onSuccess: 广告: TypeId   " + URl);
                        startActivity(intent);
                    } else {
                        String URl = "http://www.photo-gallery.example/" + url;
                        intent.putExtra("url", URl);
                        TLog.log("onSuccess: 广告: TypeId   " + URl);
                        startActivity(intent);
                    }


                }

            } else if (targetType == 6) {
                if(mDetailLogin!=null){
                }



            } else if (targetType > 10) {

                // c, the ones digit, is only logged; the tens digit d picks the lookup, as in
                // startAdvertisment. Each lookup is wrapped in try/catch so an error is logged.
                int c = (targetType % (10));
                int d = targetType / (10);

                TLog.log("onSuccess:    HomeFragment :   " + c + "   " + d);
                if (d == 2) {
                    try {
                        String id = "" + SlidersList.get(position - 1).getTargetId();
                        TLog.log("onSuccess: 首页轮播图: TypeId   " + id);
                        getData(id);
                    } catch (Exception e) {
                        TLog.log("onSuccess: 首页轮播图: TypeId   " + e.toString());
                    }
                }
                if (d == 3) {
                    try {
                        String id = "" + SlidersList.get(position - 1).getTargetId();
                        TLog.log("onSuccess:  画廊  : TypeId   " + id);
                        getHuangData("" + id);
                    } catch (Exception e) {
                        TLog.log("onSuccess: 画廊: TypeId   " + e.toString());
                    }
                }
                if (d == 5) {
                    try {
                        String id = "" + SlidersList.get(position - 1).getTargetId();
                        TLog.log("onSuccess:  摄影师  : TypeId   " + id);
                        getPhonteData("" + id);
                    } catch (Exception e) {
                        TLog.log("onSuccess: 摄影师: TypeId   " + e.toString());
                    }
                }

                if (d == 1) {
                    try {
                        String id = "" + SlidersList.get(position - 1).getTargetId();
                        TLog.log("onSuccess:  图库详情  : TypeId   " + id);
                        getLibaryData("" + id);
                    } catch (Exception e) {
                        TLog.log("onSuccess: 图库详情: TypeId   " + e.toString());
                    }
                }

            }
        }
    }

    /**
     * Auto-play runs only while the fragment is started and stops in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    /**
     * With a network, it reloads the carousel and restarts paging at page 0 with a full redraw;
     * without one, the spinner is stopped at once. Either way the delayed message ends the spinner
     * after 2000 ms.
     */
    @Override
    public void onRefresh() {

        if (braletecApp.checkNetworkAvailable()) {
            getData();
            // page is reset before getCaData, which sends it, so the refresh always fetches the
            // first page.
            page = 0;
            isRecycle = true;
            getCaData();
        } else {
            mSwipeLayout.setRefreshing(false);
            emptyLayout.setErrorType(1);
        }

        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
    }


    /**
     * Requests the home carousel and photographer data; homeCallback handles the reply.
     */
    private void getData() {
        xUtilsParams.getHome(homeCallback);
    }

    /**
     * Requests one page of organizations using the current page and pageSize; homeJCallback
     * appends or replaces rows.
     */
    private void getCaData() {
        xUtilsParams.Organization1Action(homeJCallback, "head|userExt|myCreateOrganization|user", "" + page, "" + pageSize);
    }

    /**
     * Handles one organization page: an empty or null list ends paging, a non-empty one fills
     * listBeenn, and errors either step page back or show the empty layout.
     */
    org.xutils.common.Callback.CacheCallback homeJCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            // 停止刷新
            mSwipeLayout.setRefreshing(false);
            Gson gson = new Gson();
            TLog.log("onSuccess: 首页摄影机构的数据:  " + result);
            try {
                ObtainBean imgSort = gson.fromJson(result, ObtainBean.class);
                // A reply with result false changes nothing apart from the spinner stopped above.
                if (imgSort.isResult()) {
                    List<ObtainBean.ResultListBean> list = imgSort.getResultList();
                    // Taken before adding so notifyItemRangeInserted can insert from the old end;
                    // with 10 rows and 10 new, it inserts positions 10 to 19.
                    int oldSize = listBeenn.size();
                    // Null and empty lists both end paging: the footer shows the end while loading
                    // more, otherwise emptyLayout gets state 3.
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
                        // A non-empty page lets onLoadNextPage request the next one.
                        hasMore = true;
                        // Page 0 comes from the first load or a refresh, so its rows replace the
                        // old ones.
                        if (page == 0) {// 再次初始化
                            listBeenn.clear();
                        }
                        emptyLayout.setErrorType(-1);
                        listBeenn.addAll(list);

                        // After a refresh the whole list is redrawn because rows were cleared; a
                        // load-more page only inserts its new range.
                        if (isRecycle) {
                            homeAdapter.notifyDataSetChanged();
                        } else {
                            homeAdapter.notifyItemRangeInserted(oldSize, list.size());
                        }
                        if (list.size() < 1) {

                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
                        } else {
                            // Resets the footer so scrolling can trigger the next page; a first
                            // page also scrolls back to the top.
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            if (page == 0) {
                                mRecyclerView.scrollToPosition(0);
                            }
                        }

                    }
                }
            } catch (Exception e) {
                // A parse failure on the first page shows the empty layout; on later pages only
                // paging stops.
                if (page == 0) {

                    emptyLayout.setErrorType(3);
                }
                hasMore = false;
                TLog.log(e.toString() + "  首页摄影机构的数据****" + e.getMessage());
            }
        }

        // A failed request keeps hasMore true so the user can retry by scrolling again.
        @Override
        public void onError(Throwable throwable, boolean b) {
            TLog.log("onSuccess: 首页摄影机构的数据:  " + throwable.toString());
            // 停止刷新
            mSwipeLayout.setRefreshing(false);
            hasMore = true;
            // Only a plain load-more failure steps page back, so the retry asks for the same page;
            // a refresh or first load shows the empty layout state 1 instead.
            if (isLoadMore && !isRecycle) {
                page -= 1;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.NetWorkError, null);
            } else {
                emptyLayout.setErrorType(1);
            }
        }
    };
    /**
     * Rows of the organization list, shared with HomeAdapter and appended to by homeJCallback.
     */
    List<ObtainBean.ResultListBean> listBeenn;

    /**
     * Called when the list is scrolled to its end; it asks for the next page unless a load is
     * running, the end was reached, nothing more exists or a refresh is in progress.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // 底部Footer显示Loading
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // Loading blocks a second request for the same page; TheEnd blocks requests after an
            // empty page.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            // A refresh in progress also marks the footer as the end, so paging waits for the
            // refresh.
            if (listBeenn == null || !hasMore || mSwipeLayout.isRefreshing()) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
                return;
            }
            // Marks a load-more so empty replies and errors go to the footer, and turns off the
            // full redraw used by refresh.
            isLoadMore = true;
            isRecycle = false;
            // page is raised before the request, since getCaData sends the current page. After a
            // network error the counter is moved back.
            page += 1;
            if (braletecApp.checkNetworkAvailable()) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.Loading, null);
                // 获取数据
                getCaData();
            } else {
                page -= 1;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.NetWorkError, null);
            }
        }
    };

    /**
     * Opens the classified image screen for the tapped organization's user, using its id and
     * nickname.
     */
    class HomeGrpopItemOnClick implements OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {

            Intent intent = new Intent(getActivity(), AllImageClassifyActivity.class);
            // position indexes listBeenn directly, so it must be the row index within the wrapped
            // HomeAdapter.
            intent.putExtra(Contacts.ACTIVITY_ID, listBeenn.get(position).getUser().getId() + "");
            intent.putExtra("name", listBeenn.get(position).getUser().getNickname());
            getActivity().startActivity(intent);
        }
    }

    /**
     * Looks up an activity by id; ActionCallback opens the detail screen that matches the reply's
     * activity type.
     */
    private void getData(String activityId) {
        xUtilsParams.getTwoAction(ActionCallback, activityId, "type", "");
    }

    /**
     * Reads the activity id and type from the reply and opens one of four detail screens, passing
     * both as strings in a bundle named "bundle"; other types open nothing.
     */
    org.xutils.common.Callback.CacheCallback ActionCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 活动详情的数据:  " + result);
            Gson gson = new Gson();
            // Parsing is not guarded, so a malformed reply is not caught in this method.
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
            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            TLog.log("onError: 活动详情的数据:  " + throwable.toString());
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    //查看画廊详情
    private org.xutils.common.Callback.CacheCallback getApplyCallback = new SimpleCallback() {
        // Gallery lookup reply: on success it opens the classified image screen with the person's
        // id and gallery name.
        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            Gson gson = new Gson();
            TLog.log("onSuccess: 画廊: " + s);
            Homeshe homeshe = gson.fromJson(s, Homeshe.class);
            if (homeshe.isResult()) {
                Intent intent = new Intent(getActivity(), AllImageClassifyActivity.class);
                intent.putExtra(Contacts.ACTIVITY_ID, homeshe.getPerson().getId() + "");
                intent.putExtra("name", homeshe.getPerson().getGallery().getName());
                getActivity().startActivity(intent);
            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            super.onError(throwable, b);
            TLog.log("onSuccess:  onError 画廊: " + throwable.toString());
        }
    };


    /**
     * Gallery lookup for a carousel or dialog target, handled by getApplyCallback.
     */
    private void getHuangData(String id) {
        xUtilsParams.addtargetHomeAction(getApplyCallback, id, "gallery");
    }

    /**
     * Photographer lookup, handled by getHuangCallback, which opens the photographer screen.
     */
    private void getPhonteData(String id) {
        xUtilsParams.getHome_hualangAction(getHuangCallback, "head", id, "photographer");
    }

    /**
     * Picture lookup, handled by getLibaryCallback, which opens one of two image detail screens.
     */
    private void getLibaryData(String id) {
        xUtilsParams.getHome_hualangAction(getLibaryCallback, "head", id, "pictureCollect");
    }


    /**
     * Holds the single photographer from the latest lookup; getHuangCallback clears it before each
     * use.
     */
    List<Phonetes.DataBean> resultListBeen;

    /**
     * Photographer lookup reply: builds the same extras as a gallery tap, so the photographer
     * screen receives one set of keys from both paths.
     */
    private org.xutils.common.Callback.CacheCallback getHuangCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            Gson gson = new Gson();
            TLog.log("onSuccess: 摄影师详情: " + s);
            // Created on first use, since no other code initializes it.
            if (resultListBeen == null) {
                resultListBeen = new ArrayList<>();
            }
            Phonetes obj = gson.fromJson(s, Phonetes.class);
            if (obj.isResult()) {
                // Cleared and refilled with one entry, so index 0 is always the current
                // photographer.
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
        public void onError(Throwable throwable, boolean b) {
            super.onError(throwable, b);
            TLog.log("onSuccess:  onError 摄影师详情: " + throwable.toString());
        }
    };
    /**
     * Picture lookup reply: sellType 3 opens the bidding detail screen, any other value the plain
     * detail screen, both given the image id as "imageId".
     */
    private org.xutils.common.Callback.CacheCallback getLibaryCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            Gson gson = new Gson();
            HomeLibaerBean obj = gson.fromJson(s, HomeLibaerBean.class);
            if (obj.isResult()) {
                TLog.log("onSuccess: 图库详情: " + s);
                sellType = "" + obj.getData().getSellType();
                // sellType is built by string concatenation from the reply value, so the equals
                // check compares the text "3".
                if (sellType.equals("3") || sellType == "3") {
                    Intent intent = new Intent(getActivity(), ImageDetailBiddingActivity.class);
                    intent.putExtra("imageId", "" + obj.getData().getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ImageDetailShowActivity.class);
                    intent.putExtra("imageId", "" + obj.getData().getId());
                    startActivity(intent);
                }
            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            super.onError(throwable, b);
            TLog.log("onSuccess:  onError 图库详情: " + throwable.toString());
        }
    };


}
