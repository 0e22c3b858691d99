/*
 * Shows one picture's detail screen. onCreate reads the picture id from the intent bundle, builds
 * a two-column staggered grid with a header view, and requests the detail. The header holds the
 * cover, author, tags, comment preview and action buttons. When the detail arrives, detailBack
 * fills the header and then asks, in order, for the viewer's like/collect/comment state, the first
 * comments and the first page of related images; the scroll listener fetches later pages. Login
 * data is a list stored in SharedPreferences; the collect and follow callbacks rewrite its
 * counters, and a broadcast receiver keeps login, like and edit results in step with other
 * screens.
 */
package com.braletec.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.adapter.DetailImageAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.base.recyclerView.ExStaggeredGridLayoutManager;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.base.recyclerView.HeaderSpanSizeLookup;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.ui.recyclerView.RecyclerViewUtils;
import com.braletec.bean.AddAttention;
import com.braletec.bean.Comment;
import com.braletec.bean.DetailImage;
import com.braletec.bean.DetailJingjiaBean;
import com.braletec.bean.LoginInfoDate;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.ImageUtils;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TDevice;
import com.braletec.utils.TLog;
import com.braletec.utils.EmptyLayout;
import com.braletec.widget.dialog.DialogHelper;
import com.braletec.widget.dialog.ImageMenuDialog;
import com.braletec.widget.dialog.ReportDialog;
import com.braletec.widget.dialog.WaitDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ShaituDetailActivity extends BaseActivity {

    /**
     * Directory on external storage where saveImg writes downloaded covers. It ends with a
     * separator, so a bare file name from getFileName can be appended directly.
     */
    public static final String DEFAULT_SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory() + File.separator + "BraleTec" + File.separator + "braletec_img" + File.separator;
    /**
     * Picture id taken from the "phId" entry of the "bundle" extra. Every detail, state, comment,
     * image, like, collect and delete request here is keyed by it.
     */
    private String imageId;
    /**
     * Detail record parsed from the "data" field of the detail response in detailBack.
     */
    private DetailJingjiaBean.DataEntity mDetail;
    /**
     * Stored login records, or null when nothing is stored. Element 0 is treated as the current
     * user for ids and counters, while saveCollectNum and saveAttentionNum write to the last
     * element, which is the same record when the list holds one user.
     */
    private List<LoginInfoDate> list;
    /**
     * Backing list handed to mDataAdapter; imageBack appends each page to it and then notifies the
     * adapter with the range it added.
     */
    private List<DetailImage> imageList;
    /**
     * imagePagers and the seven metadata lists after it are parallel: entry i of each describes
     * the same image. showBaseView inserts the cover at index 0 and imageBack appends grid images,
     * so grid position p maps to index p + 1.
     */
    private ArrayList<String> imagePagers;
    private ArrayList<String> pppuProExposureTime;
    private ArrayList<String> pppuProIso;
    private ArrayList<String> pppuProModel;
    private ArrayList<String> pppuProFNumber;
    private ArrayList<String> pppuProDatetime;
    private ArrayList<String> pppuProFocalLength;
    private ArrayList<String> pppuProMake;
    /**
     * Last page parsed by imageBack; the scroll listener requests another page only when this is
     * non-empty.
     */
    private List<DetailImage> tempList;
    /**
     * Ids handed to the image preview; showBaseView inserts the picture id at index 0.
     */
    private List<String> listId = new ArrayList<>();

    private EmptyLayout mErrorLayout;
    private RecyclerView mRecyclerView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    private DetailImageAdapter mDataAdapter;

    /**
     * Wait dialog shared by showWaitDialog and hideWaitDialog; hideWaitDialog resets it to null,
     * so the next show builds a fresh one.
     */
    private WaitDialog _waitDialog;
    /**
     * Gate for both wait-dialog methods; while false they do nothing and showWaitDialog returns
     * null.
     */
    protected boolean _isVisible = true;
    /**
     * Zero-based page index for the related-image list; it is incremented before each next-page
     * request, so the first scroll-triggered request asks for page 1.
     */
    private int currentPage = 0;
    /**
     * Page size sent with each image request and passed to the footer state helper.
     */
    private int pageRows = 10;
    /**
     * Raw "more" value from the last image response; only the exact string "yes" lets the scroll
     * listener load another page.
     */
    private String hasMore;
    private LayoutInflater mInflater;
    private View headerView;
    private SharedPreferences sp;
    /**
     * Current user from the stored login list; when null, the like, collect and send actions open
     * the login screen instead of calling the server.
     */
    private LoginInfoDate mUser;

    private boolean isLogin;
    private LinearLayout llCommentSquare;

    private ImageOptions options;
    private ImageView ivCover;
    private ImageView ivUserIcon;

    private TextView tvTitle;
    private TextView tvUserName;
    private TextView tvDesc;

    /**
     * These three flags mirror the server's state for this viewer. getState and the like/collect
     * callbacks set them, and the click handlers read them to choose between the commit and cancel
     * requests.
     */
    private boolean isLoved;
    private boolean isCollected;
    private boolean isCommented;
    private ImageView imageBtn_dianzan;
    private ImageView imageBtn_shoucang;
    private ImageView imageBtn_pinglun;
    private Button btnSend;
    private EditText etComment;
    /**
     * Prefix from the comment response, prepended to each commenter's photo path in showComment.
     */
    private String commentHost;
    private List<Comment> commentList;
    /**
     * Read from the "isOpenCom" intent extra, defaulting to 2 when the extra is absent.
     */
    private int comment;
    private ImageView iv_qrcode;
    /**
     * The picture fields below are filled by showBaseView and forwarded to DoLikeActivity when the
     * user likes the picture.
     */
    private String picName;//作品名称
    private String picId;
    private String hostId;
    private ImageView imageBtn_myshare;
    private TextView tv_attention;
    private TextView tv_pic_price;
    private TextView tv_lable;
    private TextView tv_upload_date;
    private LinearLayout ll_banci;
    private TextView tv_biaoci;
    private LinearLayout ll_purchase;
    private Button btn_add_buycar;
    private Button btn_buy;
    private LinearLayout ll_free_download;
    private Button btn_free_download;

    /**
     * Updated counters that saveCollectNum and saveAttentionNum write back into the stored login
     * list.
     */
    private int collectNum;
    private int attentionNum;
    /**
     * Set to the picture id in showBaseView and sent to DoLikeActivity as "picPpuId".
     */
    private String pskpId;
    /**
     * Follow state from the detail; 0 gives the "关注" label and any other value gives "已关注".
     */
    int isFollow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // The launching intent must carry a "bundle" extra containing "phId"; if the bundle is
        // missing, this line throws a NullPointerException before any view is set up.
        Bundle extras = getIntent().getBundleExtra("bundle");// 获取Bundle对象
        imageId = extras.getString("phId");// 获取传递的值
        // initView has to run first because initData uses mRecyclerView, mInflater and the comment
        // box that initView looks up.
        initView();
        initData();


    }

    @Override
    public void initView() {
        super.initView();
        setStatuBar(1);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        btnSend = (Button) findViewById(R.id.btn_send);
        etComment = (EditText) findViewById(R.id.et_comment);

        mErrorLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        mInflater = LayoutInflater.from(this);
        actionbar_left_img.setOnClickListener(this);
        btnSend.setOnClickListener(this);

        // Tapping the empty layout retries the whole detail request, after putting the layout back
        // into the same type 2 that initData sets before the first request.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorLayout.setErrorType(2);
                requestDetail();
            }
        });
        // Registered here and unregistered in onDestroy, so each created instance holds exactly
        // one registration.
        registerBroadcast();
        comment = getIntent().getIntExtra("isOpenCom", 2);
    }

    /**
     * Handles three actions. A login broadcast reloads the stored user. A like broadcast from
     * DoLikeActivity marks the picture as liked and closes the wait dialog. An edit broadcast
     * copies the "biaoqian" and "miaoshu" extras into the tag and description views. The collect
     * callbacks send the login action themselves, so this receiver also reloads the counters they
     * have just saved.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Contacts.LOGIN_BROCAST)) {
                refreshUserState();
            } else if (intent.getAction().equals(Contacts.DOLIKE_BROCAST)) {
                hideWaitDialog();
                isLoved = true;
                imageBtn_dianzan.setImageResource(isLoved ? R.drawable.my_dianzan_checked : R.drawable.my_dianzan);

            } else if (intent.getAction().equals(Contacts.SHAITU_EDIT_REFRESH)) {
                tv_lable.setText(intent.getStringExtra("biaoqian"));
                tvDesc.setText(intent.getStringExtra("miaoshu"));
            }
        }
    };

    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Contacts.LOGIN_BROCAST);
        filter.addAction(Contacts.DOLIKE_BROCAST);
        filter.addAction(Contacts.SHAITU_EDIT_REFRESH);
        registerReceiver(mReceiver, filter);
    }

    /**
     * Re-reads the stored login list. mUser and list are replaced only when the stored list is
     * non-empty; otherwise the previous values stay in place.
     */
    private void refreshUserState() {
        sp = getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE);
        List<LoginInfoDate> temp = braletecApp.String2SceneList(sp.getString(Contacts.PREF_NAME_LOGIN, null));
        if (temp != null && temp.size() != 0) {
            mUser = temp.get(0);
            list = temp;
        }
    }

    @Override
    public void initData() {
        // Starts with the plain title "编号：" plus the id; showBaseView switches to the owner's
        // action bar once the detail shows that the viewer posted this picture.
        initActionBarData();
        SharedPreferences sharedPreferences = getSharedPreferences(Contacts.PREF_NAME_LOGIN, Activity.MODE_PRIVATE);
        list = braletecApp.String2SceneList(sharedPreferences.getString(Contacts.PREF_NAME_LOGIN, null));
        // Shared by every image bind on this screen. RGB_565 uses two bytes per pixel instead of
        // four, and the memory cache is off, so repeated binds reload from the loader's other
        // caches or the network.
        options = new ImageOptions.Builder()
                .setConfig(Bitmap.Config.RGB_565)
                .setFadeIn(true)
                .setUseMemCache(false)
                .build();
        refreshUserState();

        // The list is emptied but kept, and the adapter is created only once, so the adapter and
        // imageBack keep working on the same list object.
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        imageList.clear();
        if (mDataAdapter == null) {
            mDataAdapter = new DetailImageAdapter(this, imageList);
        }
        mDataAdapter.setOnItemClickListener(new DetailImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Grid positions start at 0, but pager index 0 is the cover inserted by
                // showBaseView, so the tapped image is at position + 1.
                showImagePager(ShaituDetailActivity.this, imagePagers, pppuProMake, pppuProExposureTime, pppuProIso, pppuProModel, pppuProFNumber, pppuProDatetime, pppuProFocalLength, position + 1);
            }
        });
        // The wrapping adapter is what allows the header and loading footer to sit around the grid
        // items.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        ExStaggeredGridLayoutManager manager = new ExStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // The span lookup reads the wrapping adapter back from the RecyclerView, so it must be
        // built after setAdapter; before that, getAdapter would not return the wrapper.
        manager.setSpanSizeLookup(new HeaderSpanSizeLookup(
                (HeaderAndFooterRecyclerViewAdapter) mRecyclerView
                        .getAdapter(), manager.getSpanCount()));
        mRecyclerView.setLayoutManager(manager);

        // The header must be inflated and wired before requestDetail, because detailBack writes
        // straight into the views that initHeaderView looks up.
        headerView = mInflater.inflate(R.layout.detail_shaitu_header_view, null);
        initHeaderView(headerView);
        RecyclerViewUtils.setHeaderView(mRecyclerView, headerView);
        // This listener drives paging of the related images; the first page is requested from
        // detailBack.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // Type 2 is shown while the first detail request is running; detailBack switches to 4 on
        // success and to 1 on failure.
        mErrorLayout.setErrorType(2);
        requestDetail();

    }

    private void initHeaderView(View view) {

        llCommentSquare = (LinearLayout) view.findViewById(R.id.ll_comment_square);
        ivCover = (ImageView) view.findViewById(R.id.iv_cover);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivUserIcon = (ImageView) view.findViewById(R.id.iv_usericon);
        tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        imageBtn_dianzan = (ImageView) view.findViewById(R.id.imageBtn_dianzan);
        imageBtn_pinglun = (ImageView) view.findViewById(R.id.imageBtn_pinglun);
        imageBtn_shoucang = (ImageView) view.findViewById(R.id.imageBtn_shoucang);
        imageBtn_myshare = (ImageView) view.findViewById(R.id.imageBtn_myshare);
        iv_qrcode = (ImageView) view.findViewById(R.id.iv_qrcode);
        tv_attention = (TextView) view.findViewById(R.id.tv_attention);
        tv_pic_price = (TextView) view.findViewById(R.id.tv_pic_price);
        tv_lable = (TextView) view.findViewById(R.id.tv_lable);
        tv_upload_date = (TextView) view.findViewById(R.id.tv_upload_date);
        ll_banci = (LinearLayout) view.findViewById(R.id.ll_banci);
        tv_biaoci = (TextView) view.findViewById(R.id.tv_biaoci);
        ll_purchase = (LinearLayout) view.findViewById(R.id.ll_purchase);
        btn_add_buycar = (Button) view.findViewById(R.id.btn_add_buycar);
        btn_buy = (Button) view.findViewById(R.id.btn_buy);
        ll_free_download = (LinearLayout) view.findViewById(R.id.ll_free_download);
        btn_free_download = (Button) view.findViewById(R.id.btn_free_download);

        // 图片点击
        ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImagePager(ShaituDetailActivity.this, imagePagers, pppuProMake, pppuProExposureTime, pppuProIso, pppuProModel, pppuProFNumber, pppuProDatetime, pppuProFocalLength, 0);
            }
        });

        // 点赞
        imageBtn_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUser == null) {
                    redirectToLogin();
                } else {
                    if (isLoved) {
                        xUtilsParams.cancelLove(imageId, mUser.getPpuId(), cancelLove);
                    } else {
                        Intent intent = new Intent(ShaituDetailActivity.this, DoLikeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("picName", picName);
                        bundle.putString("picPpuId", pskpId);
                        bundle.putString("picId", picId);
                        bundle.putString("hostId", hostId);
                        bundle.putString("porderType", porderType);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });

        // 收藏
        imageBtn_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUser == null) {
                    redirectToLogin();
                } else {
                    showWaitDialog();
                    if (isCollected) {
                        xUtilsParams.cancelCollect(imageId, mUser.getPpuId(), cancelCollect);
                    } else {
                        xUtilsParams.commitCollect(imageId, mUser.getPpuId(), commitCollect);
                    }
                }
            }
        });

        // 点击评论，弹起键盘
        imageBtn_pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etComment.setFocusable(true);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    /**
     * Pages the related-image grid. If the footer is already Loading, the call is ignored so that
     * no second request is started. Another page is requested only if the last page was non-empty
     * and "more" was "yes". Example: the first page returned 10 items with "yes", so the footer
     * goes to Loading, currentPage becomes 1 and page 1 is requested. Any other combination,
     * including no page yet, marks the footer TheEnd.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            if (tempList != null && tempList.size() != 0 && "yes".equals(hasMore)) {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(ShaituDetailActivity.this, mRecyclerView, pageRows, LoadingFooter.State.Loading, null);
                currentPage++;
                requestImages();
            } else {
                // the end
                RecyclerViewStateUtils.setFooterViewState(ShaituDetailActivity.this, mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Balances registerBroadcast from initView; unregistering before super keeps the receiver
        // from outliving the activity.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Opens ImagePreviewActivity at index, passing the image URLs, the seven camera-metadata lists
     * and listId. Nothing happens when there are no URLs. When index is past the last entry, the
     * tap is only logged. Example: the cover plus two grid images give three URLs (indices 0 to
     * 2), so tapping grid position 2 asks for index 3, which is logged and ignored.
     */
    private void showImagePager(Context context, ArrayList<String> imageArray, ArrayList<String> pppuProMake, ArrayList<String> pppuProExposureTime, ArrayList<String> pppuProIso, ArrayList<String> pppuProModel, ArrayList<String> pppuProFNumber, ArrayList<String> pppuProDatetime, ArrayList<String> pppuProFocalLength, int index) {
        if (imageArray == null || imageArray.size() == 0) {

        } else {
            boolean can = imageArray.size() - 1 < index ? false : true;
            if (!can) {
                TLog.log("当前图片位置错误");
            } else {
                ImagePreviewActivity.showImagePreview(context, index,
                        imageArray, pppuProMake, pppuProExposureTime, pppuProIso, pppuProModel, pppuProFNumber, pppuProDatetime, pppuProFocalLength, (ArrayList<String>) listId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The edit and delete cases only fire for the owner, because initMyActionBarData is the
        // only place their listeners are attached.
        switch (v.getId()) {
            case R.id.actionbar_left_img:
                Bundle extras = getIntent().getBundleExtra("bundle");// 获取Bundle对象

                // When the screen was opened with "isStartAct" set, MainActivity is started before
                // finishing so that the back stack does not empty out; onBackPressed does the
                // same.
                if (extras.getBoolean("isStartAct")) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.actionbar_sao:
                TLog.log("ph_id" + imageId);
                // Opens the edit screen under the "ph_id" extra; its changes come back through the
                // edit broadcast handled in mReceiver.
                Intent intent = new Intent(this, MyPictureModifyActivity.class);
                intent.putExtra("ph_id", imageId);
                startActivity(intent);

                break;
            case R.id.actionbar_right_text:
                TLog.log("删除");
                deleteThePicture();

                break;
            case R.id.btn_send:
                if (mUser == null) {
                    redirectToLogin();
                } else {
                    // The trimmed text is only checked and sent here; the box keeps the text until
                    // commitCommentBack copies it into the new row and clears it.
                    String comment = etComment.getText().toString().trim();
                    if (TextUtils.isEmpty(comment)) {
                        Toast.makeText(this, "您还没有写评论呢", Toast.LENGTH_SHORT).show();
                    } else {
                        showWaitDialog();
                        xUtilsParams.commitComment(imageId, mUser.getPpuId(), comment, commitCommentBack);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Building this object is what shows the confirmation: the constructor builds, creates and
     * shows a separate AlertDialog from a Builder. The confirm button passes the captured id to
     * deleteTheItem.
     */
    public class MyDeletetDialog extends AlertDialog {

        public MyDeletetDialog(Context context, final String imageId) {
            super(context);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            Activity activity = (Activity) context;

            builder.setTitle("")
                    .setMessage("确定删除么")
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteTheItem(imageId);
                            MyDeletetDialog.this.dismiss();
                            MyDeletetDialog.this.cancel();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TLog.log("取消");
                            MyDeletetDialog.this.dismiss();
                            MyDeletetDialog.this.cancel();
                        }
                    }).create().show();
        }
    }

    /**
     * Delete goes through the confirmation dialog; the actual request is made only from its
     * confirm button.
     */
    private void deleteThePicture() {
        new MyDeletetDialog(this, imageId);
    }

    private void deleteTheItem(String imageId) {
        // Without a connection, the empty layout is switched to error type 1 instead of sending
        // the delete.
        if (TDevice.hasInternet()) {
            xUtilsParams.DeleteThePictureReq(getDeleteCallback, imageId);
        } else {
            mErrorLayout.setErrorType(1);
        }
    }

    @Override
    public void onBackPressed() {

        // Same rule as the back arrow in onClick: a launch with "isStartAct" set returns through
        // MainActivity.
        Bundle extras = getIntent().getBundleExtra("bundle");// 获取Bundle对象
        if (extras.getBoolean("isStartAct")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    private void redirectToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    private void initActionBarData() {
        // Non-owner bar. Besides the back arrow, only the "编号：" title with the picture id is set;
        // the right-hand text is left blank.
        this.setActionbarIsVisible(0, 0, View.GONE);
        actionbar_center_text.setTextSize(20);
        this.setActionbarContent(R.drawable.login_fanhui_android,
                "编号：" + imageId, "");
    }

    /**
     * Owner bar with the delete text and the edit icon. Their click listeners are attached here,
     * which is what enables those two cases in onClick.
     */
    private void initMyActionBarData() {
        actionbar_center_text.setTextSize(20);
        this.setActionbarIsVisible(0, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        this.setActionbarContent(R.drawable.login_fanhui_android,
                R.string.picture_detail,
                R.string.activity_delete);
        actionbar_sao.setVisibility(View.VISIBLE);
        actionbar_sao.setImageResource(R.drawable.new_mine_edit);
        actionbar_right_text.setOnClickListener(this);
        actionbar_sao.setOnClickListener(this);
    }

    /**
     * Passed to DoLikeActivity exactly as it stands.
     */
    private String porderType = "07";
    /**
     * Handles the delete response. When "success" is true, a toast is shown, the delete-refresh
     * broadcast goes out so other screens can drop the picture, and this screen finishes. When it
     * is false, a failure toast is shown. A parse exception is only logged, and a network error
     * shows the cannot-connect toast.
     */
    private Callback.CacheCallback getDeleteCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("---" + result);
            Gson gson = new Gson();
            try {
                boolean success = JsonUtils.getBooleanFromJson(result, "success");
                if (success) {
                    TLog.log("删除成功！");
                    braletecApp.showshortTost("删除成功！");
                    Intent sendIntent = new Intent();//创建Intent对象
                    sendIntent.setAction(Contacts.SHAITU_DELETE_REFRESH);
                    sendBroadcast(sendIntent);

                    finish();

                } else {
                    showshortToast(R.string.failure_request);
                }
            } catch (Exception e) {

                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showshortToast(R.string.error_canno_connect_server);
        }
    };

    /**
     * A logged-out viewer sends a null user id. A logged-in viewer sends the id of list element 0,
     * which assumes that a non-null list has at least one entry.
     */
    private void requestDetail() {
        if (list == null) {
            xUtilsParams.ImageDetailReq(detailBack, imageId, null);// 未登录没有pskpId
        } else {
            xUtilsParams.ImageDetailReq(detailBack, imageId, list.get(0).getPpuId());
        }
    }

    /**
     * Runs only with a network connection and a user; otherwise the like, collect and comment
     * icons keep their layout defaults.
     */
    private void requestState() {
        if (TDevice.hasInternet() && mUser != null) {
            xUtilsParams.checkImageState(imageId, mUser.getPpuId(), getState);
        }
    }

    /**
     * When offline, the footer is reset to Normal instead of staying at Loading, so the listener
     * can try again on the next scroll.
     */
    private void requestImages() {
        if (TDevice.hasInternet()) {
            xUtilsParams.getDetailImageList(currentPage, pageRows, imageId, imageBack);
        } else {
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        }
    }

    private void requestComments() {
        if (TDevice.hasInternet()) {
            xUtilsParams.getDetailComment(imageId, getCommentBack);
        }
    }

    /**
     * On success, the order matters. showBaseView must insert the cover at index 0 of the pager
     * lists before imageBack appends grid images; state and comments are then fetched
     * independently of the images. A false "success" and a network error both switch the empty
     * layout to type 1.
     */
    private Callback.CacheCallback<String> detailBack = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {

            boolean data = JsonUtils.getBooleanFromJson(result, "success");
            TLog.log("详情数据" + result);
            if (data) {
                mErrorLayout.setErrorType(4);
                TLog.log("" + result);
                // 解析bean
                mDetail = JsonUtils.toBean(JsonUtils.getStringFromJson(result, "data"), DetailJingjiaBean.DataEntity.class);
                showBaseView(mDetail);
                requestState();
                requestComments();
                requestImages();
            } else {
                mErrorLayout.setErrorType(1);
            }


        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            mErrorLayout.setErrorType(1);
        }
    };

    /**
     * Handles one page of related images. "more" is stored even when the page fails. The new items
     * are appended after the current ones, and the adapter is told about exactly that range.
     * Example: with 10 items shown and a page of 10, it notifies the range starting at 10 with 10
     * items, and the pager lists grow from 11 to 21 entries because the cover sits in front. The
     * footer is set back to Normal in every outcome so paging can continue.
     */
    Callback.CacheCallback<String> imageBack = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("image:" + result);
            String success = JsonUtils.getStringFromJson(result, "success");
            hasMore = JsonUtils.getStringFromJson(result, "more");
            if (!success.equals("no")) {
                String data = JsonUtils.getStringFromJson(result, "comList");
                if (imageList == null) {
                    imageList = new ArrayList<>();
                }
                tempList = JsonUtils.toListBean(data, DetailImage.class);
                if (tempList != null && tempList.size() > 0) {
                    int lastIndex = imageList.size();
                    imageList.addAll(tempList);
                    mDataAdapter.notifyItemRangeInserted(lastIndex, tempList.size());
                    for (int i = 0; i < tempList.size(); i++) {
                        if (imagePagers == null) {
                            imagePagers = new ArrayList<>();
                        }
                        if (pppuProMake == null) {
                            pppuProMake = new ArrayList<>();
                        }
                        if (pppuProExposureTime == null) {
                            pppuProExposureTime = new ArrayList<>();
                        }
                        if (pppuProIso == null) {
                            pppuProIso = new ArrayList<>();
                        }
                        if (pppuProModel == null) {
                            pppuProModel = new ArrayList<>();
                        }
                        if (pppuProFNumber == null) {
                            pppuProFNumber = new ArrayList<>();
                        }
                        if (pppuProDatetime == null) {
                            pppuProDatetime = new ArrayList<>();
                        }
                        if (pppuProFocalLength == null) {
                            pppuProDatetime = new ArrayList<>();
                        }
                        // Each preview URL is the item's host followed by its thumbnail path, in
                        // the same order as the grid items.
                        imagePagers.add(tempList.get(i).getHost() + tempList.get(i).getPicThumPath());
                        pppuProMake.add(tempList.get(i).getPppuProMake());
                        pppuProExposureTime.add(tempList.get(i).getPppuProExposureTime());
                        pppuProIso.add(tempList.get(i).getPppuProIso());
                        pppuProModel.add(tempList.get(i).getPppuProModel());
                        pppuProFNumber.add(tempList.get(i).getPppuProFNumber());
                        pppuProDatetime.add(tempList.get(i).getPppuProDatetime());
                        pppuProFocalLength.add(tempList.get(i).getPppuProFocalLength());
                    }
                }
            }
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("image error");
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        }
    };

    /**
     * Takes the like state from the response's "love" field instead of assuming it, then sets the
     * icon to match.
     */
    Callback.CacheCallback<String> commitLove = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            hideWaitDialog();
            isLoved = JsonUtils.getBooleanFromJson(result, "love");
            imageBtn_dianzan.setImageResource(isLoved ? R.drawable.my_dianzan_checked : R.drawable.my_dianzan);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            hideWaitDialog();
            showshortToast("点赞失败");
        }
    };

    /**
     * As with commitLove, the "love" field of the response decides the flag, so a refused unlike
     * leaves the icon checked.
     */
    Callback.CacheCallback<String> cancelLove = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            hideWaitDialog();
            isLoved = JsonUtils.getBooleanFromJson(result, "love");
            imageBtn_dianzan.setImageResource(isLoved ? R.drawable.my_dianzan_checked : R.drawable.my_dianzan);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            hideWaitDialog();
            showshortToast("操作失败");
        }
    };

    /**
     * "collect" has three outcomes. "noAllow" means the viewer owns the picture, and a toast is
     * shown. "true" marks the picture collected, raises the stored collect count by one, saves it
     * and broadcasts the login action so mReceiver and other screens reload it. "false" just
     * clears the flag. Example: a stored count of 4 becomes 5. The icon is changed only in the
     * "true" case.
     */
    Callback.CacheCallback<String> commitCollect = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            hideWaitDialog();
            TLog.log("collect:" + result);
            String data = JsonUtils.getStringFromJson(result, "collect");
            if (data.equals("noAllow")) {
                Toast.makeText(ShaituDetailActivity.this, "不能收藏自己的图片", Toast.LENGTH_SHORT).show();
                isCollected = false;
            } else {
                if (data.equals("true")) {
                    isCollected = true;
                    imageBtn_shoucang.setImageResource(isCollected ? R.drawable.my_shouchang_checked : R.drawable.my_shoucang);

                    collectNum = list.get(0).getPpuCollSum() + 1;
                    saveCollectNum(collectNum);
                    Intent sendIntent = new Intent();//创建Intent对象
                    sendIntent.setAction(Contacts.LOGIN_BROCAST);//设置Intent action属性
                    sendIntent.putExtra(Contacts.isLogin, true);//往Intent中添加一些数据信息
                    sendBroadcast(sendIntent);

                }
                if (data.equals("false")) {
                    isCollected = false;
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            hideWaitDialog();
            showshortToast("收藏失败");
        }
    };

    /**
     * "collect" still "true" means the cancel did not take effect, so the flag stays set and a
     * toast is shown. "false" clears the flag, lowers the stored count by one, saves it and
     * broadcasts the login action. Unlike commitCollect, the icon is refreshed in every outcome.
     */
    Callback.CacheCallback<String> cancelCollect = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            hideWaitDialog();
            String data = JsonUtils.getStringFromJson(result, "collect");
            if (data.equals("true")) {
                Toast.makeText(ShaituDetailActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                isCollected = true;
            } else if (data.equals("false")) {
                isCollected = false;

                collectNum = list.get(0).getPpuCollSum() - 1;
                saveCollectNum(collectNum);
                Intent sendIntent = new Intent();//创建Intent对象
                sendIntent.setAction(Contacts.LOGIN_BROCAST);//设置Intent action属性
                sendIntent.putExtra(Contacts.isLogin, true);//往Intent中添加一些数据信息
                sendBroadcast(sendIntent);
            }

            imageBtn_shoucang.setImageResource(isCollected ? R.drawable.my_shouchang_checked : R.drawable.my_shoucang);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            hideWaitDialog();
            showshortToast("操作失败");
        }
    };

    /**
     * Writes the count into the last stored login record, serializes the whole list back under the
     * same key, and commits synchronously, so a reload triggered by the following broadcast
     * already sees the new value.
     */
    void saveCollectNum(int commentNum) {
        SharedPreferences sharedPreferences = getSharedPreferences(Contacts.PREF_NAME_LOGIN, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        list.get(list.size() - 1).setPpuCollSum(commentNum);

        editor.putString(Contacts.PREF_NAME_LOGIN, braletecApp.SceneList2String(list));
        editor.commit();
    }

    /**
     * Same write-back as saveCollectNum, but for the follow count, which the follow callbacks
     * adjust by one.
     */
    void saveAttentionNum(int attentionNum) {
        SharedPreferences sharedPreferences = getSharedPreferences(Contacts.PREF_NAME_LOGIN, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        list.get(list.size() - 1).setPpuFollowSum(attentionNum);

        editor.putString(Contacts.PREF_NAME_LOGIN, braletecApp.SceneList2String(list));
        editor.commit();
    }

    /**
     * Sets the three flags from the response and updates all three icons together. On error
     * nothing changes, so the icons keep their layout defaults.
     */
    Callback.CacheCallback<String> getState = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            isLoved = JsonUtils.getBooleanFromJson(result, "love");
            isCollected = JsonUtils.getBooleanFromJson(result, "collect");
            isCommented = JsonUtils.getBooleanFromJson(result, "comment");

            imageBtn_dianzan.setImageResource(isLoved ? R.drawable.my_dianzan_checked : R.drawable.my_dianzan);
            imageBtn_shoucang.setImageResource(isCollected ? R.drawable.my_shouchang_checked : R.drawable.my_shoucang);
            imageBtn_pinglun.setImageResource(isCommented ? R.drawable.my_pinglun_checked : R.drawable.my_pinglun);

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);

        }
    };

    /**
     * A "success" of "no" or "error" leaves the comment area hidden. Otherwise the area is made
     * visible even for an empty list. At most 5 comments are added as rows, in response order.
     * With more than 5, a footer row is added that opens CommentActivity with the picture id. With
     * 5 or fewer, the divider of the last row is hidden. Example: 3 comments fill children 0 to 2,
     * and child 2 loses its line. This indexing assumes the area had no children before.
     */
    Callback.CacheCallback<String> getCommentBack = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log(result + "评论列表");
            String success = JsonUtils.getStringFromJson(result, "success");
            if (success.equals("no") || success.equals("error")) {

            } else {
                commentHost = JsonUtils.getStringFromJson(result, "host");
                String data = JsonUtils.getStringFromJson(result, "reList");

                if (commentList != null) {
                    commentList.clear();
                }

                commentList = JsonUtils.toListBean(data, Comment.class);
                llCommentSquare.setVisibility(View.VISIBLE);
                if (commentList == null || commentList.size() == 0) {
                    return;
                }
                for (int i = 0; i < commentList.size() && i < 5; i++) {
                    View view = mInflater.inflate(R.layout.recycler_detail_comment_item, null);
                    showComment(view, commentList.get(i));
                    llCommentSquare.addView(view);
                }
                if (commentList.size() > 5) {
                    View moreView = mInflater.inflate(R.layout.recycler_detail_comment_footer, null);
                    llCommentSquare.addView(moreView);
                    moreView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ShaituDetailActivity.this, CommentActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("imageId", imageId);
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        }
                    });
                } else {
                    llCommentSquare.getChildAt(commentList.size() - 1).findViewById(R.id.line).setVisibility(View.GONE);
                }

            }
        }
    };

    /**
     * An "emoji" value other than "no" means the text was refused, and a long toast is shown. A
     * "success" of "no" shows a failure toast. Otherwise the new comment is built as a row from
     * the current user and the still-filled comment box, and the row is placed at the top of the
     * preview.
     */
    Callback.CacheCallback<String> commitCommentBack = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);

            hideWaitDialog();
//            1.判断表情

            String emoji = JsonUtils.getStringFromJson(result, "emoji");
            TLog.log(emoji);
            if (emoji.equals("no")) {
                if (JsonUtils.getStringFromJson(result, "success").equals("no")) {
                    Toast.makeText(ShaituDetailActivity.this, "提交评论失败", Toast.LENGTH_SHORT).show();
                } else {
                    View view = mInflater.inflate(R.layout.recycler_detail_comment_item, null);

                    ImageView ivUserIcon = (ImageView) view.findViewById(R.id.iv_icon);
                    TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                    TextView tvComment = (TextView) view.findViewById(R.id.tv_comment);
                    tvComment.setText(etComment.getText().toString().trim());

                    x.image().bind(ivUserIcon, mUser.getPpuHeadPhoto(), options);
                    tvName.setText(mUser.getPpuNickname());

                    // Keeps the preview at 5 rows plus the "more" footer. With exactly 5 children
                    // (5 rows, no footer), the fifth row is dropped, the new one goes first and a
                    // footer is added. With 6 or more, the footer is already last, so removing
                    // index 4 and inserting at 0 still leaves 5 rows and the footer. With no
                    // children, the list is fetched again. With 1 to 4 rows, the new row is simply
                    // added on top, so 3 rows become 4.
                    if (llCommentSquare.getChildCount() == 5) {
                        llCommentSquare.removeViewAt(4);
                        llCommentSquare.addView(view, 0);

                        View moreView = mInflater.inflate(R.layout.recycler_detail_comment_footer, null);
                        llCommentSquare.addView(moreView);
                        moreView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ShaituDetailActivity.this, CommentActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("imageId", imageId);
                                intent.putExtra("bundle", bundle);
                                startActivity(intent);
                            }
                        });
                    } else if (llCommentSquare.getChildCount() >= 6) {
                        llCommentSquare.removeViewAt(4);
                        llCommentSquare.addView(view, 0);
                    } else if (llCommentSquare.getChildCount() < 1) {
                        requestComments();
                    } else {
                        llCommentSquare.addView(view, 0);
                    }

                    etComment.getText().clear();
                    try {
                        llCommentSquare.notify();
                    } catch (Exception e) {
                        TLog.log(e.toString());
                    }
                }
            } else {
                showlongToast("不能输入表情");
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            hideWaitDialog();

            Toast.makeText(ShaituDetailActivity.this, "无法连接到服务器", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Fills one comment row with the text, the commenter's name and the photo loaded from
     * commentHost plus the photo path. Tapping the photo opens AuthorActivity with the commenter's
     * name, and the commenter's id under "phId".
     */
    private void showComment(View view, final Comment comment) {
        final ImageView ivUserIcon = (ImageView) view.findViewById(R.id.iv_icon);

        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvComment = (TextView) view.findViewById(R.id.tv_comment);
        tvComment.setText(comment.getPpcoContent());

        TLog.log(commentHost + comment.getPpcoObserverPhoto() + "TOUXIANG");
        x.image().bind(ivUserIcon, commentHost + comment.getPpcoObserverPhoto(), options);
        tvName.setText(comment.getPpcoObserverName());
        ivUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ShaituDetailActivity.this, AuthorActivity.class);
                Bundle bundle = new Bundle();

                bundle.putString("userName", comment.getPpcoObserverName());
                bundle.putString("phId", comment.getPpcoObserverId());

                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Fills the header from the detail. A logged-in viewer whose id matches the author's id gets
     * the owner's action bar. The cover, QR code and avatar are loaded from a fixed host plus the
     * returned paths. The cover's tag keeps a URL for the free-download button. The pager lists
     * receive the cover at index 0, using the detail's own host address.
     */
    private void showBaseView(final DetailJingjiaBean.DataEntity bean) {
        if (list == null) {
            initActionBarData();
        } else {
            if (list.get(0).getPpuId().equals(bean.getPhPhoneUser().getPpuId())) {
                initMyActionBarData();
            }
        }
        picName = bean.getPhImageName();
        picId = bean.getPhId();
        hostId = bean.getPhPhoneUser().getPpuId();
        // pskpId and picId both hold the picture id; DoLikeActivity receives them under separate
        // keys.
        pskpId = bean.getPhId();
        isFollow = bean.getIsFollow();
        tvTitle.setText("" + picName);
        //   二维码
        x.image().bind(ivCover, "http://www.photo-host.example/" + bean.getPhThumbnailUrl(), options);
        x.image().bind(iv_qrcode, "http://www.photo-host.example/" + bean.getPhCodeUrl(), options);
        ivCover.setTag("http://www.photo-host.example" + bean.getPhThumbnailUrl());
        x.image().bind(ivUserIcon, "http://www.photo-host.example/" + bean.getPhPhoneUser().getPpuHeadPhoto(), options);
        tv_lable.setText(bean.getPhTag());
        tv_pic_price.setText("" + bean.getPhPrice());
        tvUserName.setText("" + bean.getPhPhoneUser().getPpuNickname());
        tvDesc.setText(bean.getPhDesc());
        // The label row is shown only when the author has a non-empty label.
        if (StringUtils.isEmpty(bean.getPhPhoneUser().getPpuLabel())) {
            ll_banci.setVisibility(View.GONE);
        } else {
            ll_banci.setVisibility(View.VISIBLE);
            tv_biaoci.setText(bean.getPhPhoneUser().getPpuLabel());
        }
        tv_upload_date.setText("" + StringUtils.StringReplaceDateT(bean.getPhCreatetime()));
        if (imagePagers == null) {
            imagePagers = new ArrayList<>();
        }
        if (pppuProMake == null) {
            pppuProMake = new ArrayList<>();
        }
        if (pppuProExposureTime == null) {
            pppuProExposureTime = new ArrayList<>();
        }
        if (pppuProIso == null) {
            pppuProIso = new ArrayList<>();
        }
        if (pppuProModel == null) {
            pppuProModel = new ArrayList<>();
        }
        if (pppuProFNumber == null) {
            pppuProFNumber = new ArrayList<>();
        }
        if (pppuProDatetime == null) {
            pppuProDatetime = new ArrayList<>();
        }
        if (pppuProFocalLength == null) {
            pppuProFocalLength = new ArrayList<>();
        }

        imagePagers.add(0, bean.getPhHostAddress() + bean.getPhThumbnailUrl());
        pppuProMake.add(0, bean.getPhProMake());
        pppuProExposureTime.add(0, bean.getPhProExposureTime());
        pppuProIso.add(0, bean.getPhProIso());
        pppuProModel.add(0, bean.getPhProModel());
        pppuProFNumber.add(0, bean.getPhProFNumber());
        pppuProDatetime.add(0, bean.getPppuProDatetime());
        pppuProFocalLength.add(0, bean.getPhProFocalLength());
        listId.add(0, bean.getPhId());
        // Tapping the author's avatar opens AuthorActivity with the author's nickname, and the
        // author's id under "phId".
        ivUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShaituDetailActivity.this, AuthorActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userName", bean.getPhPhoneUser().getPpuNickname());
                bundle.putString("phId", bean.getPhPhoneUser().getPpuId());
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });

        // The share menu gets the cover URL as the preview image and the detail's HTML path as the
        // link.
        imageBtn_myshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionMenu("http://www.photo-host.example/" + bean.getPhThumbnailUrl(), bean.getPhHtmlPath());
            }
        });
        // 判断是否关注状态
        if (isFollow == 0) {
            tv_attention.setText("关注");
            tv_attention.setBackgroundResource(R.drawable.shape_myinfo_choiced);
            tv_attention.setTextColor(getResources().getColor(R.color.white));
        } else {
            tv_attention.setText("已关注");
            tv_attention.setBackgroundResource(R.drawable.shape_myinfo_choiced);
            tv_attention.setTextColor(getResources().getColor(R.color.white));
        }
        // Without a login list, this opens login. Otherwise the current label decides the action:
        // "已关注" sends an unfollow, and anything else sends a follow, unless the author is the
        // viewer, in which case a toast is shown. The label is switched before the request is
        // sent, so it shows the requested state while the server answers.
        tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list == null) {
                    startActivity(new Intent(ShaituDetailActivity.this, LoginActivity.class));
                } else {
                    if (tv_attention.getText() == "已关注") {//点击取消关注

                        tv_attention.setText("关注");
                        tv_attention.setBackgroundResource(R.drawable.shape_myinfo_choiced);
                        tv_attention.setTextColor(getResources().getColor(R.color.white));
                        dialog.setMessage("正在取消关注，请稍等...");
                        dialog.setCancelable(false);
                        dialog.show();
                        if (list != null) {
                            xUtilsParams.CancelAttentionReq2(cancelAttentionCallback, list.get(0).getPpuId(), bean.getPhPhoneUser().getPpuId());
                        } else {
                            Toast.makeText(ShaituDetailActivity.this, "用户信息未找到", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (list.get(0).getPpuId() == bean.getPhPhoneUser().getPpuId() || bean.getPhPhoneUser().getPpuId().equals(list.get(0).getPpuId())) {
                            Toast.makeText(ShaituDetailActivity.this, "亲，不要自恋了，不可以关注自己哟", Toast.LENGTH_SHORT).show();
                        } else {
                            tv_attention.setText("已关注");
                            tv_attention.setBackgroundResource(R.drawable.shape_myinfo_choiced);
                            tv_attention.setTextColor(getResources().getColor(R.color.white));
                            if (list != null) {
                                dialog.setMessage("正在关注，请稍等...");
                                dialog.setCancelable(false);
                                dialog.show();
                                // The follow request sends the viewer's id, avatar and name
                                // followed by the author's id, avatar and name.
                                xUtilsParams.AddAttentionReq(addAttentionCallback, list.get(list.size() - 1).getPpuId(), list.get(0).getPpuHeadPhoto(), list.get(0).getPpuName(), bean.getPhPhoneUser().getPpuId(), bean.getPhPhoneUser().getPpuHeadPhoto(), bean.getPhPhoneUser().getPpuName());
                            } else {

                                Toast.makeText(ShaituDetailActivity.this, "登陆后才可以关注", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(ShaituDetailActivity.this, LoginActivity.class));
                            }
                        }
                    }
                }

            }
        });
        btn_add_buycar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showshortToast("加入购物车");
            }
        });
        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showshortToast("购买");
            }
        });
        // Downloads the URL stored as the cover's tag in this method and saves it to the device.
        btn_free_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showshortToast("下载");
                String downloadUrl = ivCover.getTag().toString();
                saveImg(downloadUrl);
            }
        });
    }

//    保存图片

    private void saveImg(String url) {
        if (url != null) {
            final String filePath = DEFAULT_SAVE_IMAGE_PATH + getFileName(url);
            x.image().loadDrawable(url, options, new Callback.CommonCallback<Drawable>() {
                @Override
                public void onSuccess(Drawable result) {
                    if (result == null) {
                        onError(null, false);
                    }
                    try {
                        Bitmap bmp = ImageUtils.drawableToBitmap(result);
                        ImageUtils.saveImageToSD(ShaituDetailActivity.this, filePath, bmp, 100);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });

            Toast.makeText(ShaituDetailActivity.this, "图片已保存(手机相册->BraleTec_img)", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ShaituDetailActivity.this, R.string.tip_save_image_faile, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取文件名
     */
    private String getFileName(String imgUrl) {
        // Takes everything after the last '/'. Example: "a/b/c.jpg" gives index 4 and returns
        // "c.jpg"; a URL ending in '/' returns an empty name.
        int index = imgUrl.lastIndexOf('/') + 1;
        return (index == -1) ? (System.currentTimeMillis() + ".jpeg") : imgUrl.substring(index);
    }

    /**
     * Shows the wait dialog with the default loading string; the other overloads convert a
     * resource id, then a string, and the last one does the work.
     */
    public WaitDialog showWaitDialog() {
        return showWaitDialog(R.string.loading);
    }

    public WaitDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    /**
     * Reuses an existing dialog and only replaces its message, so repeated calls before a hide
     * still share one dialog.
     */
    public WaitDialog showWaitDialog(String message) {
        if (_isVisible == true) {
            if (_waitDialog == null) {
                _waitDialog = DialogHelper.getWaitDialog(this, message);
            }
            if (_waitDialog != null) {
                _waitDialog.setMessage(message);
                _waitDialog.show();
            }

            return _waitDialog;
        }
        return null;
    }

    /**
     * Dismisses the dialog and clears the field, so the next show builds a new one; an exception
     * from dismiss is only printed.
     */
    public void hideWaitDialog() {
        if (_isVisible == true && _waitDialog != null) {
            try {
                _waitDialog.dismiss();
                _waitDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the share menu and prepares the report dialog in advance. A platform item starts
     * showShare for that platform. The report item closes the menu and opens the report dialog.
     * The menu is dismissed after any item is handled.
     */
    private void showOptionMenu(final String url, final String htmlUrl) {
        final ImageMenuDialog dialog = new ImageMenuDialog(this, 8);

        final ReportDialog reportDialog = new ReportDialog(this);
        final RadioGroup check_group = (RadioGroup) reportDialog.findViewById(R.id.check_group);
        final RadioButton report_transgress = (RadioButton) reportDialog.findViewById(R.id.report_transgress);
        final RadioButton report_violentErotica = (RadioButton) reportDialog.findViewById(R.id.report_violentErotica);
        final RadioButton report_swindle = (RadioButton) reportDialog.findViewById(R.id.report_swindle);
        final LinearLayout ll_edit_report = (LinearLayout) reportDialog.findViewById(R.id.ll_edit_report);
        final EditText edit_report = (EditText) reportDialog.findViewById(R.id.edit_report);
        final TextView surplus_words = (TextView) reportDialog.findViewById(R.id.surplus_words);
        ll_edit_report.setVisibility(View.GONE);
        // The group's tag holds the chosen reason: "" before any choice, a radio button's label
        // text for the fixed reasons, or the edit box's Editable for "other".
        check_group.setTag("");
        edit_report.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows how many characters remain out of 200. Example: 35 typed characters
                // display "165".
                surplus_words.setText("" + (200 - edit_report.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dialog.show();
        dialog.setCancelable(true);
        dialog.setOnMenuClickListener(new ImageMenuDialog.OnMenuClickListener() {
            @Override
            public void onClick(LinearLayout menuItem) {
                switch (menuItem.getId()) {
                    case R.id.ll_wechat:
                        showShare(Wechat.NAME, url, htmlUrl);
                        break;
                    case R.id.ll_wechat_friend:
                        showShare(WechatMoments.NAME, url, htmlUrl);
                        break;
                    case R.id.ll_sina:
                        showShare(SinaWeibo.NAME, url, htmlUrl);
                        break;
                    case R.id.ll_qq:
                        showShare(QQ.NAME, url, htmlUrl);
                        break;
                    case R.id.ll_qq_zone:
                        showShare(QZone.NAME, url, htmlUrl);
                        break;
                    case R.id.ll_report:// 选中举报
                        TLog.log("点击了举报");
                        dialog.dismiss();
                        reportDialog.show();
                        // Choosing "other" reveals the free-text box and stores its Editable, so
                        // later typing is reflected in the tag. Any fixed reason hides the box.
                        check_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                switch (checkedId) {
                                    case R.id.report_transgress:// 选中违规图片
                                        check_group.setTag(report_transgress.getText());
                                        ll_edit_report.setVisibility(View.GONE);
                                        break;
                                    case R.id.report_violentErotica:// 暴力淫秽
                                        check_group.setTag(report_violentErotica.getText());
                                        ll_edit_report.setVisibility(View.GONE);
                                        break;
                                    case R.id.report_swindle:// 选中欺诈骗钱
                                        check_group.setTag(report_swindle.getText());
                                        ll_edit_report.setVisibility(View.GONE);
                                        break;
                                    case R.id.report_other:// 选中其他
                                        check_group.setTag(edit_report.getText());
                                        ll_edit_report.setVisibility(View.VISIBLE);
                                        break;
                                    default:
                                        check_group.setTag("");
                                        ll_edit_report.setVisibility(View.GONE);
                                        break;
                                }

                            }
                        });
                        reportDialog.setCancelable(false);
                        // Both the cancel button and the close button only dismiss the report
                        // dialog.
                        reportDialog.setOnMenuClickListener(new ReportDialog.OnMenuClickListener() {
                            @Override
                            public void onClick(View menuItem) {
                                switch (menuItem.getId()) {
                                    case R.id.btn_cancel://举报对话框-取消
                                        reportDialog.dismiss();
                                        break;
                                    case R.id.close_dialog://举报对话框-关闭
                                        reportDialog.dismiss();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        break;
                    case R.id.ll_cancel://取消分享
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Without a connection, a toast is shown and nothing is shared. Otherwise a one-key share
     * dialog is built for the single chosen platform. Each of the five platforms gets the same
     * title, preview image and page link. SSO is turned off for authorization, so logins go
     * through the web flow rather than a client app.
     */
    private void showShare(String platform, String imgUrl, String htmlUrl) {

        if (!TDevice.hasInternet()) {
            Toast.makeText(this, R.string.error_canno_connect_server, Toast.LENGTH_SHORT).show();
            return;
        }
        final OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // 显示编辑页面
        oks.setDialogMode();

        oks.setPlatform(platform);
        // The preview image is set here for any platform with a non-empty URL; the platform
        // branches below set it again together with the title and link.
        if (!TextUtils.isEmpty(imgUrl)) {
            oks.setImageUrl(imgUrl);

        }
        if (platform.equals(SinaWeibo.NAME)) {
            oks.setTitle("分享图片");
            oks.setImageUrl(imgUrl);//设置分享预览图片
            oks.setUrl(htmlUrl);//设置分享新浪图片的网页链接
        }
        if (platform.equals(Wechat.NAME)) {
            oks.setTitle("分享图片");
            oks.setImageUrl(imgUrl);//微信好友，预览图
            oks.setUrl(htmlUrl);//作为存放数据的html文件的位置
        }
        if (platform.equals(WechatMoments.NAME)) {
            oks.setTitle("分享图片");
            oks.setImageUrl(imgUrl);//预览图
            oks.setUrl(htmlUrl);//作为存放数据的html文件的位置
        }
        if (platform.equals(QQ.NAME)) {
            oks.setTitle("分享图片");
            oks.setImageUrl(imgUrl);
            oks.setUrl(htmlUrl);
        }
        if (platform.equals(QZone.NAME)) {
            oks.setTitle("分享图片");
            oks.setImageUrl(imgUrl);
            oks.setUrl(htmlUrl);
        }
        // 启动分享GUI
        oks.show(this);
    }

    // 取消关注
    Callback.CacheCallback cancelAttentionCallback = new SimpleCallback() {

        // Closes the progress dialog and parses the response into AddAttention. On success, it
        // sends the unfollow broadcast, lowers the stored follow count, saves it and shows a
        // toast. On failure or error, only a toast is shown.
        @Override
        public void onSuccess(String result) {
            dialog.dismiss();
            Gson gson = new Gson();
            AddAttention attention = gson.fromJson(result, AddAttention.class);
            if (attention.isSuccess()) {
                Intent intent = new Intent();
                intent.setAction("com.braletec.cancel.atten");
                sendBroadcast(intent);
                // Unfollowing lowers the stored follow count by one and persists it. The
                // "com.braletec.cancel.atten" broadcast lets other screens react to the unfollow.
                attentionNum = list.get(0).getPpuFollowSum() - 1;
                saveAttentionNum(attentionNum);

                TLog.log(">>>>" + attentionNum);
                Toast.makeText(ShaituDetailActivity.this, "已经取消关注", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ShaituDetailActivity.this, "取消关注失败", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Toast.makeText(ShaituDetailActivity.this, "取消关注失败", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    };
    /**
     * Closes the progress dialog and parses the response into AddAttention. On success, the stored
     * follow count is raised by one and saved, so a count of 12 becomes 13; no broadcast is sent
     * here. On failure or error, a toast is shown.
     */
    Callback.CacheCallback addAttentionCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            dialog.dismiss();
            Gson gson = new Gson();
            AddAttention attention = gson.fromJson(result, AddAttention.class);
            if (attention.isSuccess()) {

                attentionNum = list.get(0).getPpuFollowSum() + 1;
                saveAttentionNum(attentionNum);

                Toast.makeText(ShaituDetailActivity.this, "关注成功", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(ShaituDetailActivity.this, "关注失败", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            dialog.dismiss();
            TLog.log(ex.toString() + ex.getMessage());
            Toast.makeText(ShaituDetailActivity.this, "关注失败", Toast.LENGTH_SHORT).show();
        }
    };
}
