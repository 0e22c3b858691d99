/*
 * Shows the details of one activity, whose id arrives as the "paId" argument, and lets a logged-in
 * user go on to sign up for it. onCreateView reads the id and registers a receiver for the sign-up
 * broadcast. onViewCreated binds the views, wires the join button and sends the detail request.
 * The reply's callback hands the JSON to parseJSON, which fills the text views, the cover image
 * and a WebView. parseJSON also sets activityState, which the join button reads, and baoMingNum,
 * which the receiver reads. The receiver is registered once per view and unregistered in
 * onDestroyView.
 */
package com.braletec.fragment;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.activity.EditPersonalInfoForAction;
import com.braletec.activity.LoginActivity;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.MyActivityBean;
import com.braletec.bean.PapListBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class JingJiaFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private ToggleButton toggleButton;
    private List<PapListBean> papList;
    private static Fragment tFragment;
    private ViewPager viewPager;
    private PagerTabStrip tab;
    private ImageView image_main;
    private TextView tv_title, tv_count, tv_address, tv_need_to_know, tv_time_last, activity_start_over_time, tv_timeStartAndEnd, tv_goon;
    private WebView mWebView;
    private boolean success;
    private String msg;
    /**
     * Sign-up count from the last parsed reply; the receiver displays one more than this value.
     */
    private int baoMingNum;
    private  MyActivityBean.DataEntity  data;
    private Gson gson;
    public List<LoginInfoDate> mList;
    private LinearLayout ll_activity_detail;
    /**
     * Cover images are decoded at a width of 50 dp, converted to pixels by the app's dip2px, in
     * RGB_565. The same drawable is shown while loading and on failure.
     */
    private ImageOptions options = new  ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setFadeIn(true)
            .setCrop(true)
            .setUseMemCache(true)
            .setSize(BraletecApp.newInstance().dip2px(50), 0)
            .setConfig(Bitmap.Config.RGB_565)
            .setLoadingDrawableId(R.drawable.lodings)
            .setFailureDrawableId(R.drawable.lodings)
            .build();
    String paId;
    /**
     * Starts empty, so a click before the reply arrives does not match the ended text and goes on
     * to sign-up.
     */
    private String activityState = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is null when the caller set no arguments, and this line would then throw,
        // so callers of getInstance must supply "paId".
        paId = getArguments().getString("paId");
        // Registered here and unregistered in onDestroyView, so each created view has exactly one
        // registration to remove.
        registReceiver();
        return inflater.inflate(R.layout.fragment_jing_jia, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        image_main = (ImageView) view.findViewById(R.id.image_main);
        tv_time_last = (TextView) view.findViewById(R.id.tv_time_last);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        mWebView = (WebView) view.findViewById(R.id.myWebView);
        activity_start_over_time = (TextView) view.findViewById(R.id.activity_start_over_time);
        tv_need_to_know = (TextView) view.findViewById(R.id.tv_need_to_know);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_goon = (TextView) view.findViewById(R.id.tv_goon);
        tv_goon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not logged in: go to login; otherwise open sign-up unless the activity is over
                SharedPreferences mSharedPreferences = getActivity().getSharedPreferences
                        (Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE);
                // Login state is decided only by whether the list built from the stored login
                // preference is non-null.
                mList = braletecApp.String2SceneList(mSharedPreferences.getString(Contacts.PREF_NAME_LOGIN, null));
                if (mList != null) {
                    // Matches the exact text that parseJSON assigns for state "2"; any other
                    // state, including the countdown, allows sign-up.
                    if ("活动已结束".equals(activityState)) {
                        showshortToast("活动已结束，不能参与此活动");
                    } else {
                        Intent i = new Intent(getActivity(), EditPersonalInfoForAction.class);
                        i.putExtra("TYPE", "在线报名");
                        i.putExtra("paId", paId);
                        startActivity(i);
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        // The request is asynchronous, so parseJSON runs later, once the views above are already
        // bound.
        getData();
        initData();
    }


    /**
     * A successful reply goes to parseJSON; errors only get the SimpleCallback default handling.
     */
    Callback.CacheCallback mCallbackApply = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log(result + "****");
            System.out.print("<><><><>" + result + "<><><><>");
            parseJSON(result);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }

    };

    private void getData() {
        xUtilsParams.DetailShowReq(mCallbackApply, "1", "30", "04", paId);
    }

    public void parseJSON(String result) {
        gson = new Gson();
        MyActivityBean bean = gson.fromJson(result, MyActivityBean.class);
        // Only the first entry of the data list is used, and an empty list throws here.
        data = bean.getData().get(0);
        x.image().bind(image_main, data.getActivityCoverImgUrl(), options);
        tv_title.setText(data.getActivityTitle());
        tv_address.setText(data.getActivitiesToReward());
        // A null description shows "无"; any other value is shown as it is.
        tv_need_to_know.setText(data.getActivityDesc() == null ? "无" : data.getActivityDesc() + "");
        tv_count.setText(data.getUserNum() + "");
        // Kept so the broadcast receiver can show the count after a sign-up.
        baoMingNum = data.getUserNum();
        // "0" and "2" map to fixed texts, and "2" is the one the join button refuses. "1" builds a
        // countdown from StringUtils.time_difference of the start and end times. Any other code
        // gets the fallback text.
        switch (data.getActivityState()) {
            case "0":
                activityState = "活动未开始";
                break;
            case "1": // 倒计时
                activityState = "倒计时" +
                        StringUtils.time_difference(data.getActivityStartTime(),
                                data.getActivityEndTime());
                break;
            case "2":
                activityState = "活动已结束";
                break;
            default:
                activityState = "活动日期不能为空";
                break;
        }
        tv_time_last.setText(activityState + "");
        // Keeps the first ten characters of each time string; a string shorter than ten characters
        // throws StringIndexOutOfBoundsException.
        activity_start_over_time.setText(data.getActivityStartTime().substring(0, 10).trim()
                + " - " + data.getActivityEndTime().substring(0, 10).trim());
        // The HTML fragment is wrapped in html and body tags; a null content is appended by
        // StringBuffer as the text "null".
        String content = data.getActivityContent();
        StringBuffer sb = new StringBuffer();
        sb.append("<html><body>");
        sb.append(content);
        sb.append("</body></html>");
        String htmlContent = sb.toString();
        WebSettings ws = mWebView.getSettings();
        // Scripts in the loaded content do not run.
        ws.setJavaScriptEnabled(false);
        ws.setAllowFileAccess(true);
        ws.setBuiltInZoomControls(false);
        ws.setSupportZoom(false);
        ws.setDefaultTextEncodingName("utf-8");//设置编码格式
        ws.setAppCacheEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.setBackgroundColor(getResources().getColor(R.color.activity_bg));
        // Loads the string directly with a null base URL, so the page is not fetched from any
        // address.
        mWebView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
    }

    /**
     * A new instance for each caller (a shared static one kept its first host's views and could be
     * added twice); the caller sets its "paId" argument.
     */
    public static Fragment getInstance() {
        return new JingJiaFragment();
    }

    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the registered action can reach this receiver, so the check repeats what the
            // filter already does.
            if (intent.getAction().equals(Contacts.LOGIN_ACTIVITY_BAOMING)){
                // Shows the parsed count plus one. Repeated broadcasts show the same number
                // because baoMingNum itself is not changed.
                tv_count.setText((baoMingNum+1)+"");
            }
        }
    };
    private void registReceiver()
    {
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(Contacts.LOGIN_ACTIVITY_BAOMING);
        getActivity().registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // Removes the registration made in onCreateView; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(mReceiver);
        super.onDestroyView();
    }
}
