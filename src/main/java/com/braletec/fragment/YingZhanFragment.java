/*
 * Shows the detail page of the activity named by the "paId" argument. getData requests the detail
 * for activity types "02" or "03", and parseJSON fills the cover image, title, state label, date
 * range, notes, sign-up count and HTML body from the first returned record. The state label it
 * sets also decides whether the sign-up button opens the form. A broadcast receiver is registered
 * when the view is created and unregistered in onDestroyView; it raises the shown sign-up count
 * after a sign-up completes.
 */
package com.braletec.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.activity.EditPersonalInfoForAction;
import com.braletec.activity.LoginActivity;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.MyActivityBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class YingZhanFragment extends BaseFragment {

    private ImageView image_main;
    private TextView tv_time_last, tv_count, tv_title, activity_start_over_time, tv_need_to_know, tv_goon;
    private WebView mWebView;
    int page = 1, pageSize = 1;

    private boolean success;
    private String msg;
    public List<LoginInfoDate> mList;
    int baoMingNum;

    String paId;

    String activityType;
    /**
     * Cover images load cropped at a width of 50 dp converted to pixels. RGB_565 uses two bytes
     * per pixel instead of four, and the same drawable is shown while loading and on failure.
     */
    private ImageOptions options = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setFadeIn(true)
            .setCrop(true)
            .setUseMemCache(true)
            .setSize(BraletecApp.newInstance().dip2px(50), 0)//图片大小
            .setConfig(Bitmap.Config.RGB_565)
            .setLoadingDrawableId(R.drawable.lodings)
            .setFailureDrawableId(R.drawable.lodings)
            .build();

    /**
     * Holds the label built in parseJSON. It starts empty, so a tap on the sign-up button before
     * the detail arrives is not blocked by the ended-state check.
     */
    private String activityState ="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        paId = getArguments().getString("paId");
        // getData compares activityType against "02" and "03", so the caller must put it in the
        // arguments bundle.
        activityType = getArguments().getString("activityType");
        System.out.print("asdfa " +paId);

        // Registered here and unregistered in onDestroyView, so each created view holds one
        // registration of mReceiver.
        registReceiver();
        return inflater.inflate(R.layout.fragment_ying_zhan, container, false);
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

        tv_goon = (TextView) view.findViewById(R.id.tv_goon);
        tv_goon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is re-read from shared preferences on every tap, so a login finished
                // in LoginActivity counts on the next tap. A null list means no stored login and
                // sends the user to LoginActivity.
                SharedPreferences preferences =  getActivity().getSharedPreferences(Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE);
                mList = BraletecApp.String2SceneList(preferences.getString(Contacts.PREF_NAME_LOGIN,null));

              if(mList!=null){
                  // Only the ended label set for state "2" blocks sign-up; the not-started and
                  // countdown states open the form.
                  if("活动已结束".equals(activityState)){
                      showshortToast("活动已结束，不能参与此活动");
                  }else{
                      Intent i = new Intent(getActivity(), EditPersonalInfoForAction.class);
                      // The form receives the sign-up type label and the activity id to submit
                      // against.
                      i.putExtra("TYPE", "在线报名");
                      i.putExtra("paId",paId);
                      startActivity(i);
                  }
              }else{
                  startActivity(new Intent(getActivity(), LoginActivity.class));
              }
            }
        });





        // Runs after every view is bound, because parseJSON writes into those views.
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        getData();
    }

    Callback.CacheCallback mCallbackApply = new SimpleCallback() {
        @Override
        public void onSuccess(String string) {
            super.onSuccess(string);
            TLog.log(string + "****");
            parseJSON(string);
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            super.onError(throwable, b);
        }
    };


    /**
     * 主页数据
     */
    private void getData() {

        // Only types "02" and "03" send a request, asking for page "1" with size "30"; any other
        // type leaves the views as inflated.
        if (activityType.equals("02")) {
            xUtilsParams.DetailShowReq(mCallbackApply, "1", "30", "02", paId);
        } else if (activityType.equals("03")) {
            xUtilsParams.DetailShowReq(mCallbackApply, "1", "30", "03", paId);
        }

    }

    /**
     * Expects the response to hold at least one record in its data list, and uses only the first.
     */
    public void parseJSON(String result) {
        Gson gson = new Gson();
        MyActivityBean activityBean = gson.fromJson(result, MyActivityBean.class);
        MyActivityBean.DataEntity dataEntity = activityBean.getData().get(0);
        x.image().bind(image_main, dataEntity.getActivityCoverImgUrl(), options);
        TLog.log("data.getActivityCoverImgUrl()" + dataEntity.getActivityCoverImgUrl());
        TLog.log("data.picCount" + dataEntity.getActivePicCount());
        tv_title.setText(dataEntity.getActivityTitle());


        //0.未开始；1.倒计时；2.结束；

        switch(dataEntity.getActivityState()){
            // Maps the server state code to a label. For "1" the label is followed by the
            // countdown text that StringUtils.time_difference builds from the start and end times,
            // and any unknown code gets the default label.
            case "0":
                activityState = "活动未开始";
                break;
            case "1":
                activityState ="倒计时"+ StringUtils.time_difference(dataEntity.getActivityStartTime(),dataEntity.getActivityEndTime());
                break;
            case "2":
                activityState = "活动已结束";
                break;
            default:
                activityState = "活动日期不能为空";
                break;


        }


        //显示活动状态：未开始、倒计时或已结束
        tv_time_last.setText("" + activityState);
        // Keeps the first ten characters of each time, so a "yyyy-MM-dd HH:mm:ss" value shows only
        // its "yyyy-MM-dd" part.
        activity_start_over_time.setText(dataEntity.getActivityStartTime().substring(0, 10).trim() + " - " + dataEntity.getActivityEndTime().substring(0, 10).trim());
        tv_need_to_know.setText(dataEntity.getActivityDesc() == null ? "无" : dataEntity.getActivityDesc() + "");
        tv_count.setText("" + dataEntity.getUserNum());
        // Saved so the receiver can show the count plus one after a sign-up.
        baoMingNum = dataEntity.getUserNum();

        String content = dataEntity.getActivityContent();
        StringBuffer buffer = new StringBuffer();
        // The HTML fragment from the server is wrapped in a minimal html/body document before
        // loading.
        buffer.append("<html><body>").append(content).append("</body></html>");
        String htmlContent = buffer.toString();
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript and zoom stay off, and text is decoded as UTF-8.
        webSettings.setJavaScriptEnabled(false);//不支持JS
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);// 手势
        webSettings.setSupportZoom(false);// 缩放
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAppCacheEnabled(true);// 缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.setBackgroundColor(getResources().getColor(R.color.activity_bg)); //背景颜色
        // Loads the HTML string directly instead of from a URL, using the same UTF-8 encoding set
        // above.
        mWebView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);

    }

    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles only the sign-up-finished action and shows the count parsed last plus one;
            // for example, 12 is shown as 13.
            if (intent.getAction().equals(Contacts.LOGIN_ACTIVITY_BAOMING)) {
                tv_count.setText((baoMingNum + 1) + "");
            }
        }
    };

    private void registReceiver() {
        //在线报名完成之后刷新报名人数
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Contacts.LOGIN_ACTIVITY_BAOMING);
        // Registered on the host activity, so getActivity() must be non-null when onCreateView
        // runs.
        getActivity().registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // Unregisters from the same activity that registered it, before the view is torn down.
        getActivity().unregisterReceiver(mReceiver);
        super.onDestroyView();
    }
}
