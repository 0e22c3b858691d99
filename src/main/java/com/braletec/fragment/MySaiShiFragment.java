/*
 * Shows one activity's detail page for the id in the "paId" argument and lets a logged-in user
 * upload work to it. onViewCreated wires the views, embeds MyWorkActFragment with the same id and
 * calls getData, whose response parseJSON turns into the header, the state label and the HTML
 * body. The "continue" button opens a chooser dialog whose buttons start a camera, local album or
 * server library screen; onActivityResult sends the result through mUploadCallback, which reloads
 * the detail on success. A long upward swipe at the bottom posts MsgEvent1 over EventBus, which
 * collapses the drag layout's top view while the page is resumed.
 */
package com.braletec.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.braletec.activity.EditUploadImageActivity;
import com.braletec.activity.LoginActivity;
import com.braletec.activity.ShowImageLibrary;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.AllLibraryBean;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.MyActivityBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.LocalImageHelper;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.utils.UIutil.CustomDialog2;
import com.braletec.widget.DragTopLayout;
import com.braletec.widget.MsgEvent1;
import com.braletec.widget.MyScrollView;
import com.braletec.widget.dialog.WaitDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MySaiShiFragment extends BaseFragment {
    private ImageView image_main;
    private TextView activity_date, activity_need;
    private TextView tv_time_last, tv_title;
    private TextView tv_reward, tv_count;
    private MyScrollView sv;
    /**
     * Activity id read from the arguments in onCreateView; it goes to the child fragment, the
     * detail request and every upload request.
     */
    String paId;
    private TextView mPhotograph, mUploadimg, mPersonPic, mCancel;
    private CustomDialog2 mDialog;
    private Gson gson;
    private File file;
    private WaitDialog mWaitDialog;
    private List<LocalImageHelper.LocalFile> fils;
    public static final int LIBRARY_REQUESTCODE = 10000; //相册返回请求码
    /**
     * Login records decoded from shared preferences; null is read as "not logged in" by the
     * continue button, and the first entry's getPpuId is the user id sent with uploads.
     */
    private List<LoginInfoDate> mList;
    private ImageOptions options;
    private ToggleButton toggleButton;
    private LinearLayout ll_activity_detail;
    private MyActivityBean.DataEntity data;
    /**
     * Label set by parseJSON; the continue button compares it with the ended label to block
     * submissions, and it is null until the first detail response arrives.
     */
    private String state;
    private View childview;
    private DragTopLayout dragTopLayout;
    /**
     * Set by the scroll listener when the bottom is reached and cleared by the touch listener on
     * any move that is not a long upward drag.
     */
    boolean isBottom;
    /**
     * Y of the last ACTION_DOWN, compared with endY on each ACTION_MOVE to measure the drag.
     */
    float startY;
    float endY;

    private WebView mWebView;

    /**
     * Builds the cover image options once per instance; RGB_565 stores two bytes per pixel, and
     * the failure image is the same as the loading image.
     */
    public MySaiShiFragment() {
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)

                .setFadeIn(true)
                .setCrop(true)
                .setUseMemCache(true)
                .setSize(BraletecApp.newInstance().dip2px(50), 0)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.lodings)
                .setFailureDrawableId(R.drawable.lodings)
                .setParamsBuilder(new ImageOptions.ParamsBuilder() {
                    @Override
                    public RequestParams buildParams(RequestParams params, ImageOptions options) {
                        // The cast is applied before the division, so the cache limit is a third
                        // of the heap as an int, e.g. a 268435456-byte heap gives 89478485 bytes.
                        params.setCacheSize((int) Runtime.getRuntime().maxMemory() / 3);
                        // 1000L * 30 is 30000 ms, so cached images are kept for thirty seconds.
                        params.setCacheMaxAge(1000L * 30);
                        // 1000 * 5 is a five-second connect timeout.
                        params.setConnectTimeout(1000 * 5);

                        return params;
                    }
                })
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be set by the caller, as getInstance returns a bare fragment.
        paId = getArguments().getString("paId");
        SharedPreferences preferences = getActivity().getSharedPreferences(Contacts.PREF_NAME_LOGIN, Activity.MODE_PRIVATE);
        // An absent preference passes null to String2SceneList; the result is read again on each
        // continue click.
        mList = braletecApp.String2SceneList(preferences.getString(Contacts.PREF_NAME_LOGIN, null));
        return inflater.inflate(R.layout.fragment_my_sai_shi, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog's buttons are found in its own view and routed to this fragment's onClick.
        mDialog = new CustomDialog2(getActivity(), R.style.mydialogstyle, getActivity());
        mWaitDialog = new WaitDialog(getActivity());
        mPhotograph = (TextView) mDialog.findViewById(R.id.btn_photograph);
        mUploadimg = (TextView) mDialog.findViewById(R.id.btn_uploadimg);
        mPersonPic = (TextView) mDialog.findViewById(R.id.btn_library);
        mCancel = (TextView) mDialog.findViewById(R.id.btncancel);
        mPhotograph.setOnClickListener(this);
        mUploadimg.setOnClickListener(this);
        mPersonPic.setOnClickListener(this);
        mCancel.setOnClickListener(this);

        image_main = (ImageView) view.findViewById(R.id.image_main);
        tv_time_last = (TextView) view.findViewById(R.id.tv_time_last);
        tv_reward = (TextView) view.findViewById(R.id.tv_reward);
        activity_date = (TextView) view.findViewById(R.id.activity_start_over_time);
        activity_need = (TextView) view.findViewById(R.id.tv_need_to_konw);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        mWebView = (WebView) view.findViewById(R.id.myWebView);
        TextView tv_goon = (TextView) view.findViewById(R.id.tv_goon);
        toggleButton = (ToggleButton) view.findViewById(R.id.tv_click);
        ll_activity_detail = (LinearLayout) view.findViewById(R.id.ll_activity_detail);
        dragTopLayout = (DragTopLayout) view.findViewById(R.id.drag_layout);

        // The child gets the same paId; commitAllowingStateLoss lets the replace run even after
        // state has been saved.
        MyWorkActFragment fragment = new MyWorkActFragment();
        Bundle bundle = new Bundle();
        bundle.putString("paId", paId);
        fragment.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.ll_frament, fragment).commitAllowingStateLoss();

        tv_goon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login data is read again on each click, so a login done after the page opened is
                // picked up without recreating the fragment.
                SharedPreferences preferences = getActivity().getSharedPreferences(Contacts.PREF_NAME_LOGIN, Activity.MODE_PRIVATE);
                mList = braletecApp.String2SceneList(preferences.getString(Contacts.PREF_NAME_LOGIN, null));
                if (mList != null) {
                    // Matches the label parseJSON sets for state "2"; if no response has arrived,
                    // state is null and the dialog is shown.
                    if ("活动已结束".equals(state)) {
                        showshortToast("活动已结束，不能提交作品");
                    } else {
                        mDialog.show();
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle's checked state alone decides whether the detail block is shown.
                if (toggleButton.isChecked()) {
                    ll_activity_detail.setVisibility(View.VISIBLE);
                } else {
                    ll_activity_detail.setVisibility(View.GONE);
                }
            }
        });
        getData();
        sv = (MyScrollView) view.findViewById(R.id.myscrollview);
        childview = sv.getChildAt(0);
        sv.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                if (scrollY == 0) {
                    TLog.log("已经滑到顶部了");
                }
                // The bottom is taken as reached when the view's bottom edge plus the scroll
                // offset equals the child's height, e.g. bottom 800 and child 2000 need scrollY
                // 1200 exactly.
                if (sv.getBottom() + scrollY == childview.getMeasuredHeight()) {
                    TLog.log("到达底部了");
                    isBottom = true;
                }
            }
        });
        sv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener returns false, so the scroll view still handles every touch.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        endY = event.getY();
                        TLog.log("startY ====" + startY);
                        TLog.log("endY ====" + endY);
                        TLog.log("sub ====" + (endY - startY));
                        // Only an upward drag counts; at density 3, dip2px(100) is 300 px, so a
                        // drag from 1000 to 600 (400 px) passes while one from 900 to 600 (300 px)
                        // does not.
                        if (startY - endY > BraletecApp.dip2px(100)) {
                            if (isBottom) {
                                // The event reaches onEvent(MsgEvent1) in this fragment while it
                                // is registered, closing the top view.
                                EventBus.getDefault().post(new MsgEvent1("001"));

                            }
                        } else {
                            // A short or downward move clears the flag, so a later long swipe
                            // needs the bottom to be reached again.
                            isBottom = false;
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_photograph:
                mDialog.dismiss();
                //拍照取回图片并存储
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes to the path set here; case 1 of onActivityResult reads it back
                // with getCameraImgPath, since a capture with EXTRA_OUTPUT returns the picture
                // only as that file.
                String cameraPath = LocalImageHelper.getInstance().setCameraImgPath();
                Uri imgUrl = Uri.fromFile(new File(cameraPath));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUrl);
                // Request code 1 is matched by case 1 of onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_uploadimg:
                //选择图片
                mDialog.dismiss();
                Intent uploadIntent = new Intent(getActivity(), ShowImageLibrary.class);
                uploadIntent.putExtra("requestType", "image_manager");
                // Request code 2 is matched by case 2, which reads the choice from
                // LocalImageHelper rather than from the result intent.
                startActivityForResult(uploadIntent, 2);
                break;
            case R.id.btn_library:
                //服务器相册选图上传
                mDialog.dismiss();
                Intent libraryIntent = new Intent(getActivity(), EditUploadImageActivity.class);
                libraryIntent.putExtra("entry", 0);
                // The result of this screen is matched by the LIBRARY_REQUESTCODE case, which
                // reads a "finish" list from the returned intent.
                startActivityForResult(libraryIntent, LIBRARY_REQUESTCODE);
                break;
            case R.id.btncancel:
                mDialog.dismiss();
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TLog.log(requestCode + "requestCode");
        // Any wait dialog is dismissed first; each branch shows it again only when it starts an
        // upload.
        mWaitDialog.dismiss();

        switch (requestCode) {
            case 1:
                //拍一张照片取图片存在SD中
                final String cameraPath = LocalImageHelper.getInstance().getCameraImgPath();
                TLog.log(cameraPath + "图片路径");
                if (StringUtils.isEmpty(cameraPath)) {
                    showshortToast("图片获取失败");
                } else {
                    file = new File(cameraPath);
                    // Whether the file exists decides the path here; resultCode is not read in
                    // this case.
                    if (file.exists()) {
                        //显示加载圈
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A page left within the second has no window to show the wait on.
                                if (getActivity() == null) {
                                    return;
                                }
                                TLog.log(cameraPath + "图片路径 2s");
                                mWaitDialog.setMessage("正在上传...");
                                mWaitDialog.show();
                                // Runs one second after the result: the wait dialog is shown, then
                                // the photo is sent with paId and the first login entry's user id.
                                xUtilsParams.UploadImageReq(mUploadCallback, "" + paId, mList.get(0).getPpuId(), file);
                            }
                        }, 1000);
                    } else {
                        mWaitDialog.dismiss();
                        showshortToast("图片获取失败");
                    }
                }
                break;
            case 2:
                //相册选图
                if (LocalImageHelper.getInstance().isResultOk()) {
                    // The flag is reset at once, so an album left without a choice uploads nothing.
                    LocalImageHelper.getInstance().setResultOk(false);
                    TLog.log("相册选择图片");
                    mWaitDialog.setMessage("正在上传...");
                    mWaitDialog.show();
                    fils = LocalImageHelper.getInstance().getCheckedItems();
                    if (fils != null) {
                        // One upload request per checked item, all sharing mUploadCallback, so the
                        // first response to arrive dismisses the wait dialog.
                        for (int i = 0; i < fils.size(); i++) {
                            // Each item's thumbnail URI string is turned into a file by url2Paht.
                            xUtilsParams.UploadImageReq(mUploadCallback, "" + paId, mList.get(0).getPpuId(), url2Paht(fils.get(i).getThumbnailUri()));
                        }
                        LocalImageHelper.getInstance().clear();//选中的已上传, 下次选择不再带上它们
                    } else {
                        mWaitDialog.dismiss();
                        showshortToast("图片获取失败");
                    }
                }
                break;
            case LIBRARY_REQUESTCODE:
                //服务器相册选图
                if (resultCode == getActivity().RESULT_OK) {
                    mWaitDialog.setMessage("正在上传...");
                    mWaitDialog.show();
                    // The library screen returns the chosen items as a serializable list under
                    // "finish".
                    List<AllLibraryBean.AllLibrary> list = (List<AllLibraryBean.AllLibrary>) data.getSerializableExtra("finish");
                    String ids = "";
                    if (list == null) {
                        mWaitDialog.dismiss();
                        showshortToast("选择图片失败");
                    } else {
                        // Builds a comma-separated id string and sends one request when the last
                        // item is reached, e.g. ids 5, 8, 9 give "5,8," then "5,8,9"; an empty
                        // list sends nothing.
                        for (int i = 0; i < list.size(); i++) {
                            if (i == list.size() - 1) {
                                ids += list.get(i).getPhId();
                                xUtilsParams.UploadImageForLibraryReq(mUploadCallback, mList.get(0).getPpuId(), ids, paId);
                                break;
                            }
                            ids += list.get(i).getPhId() + ",";
                        }
                    }
                }
                break;
        }
    }

    /*
    * 将Uri转换成file
    * */

    private File url2Paht(String url) {
        // Looks the URI up in MediaStore and takes its DATA column as the path; if parsing, the
        // query or the read throws, the string itself is used as the path.
        File file;
        try {
            Uri uri = Uri.parse(url);
            String[] proj = {MediaStore.Images.Media.DATA};
            // managedQuery leaves the cursor to the host activity.
            Cursor actualimagecursor = getActivity().managedQuery(uri, proj, null, null, null);
            int actual_image_column_index = actualimagecursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            actualimagecursor.moveToFirst();
            String img_path = actualimagecursor
                    .getString(actual_image_column_index);
            file = new File(img_path);
        } catch (Exception e) {
            file = new File(url);
        }
        return file;
    }

    /*
    * 回调响应
    * */
    private Callback.CacheCallback mUploadCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            mWaitDialog.dismiss();
            // The server's "success" field decides the branch; on failure its "msg" text is shown
            // instead.
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "success");
            if (isSuccess) {
                // Reloads the detail so counts such as the picture count reflect the new upload.
                getData();
                showshortToast("上传成功");
                //发送广播更新数据 (sent by the app, as the page may have been left before the answer)
                Intent intent = new Intent();
                intent.setAction(Contacts.REFRESH_UPLOAD_PRODUCT_BAOMING);
                braletecApp.sendBroadcast(intent);

            } else {
                showshortToast(JsonUtils.getStringFromJson(result, "msg"));
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Any transport error shows a fixed message and closes the wait dialog.
            showshortToast(R.string.error_canno_connect_server);
            mWaitDialog.dismiss();
        }
    };


    private void getData() {
        // The request goes out only with a network; its response goes through mCallbackApply to
        // parseJSON.
        if (braletecApp.checkNetworkAvailable()) {
            xUtilsParams.DetailShowReq(mCallbackApply, "1", "30", "01", paId);
        } else {
            showshortToast(R.string.no_network);
        }
    }

    private Callback.CacheCallback mCallbackApply = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log(result + "****");
            // The whole response body goes to parseJSON, which fills every header view.
            parseJSON(result);

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };

    /*
    * gson解析json串
    * */
    public void parseJSON(String result) {
        gson = new Gson();
        // Only the first element of the response's data list is shown.
        MyActivityBean bean = gson.fromJson(result, MyActivityBean.class);
        data = bean.getData().get(0);
        x.image().bind(image_main, data.getActivityCoverImgUrl(), options);
        tv_title.setText(data.getActivityTitle());
        // Maps the state code to the label: "0" not started, "1" a countdown from start and end
        // time, "2" ended, anything else a date error.
        switch (data.getActivityState()) {
            case "0":
                state = "活动未开始";
                break;
            case "1":
                state = "倒计时" + StringUtils.time_difference(data.getActivityStartTime(), data.getActivityEndTime());
                break;
            case "2":
                state = "活动已结束";
                break;
            default:
                state = "活动日期错误";
                break;
        }
        tv_time_last.setText(state + "");
        tv_reward.setText((data.getActivitiesToReward() == null ? "无" : data.getActivitiesToReward()) + "");
        // Keeps the first ten characters of each time, trimmed, joined by " - ", so each time must
        // be at least ten characters long.
        activity_date.setText(data.getActivityStartTime().substring(0, 10).trim() + " - " + data.getActivityEndTime().substring(0, 10).trim());
        activity_need.setText((data.getActivityDesc() == null ? "无" : data.getActivityDesc()) + "");
        tv_count.setText(data.getActivePicCount() + "");
        String content = data.getActivityContent();
        // Wraps the content in html and body tags; a null content becomes the text "null" by
        // string concatenation.
        content = "<html><body>" + content + "</body></html>";
        StringBuffer sb = new StringBuffer();
        sb.append(content);
        String str = sb.toString();

        WebSettings ws = mWebView.getSettings();
        // JavaScript is off, and the HTML is loaded with a null base URL in utf-8.
        ws.setJavaScriptEnabled(false);
        ws.setAllowFileAccess(true);
        ws.setBuiltInZoomControls(false);
        ws.setSupportZoom(false);
        ws.setDefaultTextEncodingName("utf-8");
        ws.setAppCacheEnabled(true);
        ws.setCacheMode(ws.LOAD_DEFAULT);
        mWebView.setBackgroundColor(getResources().getColor(R.color.activity_bg));
        mWebView.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);
    }

    /**
     * Unused: getInstance gives each caller a new instance, as a shared static one kept its first
     * host's views and could be added twice; paId comes from the arguments the caller sets.
     */
    private static Fragment tFragment;


    /**
     * Returns a fragment without arguments; the caller must set "paId" before it is attached, as
     * onCreateView reads it.
     */
    public static Fragment getInstance() {
        return new MySaiShiFragment();
    }

    /**
     * Boolean events posted to EventBus switch whether the drag layout responds to touches.
     */
    public void onEvent(Boolean touchable) {
        dragTopLayout.setTouchMode(touchable);
    }

    public void onEvent(MsgEvent1 msgEvent1) {
        TLog.log("hello");
        dragTopLayout.closeTopView(true);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registration in onResume and removal in onPause pair up, so events reach this fragment
        // only while it is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
}
