/*
 * Shows the detail page of one traded image, identified by the bundle's "phId". The trade type
 * passed under Contacts.JIAOYI_TYPE picks the order type code and decides which purchase,
 * free-download and price widgets appear. onCreate runs initView and then initData, which builds a
 * two-column staggered grid with a header view and calls requestDetail. Its callback, detailBack,
 * fills the header through showBaseView and then starts the state, comment and first image-page
 * requests. The cover and the gallery images share parallel lists (imagePagers and the pppuPro*
 * lists) that feed ImagePreviewActivity, with the cover at index 0. Like, collect, comment,
 * follow, cart, order, revoke and share actions each go through xUtilsParams and an anonymous
 * SimpleCallback, which updates flags, icons and the login record cached in SharedPreferences.
 */
package com.braletec.activity;

import android.annotation.SuppressLint;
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
import com.braletec.http.HostConfig;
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
import com.braletec.widget.dialog.LogoutDialog;
import com.braletec.widget.dialog.ReportDialog;
import com.braletec.widget.dialog.WaitDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class JiaoYiDetailActivity extends BaseActivity {

    /**
     * Target folder for free downloads: the external storage root plus BraleTec/braletec_img/.
     * saveImg appends the name that getFileName takes from each URL. The value is built once, when
     * the class loads.
     */
    public static final String DEFAULT_SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory() + File.separator
            + "BraleTec" + File.separator + "braletec_img" + File.separator;
    private DetailImageAdapter mDataAdapter;
    private RecyclerView mRecyclerView;
    private Button btnSend;
    private LinearLayout llCommentSquare;
    private EditText etComment;
    private EmptyLayout mErrorLayout;
    private ImageView ivCover;
    /**
     * The "phId" from the launching bundle. It keys every detail, state, comment, image, collect,
     * like and revoke request on this page, and it is shown in the action bar title.
     */
    private String imageId;
    private ImageView ivUserIcon;
    private ImageView imageBtn_dianzan;
    private ImageView imageBtn_pinglun;
    private ImageView imageBtn_shoucang;
    private ImageView imageBtn_myshare;
    private TextView tvDesc;
    private TextView tv_pic_price, tv_pic_price01;
    private TextView tv_upload_date;
    private TextView tvUserName;
    private TextView tvTitle;
    private ImageView iv_qrcode;
    /**
     * Gates both showWaitDialog and hideWaitDialog. It starts true and this class never changes
     * it.
     */
    protected boolean _isVisible = true;
    /**
     * Created on demand by showWaitDialog and set back to null by hideWaitDialog after dismissing,
     * so the next show builds a fresh dialog.
     */
    private WaitDialog _waitDialog;

    /**
     * isLoved, isCollected and isCommented come from the getState response and are then changed by
     * the like and collect callbacks. Each flag picks between the checked and unchecked icon, and
     * the first two also decide whether a click cancels or commits.
     */
    private boolean isLoved;
    private boolean isCollected;
    private boolean isCommented;

    /**
     * The "host" field of the comment list response. showComment prepends it to each commenter's
     * photo path.
     */
    private String commentHost;
    /**
     * First entry of the cached login list, or null while nobody is logged in. A null value sends
     * like, collect, comment and buy to LoginActivity.
     */
    private LoginInfoDate mUser;
    /**
     * Detail parsed by detailBack. It stays null until the first successful response, and
     * createOrder refuses to run while it is null.
     */
    private DetailJingjiaBean.DataEntity mDetail;
    /**
     * The "isOpenCom" int extra, read in initView with a default of 2. onCreate opens the comment
     * keyboard when it is 2.
     */
    private int comment;
    private int attentionNum;
    /**
     * Ids handed to ImagePreviewActivity. showBaseView keeps the cover's id at index 0.
     */
    private List<String> listId = new ArrayList<>();
    private int collectNum;
    private Button btn_add_buycar, btn_buy;
    private Button btn_free_download;
    private TextView tv_biaoqian;
    private TextView tv_lable;
    private TextView tv_biaoci;
    private View headerView;
    private LinearLayout ll_sell_from;
    private LinearLayout ll_banci;
    private LinearLayout ll_purchase;
    private LinearLayout ll_free_download;
    private LinearLayout ll_current_price;
    private TextView tv_paid_good;
    private int isFollow;
    /**
     * Decoded login list from SharedPreferences, or null when nothing is stored. Index 0 is
     * treated as the current viewer throughout. initData assigns it directly, and refreshUserState
     * replaces it only with a non-empty list.
     */
    List<LoginInfoDate> list;
    private TextView tv_attention;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    /**
     * Zero-based page index sent with getDetailImageList. The scroll listener increments it before
     * each next-page request, and imageBack replaces the shown items when it is 0.
     */
    private int currentPage = 0;
    /**
     * Page size used both for the request and for the footer state helper.
     */
    private int pageRows = 10;
    /**
     * Backing list shared with mDataAdapter. imageBack appends each page into this same object and
     * then notifies the adapter.
     */
    private List<DetailImage> imageList;
    /**
     * The last page parsed by imageBack. When it is null or empty, the scroll listener stops
     * paging.
     */
    private List<DetailImage> tempList;
    /**
     * Full image URLs for the preview screen. The cover sits at index 0 and gallery images follow
     * in load order. The pppuPro* lists are indexed in parallel with it.
     */
    private ArrayList<String> imagePagers;
    private LayoutInflater mInflater;
    private ImageOptions options;
    /**
     * The "more" field of the last image-list response. Paging continues only while it is exactly
     * "yes".
     */
    private String hasMore;
    private List<Comment> commentList;
    /**
     * Sent to DoLikeActivity as "picPpuId". It equals the image id for "展示" and the bean's pskpId
     * for other trade types.
     */
    private String pskpId;
    private SharedPreferences sp;
    private String picName;
    private String picId;
    /**
     * The publisher's ppuId, set in showBaseView and sent to DoLikeActivity as "hostId".
     */
    private String hostId;
    /**
     * Two-digit order type code derived from the trade type in initData. It is sent to
     * DoLikeActivity and to CreateOrderReq.
     */
    private String porderType;
    private ArrayList<String> pppuProMake;//制造者
    private ArrayList<String> pppuProExposureTime;//曝光时间
    private ArrayList<String> pppuProIso;
    private ArrayList<String> pppuProModel;//型号
    private ArrayList<String> pppuProFNumber;//光圈值
    private ArrayList<String> pppuProDatetime; //拍摄时间
    private ArrayList<String> pppuProFocalLength;//焦距
    private LogoutDialog mLogoutDialog;
    private String jiaoYiTypeId;
    /**
     * Rewritten from the bean in showBaseView. Any value other than "0" blocks the add-to-cart and
     * order actions.
     */
    private String pskpIsSuccess = "0";//0：未出售成功、1：出售成功
    private String pptTypeId;
    private String goodId;
    private String image_name;//图片名称
    private String image_sort;//图片类别
    private String image_biaoqian;//图片标签
    private String image_sale;//销售信息（1：不卖、2：卖版权、3：只卖使用权）
    private Double image_low_price;//起拍价
    private Double image_add_price;//每次加价金额
    private String image_starttime;//竞价开始时间
    private String image_endtime;//竞价结束时间
    private String image_info;//图片信息

    /**
     * Requires the launching intent to carry a Bundle under "bundle". Without one, getBundleExtra
     * returns null and the getString call throws a NullPointerException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        imageId = bundle.getString("phId");
        // The "" + prefix turns a missing type into the text "null". initData then maps it to "01"
        // through its default case, and it matches none of the trade-type branches in
        // showBaseView.
        jiaoYiTypeId = "" + bundle.getString(Contacts.JIAOYI_TYPE);
        // initView must run first, because initData uses mRecyclerView, mInflater and
        // mErrorLayout, and because the comment field checked below is read in initView.
        initView();
        initData();
        // 2 is also the default when "isOpenCom" is absent, so the keyboard opens unless the
        // caller passes some other value.
        if (2 == comment) {
            etComment.setFocusable(true);
            etComment.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            // 得到InputMethodManager的实例
            // 显示或者隐藏输入法
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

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
        initActionBarData();
        actionbar_left_img.setOnClickListener(this);
        actionbar_sao.setOnClickListener(this);
        actionbar_right_text.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        // Retrying puts the error layout back into the state initData sets before the first load,
        // then re-fetches the detail. A successful retry rebuilds the whole header.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorLayout.setErrorType(2);
                requestDetail();
            }
        });

        // Registered here and unregistered in onDestroy, which gives one registration per activity
        // instance.
        registerBroadcast();
        comment = getIntent().getIntExtra("isOpenCom", 2);
    }

    /**
     * Listens for four actions: login changes, a finished like, a successful order update, and a
     * market edit refresh.
     */
    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Contacts.LOGIN_BROCAST);
        filter.addAction(Contacts.DOLIKE_BROCAST);
        filter.addAction(Contacts.UPDATA_ORDER_SUCCESS);
        filter.addAction(Contacts.SHICHANG_ALTER_REFRESH);
        registerReceiver(mReceiver, filter);
    }

    /**
     * LOGIN_BROCAST reloads the cached user. DOLIKE_BROCAST marks the image liked without asking
     * the server. The order-success and alter-refresh actions re-fetch the detail, which redraws
     * the header and re-requests state, comments and images.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Contacts.LOGIN_BROCAST)) {
                refreshUserState();
            } else if (intent.getAction().equals(Contacts.DOLIKE_BROCAST)) {
                // The like itself is made in DoLikeActivity, so this branch is what sets the liked
                // icon on this page and closes any wait dialog still open here.
                hideWaitDialog();
                isLoved = true;
                imageBtn_dianzan.setImageResource(isLoved ? R.drawable.my_dianzan_checked : R.drawable.my_dianzan);
            } else if (intent.getAction().equals(Contacts.UPDATA_ORDER_SUCCESS)) {
                requestDetail();
            } else if (intent.getAction().equals(Contacts.SHICHANG_ALTER_REFRESH)) {
                requestDetail();
            }
        }
    };

    /**
     * Re-reads the serialized login list. mUser and list are overwritten only when the stored list
     * is non-empty; if it is null or empty, the previous values stay as they were.
     */
    private void refreshUserState() {
        sp = getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE);
        List<LoginInfoDate> temp = BraletecApp.String2SceneList(sp.getString(Contacts.PREF_NAME_LOGIN, null));
        if (temp != null && temp.size() != 0) {
            mUser = temp.get(0);
            list = temp;
        }
    }

    /**
     * Maps the trade type to an order code, loads the user, prepares the image options, wires the
     * grid adapter and header, and starts the detail request.
     */
    @Override
    public void initData() {
        // jiaoYiTypeId is never null because onCreate prefixes it with "", so the String switch is
        // safe to enter. Example: "无偿" gives "05", while any unknown value, including "null",
        // falls through to "01", the same as "展示".
        switch (jiaoYiTypeId) {
            case "平价":
                porderType = "02";
                break;
            case "特价":
                porderType = "03";
                break;
            case "无偿":
                porderType = "05";
                break;
            case "展示":
                porderType = "01";
                break;
            default:
                porderType = "01";
                break;
        }

        // list is assigned straight from preferences and may be null here. refreshUserState,
        // called just below, fills mUser only when the decoded list is non-empty.
        SharedPreferences sharedPreferences = getSharedPreferences(Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE);
        list = BraletecApp.String2SceneList(sharedPreferences.getString(Contacts.PREF_NAME_LOGIN, null));
        // Shared by every image bind on this page and by saveImg. RGB_565 uses half the memory of
        // ARGB_8888, the memory cache is off, and the same placeholder is used while loading and
        // after a failure.
        options = new ImageOptions.Builder()
                .setConfig(Bitmap.Config.RGB_565)
                .setFadeIn(true)
                .setFailureDrawableId(R.drawable.dangkr_no_picture_small)
                .setLoadingDrawableId(R.drawable.dangkr_no_picture_small)
                .setUseMemCache(false)
                .build();

        refreshUserState();

        // Makes sure the list exists and starts empty before the adapter is bound to it.
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        if (imageList != null || imageList.size() != 0) {
            imageList.clear();
        }
        // The adapter is created once and bound to imageList. imageBack later mutates that same
        // list and sends range notifications to this adapter.
        if (mDataAdapter == null) {
            mDataAdapter = new DetailImageAdapter(this, imageList);
        }

        // position is the adapter's data index, which does not count the header. Adding 1 skips
        // the cover at imagePagers index 0; for example, the first grid item, at position 0, opens
        // the preview at index 1.
        mDataAdapter.setOnItemClickListener(new DetailImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showImagePager(JiaoYiDetailActivity.this, imagePagers, pppuProMake, pppuProExposureTime, pppuProIso,
                        pppuProModel, pppuProFNumber, pppuProDatetime, pppuProFocalLength, position + 1);
            }
        });

        // Wraps the data adapter so the header view can be attached through
        // RecyclerViewUtils.setHeaderView.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        ExStaggeredGridLayoutManager manager = new ExStaggeredGridLayoutManager(2, ExStaggeredGridLayoutManager.VERTICAL);
        // Must come after setAdapter, because the lookup is given the adapter read back from
        // mRecyclerView, which would otherwise be null and fail the cast.
        manager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) mRecyclerView.getAdapter(), manager.getSpanCount()));
        mRecyclerView.setLayoutManager(manager);

        // Inflated without a parent. initHeaderView binds its widgets now, and showBaseView fills
        // them once the detail arrives.
        headerView = mInflater.inflate(R.layout.detail_jiaoyi_header_view, null);
        initHeaderView(headerView);
        RecyclerViewUtils.setHeaderView(mRecyclerView, headerView);

        // onLoadNextPage of this listener drives paging of the image grid.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // Set before the request. detailBack switches it to 4 on success or 1 on failure, and
        // requestDetail sets 1 when offline.
        mErrorLayout.setErrorType(2);
        requestDetail();
    }

    /**
     * Binds the header widgets and wires the listeners that need no detail data. Listeners that
     * need the bean, such as avatar, share, follow, cart, buy and download, are set in
     * showBaseView.
     */
    private void initHeaderView(View view) {
        llCommentSquare = (LinearLayout) view.findViewById(R.id.ll_comment_square);
        ll_sell_from = (LinearLayout) view.findViewById(R.id.ll_sell_from);
        ivCover = (ImageView) view.findViewById(R.id.iv_cover);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);//标题
        ivUserIcon = (ImageView) view.findViewById(R.id.iv_usericon);//用户头像
        tvUserName = (TextView) view.findViewById(R.id.tv_user_name);//用户名
        tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        imageBtn_dianzan = (ImageView) view.findViewById(R.id.imageBtn_dianzan);//点赞按钮
        imageBtn_pinglun = (ImageView) view.findViewById(R.id.imageBtn_pinglun);//评论按钮
        imageBtn_shoucang = (ImageView) view.findViewById(R.id.imageBtn_shoucang);//收藏按钮
        imageBtn_myshare = (ImageView) view.findViewById(R.id.imageBtn_myshare);//分享按钮
        iv_qrcode = (ImageView) view.findViewById(R.id.iv_qrcode);//二维码
        tv_attention = (TextView) view.findViewById(R.id.tv_attention);//关注
        tv_pic_price = (TextView) view.findViewById(R.id.tv_pic_price);
        tv_pic_price01 = (TextView) view.findViewById(R.id.tv_pic_price01);
        tv_lable = (TextView) view.findViewById(R.id.tv_lable);
        tv_upload_date = (TextView) view.findViewById(R.id.tv_upload_date);
        tv_biaoqian = (TextView) view.findViewById(R.id.tv_biaoqian);//购买标签
        ll_banci = (LinearLayout) view.findViewById(R.id.ll_banci);//使用次数
        tv_biaoci = (TextView) view.findViewById(R.id.tv_biaoci);//使用次数
        ll_purchase = (LinearLayout) view.findViewById(R.id.ll_purchase);//购买
        btn_add_buycar = (Button) view.findViewById(R.id.btn_add_buycar);//添加购物车
        btn_buy = (Button) view.findViewById(R.id.btn_buy);//立即购买
        ll_free_download = (LinearLayout) view.findViewById(R.id.ll_free_download);//免费下载
        btn_free_download = (Button) view.findViewById(R.id.btn_free_download);//免费下载
        ll_current_price = (LinearLayout) view.findViewById(R.id.ll_current_price);//当前报价
        tv_paid_good = (TextView) view.findViewById(R.id.tv_paid_good);//已出售
        // Opens the preview at the cover, index 0. It does nothing until showBaseView has filled
        // imagePagers, because showImagePager returns early on a null or empty list.
        ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImagePager(JiaoYiDetailActivity.this, imagePagers, pppuProMake, pppuProExposureTime, pppuProIso,
                        pppuProModel, pppuProFNumber, pppuProDatetime, pppuProFocalLength, 0);
            }
        });

        // Without a user the click goes to login. A liked image sends a cancel request whose
        // response sets isLoved. Otherwise the like is made in DoLikeActivity, which receives the
        // picture, publisher and order type.
        imageBtn_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUser == null) {
                    redirectToLogin();
                } else if (isLoved) {
                    xUtilsParams.cancelLove(imageId, mUser.getPpuId(), cancelLove);
                } else {
                    Intent intent = new Intent(JiaoYiDetailActivity.this, DoLikeActivity.class);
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
        });


        // Shows the wait dialog, then either cancels or commits the collect depending on
        // isCollected. Both callbacks hide the dialog in their success and error paths.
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

        // Makes the comment box focusable and toggles the soft keyboard. Unlike onCreate, it does
        // not request focus.
        imageBtn_pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etComment.setFocusable(true);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                // 得到InputMethodManager的实例
                // 显示或者隐藏输入法
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

    }

    /**
     * Unregisters the receiver that initView registered, before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Checks only that index fits imageArray; the parallel lists are passed on unchecked. Example:
     * with a cover and three gallery images the size is 4, so index 4 is logged and ignored. The
     * cast of listId works because that field is created as an ArrayList.
     */
    private void showImagePager(Context context, ArrayList<String> imageArray, ArrayList<String> pppuProMake,
                                ArrayList<String> pppuProExposureTime, ArrayList<String> pppuProIso,
                                ArrayList<String> pppuProModel, ArrayList<String> pppuProFNumber,
                                ArrayList<String> pppuProDatetime, ArrayList<String> pppuProFocalLength, int index) {
        if (imageArray == null || imageArray.size() == 0) {
            return;
        }
        // size() - 1 < index is the same test as index >= size().
        if (imageArray.size() - 1 < index) {
            TLog.log("当前图片位置错误");
            return;
        }
        ImagePreviewActivity.showImagePreview(context, index, imageArray, pppuProMake, pppuProExposureTime, pppuProIso,
                pppuProModel, pppuProFNumber, pppuProDatetime, pppuProFocalLength, (ArrayList<String>) listId);
    }

    /**
     * Handles the action bar icons and the send button that initView registered with this
     * activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.actionbar_left_img://返回
                // Same as onBackPressed: when the caller set "isStartAct", MainActivity is started
                // before this screen finishes.
                Bundle bundle = getIntent().getBundleExtra("bundle");
                if (bundle.getBoolean("isStartAct")) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
            // Sends the values that showBaseView stored from the last detail to
            // AlterDetailActivity. The layout is also fed back through SHICHANG_ALTER_REFRESH,
            // which re-fetches the detail.
            case R.id.actionbar_sao://编辑

                Bundle bundle1 = new Bundle();
                Intent intent = new Intent(this, AlterDetailActivity.class);
                bundle1.putString("image_type", jiaoYiTypeId);//图片类别
                bundle1.putString("goodId", goodId);//图片Id
                bundle1.putString("pptTypeId", pptTypeId);//图片类别id
                bundle1.putString("image_name", image_name);//图片名
                bundle1.putString("image_sort", image_sort);//图片种类
                bundle1.putString("image_biaoqian", image_biaoqian);//购买标签
                bundle1.putString("image_sale", image_sale);//销售信息
                // putDouble unboxes the Double fields, so this needs a loaded detail. While
                // image_low_price or image_add_price is null, unboxing throws a
                // NullPointerException.
                bundle1.putDouble("image_low_price", image_low_price);//起拍价
                bundle1.putDouble("image_add_price", image_add_price);//加价计划
                bundle1.putString("image_starttime", image_starttime);//竞价开始时间
                bundle1.putString("image_endtime", image_endtime);//竞价结束时间
                bundle1.putString("image_info", image_info);//图片信息
                intent.putExtra("bundleDetail", bundle1);
                startActivity(intent);
                break;

            case R.id.actionbar_right_text://撤销
                // Building the dialog is enough to show it, because its constructor creates and
                // shows the confirmation itself. The confirm button calls deleteTheItem with this
                // image id.
                MyDeletetDialog deletetDialog = new MyDeletetDialog(this, imageId);
                break;


            // Requires a logged-in user and non-blank text. Text made only of spaces is trimmed to
            // empty and rejected with a toast.
            case R.id.btn_send:
                if (mUser == null) {
                    redirectToLogin();
                } else {
                    // This local comment hides the int field of the same name for the rest of the
                    // block.
                    String comment = etComment.getText().toString().trim();
                    if (TextUtils.isEmpty(comment)) {
                        Toast.makeText(this, "您还没有写评论呢", Toast.LENGTH_SHORT).show();
                    } else {
                        //提交评论内容
                        showWaitDialog();
                        xUtilsParams.commitComment(imageId, mUser.getPpuId(), comment, commitCommentBack);
                    }
                }
                break;
        }
    }

    /**
     * 我要撤销
     */
    private void deleteTheItem(String imageId) {
        if (TDevice.hasInternet()) {
            xUtilsParams.RevocationPublishedReq(revocationPublishBack, imageId);
        } else {
            mErrorLayout.setErrorType(1);
        }
    }

    /**
     * Replaces the default back handling. It starts MainActivity first when "isStartAct" is set,
     * then finishes.
     */
    @Override
    public void onBackPressed() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle.getBoolean("isStartAct")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * This screen stays on the stack. When LOGIN_BROCAST later arrives, mReceiver reloads mUser
     * through refreshUserState.
     */
    private void redirectToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Generic action bar. Example: imageId "123" gives the title "编号：img-123".
     */
    private void initActionBarData() {
        setActionbarIsVisible(View.VISIBLE, View.VISIBLE, View.GONE);
        actionbar_center_text.setTextSize(20);
        setActionbarContent(R.drawable.login_fanhui_android, "编号：img-" + imageId, "");
    }

    /**
     * Owner variant, chosen by showBaseView when the viewer published the image. The title has no
     * "img-", and the right text becomes "撤销" (revoke) next to the edit icon.
     */
    private void initMyActionBarData() {
        actionbar_center_text.setTextSize(20);
        setActionbarIsVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        setActionbarContent(R.drawable.login_fanhui_android, "编号" + imageId, R.string.activity_revocation);
        actionbar_right_text.setText("撤销");
        actionbar_sao.setVisibility(View.VISIBLE);
        actionbar_sao.setImageResource(R.drawable.new_mine_edit);

    }

    /**
     * 请求图片详情
     */
    private void requestDetail() {
        if (TDevice.hasInternet()) {
            if (list == null) {
                xUtilsParams.ImageDetailReq(detailBack, imageId, null);
            } else {
                xUtilsParams.ImageDetailReq(detailBack, imageId, list.get(0).getPpuId());
            }
        } else {
            mErrorLayout.setErrorType(1);
        }
    }

    /**
     * 请求对图片的一些状态
     */
    private void requestState() {
        if (TDevice.hasInternet() && mUser != null) {
            xUtilsParams.checkImageState(imageId, mUser.getPpuId(), getState);
        }
    }

    /**
     * 请求图片列表
     */
    private void requestImages() {
        if (TDevice.hasInternet()) {
            xUtilsParams.getDetailImageList(currentPage, pageRows, imageId, imageBack);
        } else {
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        }
    }

    /**
     * 请求图片评论
     */
    private void requestComments() {
        if (TDevice.hasInternet()) {
            xUtilsParams.getDetailComment(imageId, getCommentBack);
        }
    }

    /**
     * Rebuilds the comment square. A "success" of "no" or "error" leaves it untouched. Otherwise
     * it shows at most five comments and then either a footer that opens CommentActivity, when
     * there are more than five, or hides the last row's divider. Example: 3 comments give rows 0
     * to 2, and row 2 loses its line; 7 comments give 5 rows plus the footer.
     */
    Callback.CacheCallback<String> getCommentBack = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log(result + "评论列表");
            String success = JsonUtils.getStringFromJson(result, "success");
            if (success.equals("no") || success.equals("error")) {
                return;
            }

            commentHost = JsonUtils.getStringFromJson(result, "host");
            String data = JsonUtils.getStringFromJson(result, "reList");
            // Old rows are removed before the new ones are added, so a refresh does not duplicate
            // them.
            if (commentList != null) {
                commentList.clear();
                llCommentSquare.removeAllViews();
            }
            commentList = JsonUtils.toListBean(data, Comment.class);
            // The square becomes visible even when the list is empty.
            llCommentSquare.setVisibility(View.VISIBLE);
            //如果获得评论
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
                        Intent intent = new Intent(JiaoYiDetailActivity.this, CommentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("imageId", imageId);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                    }
                });
            } else {
                // Here the list holds 1 to 5 comments and the child count matches it, so size() -
                // 1 is the last row.
                llCommentSquare.getChildAt(commentList.size() - 1).findViewById(R.id.line).setVisibility(View.GONE);
            }
        }
    };

    /**
     * Fills one inflated comment row. The avatar URL is commentHost plus the photo path, and
     * tapping the avatar opens AuthorActivity with the commenter's name and id under "userName"
     * and "phId".
     */
    private void showComment(View view, final Comment comment) {
        ImageView ivUserIcon = (ImageView) view.findViewById(R.id.iv_icon);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvComment = (TextView) view.findViewById(R.id.tv_comment);
        tvComment.setText(comment.getPpcoContent());
        TLog.log(commentHost + comment.getPpcoObserverPhoto() + "TOUXIANG");
        x.image().bind(ivUserIcon, commentHost + comment.getPpcoObserverPhoto(), options);
        tvName.setText(comment.getPpcoObserverName());
        ivUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JiaoYiDetailActivity.this, AuthorActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userName", comment.getPpcoObserverName());
                bundle.putString("phId", comment.getPpcoObserverId());
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });
    }


    /**
     * Reads the "collect" field. "noAllow" means the viewer owns the image. "true" sets the flag,
     * raises the cached collect sum, saves it and broadcasts LOGIN_BROCAST. "false" clears the
     * flag without changing the icon.
     */
    Callback.CacheCallback<String> commitCollect = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            hideWaitDialog();
            TLog.log("collect:" + result);
            String data = JsonUtils.getStringFromJson(result, "collect");
            if (data.equals("noAllow")) {
                Toast.makeText(JiaoYiDetailActivity.this, "不能收藏自己的图片", Toast.LENGTH_SHORT).show();
                isCollected = false;
            } else {
                if (data.equals("true")) {
                    isCollected = true;
                    // Example: a cached sum of 4 becomes 5, and saveCollectNum writes it back into
                    // the stored login record.
                    collectNum = list.get(0).getPpuCollSum() + 1;
                    saveCollectNum(collectNum);
                    imageBtn_shoucang.setImageResource(isCollected ? R.drawable.my_shouchang_checked : R.drawable.my_shoucang);
                    Intent intent = new Intent();
                    intent.setAction(Contacts.LOGIN_BROCAST);
                    // This broadcast also reaches this activity's own receiver, which re-reads the
                    // record just saved into mUser and list.
                    intent.putExtra(Contacts.isLogin, true);
                    sendBroadcast(intent);
                }
                if (data.equals("false")) {
                    isCollected = false;
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            hideWaitDialog();
            showshortToast("收藏失败");
        }
    };

    /**
     * 取消收藏监听
     */
    Callback.CacheCallback<String> cancelCollect = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            hideWaitDialog();
            String data = JsonUtils.getStringFromJson(result, "collect");
            if (data.equals("true")) {
                Toast.makeText(JiaoYiDetailActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                isCollected = true;
            } else if (data.equals("false")) {
                isCollected = false;
                //收藏数量-1
                collectNum = list.get(0).getPpuCollSum() - 1;
                saveCollectNum(collectNum);
                Intent intent = new Intent();
                intent.setAction(Contacts.LOGIN_BROCAST);
                intent.putExtra(Contacts.isLogin, true);
                sendBroadcast(intent);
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
     * 把收藏的数量保存至本地
     *
     * @param commentNum
     */
    void saveCollectNum(int commentNum) {
        SharedPreferences sharedPreferences = getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        list.get(list.size() - 1).setPpuCollSum(commentNum);
        editor.putString(Contacts.PREF_NAME_LOGIN, BraletecApp.SceneList2String(list));
        editor.commit();
    }

    /**
     * 把关注的数量保存至本地
     *
     * @param attentionNum
     */
    void saveAttentionNum(int attentionNum) {
        SharedPreferences sharedPreferences = getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        list.get(list.size() - 1).setPpuFollowSum(attentionNum);
        editor.putString(Contacts.PREF_NAME_LOGIN, BraletecApp.SceneList2String(list));
        editor.commit();
    }

    /**
     * 取消点赞监听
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
     * 获取图片的状态监听（是否点赞 是否收藏 是否评论）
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
     * 提交评论的监听
     */
    Callback.CacheCallback<String> commitCommentBack = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            hideWaitDialog();
            String emoji = JsonUtils.getStringFromJson(result, "emoji");
            TLog.log(emoji);
            if (emoji.equals("no")) {
                if (JsonUtils.getStringFromJson(result, "success").equals("no")) {
                    Toast.makeText(JiaoYiDetailActivity.this, "提交评论失败", Toast.LENGTH_SHORT).show();
                } else {
                    View view = mInflater.inflate(R.layout.recycler_detail_comment_item, null);
                    ImageView ivUserIcon = (ImageView) view.findViewById(R.id.iv_icon);
                    TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                    TextView tvComment = (TextView) view.findViewById(R.id.tv_comment);
                    tvComment.setText(etComment.getText().toString().trim());
                    // The photo is bound as stored in the login record, without the commentHost
                    // prefix that showComment uses.
                    x.image().bind(ivUserIcon, mUser.getPpuHeadPhoto(), options);
                    tvName.setText(mUser.getPpuNickname());

                    // Exactly five children means five rows and no footer, since getCommentBack
                    // adds a footer only above five. The fifth row is dropped, the new one is
                    // inserted first and a footer is appended: 5 children become 4, then 5, then
                    // 6.
                    if (llCommentSquare.getChildCount() == 5) {
                        llCommentSquare.removeViewAt(4);
                        llCommentSquare.addView(view, 0);
                        View moreView = mInflater.inflate(R.layout.recycler_detail_comment_footer, null);
                        llCommentSquare.addView(moreView);
                        moreView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(JiaoYiDetailActivity.this, CommentActivity.class);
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
            Toast.makeText(JiaoYiDetailActivity.this, "无法连接到服务器", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 详情数据监听
     */
    private Callback.CacheCallback<String> detailBack = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {

            boolean data = JsonUtils.getBooleanFromJson(result, "success");
            TLog.log("详情数据" + result);
            if (data) {
                mErrorLayout.setErrorType(4);
                TLog.log("" + result);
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
            TLog.log(ex.toString() + "----" + ex.getMessage());
        }
    };
    /**
     * True for null, for an empty list, or when the first element is null.
     */
    private boolean isEmptyList(List l) {
        return l == null || l.size() == 0 || l.get(0) == null;
    }

    /**
     * Copies the bean into the fields used by edit, like, buy and download. It then sets up the
     * action bar, text, images and sell-state widgets, resets the cover entry of the preview lists
     * and binds the click listeners that need the bean.
     */
    private void showBaseView(final DetailJingjiaBean.DataEntity bean) {
        picName = bean.getPhImageName();
        picId = bean.getPhId();
        if(jiaoYiTypeId.equals("展示")){
            pskpId = bean.getPhId();
        }else{
            pskpId = bean.getPskpId();
        }
        pptTypeId = bean.getPhPhotoType().getPptTypeId();
        goodId = bean.getPhId();
        image_name = bean.getPhTitle();
        image_sort = bean.getPhPhotoType().getPptTypeId();
        image_biaoqian = bean.getPhTag();
        image_sale = bean.getPhSellForm();
        // These Double values may be null. The edit button later unboxes them.
        image_low_price = bean.getPhStartPrice();
        image_add_price = bean.getPhEachNum();
        image_starttime = bean.getPhBeginTime();
        image_endtime = bean.getPhEndTime();
        image_info = bean.getPhDesc();


        // "" + turns the value into text. A null value becomes "null", which matches neither
        // branch below and makes the cart and order checks treat the item as already sold.
        pskpIsSuccess = "" + bean.getPskpIsSuccess();
        TLog.log("pskpSoldoutState===" + bean.getPskpSoldoutState());
        TLog.log("pskpIsuccess===" + bean.getPskpIsSuccess());
        // Not logged in gives the generic bar. A logged-in owner, whose id matches the
        // publisher's, gets the edit-and-revoke bar. Any other viewer keeps the bar set in
        // initView.
        if (list == null) {
            initActionBarData();
        } else if (list.get(0).getPpuId().equals(bean.getPhPhoneUser().getPpuId())) {
            initMyActionBarData();
        }

        // 0 means the viewer does not follow the publisher; any other value shows "已关注".
        isFollow = bean.getIsFollow();//是否被关注过



        tvTitle.setText("" + bean.getPhTitle());
        // getUrl adds PICTURE_HOST when it is missing. The cover tag stores PICTURE_HOST plus the
        // raw thumbnail path, and the free-download button reads that tag back.
        x.image().bind(ivCover, getUrl(bean.getPhThumbnailUrl()), options);
        x.image().bind(iv_qrcode, getUrl(bean.getPhCodeUrl()), options);
        ivCover.setTag(HostConfig.PICTURE_HOST + bean.getPhThumbnailUrl());
        x.image().bind(ivUserIcon, getUrl(bean.getPhPhoneUser().getPpuHeadPhoto()), options);
        tv_lable.setText("" + bean.getPhTag());
        tvUserName.setText("" + bean.getPhPhoneUser().getPpuNickname());
        tvDesc.setText("" + bean.getPhDesc());
        String s = bean.getPhSellForm();
        TLog.log(s + "====售卖信息");
        // Sell form "1", "2" and "3" follow the field comment on image_sale. Any other value is
        // handled like "1". Calling equals requires getPhSellForm to be non-null.
        if (bean.getPhSellForm().equals("1")) {
            tv_biaoqian.setText("不卖");
            ll_purchase.setVisibility(View.GONE);//购买
            ll_sell_from.setVisibility(View.GONE);
        } else if (bean.getPhSellForm().equals("2")) {
            tv_biaoqian.setText("卖版权");
            ll_sell_from.setVisibility(View.VISIBLE);
            ll_purchase.setVisibility(View.VISIBLE);//购买

        } else if (bean.getPhSellForm().equals("3")) {
            tv_biaoqian.setText("只卖使用权");
            ll_purchase.setVisibility(View.VISIBLE);//购买
            ll_sell_from.setVisibility(View.VISIBLE);
            ll_banci.setVisibility(View.VISIBLE);//购买使用权时使用次数
            TLog.log(bean.getPhUseCount() + "使用权");
            tv_biaoci.setText("" + bean.getPhUseCount());
        } else {
            tv_biaoqian.setText("不卖");
            ll_purchase.setVisibility(View.GONE);//购买
            ll_sell_from.setVisibility(View.GONE);
        }

        // The trade type is applied after the sell form and can override it. Example: sell form
        // "1" hides the purchase block, but "平价" shows it again.
        if (jiaoYiTypeId.equals("平价")) {
            ll_purchase.setVisibility(View.VISIBLE);//购买
            ll_free_download.setVisibility(View.GONE);//免费下载隐藏
            tv_pic_price.setText("" + bean.getPhPrice());
        } else if (jiaoYiTypeId.equals("特价")) {
            ll_purchase.setVisibility(View.VISIBLE);//购买
            ll_free_download.setVisibility(View.GONE);//免费下载隐藏
            tv_pic_price.setText("" + bean.getPhPrice());
        } else if (jiaoYiTypeId.equals("无偿")) {
            ll_purchase.setVisibility(View.GONE);//购买
            ll_free_download.setVisibility(View.VISIBLE);//免费下载
            tv_pic_price01.setVisibility(View.GONE);
            ll_banci.setVisibility(View.GONE);//免费数量隐藏
            ll_sell_from.setVisibility(View.GONE);
            tv_pic_price.setText("免费");
        } else if (jiaoYiTypeId.equals("展示")) {
            ll_current_price.setVisibility(View.GONE);//当前报价隐藏
            tv_pic_price.setText("" + bean.getPhPrice());
        }
        // The sold state is applied last, so it overrides the choices above. "1" hides purchase
        // and shows the sold label. "0" shows purchase for every trade type except "无偿" and "展示".
        if(pskpIsSuccess.equals("1")){
            ll_purchase.setVisibility(View.GONE);//隐藏购买
            tv_paid_good.setVisibility(View.VISIBLE);//显示"已卖出"
        }else if(pskpIsSuccess.equals("0")&&!jiaoYiTypeId.equals("无偿")&&!jiaoYiTypeId.equals("展示")){
            ll_purchase.setVisibility(View.VISIBLE);//购买
            tv_paid_good.setVisibility(View.GONE);//隐藏"已卖出"
        }
        tv_upload_date.setText("" + StringUtils.StringReplaceDateT(bean.getPhCreatetime()));

        //开始加载图片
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
        // Index 0 of imagePagers always holds the cover image, and gallery images follow it.
        // Dropping the old head of each list before inserting the new one keeps a reloaded detail
        // from stacking several covers at the front.
        if (imagePagers.size() > 0) {
            imagePagers.remove(0);
            pppuProMake.remove(0);
            pppuProExposureTime.remove(0);
            pppuProIso.remove(0);
            pppuProModel.remove(0);
            pppuProFNumber.remove(0);
            pppuProDatetime.remove(0);
            pppuProFocalLength.remove(0);
            listId.remove(0);
        }
        // The preview URL uses the bean's host address, while ivCover and its tag use
        // PICTURE_HOST.
        imagePagers.add(0, bean.getPhHostAddress() + bean.getPhThumbnailUrl());
        pppuProMake.add(0, bean.getPhProMake());
        pppuProExposureTime.add(0, bean.getPhProExposureTime());
        pppuProIso.add(0, bean.getPhProIso());
        pppuProModel.add(0, bean.getPhProModel());
        pppuProFNumber.add(0, bean.getPhProFNumber());
        pppuProDatetime.add(0, bean.getPppuProDatetime());
        pppuProFocalLength.add(0, bean.getPhProFocalLength());
        listId.add(0, bean.getPhId());
        // Saved for DoLikeActivity as the publisher id.
        hostId = bean.getPhPhoneUser().getPpuId();


        //头像事件监听
        ivUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JiaoYiDetailActivity.this, AuthorActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userName", bean.getPhPhoneUser().getPpuNickname());
                bundle.putString("phId", bean.getPhPhoneUser().getPpuId());
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });


        //分享事件监听
        imageBtn_myshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionMenu(HostConfig.PICTURE_HOST + bean.getPhThumbnailUrl(), bean.getPhHtmlPath());

            }
        });


        /**
         * 关注
         */
        if (isFollow == 0) {
            tv_attention.setText("关注");
            tv_attention.setBackgroundResource(R.drawable.shape_myinfo_choiced);
            tv_attention.setTextColor(getResources().getColor(R.color.white));
        } else {
            tv_attention.setText("已关注");
            tv_attention.setBackgroundResource(R.drawable.shape_myinfo_choiced);
            tv_attention.setTextColor(getResources().getColor(R.color.white));
        }

        // Not logged in leads to the login screen. A label of "已关注" sends a cancel-follow request.
        // Otherwise a follow request is sent, unless the publisher's id equals the viewer's id, in
        // which case a toast refuses it.
        tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list == null) {
                    startActivity(new Intent(JiaoYiDetailActivity.this, LoginActivity.class));
                } else {
                    if (tv_attention.getText() == "已关注") {//点击取消
                        tv_attention.setBackgroundResource(R.drawable.shape_myinfo_choiced);
                        tv_attention.setTextColor(getResources().getColor(R.color.white));
                        dialog.setMessage("正在取消关注，请稍等...");
                        dialog.setCancelable(false);
                        dialog.show();
                        if (list != null) {
                            xUtilsParams.CancelAttentionReq2(cancelAttentionCallback, list.get(0).getPpuId(), bean.getPhPhoneUser().getPpuId());
                        } else {
                            Toast.makeText(JiaoYiDetailActivity.this, "用户信息未找到", Toast.LENGTH_SHORT).show();
                        }
                    } else {//点击添加关注
                        if (list.get(0).getPpuId() == bean.getPhPhoneUser().getPpuId() || bean.getPhPhoneUser().getPpuId().equals(list.get(0).getPpuId())) {
                            Toast.makeText(JiaoYiDetailActivity.this, "亲，不要自恋了，不可以关注自己哟", Toast.LENGTH_SHORT).show();
                        } else {
                            tv_attention.setBackgroundResource(R.drawable.shape_myinfo_choiced);
                            tv_attention.setTextColor(getResources().getColor(R.color.white));
                            if (list != null) {
                                dialog.setMessage("正在关注，请稍等...");
                                dialog.setCancelable(false);
                                dialog.show();
                                // Sends the viewer's and the publisher's id, head photo and name.
                                // The viewer's id comes from the last list entry and the photo and
                                // name from the first; with a single cached user these are the
                                // same entry.
                                xUtilsParams.AddAttentionReq(addAttentionCallback, list.get(list.size() - 1).getPpuId(),
                                        list.get(0).getPpuHeadPhoto(), list.get(0).getPpuName(), bean.getPhPhoneUser().getPpuId(), bean.getPhPhoneUser().getPpuHeadPhoto(), bean.getPhPhoneUser().getPpuName());
                            } else {
                                Toast.makeText(JiaoYiDetailActivity.this, "登陆后才可以关注",
                                        Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(JiaoYiDetailActivity.this, LoginActivity.class));
                            }
                        }
                    }
                }
            }
        });

        /**
         * 添加到购物车
         */
        btn_add_buycar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查该商品是否被购买过
                if (!pskpIsSuccess.equals("0")) {
                    showshortToast("您已经购买过此商品，去订单管理里面下载吧");
                } else if (list == null) {
                    startActivity(new Intent(JiaoYiDetailActivity.this, LoginActivity.class));
                } else {
                    xUtilsParams.AddPhShoppingCartReq(addPhShoppingCartBack, list.get(0).getPpuId(), bean.getPhId());
                }
            }
        });
        /**
         * 立即购买
         */
        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createOrder();
            }
        });
        /**
         * 免费下载
         */
        btn_free_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String downloadUrl = ivCover.getTag().toString();
                if (!downloadUrl.contains(HostConfig.PICTURE_HOST)) {
                    downloadUrl = HostConfig.PICTURE_HOST + "/" + downloadUrl;
                }
                TLog.log(bean.toString());
                saveImg(downloadUrl);

                //下载更多图片
                if (bean.getPhotoPicUrlsList() != null) {
                    int j = bean.getPhotoPicUrlsList().size();
                    for (int i = 0; i < j; i++) {
                        String downloadUrl1 = bean.getPhotoPicUrlsList().get(i).getPppuPicPath();
                        if (!downloadUrl1.contains(HostConfig.PICTURE_HOST)) {
                            downloadUrl1 = HostConfig.PICTURE_HOST + "/" + downloadUrl1;
                        }
                        saveImg(downloadUrl1);
                    }

                }
            }
        });

    }

    /**
     * On success, a toast appears and the cart-change broadcast is sent. Otherwise the server's
     * "msg" is shown as it is.
     */
    public Callback.CacheCallback addPhShoppingCartBack = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "success");
            if (isSuccess) {
                showshortToast("加入购物车成功");
                showSuspensionWindow();
            } else {
                showshortToast("" + JsonUtils.getStringFromJson(result, "msg"));
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            showshortToast(R.string.error_canno_connect_server);
        }
    };

    /**
     * 显示悬浮窗
     */
    private void showSuspensionWindow() {
        Intent intent = new Intent();
        intent.setAction(Contacts.UPDATA_SHOP_CART_DATA_CHANGE);
        sendBroadcast(intent);
    }

    /**
     * The guards run in order: login, loaded detail, not yet sold. The request uses the detail's
     * pskpId for every trade type, the viewer's id, "02", porderType and three empty strings.
     */
    private void createOrder() {
        if (mUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (mDetail == null) {
            showshortToast("未找到该商品");
            return;
        }

        //检查该商品是否已经购买
        if (!pskpIsSuccess.equals("0")) {
            showshortToast("您已经购买过此商品，请选择其他商品");
        } else {
            showWaitDialog("正在创建订单");
            xUtilsParams.CreateOrderReq(createOrderCallback, mDetail.getPskpId(), mUser.getPpuId(), "02", porderType, "", "", "");
        }
    }

    /**
     * On success, OrderActivity is opened with "orderNum" from the response's "data" and
     * "sumPrice" from the detail's price. A false "success" only closes the wait dialog.
     */
    private Callback.CacheCallback createOrderCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            hideWaitDialog();
            TLog.log(result);
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "success");
            String orderNum = JsonUtils.getStringFromJson(result, "data");
            if (isSuccess) {
                Intent intent = new Intent(JiaoYiDetailActivity.this, OrderActivity.class);
                intent.putExtra("orderNum", orderNum);
                intent.putExtra("sumPrice", mDetail.getPhPrice());
                startActivity(intent);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log(ex.toString() + ex.getMessage());
            hideWaitDialog();
        }
    };

    /**
     * 下载图片
     *
     * @param url
     */
    @SuppressLint("StringFormatInvalid")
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
                        ImageUtils.saveImageToSD(JiaoYiDetailActivity.this, filePath, bmp, 100);

                        Toast.makeText(JiaoYiDetailActivity.this, JiaoYiDetailActivity.this.getString(R.string.tip_save_image_success,
                                filePath), Toast.LENGTH_SHORT).show();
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
        } else {
            Toast.makeText(this, R.string.tip_save_image_faile, Toast.LENGTH_SHORT).show();
        }
    }



    private String getFileName(String imgUrl) {
        // The file name is the part after the last slash. For example ".../braletec_img/x/abc.jpg"
        // gives "abc.jpg".
        int index = imgUrl.lastIndexOf('/') + 1;
        // With no slash at all, index becomes 0 and the whole string is returned as the name.
        return index == -1 ? System.currentTimeMillis() + ".jpeg" : imgUrl.substring(index);
    }

    /**
     * Uses R.string.loading as the message.
     */
    public WaitDialog showWaitDialog() {
        return showWaitDialog(R.string.loading);
    }

    /**
     * 显示wait
     *
     * @param resid
     * @return
     */
    public WaitDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    /**
     * 显示wait
     *
     * @param message
     * @return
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
     * Dismisses and drops the reference. An exception from dismiss is printed rather than passed
     * on.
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
     * 显示选项菜单
     */
    private void showOptionMenu(final String url, final String htmlUrl) {
        final ImageMenuDialog dialog = new ImageMenuDialog(this, 8);
        final ReportDialog reportDialog = new ReportDialog(this);
        final RadioGroup check_group =(RadioGroup) reportDialog.findViewById(R.id.check_group);
        final RadioButton report_transgress = (RadioButton) reportDialog.findViewById(R.id.report_transgress);//违法
        final RadioButton report_violentErotica = (RadioButton) reportDialog.findViewById(R.id.report_violentErotica);//色情暴力
        final RadioButton report_swindle = (RadioButton) reportDialog.findViewById(R.id.report_swindle);//欺诈诱导

        final LinearLayout ll_edit_report =(LinearLayout) reportDialog.findViewById(R.id.ll_edit_report);
        final EditText edit_report =(EditText) reportDialog.findViewById(R.id.edit_report);
        final TextView surplus_words =(TextView) reportDialog.findViewById(R.id.surplus_words);
        ll_edit_report.setVisibility(View.GONE);
        check_group.setTag("");
        edit_report.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the characters left out of 200; for example, 35 typed characters show
                // "165".
                surplus_words.setText(""+(200-edit_report.length()));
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
                    case R.id.ll_wechat://微信
                        showShare(Wechat.NAME, url, htmlUrl);
                        break;
                    case R.id.ll_wechat_friend://朋友圈
                        showShare(WechatMoments.NAME, url, htmlUrl);
                        break;
                    case R.id.ll_sina://新浪
                        showShare(SinaWeibo.NAME, url, htmlUrl);
                        break;
                    case R.id.ll_qq://Qq
                        showShare(QQ.NAME, url, htmlUrl);
                        break;
                    case R.id.ll_qq_zone://Qq空间
                        showShare(QZone.NAME, url, htmlUrl);
                        break;

                    case R.id.ll_report://举报
                        TLog.log("点击了举报");
                        dialog.dismiss();
                        reportDialog.show();
                        check_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                switch(checkedId){
                                    case R.id.report_transgress:
                                        check_group.setTag(report_transgress.getText());
                                        ll_edit_report.setVisibility(View.GONE);
                                        break;
                                    case R.id.report_violentErotica:
                                        check_group.setTag(report_violentErotica.getText());
                                        ll_edit_report.setVisibility(View.GONE);
                                        break;
                                    case R.id.report_swindle:
                                        check_group.setTag(report_swindle.getText());
                                        ll_edit_report.setVisibility(View.GONE);
                                        break;
                                    case R.id.report_other:
                                        // The tag holds the Editable itself, so text typed after
                                        // choosing "other" is still reflected in it.
                                        check_group.setTag(edit_report.getText());
                                        ll_edit_report.setVisibility(View.VISIBLE);
                                        break;
                                    default://非之上选项
                                        check_group.setTag("");
                                        ll_edit_report.setVisibility(View.GONE);
                                        break;
                                }
                            }
                        });


                        reportDialog.setCancelable(false);
                        reportDialog.setOnMenuClickListener(new ReportDialog.OnMenuClickListener(){
                            @Override
                            public void onClick(View menuItem) {
                                switch (menuItem.getId()){
                                    case R.id.btn_cancel:
                                        reportDialog.dismiss();
                                        break;
                                    case R.id.close_dialog:
                                        reportDialog.dismiss();
                                    default:
                                        break;
                                }
                            }
                        } );
                        break;

                    case R.id.ll_cancel:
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
     * Needs a connection and a non-empty image URL. OnekeyShare runs in dialog mode with SSO
     * authorization turned off and is fixed to one platform. Weibo gets image, title and text;
     * WeChat and Moments also get the page URL; QQ gets image and title; QZone gets title, image
     * and URL.
     */
    private void showShare(String platform, String imgUrl, String htmlUrl) {
        if (!TDevice.hasInternet()) {
            Toast.makeText(this, R.string.error_canno_connect_server, Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(imgUrl)) {
            showshortToast("请提供正确的图片地址");
            return;
        }

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setDialogMode();

        oks.setPlatform(platform);

        if (platform.equals(SinaWeibo.NAME)) {
            oks.setImageUrl(imgUrl);
            oks.setTitle("分享图片");
            oks.setText("分享图片");
        }

        if (platform.equals(Wechat.NAME)) {
            oks.setImageUrl(imgUrl);
            oks.setTitle("分享图片");
            oks.setText("分享图片");
            oks.setUrl(htmlUrl);
        }

        if (platform.equals(WechatMoments.NAME)) {
            oks.setImageUrl(imgUrl);
            oks.setTitle("分享图片");
            oks.setText("分享图片");
            oks.setUrl(htmlUrl);
        }


        if (platform.equals(QQ.NAME)) {
            oks.setImageUrl(imgUrl);
            oks.setTitle("分享图片");
            oks.setImageUrl(imgUrl);
        }

        if (platform.equals(QZone.NAME)) {
            oks.setTitle("分享图片");
            oks.setImageUrl(imgUrl);
            oks.setUrl(htmlUrl);
        }


        // 启动分享GUI
        oks.show(this);
    }

    /**
     * 关注取消监听
     */
    Callback.CacheCallback cancelAttentionCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            dialog.dismiss();
            Gson gson = new Gson();
            AddAttention attention = gson.fromJson(result, AddAttention.class);

            if (attention.isSuccess()) {
                tv_attention.setText("关注");
                Intent intent = new Intent();
                intent.setAction("com.braletec.cancel.atten");
                sendBroadcast(intent);
                attentionNum = list.get(0).getPpuFollowSum() - 1;
                saveAttentionNum(attentionNum);
                Toast.makeText(JiaoYiDetailActivity.this, "已经取消关注", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(JiaoYiDetailActivity.this, "取消关注失败", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Toast.makeText(JiaoYiDetailActivity.this, "取消关注失败", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    };


    /**
     * 关注添加监听
     */

    Callback.CacheCallback addAttentionCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            dialog.dismiss();
            Gson gson = new Gson();
            AddAttention attention = gson.fromJson(result, AddAttention.class);
            if (attention.isSuccess()) {
                tv_attention.setText("已关注");
                attentionNum = list.get(0).getPpuFollowSum() + 1;
                saveAttentionNum(attentionNum);

                Toast.makeText(JiaoYiDetailActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(JiaoYiDetailActivity.this, "关注失败", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            dialog.dismiss();
            TLog.log(ex.toString() + ex.getMessage());
            Toast.makeText(JiaoYiDetailActivity.this, "关注失败", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * 我要撤销
     */
    public Callback.CacheCallback revocationPublishBack = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            if (!JsonUtils.getBooleanFromJson(result, "success")) {
                showshortToast("撤销失败");
                return;
            }
            showshortToast("撤销成功");

            Intent sendIntent = new Intent();
            sendIntent.setAction(Contacts.JIAOYI_REFRESH);
            JiaoYiDetailActivity.this.sendBroadcast(sendIntent);

            finish();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };

    /**
     * Ignores calls while the footer is Loading. It marks TheEnd when the last page was empty or
     * "more" was not "yes". Otherwise it shows Loading, advances currentPage and requests the next
     * page. Example: page 0 returns 10 items with "more" set to "yes", so the next scroll to the
     * end requests page 1.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            if (tempList == null || tempList.size() == 0 || !"yes".equals(hasMore)) {
                RecyclerViewStateUtils.setFooterViewState(JiaoYiDetailActivity.this, mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
            } else {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(JiaoYiDetailActivity.this, mRecyclerView, pageRows, LoadingFooter.State.Loading, null);
                currentPage++;
                requestImages();
            }

        }
    };

    /**
     * 请求图片列表
     */
    Callback.CacheCallback<String> imageBack = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("image:" + result);
            String success = JsonUtils.getStringFromJson(result, "success");
            hasMore = JsonUtils.getStringFromJson(result, "more");
            if (success.equals("no")) {
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                return;
            }

            String data = JsonUtils.getStringFromJson(result, "comList");

            if (imageList == null) {
                imageList = new ArrayList<>();
            }
            tempList = JsonUtils.toListBean(data, DetailImage.class);
            if (tempList != null && tempList.size() > 0) {
                // lastIndex counts the items shown before this page is added. Only the first page
                // replaces the shown items, and then the new ones start at 0. The wrapper adds the
                // header offset itself, so the inner adapter is notified with data indices.
                int lastIndex = imageList.size();
                if (currentPage == 0 && imageList.size() != 0) {
                    imageList.clear();
                    mDataAdapter.notifyItemRangeRemoved(0, lastIndex);
                    lastIndex = 0;
                }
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

                    // Removing before adding moves an equal URL to the end instead of adding it
                    // twice.
                    imagePagers.remove(tempList.get(i).getHost() + tempList.get(i).getPicThumPath());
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
            // The footer goes back to Normal after each response, empty ones included, so the next
            // scroll can decide on TheEnd.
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
     * The "" + guards against null; a null url gives PICTURE_HOST + "/null". A URL that already
     * contains the host is returned unchanged.
     */
    private String getUrl(String url) {
        if (!("" + url).contains(HostConfig.PICTURE_HOST)) {
            return HostConfig.PICTURE_HOST + "/" + url;
        } else {
            return url;
        }
    }

    /**
     * The constructor builds and shows a separate dialog through AlertDialog.Builder, so what the
     * user sees is that built dialog. Standard AlertDialog buttons close it after their handler
     * runs.
     */
    public class MyDeletetDialog extends AlertDialog {

        public MyDeletetDialog(Context context, final String imageId) {
            super(context);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            Activity activity = (Activity) context;
            builder.setTitle("")
                    .setMessage("确定撤销么")
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming starts the revoke request; the screen closes only after
                            // the server reports success.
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
                    })
                    .create().show();


        }
    }


}
