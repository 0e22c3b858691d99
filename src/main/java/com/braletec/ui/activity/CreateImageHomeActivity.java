/*
 * Shows the signed-in user's image library: a list whose header holds a cover photo, an avatar and
 * a fixed grid of entries, a footer grid of photo categories, and a storage-usage bar. Each
 * onResume sends two separate xUtils requests, one for the person profile (getData) and one for
 * the library contents (GetImagemanagementData). Their callbacks write shared fields that the
 * click handlers read later. The library response rebuilds the header and footer adapters and
 * refills pData, the one list instance that both the main and footer adapters hold. The gallery
 * entry in the header grid relies on the profile response having arrived, because it reads
 * CreateGallery and mUser.
 */
package com.braletec.ui.activity;

import com.braletec.activity.EditPersonalInfo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.MyImageHomeBean;
import com.braletec.bean.PersonBean;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.OnItemClickListener1;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.MyFootImageHomeAdapter;
import com.braletec.ui.adapter.MyImageHomeAdapter;
import com.braletec.ui.adapter.MyUnpublishedWorksAdapter;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.RecyclerViewUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.HomeItemDecoration;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.LineProgressView;
import com.braletec.utils.TLog;
import com.braletec.widget.CustomBottomSheet;
import com.braletec.widget.DensityUtil;
import com.braletec.widget.MyGridView;
import com.braletec.widget.SelfDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CreateImageHomeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private MyGridView mgv_list_works;

    private MyGridView foot_mgv_list_works;

    private SwipeRefreshLayout mRefreshLayout;
    private Toolbar mToolbar;
    private ImageView mImageView;
    private TextView mTextView_center;

    ImageView iv_head_my_imge_home_head;

    ImageView iv_head_my_imge_home_photo;

    CardView cv_head_my_imge_home_photo;

    private RecyclerView mRecyclerView;
    private MyUnpublishedWorksAdapter mUnpublishedWorksAdapter;

    TextView mPhotograph;
    TextView mPicture;
    TextView mCancel;
    TextView Tv_picture_map;
    private CustomBottomSheet mCustomBottomSheet;
        MyImageHomeAdapter mImageHomeAdapter;

    MyFootImageHomeAdapter mfooterImageHomeAdapter;

    private TextView purongliang;
    private LineProgressView lineProgressView;

    /**
     * Set from the profile response; the gallery entry compares it with 0 to choose between
     * creating a gallery and opening the existing one.
     */
    int CreateGallery;

    int CreateImageStorage;


    /**
     * Total and used storage from the profile's user extension; together with UsedSpace it drives
     * the progress bar percentage and the capacity text.
     */
    int TotalSpace;

    int UsedSpace;

    private EmptyLayout mEmptyLayout;

    private ImageView pu_wovip;

    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

    LayoutInflater mInflater;
    View footerView;
    View headerView;
    /**
     * Replaced as a whole by each successful library response; the header and footer state methods
     * read its parts.
     */
    MyImageHomeBean obj = new MyImageHomeBean();
    MyImageHomeBean.Data2Bean data2 = new MyImageHomeBean.Data2Bean();
    /**
     * Both the list adapter and the footer adapter receive this same list instance, so it is
     * cleared and refilled in place rather than reassigned; the click handlers index into it by
     * adapter position.
     */
    List<MyImageHomeBean.Data2Bean.PDataBean> pData = new ArrayList<>();
    /**
     * Reset to 0 by onRefresh; while it is 0, a library response clears pData before adding the
     * new categories.
     */
    private int index = 0;
    /** 是否发生过Eofe异常了 */
    private boolean isOccureEofe = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_image_home_new);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mInflater = LayoutInflater.from(this);
        mCustomBottomSheet = new CustomBottomSheet(this);
        mPhotograph = (TextView) mCustomBottomSheet.findViewById(R.id.tv_photograph);
        mPicture = (TextView) mCustomBottomSheet.findViewById(R.id.tv_picture);
        mCancel = (TextView) mCustomBottomSheet.findViewById(R.id.tv_cancel);
        Tv_picture_map = (TextView) mCustomBottomSheet.findViewById(R.id.tv_picture_map);
        // Hiding the map option leaves the sheet with only camera, album and cancel.
        Tv_picture_map.setVisibility(View.GONE);
        mPhotograph.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mPicture.setOnClickListener(this);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mImageView = (ImageView) findViewById(R.id.imageView_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        purongliang = (TextView) findViewById(R.id.purongliang);
        lineProgressView = (LineProgressView) findViewById(R.id.lpv);
        pu_wovip = (ImageView) findViewById(R.id.pu_wovip);
        pu_wovip.setOnClickListener(this);
        initToolbar();
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2,
                R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the empty layout reloads both the profile and the library when the
                // network is up; otherwise the layout goes back to error type 1, the same type
                // used wherever the network check fails.
                if (braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    getData();
                    GetImagemanagementData();
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        mUnpublishedWorksAdapter = new MyUnpublishedWorksAdapter(this, pData, data2);
        mUnpublishedWorksAdapter.setOnItemClickLitener(new MyItemClicks());
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mUnpublishedWorksAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // One span with vertical orientation makes the grid behave as a single-column list.
        manager = new GridLayoutManager(this, 1);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        HomeItemDecoration decoration = new HomeItemDecoration(8, BraletecApp.newInstance());
        // Five dp is converted to pixels and used for all three decoration margins.
        int dp10 = DensityUtil.dip2px(this, 5);
        decoration.setMagin(dp10, dp10, dp10);
        mRecyclerView.addItemDecoration(decoration);
        // Keeps up to 50 offscreen item views cached, so scrolling reuses them without rebinding.
        mRecyclerView.setItemViewCacheSize(50);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(manager);
        // The header and footer are inflated without a parent, and their child views are bound
        // before RecyclerViewUtils attaches them to the wrapping adapter.
        headerView = mInflater.inflate(R.layout.head_my_image_home,null);
        footerView = mInflater.inflate(R.layout.footer_create_image_home,null);
        initHeaderView(headerView);
        initFooterView(footerView);
        RecyclerViewUtils.setHeaderView(mRecyclerView, headerView);
        RecyclerViewUtils.setFooterView(mRecyclerView,footerView);
        // Only marks the offline state; the requests themselves start in onResume.
        if (!braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(1);
        }
    }

    GridLayoutManager manager;
    @Override
    protected void onResume() {
        super.onResume();
        getData();
        GetImagemanagementData();
    }

    /**
     * Only binds the footer grid; setFooterState creates its adapter anew for each response.
     */
    private void initFooterView(View mFooterView) {
        foot_mgv_list_works = (MyGridView) mFooterView.findViewById(R.id.mgv_list_works_footer);
    }

    SelfDialog selfDialog;
    TextView tv_image_head_open;
    /**
     * The cover card is the only header view that gets a click listener here; grid item clicks go
     * through myOnClick, which setHeaderState attaches.
     */
    private void initHeaderView(View headerView) {
        mgv_list_works = (MyGridView) headerView.findViewById(R.id.mgv_list_works);
        iv_head_my_imge_home_photo = (ImageView) headerView.findViewById(R.id.iv_head_my_imge_home_photo);
        iv_head_my_imge_home_head = (ImageView) headerView.findViewById(R.id.iv_head_my_imge_home_head);
        cv_head_my_imge_home_photo = (CardView)headerView.findViewById(R.id.cv_head_my_imge_home_photo);
        tv_image_head_open = (TextView)headerView.findViewById(R.id.tv_image_head_open);
        cv_head_my_imge_home_photo.setOnClickListener(this);
    }

    /**
     * Called from the library callback after obj has been replaced. It builds a new grid adapter
     * from data1 each time and loads the top cover with Glide when one exists, otherwise the
     * bundled background. It then loads the avatar from the user's head URL, using bg_photo as
     * both placeholder and error image.
     */
    private void setHeaderState() {

        mImageHomeAdapter = new MyImageHomeAdapter(this, obj.getData1());
        mImageHomeAdapter.setOnItemClick(new myOnClick());
        mgv_list_works.setAdapter(mImageHomeAdapter);
        if (obj.getData0().getTopCover() != null) {
            Glide.with(this).load(obj.getData0().getTopCover().getThumbnailurl()).dontAnimate().error(R.drawable.bg_photo).placeholder(R.drawable.bg_photo).centerCrop().into(iv_head_my_imge_home_photo);
        } else {
            iv_head_my_imge_home_photo.setImageResource(R.drawable.beijing);
            iv_head_my_imge_home_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Glide.with(this).load(obj.getUser().getHead().getXappUrl()).dontAnimate().error(R.drawable.bg_photo).placeholder(R.drawable.bg_photo).into(iv_head_my_imge_home_head);
        mImageHomeAdapter.notifyDataSetChanged();
    }

    /**
     * Wraps the shared pData and the response's data2 in a new footer adapter; it runs after pData
     * has been refilled, so the grid shows the new categories.
     */
    private void setFooterState() {

        mfooterImageHomeAdapter = new MyFootImageHomeAdapter(this, pData, obj.getData2());
        mfooterImageHomeAdapter.setOnItemClick(new myOnfootClick());
        foot_mgv_list_works.setAdapter(mfooterImageHomeAdapter);
        mfooterImageHomeAdapter.notifyDataSetChanged();

    }

    @Override
    public void onRefresh() {
        if (braletecApp.checkNetworkAvailable()) {
            index = 0;
            GetImagemanagementData();
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The right icon opens the upload bottom sheet through onClick, and the navigation icon
     * finishes the activity.
     */
    public void initToolbar() {
        mImageView.setOnClickListener(this);
        mTextView_center.setText("我的图库");
        mImageView.setImageResource(R.mipmap.icon_add);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Callback for the library request: on success it parses, filters and republishes the
     * categories, and on failure it retries once before showing the error state.
     */
    org.xutils.common.Callback.CacheCallback SetClassiddFollowCallback = new SimpleCallback() {

        @Override
        public void onSuccess(final String result) {
                    mRefreshLayout.setRefreshing(false);
                    isOccureEofe = false;
                    TLog.log("onSuccess: 图片管理+我的图库cx:  " + result);

                    Gson gson = new Gson();
                    try {
                        // Any parse or null error in this block, including a response without
                        // data2, lands in the catch and sets error type 3 instead of crashing.
                        obj = gson.fromJson(result, MyImageHomeBean.class);
                        List<MyImageHomeBean.Data2Bean.PDataBean> pdata = obj.getData2().getPData();
                        // With index 0 the old categories are dropped and the list jumps to the
                        // top, so a refresh replaces the data rather than appending to it.
                        if (index == 0) {
                            pData.clear();
                            mRecyclerView.scrollToPosition(0);
                        }
                        // Filtering runs before the synthetic entry is inserted, so that entry
                        // stays even when the overall photo count is 0.
                        removeNoShowData(pdata);
                        // 需要时在最前面添加 全部 作品
                        if (obj.getData2().isIsShow()) {
                            MyImageHomeBean.Data2Bean.PDataBean listBean = new MyImageHomeBean.Data2Bean.PDataBean();
                            MyImageHomeBean.Data2Bean.PDataBean.PhotoTypeBean photoType = new MyImageHomeBean.Data2Bean.PDataBean.PhotoTypeBean();
                            // The synthetic entry uses id 1026, which myOnfootClick sends to
                            // All_Picture_Activity instead of the per-category screen.
                            photoType.setId(1026);
                            photoType.setName("全部");
                            listBean.setPhotoType(photoType);
                            listBean.setPhotoCount(obj.getData2().getPhotoCount());
                            pdata.add(0, listBean);
                        }
                        // The header can be rebuilt before pData is refilled because it reads only
                        // obj's data0, data1 and user.
                        setHeaderState();
                            pData.addAll(pdata);
                        data2 = obj.getData2();
                        setFooterState();

                        // When no category survives filtering and no synthetic entry was added,
                        // the header's open label is hidden.
                        if (pData == null || pData.size() <= 0) {
                            tv_image_head_open.setVisibility(View.GONE);
                        }
                        mUnpublishedWorksAdapter.notifyDataSetChanged();
                        // Error type -1 is set only after every step above has succeeded.
                        mEmptyLayout.setErrorType(-1);
                    } catch (Exception e) {
                        mEmptyLayout.setErrorType(3);
                        TLog.log(e.toString() + "****" + e.getMessage());
                    }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // The first failure calls onRefresh and sets the flag; success on the retry clears it,
            // while a second failure in a row stops the spinner and shows error type 1. If
            // onRefresh finds no network it only stops the spinner, and the flag stays set, so the
            // next failure goes straight to the error state.
            if (!isOccureEofe) {
                onRefresh();
                isOccureEofe = true;
            } else {
                //网络连接异常
                mRefreshLayout.setRefreshing(false);
                mEmptyLayout.setErrorType(1);
                TLog.log("onError: 图片管理+我的图库cx:  " + ex.toString());
            }
        }
    };

    /**
     * Sends the library request; its results arrive in SetClassiddFollowCallback.
     */
    public void GetImagemanagementData() {
        xUtilsParams.PersonalImagemanagementNewAction(SetClassiddFollowCallback);
    }

    /**
     * Callback for the profile request: it stores the user and storage figures, then updates the
     * capacity bar and text.
     */
    private org.xutils.common.Callback.CacheCallback getPersonCallback = new SimpleCallback() {

        @Override
        public void onSuccess(final String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            PersonBean obj = gson.fromJson(result, PersonBean.class);
            try {
                // Fields change only when result is true; otherwise the previous values remain,
                // which start as 0 and null.
                if (obj.isResult()) {
                    mUser = obj.getUser();
                    CreateGallery = mUser.getCreateGallery();
                    CreateImageStorage = mUser.getCreateImageStorage();
                    // A missing user extension throws here, outside the inner try, so the outer
                    // catch only logs it and the bar keeps its previous state.
                    TotalSpace = mUser.getUserExt().getTotalSpace();
                    UsedSpace = mUser.getUserExt().getUsedSpace();
                    TLog.log("onSuccess: 是否创建画廊  图库   容量总共 容量已用" + "CreateGallery   " + CreateGallery + "     CreateImageStorage " + CreateImageStorage + "   TotalSpace   " + TotalSpace + "  UsedSpace " + UsedSpace);
                    try {
                        lineProgressView.setMaxProgress(100);
                        lineProgressView.setMaxProgressColor(Color.parseColor("#FF626360"));
                        lineProgressView.setFirstProgressColor(Color.parseColor("#FF5722"));
                        // The percentage is an integer, and the multiplication comes before the
                        // division so small ratios are not cut to 0: UsedSpace 512 and TotalSpace
                        // 2048 give 51200 / 2048 = 25. A TotalSpace of 0 throws
                        // ArithmeticException and takes the catch path.
                        lineProgressView.setFirstProgress(UsedSpace * 100 / TotalSpace);
                        lineProgressView.setRadius(2, 2);
                        DecimalFormat df = new DecimalFormat("######0.00");
                        // Both figures are divided by 1024 twice and formatted with two decimals;
                        // for example, 1572864 becomes 1.50 and is shown with GB.
                        purongliang.setText("容量：" + df.format((double) UsedSpace / 1024 / 1024) + "GB/" + df.format((double) TotalSpace / 1024 / 1024) + "GB");
                    } catch (Exception e) {
                        lineProgressView.setMaxProgress(100);
                        lineProgressView.setMaxProgressColor(Color.parseColor("#FF626360"));
                        lineProgressView.setFirstProgressColor(Color.parseColor("#FF5722"));
                        lineProgressView.setFirstProgress(0);
                        lineProgressView.setRadius(2, 2);
                        DecimalFormat df = new DecimalFormat("######0.00");
                        purongliang.setText("容量：" + "0" + "GB" + "/" + "0" + "GB" + "    ");
                    }

                }
            } catch (Exception e) {
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };

    /**
     * Requests the profile, passing the pipe-separated list as the second argument;
     * getPersonCallback receives the result.
     */
    private void getData() {
        xUtilsParams.getPersonAction(getPersonCallback, "userExt|head|idBack|idFront");
    }

    private PersonBean.UserBean mUser;
    int mUserId;

    /**
     * Removes in place every category whose photo count is 0. It changes the caller's list, and
     * the caller passes the fresh response list, not pData.
     */
    private void removeNoShowData(List<MyImageHomeBean.Data2Bean.PDataBean> pdata) {
        int count = pdata.size();
        // Walking from the end keeps the indices of unvisited items stable. Counts [3,0,0,5] go
        // i=3 keep, i=2 remove, i=1 remove, i=0 keep, leaving [3,5]; a forward loop would skip the
        // second 0 after the first removal.
        for (int i = count-1; i>=0; i--) {
            if (pdata.get(i).getPhotoCount() == 0) {
                pdata.remove(i);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.pu_wovip:
                startActivity(new Intent(CreateImageHomeActivity.this, ApplyspaceActivity.class));
                break;
            // 拍照
            case R.id.tv_photograph:
                // The sheet is closed before the upload screen starts; both upload branches send
                // the same extras and differ only in TYPE_SHAITU.
                mCustomBottomSheet.cancel();

                Intent intent1 = new Intent(CreateImageHomeActivity.this, UploadImageToLibraryActivity.class);
                intent1.putExtra("TYPE_types", "ImageManage");
                intent1.putExtra("TypeImageid", "1026");
                intent1.putExtra("TypeName", "全部");
                intent1.putExtra("TYPE_SHAITU", "相机");
                startActivity(intent1);
                break;
            // 相册
            case R.id.tv_picture:
                mCustomBottomSheet.cancel();
                Intent intent = new Intent(CreateImageHomeActivity.this, UploadImageToLibraryActivity.class);
                intent.putExtra("TYPE_types", "ImageManage");
                intent.putExtra("TypeName","全部");
                intent.putExtra("TypeImageid", "1026");
                intent.putExtra("TYPE_SHAITU", "相册");
                startActivity(intent);
                break;
            case R.id.tv_cancel:
                mCustomBottomSheet.cancel();
                break;
            // The cover card opens All_Picture_Activity with id 1026; the outer type extra is
            // INVISIBLE, while the bundle's libType is VISIBLE.
            case R.id.cv_head_my_imge_home_photo:
                Intent intent2 = new Intent(this, All_Picture_Activity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("libId", 1026);
                bundle1.putString("libName", "未公开作品");
                bundle1.putString("libType", "VISIBLE");
                intent2.putExtra("type", "INVISIBLE");
                intent2.putExtra("bundlelibraryTwo", bundle1);
                startActivity(intent2);
                break;
            // 打开BottomSheet
            case R.id.imageView_right:
                mCustomBottomSheet.show();

                break;
        }
    }


    /**
     * Routes by position in the fixed header grid: 0 opens MyShaiTuActivity, 1 and 2 open
     * MyWorkPhotoActivity with type 1 or 5, and 3 first checks profile completeness through
     * getSereeData. Other positions do nothing.
     */
    public class myOnClick implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            switch (position) {
                case 0:
                    startActivity(new Intent(CreateImageHomeActivity.this, MyShaiTuActivity.class));
                    break;
                case 1:
                    Intent intent = new Intent(CreateImageHomeActivity.this, MyWorkPhotoActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    break;
                case 2:
                    Intent intent1 = new Intent(CreateImageHomeActivity.this, MyWorkPhotoActivity.class);
                    intent1.putExtra("type", 5);
                    startActivity(intent1);
                    break;
                case 3:
                    getSereeData();
                    break;
            }
        }
    }

    /**
     * Handles footer category clicks; position indexes pData directly, which lines up because the
     * footer adapter was built on that same list.
     */
    public class myOnfootClick implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {

            int id = pData.get(position).getPhotoType().getId();
            // The synthetic entry (id 1026) opens the full picture list with type VISIBLE; every
            // other category opens CreateImageHomeTWoActivity with its own id and name.
            if (id == 1026) {
                String name = pData.get(position).getPhotoType().getName();
                Intent intent = new Intent(CreateImageHomeActivity.this, All_Picture_Activity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("libId", id);
                bundle1.putString("libName", name);
                bundle1.putString("libType", "VISIBLE");
                intent.putExtra("type", "VISIBLE");
                intent.putExtra("bundlelibraryTwo", bundle1);
                startActivity(intent);
            } else {
                String name = pData.get(position).getPhotoType().getName();
                Intent intent = new Intent(CreateImageHomeActivity.this, CreateImageHomeTWoActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("libId", id);
                bundle1.putString("libName", name);
                bundle1.putString("libType", "VISIBLE");
                intent.putExtra("bundlelibraryTwo", bundle1);
                startActivity(intent);
            }
        }
    }

    /**
     * Starts the completeness check; Callback decides which screen opens.
     */
    public void getSereeData() {

        xUtilsParams.EtxAction(Callback);

    }

    /**
     * Reads the boolean result field of the response: true leads to gallery creation or the
     * existing gallery, and false asks the user to complete their profile.
     */
    private org.xutils.common.Callback.CacheCallback Callback = new SimpleCallback() {

        @Override
        public void onSuccess(final String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 申请 活动赛事 企业申请首先判断资料是否完整  " + result);
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result"); //获取值{result:true}
            JsonUtils.getStringFromJson(result, "resultMsg");
            if (isSuccess) {
                // CreateGallery is still 0 if the profile response has not arrived or failed, and
                // in that case the creation screen opens.
                if (CreateGallery == 0) {
                    Intent intent = new Intent(CreateImageHomeActivity.this, CreateHuanglangEditActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(CreateImageHomeActivity.this, PersonHuangLangActivity.class);
                    intent.putExtra("type", "个人");
                    startActivity(intent);
                }
            } else {
                LoginInfoDetail mDetailLogin;

                // With no profile loaded, no dialog is shown, since both edit screens need mUser's
                // id.
                if (mUser != null) {

                    // The login record's type picks the editor: 1 opens EditPersonalInfo with flag
                    // person, 2 opens EditOrganizationDataActivity, and any other value only
                    // dismisses the dialog. With no login record, mUserId keeps its previous
                    // value, which starts at 0.
                    mDetailLogin = getLogin();
                    if (mDetailLogin != null) {
                        mUserId = mDetailLogin.getType();
                    }
                    selfDialog = new SelfDialog(CreateImageHomeActivity.this);
                    selfDialog.setTitle("提示");
                    selfDialog.setMessage("     你的资料还未完善");
                    selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            if (mUserId == 1) {
                                Intent intent = new Intent(CreateImageHomeActivity.this, EditPersonalInfo.class);
                                intent.putExtra("userId", mUser.getId());
                                intent.putExtra("flag", "person");
                                startActivity(intent);
                            }
                            if (mUserId == 2) {
                                Intent intent = new Intent(CreateImageHomeActivity.this, EditOrganizationDataActivity.class);
                                intent.putExtra("userId", mUser.getId());
                                startActivity(intent);

                            }
                            selfDialog.dismiss();
                        }
                    });
                    selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            selfDialog.dismiss();
                        }
                    });
                    selfDialog.show();

                }
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess: 申请 活动赛事 企业申请首先判断资料是否完整:  ", ex.toString());
        }
    };

    class MyItemClicks implements OnItemClickListener1 {

        @Override
        public void onItemClick(View view, int position) {

            int id = pData.get(position).getPhotoType().getId();

        }

        @Override
        public void onItemClick1(View view, int position) {

        }


    }
}
