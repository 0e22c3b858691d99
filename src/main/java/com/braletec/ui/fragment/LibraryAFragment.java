/*
 * Shows a two-tab pager, a library grid and a region page, and at most once per process an
 * advertisement dialog over it. onCreateView runs initView, which creates the child fragments and
 * the dialog and starts the advertisement request. It then runs initData, which builds the tabs
 * and reads the login state. When the response arrives, advertisementCallback fills
 * advertisementData and targetType, and shows the first item if more than an hour has passed since
 * the dialog was last closed. Tapping the dialog's detail link calls startAdvertisment, which
 * either hands an index to the listener, opens an activity directly, or sends one more request
 * whose callback opens the matching detail screen.
 */
package com.braletec.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseFragment;
import com.braletec.bean.AdvertisementBean;
import com.braletec.bean.HomeActionBean;
import com.braletec.bean.HomeLibaerBean;
import com.braletec.bean.Homeshe;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.Phonetes;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.ActionActivityDetails;
import com.braletec.ui.activity.ActionActivitySpecialDetails;
import com.braletec.ui.activity.ActionActivityshadowDetails;
import com.braletec.ui.activity.AllImageClassifyActivity;
import com.braletec.ui.activity.ApplyspaceActivity;
import com.braletec.ui.activity.ImageDetailBiddingActivity;
import com.braletec.ui.activity.ImageDetailShowActivity;
import com.braletec.ui.activity.LoginActivity;
import com.braletec.ui.activity.NaPhotographerActivity;
import com.braletec.ui.activity.PhoteWebview;
import com.braletec.ui.activity.PhotographerActivity;
import com.braletec.adapter.TabFragmentAdapter;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;
import com.braletec.widget.AdvertisementDialog;
import com.braletec.widget.Tablyout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class LibraryAFragment extends BaseFragment {


    private TabLayout mTableLayout;
    private ViewPager mViewPager;
    public LibraryFragment libraryFragment;
    private Libray_b_Fragment libray_b_fragment;
    /**
     * Titles and fragments are kept index-aligned: entry i of list_title labels tab i, which shows
     * entry i of list_fragment.
     */
    private List<String> list_title = new ArrayList<>();
    private List<Fragment> list_fragment = new ArrayList<>();
    private AdvertisementDialog dialog;
    /**
     * Items are appended on every successful advertisement response, and the dialog and
     * startAdvertisment read only index 0.
     */
    private List<AdvertisementBean> advertisementData = new ArrayList<>();
    /**
     * Set from the first item of the latest advertisement response and routed on by
     * startAdvertisment; for example, 23 gives 23 / 10 = 2 and an activity-detail request.
     */
    private int targetType;
    private OnSelectOnClickListener listener;
    /**
     * Set by initData from getLogin1; when it is null, targetType 4 opens the login screen instead
     * of the apply screen.
     */
    private LoginInfoDetail mDetailLogin;

    /**
     * Only this constructor sets listener; an instance built by the no-arg constructor ignores
     * targetType 1 to 3 in startAdvertisment.
     */
    @SuppressLint("ValidFragment")
    public LibraryAFragment(OnSelectOnClickListener listener) {
        this.listener = listener;
    }

    public LibraryAFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept and reused, but initView and initData still run on every call.
        // So each call creates the child fragments and the dialog again and sends a new
        // advertisement request.
        if (view == null) {
            view = inflater.inflate(R.layout.library_a_fragment, container, false);
        }
        initView();
        initData();
        return view;
    }

    /**
     * Holds the private preference file "libraryPage"; its key "time" stores when the dialog was
     * last closed, in milliseconds.
     */
    private SharedPreferences preferences;

    @Override
    public void initView() {
        super.initView();
        preferences = getActivity().getSharedPreferences("libraryPage", getActivity().MODE_PRIVATE);
        mTableLayout = (TabLayout) view.findViewById(R.id.tablayout);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        libraryFragment = new LibraryFragment();
        libray_b_fragment = new Libray_b_Fragment();
        // Created before the request on the next line, so the dialog already exists when the
        // callback calls showAdvertisementDialog.
        dialog = new AdvertisementDialog(getActivity(), R.layout.dialog_advertisement);
        // The request is asynchronous, and the dialog can appear only from advertisementCallback.
        requestAdvertisement();
    }

    /**
     * Parses the advertisement list and decides whether to show the dialog; a false "result", a
     * missing or empty "resultList", or malformed JSON leaves the dialog unshown.
     */
    Callback.CacheCallback advertisementCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                JSONObject object = new JSONObject(result);
                if (object.optBoolean("result")) {
                    JSONArray array = object.optJSONArray("resultList");
                    if (array == null || array.length() == 0) return;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = array.optJSONObject(i);
                        // An item without an "accessory" object makes object2 null; its image
                        // path is then left empty.
                        JSONObject object2 = object1.optJSONObject("accessory");
                        // Only the first item sets targetType, matching the first item's data
                        // that the dialog shows.
                        if (i == 0) targetType = object1.optInt("targetType");
                        advertisementData.add(
                                new AdvertisementBean(
                                        object1.optInt("id"),
                                        object1.optString("title"),
                                        object1.optString("remark"),
                                        object2 != null ? object2.optString("url") : "",
                                        object1.optString("url"),
                                        object1.optInt("targetId")
                                )
                        );
                    }
                    // A missing "time" reads as -1, so the elapsed time is huge and the dialog
                    // shows on the first run.
                    long time = preferences.getLong("time", -1);
                    // Elapsed milliseconds divided by 3,600,000 gives hours: closed 30 minutes ago
                    // gives 0.5 and no dialog, while closed 90 minutes ago gives 1.5 and the
                    // dialog shows.
                    if ((System.currentTimeMillis() - time) / (1000.0 * 60 * 60) > 1) {
                        showAdvertisementDialog();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Only defers to SimpleCallback, so a failed request shows nothing.
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };

    private void requestAdvertisement() {
        xUtilsParams.advertisementAction(advertisementCallback, "{type:4,name:'图库'}");
    }

    /**
     * Calls show only when the dialog is not already showing and isShow_Flag is still false. It
     * then binds the first advertisement item and both buttons, and this binding runs even when
     * show is skipped.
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
                .into(img);
        title.setText(advertisementData.get(0).getTitle());
        desc.setText(advertisementData.get(0).getDesc());
        TextView lookDetail = (TextView) dialog.findViewById(R.id.lookDetail);
        ImageView close = (ImageView) dialog.findViewById(R.id.close);
        // Both buttons store the current time, which restarts the one-hour wait checked in
        // advertisementCallback; only the detail link goes on to startAdvertisment.
        lookDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong("time", System.currentTimeMillis());
                editor.apply();
                startAdvertisment();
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

    /**
     * Routes on targetType: 1 to 3 go to the listener, 4 opens the apply or login screen, 5 opens
     * the photographer screen, and 9 opens a web page. Values above 10 are split by targetType /
     * 10, and values such as 6 to 8, 10 or 45 do nothing.
     */
    private void startAdvertisment() {
        // Without a listener, types 1 to 3 return here before the listener is called.
        if (listener == null && targetType >= 1 && targetType <= 3) return;
        if (targetType == 1) {
            listener.onSelectOnClickListener(1);
        } else if (targetType == 2) {
            listener.onSelectOnClickListener(2);
        } else if (targetType == 3) {
            listener.onSelectOnClickListener(3);
        } else if (targetType == 4) {

            // mDetailLogin is assigned only in initData, so a login made later counts here only
            // after the view is created again.
            if (mDetailLogin != null) {
                Intent intent = new Intent(getActivity(), ApplyspaceActivity.class);
                getActivity().startActivity(intent);
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }

        } else if (targetType == 5) {
            Intent intent = new Intent(getActivity(), NaPhotographerActivity.class);
            getActivity().startActivity(intent);
        } else if (targetType == 9) {//web页

            Intent intent = new Intent(getActivity(), PhoteWebview.class);
            // A value starting with "http" is used as given, and any other value is treated as a
            // path under a fixed site root; in both cases every "@pc" is removed first.
            if (advertisementData.get(0).getUrl().startsWith("http")) {
                intent.putExtra("Title", "");
                intent.putExtra("url", advertisementData.get(0).getUrl().replace("@pc", ""));
            } else {
                intent.putExtra("Title", "");
                intent.putExtra("url", "http://www.photolib.example/" + advertisementData.get(0).getUrl().replace("@pc", ""));
            }
            startActivity(intent);

        } else if (targetType > 10) {
            // Integer division picks the request: 1x loads an image, 2x an activity, 3x a gallery
            // and 5x a photographer, each sent the first item's targetId as a string. For example,
            // 31 gives 3 and a gallery request.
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

    /**
     * Each of these four helpers only sends one request; the matching callback field below opens
     * the screen when the response arrives.
     */
    private void getData(String activityId) {
        xUtilsParams.getTwoAction(ActionCallback, activityId, "type", "");
    }

    private void getHuangData(String id) {
        xUtilsParams.addtargetHomeAction(getApplyCallback, id, "gallery");
    }

    private void getPhonteData(String id) {
        xUtilsParams.getHome_hualangAction(getHuangCallback, "head", id, "photographer");
    }

    private void getLibaryData(String id) {
        xUtilsParams.getHome_hualangAction(getLibaryCallback, "head", id, "pictureCollect");
    }

    /**
     * Opens the activity screen that matches the activity's type id. Types 1 and 2 each have their
     * own screen, 3 and 4 share one, and any other type opens nothing; both ids travel in a bundle
     * stored under "bundle".
     */
    Callback.CacheCallback ActionCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 活动详情的数据:  " + result);

            Gson gson = new Gson();
            HomeActionBean obj = gson.fromJson(result, HomeActionBean.class);
            String Actionid, ActionId;
            Actionid = "" + obj.getActivity().getId();
            ActionId = "" + obj.getActivity().getType().getId();
            int ActionId1 = obj.getActivity().getType().getId();

            if (ActionId1 == 1) {//赛事
                Intent intent = new Intent(getActivity(), ActionActivityDetails.class);
//            活动的id  还有 活动的配型，结合他们的配型去判定要跳转去那些页面
                Bundle bundle = new Bundle();
                bundle.putString("activityId", Actionid);
                bundle.putString("ActionId", ActionId);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                TLog.log("onSuccess: 活动首页的数据  赛事");
            } else if (ActionId1 == 2) {//影展
                Intent intent = new Intent(getActivity(), ActionActivityshadowDetails.class);
                //            活动的id  还有 活动的配型，结合他们的配型去判定要跳转去那些页面
                Bundle bundle = new Bundle();
                bundle.putString("activityId", Actionid);
                bundle.putString("ActionId", ActionId);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            } else if (ActionId1 == 4 || ActionId1 == 3) {//专题 ||后花园跳转
                Intent intent = new Intent(getActivity(), ActionActivitySpecialDetails.class);
                //            活动的id  还有 活动的配型，结合他们的配型去判定要跳转去那些页面
                Bundle bundle = new Bundle();
                bundle.putString("activityId", Actionid);
                bundle.putString("ActionId", ActionId);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 活动详情的数据:  " + ex.toString());
        }
    };

    public interface OnSelectOnClickListener {
        void onSelectOnClickListener(int index);
    }

    /**
     * Handles the gallery request from getHuangData: a true result opens the image-classify screen
     * with the person's id and the gallery name.
     */
    private Callback.CacheCallback getApplyCallback = new SimpleCallback() {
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
    /**
     * Handles the photographer request from getPhonteData by copying the single data object field
     * by field into intent extras for the photographer screen.
     */
    private Callback.CacheCallback getHuangCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onSuccess: 摄影师详情: " + result);
            List<Phonetes.DataBean> resultListBeen = new ArrayList<>();
            Phonetes obj = gson.fromJson(result, Phonetes.class);
            if (obj.isResult()) {
                resultListBeen.clear();
                Phonetes.DataBean list = obj.getData();
                resultListBeen.add(list);
                if (resultListBeen.size() != 0) {
                    Intent intent = new Intent(getActivity(), PhotographerActivity.class);
                    // 跳转到摄影师具体的界面
                    int PhoterId;
                    String Photername, info, headurl, nickname, Imageurl;
                    int getShareSum, getLoveSum, getCommentSum, getMessageSum;
                    PhoterId = resultListBeen.get(0).getId();
                    Photername = resultListBeen.get(0).getName();
                    info = resultListBeen.get(0).getInfo();
                    headurl = resultListBeen.get(0).getHead().getUrl();
                    Imageurl = resultListBeen.get(0).getUrl();
                    nickname = resultListBeen.get(0).getNickname();
                    getMessageSum = resultListBeen.get(0).getMessageSum();
                    getShareSum = resultListBeen.get(0).getShareSum();
                    getLoveSum = resultListBeen.get(0).getLoveSum();
                    getCommentSum = resultListBeen.get(0).getCommentSum();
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
    /**
     * Handles the image request from getLibaryData: sell type 3 opens the bidding detail screen
     * and any other type the plain detail screen, both with the image id.
     */
    private Callback.CacheCallback getLibaryCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            HomeLibaerBean obj = gson.fromJson(result, HomeLibaerBean.class);
            if (obj.isResult()) {
                TLog.log("onSuccess: 图库详情: " + result);
                String sellType = "" + obj.getData().getSellType();
                // The sell type is compared as text, so a numeric 3 becomes "3" and takes the
                // bidding branch.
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

    /**
     * Runs after initView, so libraryFragment and libray_b_fragment already exist when
     * initControls adds them to the tab list.
     */
    @Override
    public void initData() {
        super.initData();
        initControls();
        initTableLayout();
        Gson gson = new Gson();
        mDetailLogin = getLogin1();
    }

    /**
     * Static, so every instance shares it, and nothing in this class sets it back to false;
     * dialog.show is therefore called at most once per process.
     */
    private static boolean isShow_Flag = false;

    private void initControls() {
        // Titles and fragments are both cleared, so a second onCreateView rebuilds two of each.
        list_title.clear();
        list_fragment.clear();
        list_title.add("图库");
        list_title.add("地区");
        list_fragment.add(libraryFragment);
        list_fragment.add(libray_b_fragment);
    }

    /**
     * Uses the child fragment manager because the tab pages are nested inside this fragment.
     */
    private void initTableLayout() {
        mViewPager.setAdapter(new TabFragmentAdapter(list_fragment, list_title, getChildFragmentManager(), getActivity()));
        mTableLayout.setupWithViewPager(mViewPager);
        mTableLayout.setTabMode(TabLayout.MODE_FIXED);
        // Posted so that the indicator is adjusted after the tab layout has been laid out with its
        // tabs.
        mTableLayout.post(new Runnable() {
            @Override
            public void run() {
                Tablyout.setIndicator(mTableLayout, 50, 50);
            }
        });
        // The first colour is for unselected tab text and the second for the selected tab.
        mTableLayout.setTabTextColors(getResources().getColor(R.color.leyoutcolor), getResources().getColor(R.color.btn_pressed_background));
    }


    /**
     * Dismisses a dialog that is still showing, so its window does not outlive the hosting
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
