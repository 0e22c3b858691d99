/*
 * Shows a web page whose URL, title and share image arrive as intent extras, with a
 * like/comment/share bar and up to five recent guest-book messages for the user id below it. The
 * three counters are seeded from the intent and raised locally after each successful network
 * callback. onBackPressed hands all four counters back to the caller with result code 103. Sharing
 * goes through the Umeng panel: clicking share sets the static currentPosition, and onResume
 * compares the static share counters to decide whether to report the share through sendShare_up.
 * Requests go through xUtilsParams, each paired with one of the SimpleCallback fields declared
 * first.
 */
package com.braletec.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.GuestBookBean;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.CommentsListAdapter;
import com.braletec.utils.EnCode;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.SoftKeyBoardListener;
import com.braletec.utils.TLog;
import com.braletec.widget.MyListview;
import com.braletec.widget.Umeng;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * <p/>
 * 摄影师首页H5界面
 */

public class NewPhoteWebviewActivity extends BaseActivity {
    /**
     * Baseline that onResume compares with currentShareCount; a share is reported only when
     * currentShareCount is the larger of the two.
     */
    public static int currentShareCount1 = 0;
    private Toolbar mToolbar;//Toolbar的横线
    private ImageView mTextView;//Toolbar的右上角图片
    private TextView mTextView_center;//Toolbar中间的标题
    WebView mWebview;
    WebSettings mWebSettings;
    private String Title;
    private String url,ImageUrl;
    private MyListview mlv_photoView_comments;
    /**
     * Backing list handed to the adapter in initData; homeCallback refills it in place, so the
     * adapter keeps the same instance.
     */
    private List<GuestBookBean.ResultListBean> lists;
    private CommentsListAdapter adapter;
    private RelativeLayout content_no_laouty;
    private LinearLayout ll_webview_comment;
    /**
     * Photographer id used in every request, the guest-book filter and the share link; onCreate
     * overwrites this default with the "userId" extra.
     */
    private String userId="";

    private RelativeLayout mRelativeLayout;
    private LinearLayout mButton_view;
    private TextView thumbs_ups, comments, shares;
    private EditText mEditText;
    private Button mSend;
    /**
     * The counters start from intent extras (default 0) and are returned by onBackPressed;
     * getMessageSum is the one shown on the comment button, while getCommentSum is only read in
     * and passed back.
     */
    public int getLoveSum;//总获赞数
    public int getShareSum;//总分享数
    public int getMessageSum;
    public int getCommentSum;//总评论数
    public String name;
    public String nickname;
    private LoginInfoDetail mDetailLogin;
    /**
     * Comment-post result: on success it clears the input, raises the comment counter and reloads
     * the message list; on failure it clears the input and shows the server's message.
     */
    private org.xutils.common.Callback.CacheCallback getSendCallback = new SimpleCallback() {


        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log(" onSuccess 评论回调:  " + result);
            // A missing "result" key is treated as failure here, so the else branch runs.
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            String resultMsg = JsonUtils.getStringFromJson(result, "resultMsg");

            if (isSuccess) {
                mEditText.setText("");
                ShowToast(NewPhoteWebviewActivity.this,"评论成功");
                // Pre-increment keeps the field and the label equal, e.g. getMessageSum 4 becomes
                // 5 and the label reads " 5".
                comments.setText(" " + ++getMessageSum);
                TLog.log(" onSuccess 评论回调: comments: " + comments);
                // Reloads the guest book so the new comment appears in the five-item list.
                getData();

            } else {
                mEditText.setText("");
                ShowToast(NewPhoteWebviewActivity.this,resultMsg);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log(" onError 评论回调:  " + ex.toString());
        }
    };
    /**
     * Like result: on success it raises getLoveSum and its label by one; otherwise it shows the
     * message the server returned.
     */
    private org.xutils.common.Callback.CacheCallback getTHumbsCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log(" onSuccess 点赞回调:  " + result);
            try {

                JSONObject jsonObject = new JSONObject(result);
                // optBoolean yields false when the key is absent, which routes to the error toast.
                Boolean resultPraise = jsonObject.optBoolean("result");


                if (resultPraise) {
                    ShowToast(NewPhoteWebviewActivity.this,"点赞成功");
                    // LoveSum equals the value the pre-increment below produces; it is used only
                    // for logging.
                    int LoveSum = getLoveSum + 1;
                    thumbs_ups.setText(" " + ++getLoveSum);
                    TLog.log(" onSuccess 点赞回调:  LoveSum: " + LoveSum);

                } else {
                    String resusltMsg = jsonObject.optString("resusltMsg");
                    ShowToast(NewPhoteWebviewActivity.this,resusltMsg);
                }
            } catch (JSONException e) {
                // A response that is not valid JSON is only logged; the counter and label stay
                // unchanged.
                e.printStackTrace();

            }


        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log(" onError 点赞回调:  " + ex.toString());

        }
    };
    //分享增加请求网络
    private org.xutils.common.Callback.CacheCallback getShareCallback = new SimpleCallback() {

        // Runs after sendShare_up succeeds; any successful response counts as one more share,
        // whatever its body says.
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log(" onSuccess 分享增加:  " + result);
            Gson gson = new Gson();
            // Clears the pending-share marker so the next onResume does not report the same share
            // again.
            NewPhoteWebviewActivity.currentPosition=-1;
            shares.setText(" " + ++getShareSum);


        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log(" onSuccess 分享增加:  " + ex.toString());

        }
    };
    /**
     * Guest-book result: parses it with Gson and, only when "result" is true and the list is
     * non-null, replaces the shown messages.
     */
    private org.xutils.common.Callback.CacheCallback homeCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onSuccess: 摄影师的摄影师留言列表: " + result);

            try{
                GuestBookBean obj = gson.fromJson(result, GuestBookBean.class);


                if(obj.isResult()){
                    List<GuestBookBean.ResultListBean> list = obj.getResultList();
                    if(null != list){
                        // Clearing and refilling the shared list, rather than assigning a new one,
                        // keeps the adapter's reference valid before notifyDataSetChanged.
                        lists.clear();
                        lists.addAll(list);
                        // An empty list shows the no-comments layout; any entries hide it again.
                        if (lists.size() == 0) {
                            content_no_laouty.setVisibility(View.VISIBLE);

                        } else {
                            content_no_laouty.setVisibility(View.GONE);

                        }

                        adapter.notifyDataSetChanged();

                    }

                }


            }catch (Exception e){
                // Parse failures, including a null obj, land here and leave the previous list on
                // screen.
                TLog.log(e.toString() + "****" + e.getMessage());
            }



        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // Network errors are only logged; the list keeps its last content.
            TLog.log("onSuccess: 摄影师的摄影师留言列表: " + ex.toString());


        }
    };

    /**
     * Extras are read before initView because initBottombar prints the counters and initToolbar
     * prints Title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newphotewebviews);
        Intent intent = getIntent();

        Title = intent.getStringExtra("Title");//WebView加载的标题
        url = intent.getStringExtra("url");//WebView 加载的网络路径
        ImageUrl = intent.getStringExtra("ImageUrl");//分享的图片
        userId = intent.getStringExtra("userId");
        getShareSum = intent.getIntExtra("getShareSum", 0);
        getLoveSum = intent.getIntExtra("getLoveSum", 0);
        getMessageSum = intent.getIntExtra("getMessageSum", 0);

        getCommentSum = intent.getIntExtra("getCommentSum", 0);
        name = intent.getStringExtra("name");
        nickname = intent.getStringExtra("nickname");
        LogUtil.d("第一次加载            isInitView  "+url+"   "+this.getClass().getSimpleName());
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();

        mToolbar = (Toolbar) findViewById(R.id.toolbar);//Toolbar的横线
        mTextView = (ImageView) findViewById(R.id.imageView_right);//Toolbar的右上角上的图标
        mTextView.setOnClickListener(this);
        mTextView_center = (TextView) findViewById(R.id.textview_center);//Toolbar中间的标题
        //摄影师留言列表
        mlv_photoView_comments = (MyListview) findViewById(R.id.mlv_photoView_comments);
        //暂无评论Layout
        content_no_laouty = (RelativeLayout) findViewById(R.id.content_no_laouty);
        //webView
        mWebview = (WebView) findViewById(R.id.webView1);
        ll_webview_comment = (LinearLayout) findViewById(R.id.ll_webview_comment);
        //初始化底部评论栏
        initBottombar();
        // initToolbar needs mTextView_center, mTextView and mToolbar, so it must run after they
        // are found above.
        initToolbar();
        mWebSettings = mWebview.getSettings();
        initWebViewSetting();
        mWebview.loadUrl(url);
        //禁用外部浏览器打开页面
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        mWebview.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onReceivedTitle(WebView view, String title) {
                System.out.println("标题在这里" + title);
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress < 100) {
                    String progress = newProgress + "%";
                } else if (newProgress == 100) {
                    String progress = newProgress + "%";
                }
            }


        });
        // onPageFinished reveals the comment section under the page once loading completes.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                System.out.println("开始加载了");

            }


            @Override
            public void onPageFinished(WebView view, String url) {

                System.out.println("结束加载了"+view.getTitle());
                // Runs on every finished load, including pages reached by links, and each time
                // sets the section to VISIBLE.
                ll_webview_comment.setVisibility(View.VISIBLE);

            }
        });

        // View.setOnScrollChangeListener exists from API 23; this guard registers the listener
        // only on SDK 24 and above.
        if (Build.VERSION.SDK_INT > 23) {
            mWebview.setOnScrollChangeListener(new View.OnScrollChangeListener() {


                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                }
            });
        }
    }

    /**
     * Finds the bar views, prints the three counters with a leading space, as the callbacks do,
     * and wires the click targets.
     */
    private void initBottombar() {
        mRelativeLayout = (RelativeLayout) findViewById(R.id.rl_et_bottom_view);
        mButton_view = (LinearLayout) findViewById(R.id.button_view);

        thumbs_ups = (TextView) findViewById(R.id.thumbs_up);
        comments = (TextView) findViewById(R.id.comment);
        shares = (TextView) findViewById(R.id.share);
        //总点赞数量
        thumbs_ups.setText(" " + getLoveSum);
        //总评论数量
        comments.setText(" " + getMessageSum);
        //总分享数量
        shares.setText(" " + getShareSum);

        shares.setOnClickListener(this);
        comments.setOnClickListener(this);
        thumbs_ups.setOnClickListener(this);


        mEditText = (EditText) findViewById(R.id.et_comment);
        // Clearing focus keeps the input from claiming the keyboard when the screen opens.
        mEditText.clearFocus();

        mRelativeLayout = (RelativeLayout) findViewById(R.id.rl_et_bottom_view);
        mButton_view = (LinearLayout) findViewById(R.id.button_view);
        mSend = (Button) findViewById(R.id.btn_send);

        mSend.setOnClickListener(this);
        //评论框的监听
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

            /**
             * 打开的逻辑
             * @param height  键盘的高度
             */
            @Override
            public void keyBoardShow(int height) {
                mButton_view.setVisibility(View.GONE);
                mRelativeLayout.setVisibility(View.VISIBLE);
            }

            /**
             * 关闭的逻辑
             * @param height
             */
            @Override
            public void keyBoardHide(int height) {

                mButton_view.setVisibility(View.VISIBLE);
                mRelativeLayout.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.thumbs_up:
                mDetailLogin = getLogin();
                if (mDetailLogin != null) {
                    sendthumbs_up();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.comment:
                // Focus goes to the input before the keyboard is toggled, so typing lands there;
                // the keyboard listener then keeps the rows in sync.
                mEditText.requestFocus();
                mButton_view.setVisibility(View.GONE);
                mRelativeLayout.setVisibility(View.VISIBLE);
                //弹出输入法
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;

            case R.id.share:
                //分享请求网络
                NewPhoteWebviewActivity.currentPosition=1;
                Umeng umeng = new Umeng(this);
                // The shared link embeds userId in its query string; title and text come from the
                // name and nickname extras.
                umeng.initShare(name, nickname, " ", "http://www.braletec.org//singleSearch@mb.htm?id="+ userId+"&ctype=photographer&url=photographer/photographer_info&jf=head", R.mipmap.braletec_icon).show();

                break;
            case R.id.btn_send:
                mDetailLogin = getLogin();
                if (mDetailLogin != null) {
                    sendMessage();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;

            case R.id.imageView_right:
                // The "gaoshan" marker selects the bundled app icon as the share image; any other
                // value is passed on as the image URL.
                if (ImageUrl.equals("gaoshan")){
                    Umeng umeng1 = new Umeng(this);
                    umeng1.initShare(Title, Title, Title, url, R.mipmap.braletec_icon).show();
                }else{
                    Umeng umeng1 = new Umeng(this);
                    umeng1.initShare(Title, Title, Title, url, ImageUrl).show();
                }


                break;

        }

    }

    /**
     * Trims the input and URL-encodes it. Empty text only shows a toast; otherwise the keyboard is
     * hidden and the encoded text is posted.
     */
    private void sendMessage() {
        String mMessage = mEditText.getText().toString().trim();
        String encodedMsg = EnCode.URLEncode(mMessage);
        if (mMessage == null || mMessage.isEmpty()) {
            ShowToast(NewPhoteWebviewActivity.this,"评论不能为空");
        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding the keyboard fires keyBoardHide, which brings back the button row.
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);

            //输入的消息发送
            xUtilsParams.AddmessageAction(getSendCallback, userId, encodedMsg);
        }
    }

    private void sendthumbs_up() {

        // Posts a like for userId; getTHumbsCallback updates the counter.
        xUtilsParams.ddAppreciateAction(getTHumbsCallback, userId);
    }

    private void sendShare_up() {
        // Reports one share for userId; getShareCallback bumps the counter and clears
        // currentPosition.
        xUtilsParams.shareSumParamsAction(getShareCallback, userId);
    }

    @Override
    public void initData() {
        super.initData();
        lists = new ArrayList<>();
        adapter = new CommentsListAdapter(this, lists);
        adapter.setOnItemClickLitener(new MyItemClickss());
        mlv_photoView_comments.setAdapter(adapter);
        getData();
    }
    public void  getData(){
        // Filters messages by photographer id and deleteStatue 0, newest id first, with the
        // arguments "0" and "5". For userId 42 the filter reads
        // {photographer:{id:42},deleteStatue:0}.
        xUtilsParams.GuestbookAccountAction(homeCallback, "message", "{photographer:{id:" + userId + "},deleteStatue:0}", "id desc", "0", "5", "user|head");
    }

    /**
     * Routing the toolbar's back arrow to onBackPressed means it also returns the counters to the
     * caller.
     */
    public void initToolbar() {
        mTextView_center.setText(Title);//Toolbar上显示的标题
        mTextView.setBackgroundResource(R.mipmap.nav_but_share);//Toolbar右上角的分享按钮
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        //Toolbar左侧返回按钮的点击事件
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebview.canGoBack()) {
            // 返回键退回
            mWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        //同时把webView中的所有切资源清除
        if (mWebview != null) {
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();

            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
    }

    /**
     * Turns on JavaScript, pinch zoom without on-screen controls, DOM storage, a database and an
     * app cache. Pages get a wide viewport scaled to fit, and scrollbars and overscroll glow are
     * hidden.
     */
    private void initWebViewSetting() {
        // 设置支持javascript脚本
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //支持缩放，默认为true。是下面那个的前提。
        mWebSettings.setSupportZoom(true);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        mWebSettings.setBuiltInZoomControls(true);
        //隐藏原生的缩放控件
        mWebSettings.setDisplayZoomControls(false);


        // KitKat and later use a hardware layer and older versions a software layer; both branches
        // load images automatically.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // chromium, enable hardware acceleration
            mWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            mWebSettings.setLoadsImagesAutomatically(true);
        } else {
            // older android version, disable hardware acceleration
            mWebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            mWebSettings.setLoadsImagesAutomatically(true);
        }

        // enable Web Storage: localStorage, sessionStorage
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        // getDir creates the private "cache" directory if it is missing, and its path becomes the
        // app-cache location.
        String appCaceDir = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);

        mWebSettings.setAppCachePath(appCaceDir);
        mWebSettings.setAppCacheEnabled(true);


        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setSaveFormData(true);

        mWebSettings.setSupportMultipleWindows(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //缓存模式
        mWebview.setHorizontalScrollbarOverlay(true);//水平滚动 覆盖
        mWebview.setHorizontalScrollBarEnabled(false);
        mWebview.setVerticalScrollBarEnabled(false); //不显示垂直滚动条
        mWebview.setOverScrollMode(View.OVER_SCROLL_NEVER);//取消 WebView 中滚动或拖动到顶部、底部时的“光晕”。
        mWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); //滚动条风格，为0指滚动条不占用空间，直接覆盖在网页上 style › Value = SCROLLBARS_INSIDE_OVERLAY
        mWebview.requestFocus();
    }

    @Override
    public void onBackPressed() {

        Intent redIntent = new Intent();
        redIntent.putExtra("getShareSum", getShareSum);
        redIntent.putExtra("getLoveSum", getLoveSum);
        redIntent.putExtra("getMessageSum", getMessageSum);
        redIntent.putExtra("getCommentSum", getCommentSum);
        setResult(103, redIntent);
        this.finish();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so the share SDK can finish its flow.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);  //回调
    }
    /**
     * Static, so the pending-share marker is shared by all instances; 1 means a share was started,
     * -1 means none is pending.
     */
    public static int currentPosition=-1;

    public static int currentShareCount = 0;

    /**
     * 和Umeng分享之间的回调: on return from the share panel, a share started here is reported
     * (sendShare_up) once the counters show it completed; otherwise the pending marker is dropped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (currentPosition != -1) {
            // With currentShareCount 1 and currentShareCount1 0, the share is reported. If they
            // are equal, the marker is dropped. If the report fails, the marker stays set and the
            // next onResume checks again.
            if (currentShareCount > currentShareCount1) {
                sendShare_up();
            } else {
                currentPosition = -1;
            }
        }
    }

    /**
     * Tapping any message opens All_reviews_Activity for the same userId; the tapped position is
     * not used.
     */
    public class MyItemClickss implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {

            Intent intent = new Intent(NewPhoteWebviewActivity.this, All_reviews_Activity.class);
            intent.putExtra("userId", userId);
            startActivity(intent);

        }



    }


}
