/*
 * Shows the works entered in one activity as a paged RecyclerView list, with a footer of
 * recommended activities and, for master accounts, a popup for commenting on an entry. onCreate
 * reads the activity id from the arguments. onCreateView inflates the layout and registers the
 * keyboard listener and refresh receiver, then calls lazyLoadData, which runs initData once the
 * view exists and the page is visible. initData builds the adapters and sends the first request
 * through getMYActionData, and ShengqingCallback then replaces or appends entries depending on the
 * page index. The scroll listener, the refresh broadcast and the two network callbacks all share
 * index, isLoadMore, hasMore and footView, while the public static currentPosition and
 * currentDianZanCount are read back in onResume.
 */
package com.braletec.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.ActionPaimingBean;
import com.braletec.bean.ActionThreeBean;
import com.braletec.bean.CompeBean;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.RecommendActionBean;
import com.braletec.bean.TostBean;
import com.braletec.inter.OnImageClickListener;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.ActionActivityDetails;
import com.braletec.ui.activity.ActionActivitySpecialDetails;
import com.braletec.ui.activity.ActionActivitySpecialDetailsTwo;
import com.braletec.ui.activity.ActionActivityshadowDetails;
import com.braletec.ui.activity.ImagePreviewActivity;
import com.braletec.ui.activity.PersonAllWorksActivity;
import com.braletec.ui.activity.Recommended_Activity;
import com.braletec.ui.adapter.ActionImageDetailsAdapterFour;
import com.braletec.ui.adapter.RecommendActionAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.HomeItemDecoration;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.SoftKeyboardStateHelper;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

/**
 * 类的用途：活动总界面 的全部作品的 展现
 */
public class ActionPopularityFagment extends BaseFragment {
    public static final String TITLE = "title";
    /**
     * The recommend footer now attached to the header/footer adapter, or null. initRecommendView
     * removes the previous one before inflating a new one, and the refresh broadcast removes it
     * and sets it to null.
     */
    View footView;
    /**
     * Static so that the static hiddenpopupWindow can reach the input's context; initPopupWindow
     * assigns it each time the popup is built.
     */
    public static EditText commentEditText;//评论框
    TextView commentTextView;//评论发送的
    /**
     * Built again on every comment tap by initPopupWindow. hiddenpopupWindow dismisses it and sets
     * it to null, while the comment callbacks only dismiss it.
     */
    public static PopupWindow commentPopupWindow;
    /**
     * Error types used here: 2 is set before a request, 1 when there is no network or the first
     * page fails, -1 once a page response has been handled, and 3 when parsing the recommendations
     * throws.
     */
    private EmptyLayout mEmptyLayout;
    /**
     * Wraps the works adapter so that the recommend footer can be appended after the last entry.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * Given dataBeennew; positions in this adapter are the indices that onResume, ImageFangda and
     * DianzanCallback use to update dataBeennew.
     */
    ActionImageDetailsAdapterFour actionImageDetailsAdapterTwo;
    private RecyclerView mRecyclerView;

    /**
     * Replaced by every initRecommendView call; getRecommendCalback fills whichever instance is
     * current.
     */
    RecommendActionAdapter recommendActionadapter;
    View view;
    /**
     * Null when nobody is logged in, which selects the request variant without a user id.
     */
    LoginInfoDetail mDetailLogin;
    /**
     * 活动的id
     *
     **/
    private String aid = "Defaut Value";

    // recyclerview 的 展现数据   实体类     （给活动成员  传值 ）
    List<CompeBean.ResultListBean> listBeen;
    // recyclerview 的 展现数据   实体类     （给活动比赛3种类型的处理 ）
    List<ActionPaimingBean.ResultListBean> dataBeen;
    // recyclerview 的 作品展现数据   实体类
    List<ActionPaimingBean.ResultListBean> dataBeennew;
    // recyclerview 的 活动成员
    List<ActionPaimingBean.ResultListBean.ActivityUserBean> listbean;
    // 点赞成功重新加载的 actionPhonte数据
    List<ActionThreeBean.ResultListBean> listBeenThree;
    // 找到活动参加人的所有照片（活动比赛3级界面）
    List<ActionThreeBean.ResultListBean.CreateActivityPhotoesBeanX> listPhonte;

    /**
     * String form of the logged-in user's id, rebuilt on each getMYActionData call.
     */
    String Uid;
    /**
     * Taken from the tapped comment icon's tag and sent by comment() as the target of the comment.
     */
    int auid;
    /**
     * Set true by the scroll listener; only the refresh broadcast and onCreateView set it back to
     * false. The page callback reads it to choose between the NoData and TheEnd footer states.
     */
    private boolean isLoadMore;// 是否是上拉加载更多了
    /**
     * Zero-based page number sent with each request. A page response at 0 replaces the lists
     * instead of appending to them.
     */
    private int index = 0;
    /**
     * Page size sent with every request and also passed to the footer utility.
     */
    private int size = 10;
    /**
     * Passed unchanged to ImagePreviewActivity; nothing in this class sets it to true.
     */
    private boolean isHiddle_f = false;//要不要删除按钮
    /**
     * Position of the last tapped image; DianzanCallback updates the entry at this position.
     */
    private int mposition;
    /**
     * Filled by notifyAdapter in the same order as the photo metadata lists below.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * 照片参数
     **/
    private ArrayList<String> pppuProMake = new ArrayList<>();
    /**
     * These lists run parallel to imageUrls. notifyAdapter clears them all and then appends one
     * entry per photo, so index i in each list refers to the same photo.
     */
    private ArrayList<String> pppuProExposureTime = new ArrayList<>();
    private ArrayList<String> pppuProIso = new ArrayList<>();
    private ArrayList<String> pppuProModel = new ArrayList<>();
    private ArrayList<String> pppuProFNumber = new ArrayList<>();
    private ArrayList<String> pppuProDatetime = new ArrayList<>();
    private ArrayList<String> pppuProFocalLength = new ArrayList<>();
    /**
     * Photo ids as strings, in the same order as imageUrls; showImagePager passes this field to
     * the preview.
     */
    private ArrayList<String> ids = new ArrayList<>();
    private ArrayList<String> pppuProdatetime = new ArrayList<>();
    private ArrayList<String> pppuLocations = new ArrayList<>();
    private ArrayList<String> pppuTv_xiangji = new ArrayList<>();
    private ArrayList<String> pppuTv_baoguang = new ArrayList<>();
    private ArrayList<String> pppuTv_jiaoduan = new ArrayList<>();
    private ArrayList<String> pppuTv_gaungquan = new ArrayList<>();
    /**
     * Follows setUserVisibleHint and is one of the three conditions lazyLoadData checks.
     */
    private boolean isVisible = false;
    /**
     * Set true in onCreateView once the layout is inflated, so lazyLoadData can tell that the
     * views exist.
     */
    private boolean isInitView = false;//是否初始化完成
    //是否是第一次加载
    private boolean isFirstLoad = true;

    /**
     * True after a non-empty page or a network error, false after an empty page or a parse
     * exception. When it is false the scroll listener shows the end footer instead of requesting.
     */
    private boolean hasMore = false;
    /**
     * Read from the fragment arguments in initData. Only when it is true does the comment icon
     * open the popup.
     */
    boolean isMaster;//当前登录用户是不是大师
    /**
     * 活动+
     * 推荐
     **/
    private String ActivityId;

    /**
     * 活动 推荐
     **/
    RecyclerView recommendRecyclerView;
    /**
     * Replaced as a whole by getRecommendCalback. The recommend_LL click uses the clicked view's
     * tag as an index into this list.
     */
    List<RecommendActionBean.ResultlistBean> resultlistBeanList;
    /**
     * Hidden when the recommendation response holds an empty list, and shown otherwise.
     */
    TextView reCommend_textview;

    /**
     * This returns an ActionwholeFragment, not an instance of this class, with the activity id
     * under "activityId", which that class reads.
     */
    public static ActionwholeFragment newInstance(String activityId) {
        ActionwholeFragment tabFragment = new ActionwholeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("activityId", activityId);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; data
     * arrives only through setArguments.
     */
    public ActionPopularityFagment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, aid keeps its default string and ActivityId stays null. That is
        // harmless for paging, because getMYActionData reads aid and the login, not its argument.
        if (getArguments() != null) {
            aid = getArguments().getString("activityId");
            /**活动成员用到的**/
            ActivityId = "{activity:{id:" + aid + "}}";
            TLog.log("onSuccess: gaoshan2:  " + aid);
        }
        // Read here and again in initData just before the first request, so a login that happens
        // in between is still picked up.
        mDetailLogin = getLogin1();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.actionmylayoutfragemtn, container, false);
        // Adds a listener only while no keyboard height has been stored. The height is static, so
        // once any instance measures it, later calls add nothing.
        addOnSoftKeyBoardVisibleListener();
        // The receiver is unregistered in onDestroy.
        registerBroadReceived();
        // initView must run before lazyLoadData, because initData uses mRecyclerView and
        // mEmptyLayout.
        initView();
        isInitView = true;
        // A recreated view starts again from the first page.
        isFirstLoad = true;
        index = 0;
        isLoadMore = false;
        footView = null;
        // If the page is already visible this call loads the data; otherwise a later
        // setUserVisibleHint(true) does.
        lazyLoadData();
        return view;
    }

    /**
     * Both values are read in onResume: -1 means no entry is pending. A non-zero
     * currentDianZanCount marks that entry as voted and adds one to its vote sum.
     */
    public static int currentPosition = -1;
    public static int currentDianZanCount = 0;
    /**
     * Measured by the global layout listener in addOnSoftKeyBoardVisibleListener. 0 means not yet
     * measured; otherwise it is used as the popup's y offset.
     */
    public static int keyboardHeight = 0;//获取软键盘的高度

    @Override
    public void initView() {
        super.initView();
        /**初始化参赛人控件**/
        mRecyclerView = (RecyclerView) view.findViewById(R.id.gallery_recyclerView);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        // The keyboard helper created in onClick watches this root view.
        activityRootView = view.findViewById(R.id.root_layout);
        // Tapping the empty or error layout retries the request when the network is available,
        // using the current index.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (braletecApp.checkNetworkAvailable()) {
                    // Type 2 is shown while the request is in flight; the callback replaces it.
                    mEmptyLayout.setErrorType(2);
                    /**  获取参与活动的信息  activityUser **/
                    getMYActionData(ActivityId);
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Each list is created only once per fragment instance. When initData runs again after the
        // view is recreated, it reuses the same lists, and the first-page response clears them.
        if (listBeenThree == null) {
            listBeenThree = new ArrayList();
        }
        if (listPhonte == null) {
            listPhonte = new ArrayList();
        }

        if (dataBeen == null) {
            dataBeen = new ArrayList<>();
        }
        if (listbean == null) {
            listbean = new ArrayList<>();
        }
        if (dataBeennew == null) {
            dataBeennew = new ArrayList();
        }
        if (listBeen == null) {
            listBeen = new ArrayList<>();
        }
        if (resultlistBeanList == null) {
            resultlistBeanList = new ArrayList<>();
        }

        // The callbacks below change dataBeennew and then notify this adapter.
        actionImageDetailsAdapterTwo = new ActionImageDetailsAdapterFour(getActivity(), dataBeennew);
        // This needs fragment arguments to be present; isMaster falls back to false only when the
        // key is missing.
        isMaster = getArguments().getBoolean("isMaster", false);
        actionImageDetailsAdapterTwo.setMaster(isMaster);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(actionImageDetailsAdapterTwo);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        HomeItemDecoration decoration = new HomeItemDecoration(8, BraletecApp.newInstance());
        // Clicks on the comment icons inside items go to this fragment's onClick, which reads each
        // icon's tag as auid.
        actionImageDetailsAdapterTwo.setOnClickListener(this);
        decoration.setMagin(2, 2, 2);
        /**  每一个recyclerivew 的 条目 点击事件 **/
        actionImageDetailsAdapterTwo.setOnItemClickLitener(new MyItemClicks(dataBeennew));
        /**  每一个recyclerivew 的 图片的点击事件 **/
        actionImageDetailsAdapterTwo.setOnImageClickListener(new ImageFangda());
        // Uses a vertical list, so the endless scroll listener below can detect when the last item
        // is reached.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mRecyclerView.addItemDecoration(decoration);
        // When the end is reached, this listener's onLoadNextPage requests the next page.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            // The login is read again here so the user id sent with the first page is current.
            mDetailLogin = getLogin1();
            /**  获取参与活动的信息  activityUser **/
            getMYActionData(ActivityId);
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    /**
     * 数据是否是登录情况来判断的
     */
    private void getMYActionData(String ActivityId) {
        // The login decides which of the two request variants is used, and only the logged-in one
        // sends the user id. The ActivityId argument is not read; aid, index and size define the
        // page, and "2" is always passed as the kind.
        if (mDetailLogin != null) {
            Uid = mDetailLogin.getId() + "";
            getCompetitionData("2", aid, Uid);
        } else {
            getCompetitionData("2", aid);
        }
    }

    /**
     * 点赞请求
     */
    private void getDainzanctionData(int info) {
        // DianzanCallback updates the entry at mposition, so mposition must point at the voted
        // entry before this request is sent.
        xUtilsParams.getDIazanAction(DianzanCallback, info);

    }

    @Override
    public void onClick(View v) {
        // Handles comment icons in items, the popup's send button, recommendation rows and the
        // view-more link; any other id does nothing.
        super.onClick(v);
        int ActionId;
        switch (v.getId()) {
            case R.id.comment_imageview:
                // Accounts that are not masters get only a toast, and no popup is shown.
                if (isMaster) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Toggles the soft keyboard so that it is open when the popup's input appears.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);


                    /**
                     * ------------------------弹出框---------------------------------------
                     */

                    addOnSoftKeyBoardVisibleListener();
                    // A new helper is created on each tap. Closing the keyboard calls the static
                    // hiddenpopupWindow, which dismisses the popup and sets it to null.
                    SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(activityRootView);
                    softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
                        @Override
                        public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                        }

                        @Override
                        public void onSoftKeyboardClosed() {
                            hiddenpopupWindow();
                        }
                    });

                    // Builds a new popup and dims the activity window to alpha 0.4 until the popup
                    // is dismissed.
                    initPopupWindow();
                    // Until a keyboard height has been measured, the popup is offset by a fixed 33
                    // * 24 = 792 px above the bottom. After that, the measured height is used as
                    // the y offset.
                    if (keyboardHeight == 0) {
                        commentPopupWindow.showAtLocation(mRecyclerView,
                                Gravity.BOTTOM, keyboardHeight, 33 * 24);
                    } else {
                        commentPopupWindow.showAtLocation(mRecyclerView,
                                Gravity.BOTTOM, 0, keyboardHeight);
                    }
                    // The icon's tag must hold an Integer, or this cast throws; the value becomes
                    // the comment target.
                    auid = (int) v.getTag();
                } else {
                    Toast.makeText(getActivity(), "当前登录账号不是大师", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.comment_textview:
                // Send button in the popup; initPopupWindow routes its clicks here.
                comment();
                break;
            case R.id.recommend_LL:
                // The clicked row's tag is its index in resultlistBeanList. Example: tag 2 with
                // type id 3 opens ActionActivitySpecialDetails for the third recommendation, with
                // ActionId "3".
                String activityId = resultlistBeanList.get((int) v.getTag()).getId() + "";
                ActionId = resultlistBeanList.get((int) v.getTag()).getType().getId();
                // Type ids 1 to 4 each open a different detail screen; any other id opens nothing.
                // Every branch passes activityId inside a Bundle under the extra "bundle".
                if (ActionId == 1) {
                    Intent intent = new Intent(getActivity(), ActionActivityDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", activityId);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                    TLog.log("onSuccess: 活动首页的数据  赛事");
                } else if (ActionId == 2) {
                    Intent intent1 = new Intent(getActivity(), ActionActivityshadowDetails.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("activityId", activityId);
                    intent1.putExtra("bundle", bundle1);
                    startActivity(intent1);
                } else if (ActionId == 3) {
                    Intent intent1 = new Intent(getActivity(), ActionActivitySpecialDetails.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("activityId", activityId);
                    bundle1.putString("ActionId", ActionId + "");//1.赛事2.摄影约拍。。。3.  摄影沙龙 4.摄影采风
                    intent1.putExtra("bundle", bundle1);
                    startActivity(intent1);
                } else if (ActionId == 4) {
                    Intent intent1 = new Intent(getActivity(), ActionActivitySpecialDetailsTwo.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("activityId", activityId);
                    bundle1.putString("ActionId", ActionId + "");//1.赛事2.摄影约拍。。。3.  摄影沙龙 4.摄影采风
                    intent1.putExtra("bundle", bundle1);
                    startActivity(intent1);
                }
                break;
            case R.id.view_more:
                // Unlike the detail screens, the activity id is put directly as the "activityId"
                // extra, not inside a bundle.
                Intent intent2 = new Intent(getActivity(), Recommended_Activity.class);
                intent2.putExtra("activityId", aid + "");
                startActivity(intent2);
                break;
        }
    }

    private void notifyAdapter(List<ActionThreeBean.ResultListBean.CreateActivityPhotoesBeanX> l) {
        // Every list is cleared first, so after the loop each holds exactly l.size() entries in
        // the same order.
        imageUrls.clear();
        pppuProMake.clear();
        pppuProExposureTime.clear();
        pppuProIso.clear();
        pppuProModel.clear();
        pppuProFNumber.clear();
        pppuProDatetime.clear();
        pppuProFocalLength.clear();
        pppuProdatetime.clear();
        pppuLocations.clear();
        pppuTv_xiangji.clear();
        pppuTv_baoguang.clear();
        pppuTv_jiaoduan.clear();
        pppuTv_gaungquan.clear();
        ids.clear();

        // Each photo must have a non-null accessory, or this loop throws.
        for (int i = 0; i < l.size(); i++) {
            //相机机型
            pppuProMake.add(l.get(i).getAccessory().getInsert_time());
            //曝光时间
            pppuProExposureTime.add(l.get(i).getAccessory().getInsert_time());
            // ISO速度
            pppuProIso.add(l.get(i).getAccessory().getInsert_time());
            //相机机型
            pppuProModel.add(l.get(i).getAccessory().getInsert_time());
            //光圈
            pppuProFNumber.add(l.get(i).getAccessory().getInsert_time());
            //拍摄时间
            pppuProDatetime.add(l.get(i).getAccessory().getInsert_time());
            //焦距 px
            pppuProFocalLength.add(l.get(i).getAccessory().getInsert_time());
            //拍摄时间
            pppuProdatetime.add(l.get(i).getAccessory().getInsert_time());
            //地区
            pppuLocations.add(l.get(i).getAccessory().getInsert_time());
            //相机
            pppuTv_xiangji.add(l.get(i).getAccessory().getInsert_time());
            //曝光
            pppuTv_baoguang.add(l.get(i).getAccessory().getInsert_time());
            //焦段
            pppuTv_jiaoduan.add(l.get(i).getAccessory().getInsert_time());
            //光圈
            pppuTv_gaungquan.add(l.get(i).getAccessory().getInsert_time());
            // Ids are stored as strings, matching the String lists the preview receives.
            ids.add(l.get(i).getId() + "");
            imageUrls.add(l.get(i).getAccessory().getUrl());
        }
    }

    private void showImagePager(Context context, ArrayList<String> imageArray,
                                ArrayList<String> pppuProMake, ArrayList<String> pppuProExposureTime,
                                ArrayList<String> pppuProIso, ArrayList<String> pppuProModel,
                                ArrayList<String> pppuProFNumber, ArrayList<String> pppuProDatetime,
                                ArrayList<String> pppuProFocalLength, int index, ArrayList<String> pppuProdatetime, ArrayList<String> pppuLocations, ArrayList<String> pppuTv_xiangji, ArrayList<String> pppuTv_baoguang, ArrayList<String> pppuTv_jiaoduan, ArrayList<String> pppuTv_gaungquan) {
        // With no images there is nothing to preview, and the method returns without opening
        // anything.
        if (imageArray == null || imageArray.size() == 0) {
            return;
        }

        // The index must be a valid position. Example: with 3 URLs and index 3, 3 - 1 < 3 is true,
        // so the method logs and returns.
        if (imageArray.size() - 1 < index) {
            TLog.log("当前图片位置错误");
            return;
        }

        // The ids list passed here is the field that notifyAdapter fills, not one of this method's
        // parameters.
        ImagePreviewActivity.showImagePreview(context, index, imageArray,
                pppuProMake, pppuProExposureTime, pppuProIso, pppuProModel,
                pppuProFNumber, pppuProDatetime, pppuProFocalLength, ids, isHiddle_f,
                pppuProdatetime, pppuLocations, pppuTv_xiangji, pppuTv_baoguang, pppuTv_jiaoduan, pppuTv_gaungquan);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d("context   " + getClass().getSimpleName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.d("isVisibleToUser " + isVisibleToUser + "   " + getClass().getSimpleName());
        if (isVisibleToUser) {//相当于Fragment的onResume
            isVisible = true;
            lazyLoadData();
        } else {//相当于Fragment的onPause
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void lazyLoadData() {
        //oncreatview  先走这个
        if (isFirstLoad) {
            LogUtil.d("第一次加载  isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        } else {
            LogUtil.d("不是第一次加载 isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        }

        // Data loads only once, and only after the view exists and the page is visible. Both
        // onCreateView and setUserVisibleHint call this method, and whichever of them runs second
        // triggers the load. isFirstLoad then stays false until the view is created again.
        if (isFirstLoad && isVisible && isInitView) {
            LogUtil.d("完成数据第一次加载   " + getClass().getSimpleName());
            //拿网络数据
            initData();
            isFirstLoad = false;
        } else {
            LogUtil.d("不加载   " + getClass().getSimpleName());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // 从作品详情返回后，点赞过则更新当前条目
        if (currentPosition != -1) {
            if (currentDianZanCount != 0) {
                dataBeennew.get(currentPosition).setIsVote(1);
                int VoteSum = dataBeennew.get(currentPosition).getActivityUser().getVoteSum();
                dataBeennew.get(currentPosition).getActivityUser().setVoteSum(VoteSum + 1);
                actionImageDetailsAdapterTwo.notifyItemChanged(currentPosition);
                // Reset in both branches, so a later resume does not apply the same vote twice.
                currentPosition = -1;
            } else {
                currentPosition = -1;
            }
        }
    }

    /*************** 作品放大 **********/
    class ImageFangda implements OnImageClickListener {
        @Override
        public void onItemClick(ArrayList<String> mData, int position) {
            // Storing currentPosition lets onResume update this row when the user comes back from
            // the works screen.
            mposition = position;
            currentPosition = mposition;
            Intent intent = new Intent(getActivity(), PersonAllWorksActivity.class);
            // The tapped entry is passed as a whole; mData is not used.
            intent.putExtra("ResultListBean", dataBeennew.get(mposition));
            intent.putExtra("enableJoin", dataBeennew.get(mposition).isEnableJoin());
            // Tells the opened screen that this fragment started it.
            intent.putExtra("Fragment_Class", "ActionPopularityFagment");
            startActivity(intent);
        }
    }

    /**
     * 每一个recyclerivew 的 选项 点击事件
     **/
    class MyItemClicks implements OnItemClickListener {
        /**
         * Keeps the list it was given at construction, but item clicks have no effect.
         */
        List<ActionPaimingBean.ResultListBean> mDatass;

        public MyItemClicks(List<ActionPaimingBean.ResultListBean> homepageImgs) {
            this.mDatass = homepageImgs;
        }

        @Override
        public void onItemClick(View view, int position) {

        }
    }

    /**
     * 获取活动参加人的所有照片
     **/
    private void getFangdaData(String cond) {
        TLog.log("onError: 人气排名  cond:  " + cond);
        // The response goes to FangdaCallback, which opens the image preview.
        xUtilsParams.getMatchThreeAction(FangdaCallback, cond);
    }

    /**
     * 活动比赛3级界面(图片数据获取和展示)
     **/
    Callback.CacheCallback FangdaCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            // listPhonte is rebuilt from each response, while listBeenThree keeps the entries of
            // every response.
            listPhonte.clear();
            listPhonte.clear();
            TLog.log("onSuccess: 找到活动参加人的所有照片（活动比赛3级界面):  " + result);
            Gson gson = new Gson();
            ActionThreeBean tostBean = gson.fromJson(result, ActionThreeBean.class);
            List<ActionThreeBean.ResultListBean> listBeen = tostBean.getResultList();
            listBeenThree.addAll(listBeen);
            // Flattens the photos of every returned participant into one list, so the preview can
            // page through all of them.
            for (int i = 0; i < listBeen.size(); i++) {
                listPhonte.addAll(listBeen.get(i).getCreateActivityPhotoes());
            }
            notifyAdapter(listPhonte);
            // The preview always opens at the first photo.
            showImagePager(getActivity(), imageUrls, pppuProMake, pppuProExposureTime, pppuProIso, pppuProModel,
                    pppuProFNumber, pppuProDatetime, pppuProFocalLength, 0, pppuProdatetime, pppuLocations, pppuTv_xiangji, pppuTv_baoguang, pppuTv_jiaoduan, pppuTv_gaungquan);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 找到活动参加人的所有照片（活动比赛3级界面):  " + ex.toString());
        }
    };


    /**
     * 活动成员参赛
     **/
    private void getCompetitionData(String kind, String aid, String uid) {
        // Both overloads send the current size and index; they differ only in whether the user id
        // is included.
        xUtilsParams.CompetitionAction(ShengqingCallback, kind, aid, uid, size, index);
    }

    private void getCompetitionData(String kind, String aid) {
        xUtilsParams.CompetitionAction(ShengqingCallback, kind, aid, size, index);
    }

    /**
     * 请求数据     参赛者的回调（滚动条加载）
     */
    Callback.CacheCallback ShengqingCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 全部作品:  " + result);
            Gson gson = new Gson();
            try {
                ActionPaimingBean obj = gson.fromJson(result, ActionPaimingBean.class);
                // A reply with result false goes to the else branch further down.
                if (obj.isResult()) {
                    List<ActionPaimingBean.ResultListBean> list = obj.getResultList();
                    // A null list and an empty list are handled the same way. On the first load
                    // the footer shows NoData; after a scroll it shows TheEnd, and the recommend
                    // footer is added.
                    if (list == null) {
                        hasMore = false;
                        if (!isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, true, size, LoadingFooter.State.NoData, null);
                            mEmptyLayout.setErrorType(-1);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                            mHeaderAndFooterRecyclerViewAdapter.addFooterView(initRecommendView(aid));
                            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    } else if (list.size() == 0) {
                        hasMore = false;
                        if (!isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, true, size, LoadingFooter.State.NoData, null);
                            mEmptyLayout.setErrorType(-1);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                            mHeaderAndFooterRecyclerViewAdapter.addFooterView(initRecommendView(aid));
                            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-empty page means more pages may follow. At index 0 the three lists
                        // are cleared first, so a refresh replaces the content instead of
                        // appending to it.
                        hasMore = true;
                        if (index == 0) {
                            dataBeen.clear();
                            listbean.clear();
                            dataBeennew.clear();
                        }
                        // dataBeen and dataBeennew receive the same entries, and listbean gets one
                        // activity user per entry, so all three stay the same length.
                        dataBeen.addAll(list);
                        dataBeennew.addAll(list);
                        for (int i = 0; i < list.size(); i++) {
                            listbean.add(list.get(i).getActivityUser());
                        }
                        mEmptyLayout.setErrorType(-1);
                        //listBeen 参赛人员数据  listbean 参赛人员数据+作品数据
                        actionImageDetailsAdapterTwo.notifyDataSetChanged();

                        if (list.size() < 1) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.Normal, null);
                            // The recommend footer is rebuilt after every non-empty page, and
                            // initRecommendView removes the previous one held in footView first.
                            mHeaderAndFooterRecyclerViewAdapter.addFooterView(initRecommendView(aid));
                            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                            // Only the first page scrolls back to the top; later pages keep the
                            // user's scroll position.
                            if (index == 0) {
                                mRecyclerView.scrollToPosition(0);
                            }
                        }
                    }
                } else {
                    // Steps the page back. Example: page 2 fails and index becomes 1, so the next
                    // scroll increments it to 2 and requests page 2 again.
                    if (isLoadMore) {
                        index--;
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, true, size, LoadingFooter.State.NoData, null);
                        mEmptyLayout.setErrorType(-1);
                    }
                }
            } catch (Exception e) {
                // A parse failure on the first page shows the empty state, and hasMore false stops
                // further paging.
                if (index == 0) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, true, size, LoadingFooter.State.NoData, null);
                    mEmptyLayout.setErrorType(-1);
                }
                hasMore = false;
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // After a network error hasMore stays true, so scrolling again can retry. A failed
            // later page steps index back, so the retry asks for the same page number.
            hasMore = true;
            if (index > 0) {
                index--;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            } else {
                // A failed first page shows error type 1; tapping the layout retries.
                mEmptyLayout.setErrorType(1);
            }
            TLog.log("onError: 全部作品:  " + ex.toString());
        }
    };

    /**
     * Whether the keyboard was visible on the previous layout pass. The height is recorded only on
     * the change from hidden to visible.
     */
    boolean isVisiableForLast = false;//定义一个全局变量，记录上一次键盘是否弹出

    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = null;

    /**
     * 添加键盘的监听事件
     */
    public void addOnSoftKeyBoardVisibleListener() {
        // Once a height is stored, later calls add no listener.
        if (keyboardHeight <= 0) {

            final View decorView = getActivity().getWindow().getDecorView();//获取根布局
            onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {

                    Rect rect = new Rect();
                    decorView.getWindowVisibleDisplayFrame(rect);
                    // Example: a decor height of 2000 px and a visible frame of 1200 px give 1200
                    // / 2000 = 0.6, which is below 0.8, so the keyboard counts as open.
                    int displayHight = rect.bottom - rect.top;
                    int hight = decorView.getHeight();
                    boolean visible = (double) displayHight / hight < 0.8;//键盘打开的标准是计算view的高度和根布局的高度比例<80%
                    int statusBarHeight = 0;
                    try {
                        // Reads the platform's internal status_bar_height resource id by
                        // reflection. If this fails, the status bar height stays 0 and is not
                        // subtracted.
                        Class<?> c = Class.forName("com.android.internal.R$dimen");
                        Object obj = c.newInstance();
                        Field field = c.getField("status_bar_height");
                        int x = Integer.parseInt(field.get(obj).toString());
                        statusBarHeight = getContext().getResources().getDimensionPixelSize(x);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (visible && visible != isVisiableForLast) {
                        //软件盘弹出时触发的事件
                        keyboardHeight = hight - displayHight - statusBarHeight;
                        TLog.log("获得键盘高度" + keyboardHeight);
                    }

                    isVisiableForLast = visible;
                }
            };
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    /*******************活动界面
     * 滚动条的监听***********/
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // A request already in flight, or a list that has already ended, is not asked for
            // again.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd
                    || state == LoadingFooter.State.NoData) {
                return;
            }

            // With no more pages expected, the footer switches to TheEnd, which blocks later
            // scrolls.
            if (dataBeen == null || !hasMore) {
                // 显示加载到底的提示
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                return;
            }

            // 设置Footer状态为 加载中...
            isLoadMore = true;
            // The page index is advanced when the request is sent. The response callback then
            // reads this new index to decide whether to clear or append.
            if (braletecApp.checkNetworkAvailable()) {
                index++;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.Loading, null);
                // 去请求更多数据了
                getMYActionData(ActivityId);

            } else {
                // index is not advanced here. NetWorkError is not one of the blocking states, so
                // the next scroll tries the same page again.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            }
        }
    };


    /**
     * Set in initView; the keyboard helper in onClick watches it.
     */
    private View activityRootView;

    /*******************获取请求后的 推荐活动数据*****************************/
    Callback.CacheCallback getRecommendCalback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 活动详情的数据:  " + result);
            Gson gson = new Gson();
            try {
                RecommendActionBean obj = gson.fromJson(result, RecommendActionBean.class);
                if (obj.isResult()) {
                    // The list is cleared and then replaced by the server's list. If that list is
                    // null, size() throws, and the catch shows error type 3.
                    resultlistBeanList.clear();
                    resultlistBeanList = obj.getResultlist();
                    if (resultlistBeanList.size() == 0) {
                        reCommend_textview.setVisibility(View.GONE);
                    }else {
                        reCommend_textview.setVisibility(View.VISIBLE);
                    }
                }

                // The adapter is updated even when result is false; in that case it receives the
                // previous list unchanged.
                recommendActionadapter.setActivitiesBeanList(resultlistBeanList);
                recommendActionadapter.notifyDataSetChanged();
            } catch (Exception e) {
                mEmptyLayout.setErrorType(3);
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 活动详情的数据:  " + ex.toString());
        }
    };

    /**
     * Returns allmodle itself; mymodle is not read.
     */
    public static List<ActionPaimingBean.ResultListBean> filter1(List<ActionPaimingBean.ResultListBean> allmodle, List<CompeBean.ResultListBean> mymodle) {
        return allmodle;
    }


    /**
     * 点赞回调，成功后只刷新对应的 item
     */
    Callback.CacheCallback DianzanCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 全部作品点赞:  " + result);
            Gson gson = new Gson();
            // The parsed bean is used only for logging. The outcome is read from the raw JSON
            // through JsonUtils below.
            TostBean tostBean = gson.fromJson(result, TostBean.class);
            // The current isVote value of the entry, before this vote.
            int VoteSum = dataBeennew.get(mposition).getIsVote();
            TLog.log("onSuccess: 人气排名点赞:  " + VoteSum);
            if (tostBean.isResult()) {
                TLog.log("onSuccess: 全部作品点赞:  " + tostBean.isResult() + "   " + tostBean.getResultMsg());
            } else {
                TLog.log("onSuccess: 全部作品点赞:  " + tostBean.isResult() + "   " + tostBean.getResultMsg());
            }
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            String resultMsg = JsonUtils.getStringFromJson(result, "resultMsg");
            // Example: when isVote was 0, a successful vote sets it to 1, enables joining and
            // rebinds only that row. The server message is shown either way.
            if (isSuccess) {
                dataBeennew.get(mposition).setEnableJoin(true);
                dataBeennew.get(mposition).setIsVote(VoteSum + 1);
                actionImageDetailsAdapterTwo.notifyItemChanged(mposition);
                TLog.log("onSuccess: 全部作品点赞: " + result);
            }
            ShowToast(getActivity(), resultMsg);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 全部作品点赞:  " + ex.toString());
        }
    };

    /**
     * 注册部分刷新的广播
     */
    public void registerBroadReceived() {
        // Listens for the "game_work_Refresh" action; receiver reloads the first page when it
        // arrives.
        IntentFilter filter = new IntentFilter();
        filter.addAction("game_work_Refresh");
        getContext().registerReceiver(receiver, filter);
    }

    /**
     * 注销部分刷新的广播
     */
    public void unRegisterBroadReceived() {
        getContext().unregisterReceiver(receiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();//销毁广播
        // Balances the registration made in onCreateView.
        unRegisterBroadReceived();
    }

    //评论回调
    Callback.CacheCallback CommentCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess:  " + result);
            Gson gson = new Gson();
            ShowToast(getActivity(), "评论成功,等待后台审核");
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            //隐藏软键盘
            imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
            if (commentPopupWindow != null) {
                // Dismissing triggers the popup's dismiss listener, which restores the window
                // alpha to 1.
                commentPopupWindow.dismiss();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError:  " + ex.toString());
            ShowToast(getActivity(), "失败");
            if (commentPopupWindow != null) {
                commentPopupWindow.dismiss();
            }
        }
    };


    /* 广播监听事件*/
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("game_work_Refresh".equals(intent.getAction())) {
                // A refresh starts again from page 0 as a first load, so the response clears the
                // lists instead of appending.
                isLoadMore = false;
                index = 0;
                // The old footer is removed now, and the first-page response adds a fresh one.
                if (footView != null) {
                    mHeaderAndFooterRecyclerViewAdapter.removeFooterView(footView);
                    footView = null;
                }

                getMYActionData(ActivityId);

            }
        }
    };

    /**
     * 推荐的 initdata
     ***/
    private void initRecommendData(String activityId) {/*** activityID 刷新的是 哪一个活动*/
        // Results go to getRecommendCalback, which writes into recommendActionadapter;
        // initRecommendView creates that adapter before calling this.
        xUtilsParams.findRecommendAction(getRecommendCalback, activityId, "creator|head|cover|type|activityConclusions|accessory|activityExt|licence", "0", "5");

    }

    /***
     * 推荐的recyclerview
     */
    public View initRecommendView(String activityId) {
        if (footView != null) {
            mHeaderAndFooterRecyclerViewAdapter.removeFooterView(footView);
        }
        // Inflated without a parent, so it has no layout params until the next lines set full
        // width and wrap-content height.
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.view_recommend_action, null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        footView.setLayoutParams(lp);
        // A new adapter is made for each footer, so getRecommendCalback always fills the one that
        // is visible.
        recommendActionadapter = new RecommendActionAdapter(getActivity());
        recommendRecyclerView = (RecyclerView) footView.findViewById(R.id.recommend_recyclerview);
        reCommend_textview = (TextView) footView.findViewById(R.id.recommend_textview);
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recommendRecyclerView.setAdapter(recommendActionadapter);
        // Both listeners point at this fragment, where the recommend_LL and view_more cases handle
        // the clicks.
        recommendActionadapter.setOnClickListener(this);
        recommendActionadapter.setOnClickListener1(this);
        // The request is sent only after the adapter and text view exist, because the callback
        // uses both.
        initRecommendData(activityId);
        return footView;
    }

    /**
     * 初始化PopupWindow
     */
    private void initPopupWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.comment_popupwindow_zuire, null);
        // The focusable flag lets the EditText inside the popup receive keyboard input.
        commentPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        commentPopupWindow.setFocusable(true);
        commentPopupWindow.setTouchable(true);
        commentPopupWindow.setOutsideTouchable(true);
        commentPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        final WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // Dims the activity window while the popup is showing; the dismiss listener sets alpha
        // back to 1.
        params.alpha = 0.4f;
        getActivity().getWindow().setAttributes(params);
        commentPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });
        //两个控件
        commentEditText = (EditText) view.findViewById(R.id.comment_edittext);
        commentTextView = (TextView) view.findViewById(R.id.comment_textview);
        // The send button's clicks go to onClick, whose comment_textview case calls comment().
        commentTextView.setOnClickListener(ActionPopularityFagment.this);
        commentEditText.setFocusable(true);
        commentEditText.setFocusableInTouchMode(true);
    }

    /**
     * 评论
     **/
    private void comment() {
        String comment = commentEditText.getText().toString();
        // Blank input only shows a prompt, and nothing is sent; otherwise the comment is sent with
        // auid as its target.
        if (StringUtils.isEmpty(comment)) {
            ShowToast(getActivity(), "请输入评论");
        } else {
            xUtilsParams.comment(CommentCallback, comment, auid + "");
        }
    }

    /**
     * Popupwindow 隐藏
     ***/

    public static void hiddenpopupWindow() {
        // Does nothing unless a popup exists and is showing. Setting the field to null afterwards
        // makes repeated calls harmless until the next popup is built.
        if (commentPopupWindow != null && commentPopupWindow.isShowing()) {
            InputMethodManager imm = (InputMethodManager) commentEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(commentPopupWindow.getContentView().getWindowToken(), 0);

            }
            commentPopupWindow.dismiss();
            commentPopupWindow = null;
        }
    }

}
