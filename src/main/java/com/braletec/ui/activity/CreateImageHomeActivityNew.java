/*
 * Shows the user's picture library as a vertical list of categories, with a storage-usage bar and
 * text above it. Two requests feed the screen: person info fills the storage fields and the bar,
 * and the category request rebuilds the shared list with an extra "全部" entry (id 1026) at the top.
 * Both requests go out from initData, from a tap on the empty layout and from onResume, which also
 * runs after onCreate. Pull-to-refresh reloads only the categories. Taps on an item, the toolbar's
 * right text or the bottom sheet's buttons start other activities, and the upload paths read the
 * first list entry.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.PersonBean;
import com.braletec.bean.PicturemanagementBean;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.CreateTukuAdapter;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.LineProgressView;
import com.braletec.utils.RecyclerItemDecoration;
import com.braletec.utils.TLog;
import com.braletec.widget.CustomBottomSheet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CreateImageHomeActivityNew extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar mToolbar;
    private CustomBottomSheet mCustomBottomSheet;
    private TextView mTextView;
    private TextView mTextView_center;
    private CreateTukuAdapter create_tuku_adapter;
    private EmptyLayout mEmptyLayout;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * The adapter holds this same list and the category callback changes it in place, so it must
     * stay one instance for notifyDataSetChanged to show new data.
     */
    List<PicturemanagementBean.DataBean> dataBeanList;
    /**
     * Only ever set to 0 in this class, so each successful category response clears the list
     * before refilling it.
     */
    private int index = 0;
    private TextView purongliang;
    private LineProgressView lineProgressView;
    private ImageView pu_wovip;
    TextView mPhotograph, mPicture, mCancel, Tv_picture_map;
    private PersonBean.UserBean mUser;
    /**
     * Filled by the person callback; in this class only UsedSpace and TotalSpace feed the display,
     * and the other two are only logged.
     */
    int CreateGallery, CreateImageStorage, TotalSpace, UsedSpace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_image_home);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        // The sheet's buttons are looked up once here and routed to this activity's onClick, so
        // the sheet can be shown and cancelled many times without wiring it again.
        mCustomBottomSheet = new CustomBottomSheet(this);
        mPhotograph = (TextView) mCustomBottomSheet.findViewById(R.id.tv_photograph);
        mPicture = (TextView) mCustomBottomSheet.findViewById(R.id.tv_picture);
        mCancel = (TextView) mCustomBottomSheet.findViewById(R.id.tv_cancel);
        Tv_picture_map = (TextView) mCustomBottomSheet.findViewById(R.id.tv_picture_map);
        Tv_picture_map.setVisibility(View.GONE);
        mPhotograph.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mPicture.setOnClickListener(this);

        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        purongliang = (TextView) findViewById(R.id.purongliang);
        lineProgressView = (LineProgressView) findViewById(R.id.lpv);
        pu_wovip = (ImageView) findViewById(R.id.pu_wovip);

        pu_wovip.setOnClickListener(this);
        initToolbar();
        mRefreshLayout.setColorSchemeResources(R.color.color1,
                R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry on tapping the empty layout: error type 2 is set before both requests go
                // out, and error type 1 is set when there is no network.
                if (BraletecApp.checkNetworkAvailable()) {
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
        // Creates the list only if it is missing, so the adapter built next always gets a non-null
        // list.
        if (dataBeanList == null) {
            dataBeanList = new ArrayList<PicturemanagementBean.DataBean>();
        }
        create_tuku_adapter = new CreateTukuAdapter(this, dataBeanList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        create_tuku_adapter.setOnItemClickLitener(new MyItemClicks());
        mRecyclerView.addItemDecoration(new RecyclerItemDecoration(this, layoutManager.getOrientation()));
        mRecyclerView.setAdapter(create_tuku_adapter);
        // Same start-up rule as the retry tap: with a network both requests go out, otherwise the
        // empty layout shows error type 1.
        if (BraletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
            GetImagemanagementData();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }
    /**
     * Sends a tapped row to one of two screens; both get the same bundle of libId, libName and
     * libType "VISIBLE" under the key "bundlelibraryTwo".
     */
    class MyItemClicks implements OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            int id = dataBeanList.get(position).getPhotoType().getId();
            // Id 1026 is the synthetic "全部" row added by the category callback, so it opens the
            // all-pictures screen; every other id opens the per-category screen.
            if (id == 1026) {
                String name = dataBeanList.get(position).getPhotoType().getName();

                final Intent intent = new Intent(CreateImageHomeActivityNew.this, All_Picture_Activity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("libId", id);
                bundle1.putString("libName", name);
                bundle1.putString("libType", "VISIBLE");
                intent.putExtra("bundlelibraryTwo", bundle1);
                startActivity(intent);

            } else {

                String name = dataBeanList.get(position).getPhotoType().getName();
                final Intent intent = new Intent(CreateImageHomeActivityNew.this, CreateImageHomeTWoActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("libId", id);
                bundle1.putString("libName", name);
                bundle1.putString("libType", "VISIBLE");
                intent.putExtra("bundlelibraryTwo", bundle1);
                startActivity(intent);

            }

        }
    }
    @Override
    public void onRefresh() {
        if (BraletecApp.checkNetworkAvailable()) {
            // Resets the paging index and reloads only the categories, not the storage data; with
            // no network the spinner is stopped at once, since no callback would stop it.
            index = 0;
            GetImagemanagementData();
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }

    public void initToolbar() {
        mTextView.setOnClickListener(this);
        mTextView_center.setText("我的图库");
        mTextView.setText("上传图片");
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
     * 图片管理类型 + 我的图库
     */
    public void GetImagemanagementData() {
        xUtilsParams.PersonalImagemanagementAction(SetClassiddFollowCallback);
    }

    org.xutils.common.Callback.CacheCallback SetClassiddFollowCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            // Stops the spinner before parsing, so it also stops when parsing fails.
            mRefreshLayout.setRefreshing(false);
            TLog.log("onSuccess: 图片管理+我的图库cx:  " + result);
            Gson gson = new Gson();
            try {
                PicturemanagementBean imgSort = gson.fromJson(result, PicturemanagementBean.class);
                List<PicturemanagementBean.DataBean> list = imgSort.getData();
                if (index == 0) {
                    dataBeanList.clear();
                    mRecyclerView.scrollToPosition(0);
                }
                PicturemanagementBean.DataBean listBean = new PicturemanagementBean.DataBean();
                PicturemanagementBean.DataBean.PhotoTypeBean photoTypeBean = new PicturemanagementBean.DataBean.PhotoTypeBean();
                photoTypeBean.setName("全部");
                photoTypeBean.setId(1026);

                listBean.setPhotoType(photoTypeBean);
                // The counts come from the top level of the response; for example 12 and 30 give
                // "公开12张/共30张".
                listBean.setInfo("公开" + imgSort.getAllPicCount() + "张/共" + imgSort.getAllPhotoCount() + "张");
                // Puts the "全部" row at the head of the parsed page; a null data array throws here
                // and lands in the catch, which shows error type 3.
                list.add(0, listBean);
                dataBeanList.addAll(list);
                create_tuku_adapter.notifyDataSetChanged();
                // Error type -1 is set only after the list is rebuilt, so the empty layout still
                // shows its old state if parsing fails earlier.
                mEmptyLayout.setErrorType(-1);
            } catch (Exception e) {
                mEmptyLayout.setErrorType(3);
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // A failed request stops the spinner and shows error type 1, but it leaves the list as
            // it was.
            mRefreshLayout.setRefreshing(false);
            mEmptyLayout.setErrorType(1);

            TLog.log("onError: 图片管理+我的图库cx:  " + ex.toString());

        }
    };

    /**
     * 个人信息
     * 是通过该个人信息获 内容库加图库 使用容量
     */
    private void getData() {
        xUtilsParams.getPersonAction(getPersonCallback, "userExt|head|idBack|idFront");
    }

    private org.xutils.common.Callback.CacheCallback getPersonCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            PersonBean obj = gson.fromJson(result, PersonBean.class);
            try {
                // When the result flag is false, nothing is updated and the storage fields keep
                // their previous values.
                if (obj.isResult()) {
                    mUser = obj.getUser();
                    CreateGallery = mUser.getCreateGallery();
                    CreateImageStorage = mUser.getCreateImageStorage();
                    // A null user extension throws here, before the inner try, so the outer catch
                    // only logs it and the bar and text stay unchanged.
                    TotalSpace = mUser.getUserExt().getTotalSpace();
                    UsedSpace = mUser.getUserExt().getUsedSpace();

                    TLog.log("onSuccess: 是否创建画廊  图库   容量总共 容量已用CreateGallery   " + CreateGallery + "     CreateImageStorage " + CreateImageStorage + "   TotalSpace   " + TotalSpace + "  UsedSpace " + UsedSpace);

                    try {

                        lineProgressView.setMaxProgress(100);
                        lineProgressView.setMaxProgressColor(Color.parseColor("#FF626360"));
                        lineProgressView.setFirstProgressColor(Color.parseColor("#FF5722"));
                        // Integer percentage: UsedSpace 512000 and TotalSpace 2048000 give
                        // 51200000 / 2048000 = 25. A TotalSpace of 0 throws ArithmeticException
                        // and falls into the catch below.
                        lineProgressView.setFirstProgress(((UsedSpace * 100) / TotalSpace));
                        lineProgressView.setRadius(2f, 2f);

                        DecimalFormat df = new DecimalFormat("######0.00");
                        // Each value is divided by 1024 twice and shown with two decimals; for
                        // example 2048000 becomes 1.953125 and is shown as "1.95".
                        purongliang.setText("容量：" + df.format(UsedSpace / 1024.00 / 1024.00) + "GB/" + df.format(TotalSpace / 1024.00 / 1024.00) + "GB");
                    } catch (Exception e) {

                        // Fallback for any failure while drawing: the bar is set up the same way
                        // with zero progress, and the text shows zero capacity.
                        lineProgressView.setMaxProgress(100);
                        lineProgressView.setMaxProgressColor(Color.parseColor("#FF626360"));
                        lineProgressView.setFirstProgressColor(Color.parseColor("#FF5722"));
                        lineProgressView.setFirstProgress(0);
                        lineProgressView.setRadius(2f, 2f);

                        DecimalFormat df = new DecimalFormat("######0.00");
                        purongliang.setText("容量：0GB/0GB    ");
                    }
                }
            } catch (Exception e) {
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.pu_wovip:
                // Opens the space-application screen with the fixed extras Yunpan "1" and Type
                // "3".
                final Intent intents = new Intent(CreateImageHomeActivityNew.this, Applyspace1Activity.class);
                intents.putExtra("Yunpan", "1");
                intents.putExtra("Type", "3");
                startActivity(intents);
                break;

            case R.id.tv_photograph:
                // The sheet is closed before the empty check, so a tap always dismisses it even
                // when nothing is opened.
                mCustomBottomSheet.cancel();
                if (dataBeanList.isEmpty()) {
                    break;
                }
                Intent intent1 = new Intent(CreateImageHomeActivityNew.this, UploadImageToLibraryActivity.class);
                intent1.putExtra("TYPE_types", "ImageManage");
                // This needs the list to be non-empty, so nothing is opened before the first
                // successful load. This is the camera path, which passes the id of the first
                // entry.
                intent1.putExtra("TypeImageid", dataBeanList.get(0).getPhotoType().getId() + "");
                // After a successful load the first entry is the synthetic "全部" row, so this path
                // sends id 1026 and its name.
                intent1.putExtra("TypeName", dataBeanList.get(0).getPhotoType().getName());
                intent1.putExtra("TYPE_SHAITU", "相机");
                startActivity(intent1);
                break;

            case R.id.tv_picture:
                mCustomBottomSheet.cancel();
                // Album path: same guard as the camera path, but only the first entry's name is
                // sent, with no TypeImageid extra.
                if (dataBeanList.isEmpty()) {
                    break;
                }
                Intent intent = new Intent(CreateImageHomeActivityNew.this, UploadImageToLibraryActivity.class);
                intent.putExtra("TYPE_types", "ImageManage");
                intent.putExtra("TypeName", dataBeanList.get(0).getPhotoType().getName());
                intent.putExtra("TYPE_SHAITU", "相册");
                startActivity(intent);
                break;

            case R.id.tv_cancel:
                mCustomBottomSheet.cancel();
                break;

            case R.id.textview_right:
                // The right toolbar text only shows the sheet; uploads start from the sheet's own
                // buttons.
                mCustomBottomSheet.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate as well as on each return to this screen, so both requests also go
        // out on first display; the category reload replaces the list because index stays 0.
        getData();
        GetImagemanagementData();
    }
}
