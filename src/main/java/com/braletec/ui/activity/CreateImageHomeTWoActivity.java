/*
 * Shows the photo categories of one image library, fetched from the server, as a refreshable list,
 * and lets the user open a category or start an upload into it. The launching intent's bundle
 * supplies the library id, its display name and its type. Setup runs in order: initView wires the
 * bottom sheet, refresh layout and empty layout, then initData attaches the adapter and starts the
 * first fetch. Every fetch, whether first load, pull-to-refresh, empty-layout tap or resume, goes
 * through GetImagemanagementData to SetClassiddFollowCallback. That callback refills dataBeanList
 * in place, and the adapter, the upload actions and item clicks all read this one shared list.
 */
package com.braletec.ui.activity;

import com.braletec.activity.ManagerImagActivity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.PicturemanagementBean;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.CreateTukuTWoAdapter;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.RecyclerItemDecoration;
import com.braletec.utils.TLog;
import com.braletec.widget.CustomBottomSheet;

import org.xutils.common.Callback.CacheCallback;

import java.util.ArrayList;
import java.util.List;

public class CreateImageHomeTWoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar mToolbar;
    private SwipeRefreshLayout mRefreshLayout;
    private TextView mTextView;
    private TextView mTextView_center;
    private List<String> mDatas = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private CreateTukuTWoAdapter create_tuku_adapter;
    private EmptyLayout mEmptyLayout;
    private CustomBottomSheet mCustomBottomSheet;
    TextView mPhotograph;
    TextView mPicture;
    TextView mCancel;
    TextView Tv_picture_map;
    /**
     * The same instance is handed to the adapter in initData and only mutated in place afterwards,
     * so reassigning it would leave the adapter drawing a stale list.
     */
    List<PicturemanagementBean.DataBean> dataBeanList;
    private int libId;
    private String libName;
    /**
     * Holds the library type from the bundle and is only forwarded to ManagerImagActivity on item
     * click.
     */
    private String androidvisibility = "";
    /**
     * Only ever set to 0 in this class, so every successful response clears the list before
     * adding, replacing rather than appending.
     */
    private int index = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_image_hometwo);
        Intent intent_two = getIntent();
        Bundle bundleTwo = intent_two.getBundleExtra("bundlelibraryTwo");
        // Defaults to 0 when the bundle lacks the key; this id is sent with every fetch.
        libId = bundleTwo.getInt("libId", 0);
        libName = bundleTwo.getString("libName");
        androidvisibility = bundleTwo.getString("libType");
        // initView must run first because initData uses mRecyclerView and mEmptyLayout, which are
        // only looked up there.
        initView();
        initData();

    }

    @Override
    public void initView() {
        super.initView();
        // The sheet is built once and reused; its option views are found inside the sheet, not the
        // activity layout, and the map option is hidden so only camera, album and cancel remain.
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
        mTextView.setOnClickListener(this);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        initToolbar();

        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);

        mEmptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
        // Tapping the empty layout retries with the same network check and state codes as
        // initData, so a retry looks like a first load.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BraletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    GetImagemanagementData(libId);
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        if (dataBeanList == null) {
            dataBeanList = new ArrayList<>();
        }
        create_tuku_adapter = new CreateTukuTWoAdapter(this, dataBeanList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Item clicks go to MyItemClicks, which indexes dataBeanList by adapter position, so list
        // and adapter must stay in step.
        create_tuku_adapter.setOnItemClickLitener(new MyItemClicks());
        mRecyclerView.addItemDecoration(new RecyclerItemDecoration(this, layoutManager.getOrientation()));
        mRecyclerView.setAdapter(create_tuku_adapter);
        if (BraletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            GetImagemanagementData(libId);
        } else {
            mEmptyLayout.setErrorType(1);
        }

    }

    /**
     * Without network no callback will arrive to stop the spinner, so it is stopped here directly.
     */
    @Override
    public void onRefresh() {
        if (BraletecApp.checkNetworkAvailable()) {
            index = 0;
            GetImagemanagementData(libId);
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }

    public void initToolbar() {
        mTextView_center.setText(libName);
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

    //图片管理下图库
    public void GetImagemanagementData(int libId) {
        // Asynchronous: nothing is returned here, and the list changes only when the callback
        // runs.
        xUtilsParams.PersonalImagemanagementTwoAction(SetClassiddFollowCallback, libId);
    }

    CacheCallback SetClassiddFollowCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            // Both success and error stop the spinner, so a refresh always ends whichever way the
            // request goes.
            mRefreshLayout.setRefreshing(false);
            TLog.log("onSuccess: 图片管理+我的图库cx:  " + result);
            Gson gson = new Gson();
            try {
                PicturemanagementBean imgSort = gson.fromJson(result, PicturemanagementBean.class);
                List<PicturemanagementBean.DataBean> list = imgSort.getData();
                // Example: three categories shown, a refresh returns two, the list is cleared and
                // scrolled to the top, then ends with those two.
                if (index == 0) {
                    dataBeanList.clear();
                    mRecyclerView.scrollToPosition(0);
                }
                dataBeanList.addAll(list);
                create_tuku_adapter.notifyDataSetChanged();
                mEmptyLayout.setErrorType(-1);
            } catch (Exception e) {
                create_tuku_adapter.notifyDataSetChanged();
                mEmptyLayout.setErrorType(3);
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // The current list is left untouched on network failure, so earlier entries stay
            // visible behind the error state.
            mRefreshLayout.setRefreshing(false);
            mEmptyLayout.setErrorType(1);
            TLog.log("onError: 图片管理+我的图库cx:  " + ex.toString());
        }
    };


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.textview_right:
                mCustomBottomSheet.show();
                break;
            // Camera and album branches send identical extras except TYPE_SHAITU, which tells the
            // upload screen which source to open; the id is passed as a String via concatenation.
            case R.id.tv_photograph://相机
                mCustomBottomSheet.cancel();
                if (dataBeanList.isEmpty()) {
                    break;
                }
                Intent intent = new Intent(this, UploadImageToLibraryActivity.class);
                intent.putExtra("TYPE_types", "ImageManage");
                // Uploads go into the first category in the list. Tapping this before any data has
                // loaded does nothing.
                intent.putExtra("TypeImageid", "" + dataBeanList.get(0).getPhotoType().getId());
                intent.putExtra("TypeName", dataBeanList.get(0).getPhotoType().getName());
                intent.putExtra("TYPE_SHAITU", "相机");
                startActivity(intent);
                break;
            case R.id.tv_picture:
                mCustomBottomSheet.cancel();
                if (dataBeanList.isEmpty()) {
                    break;
                }
                Intent intent1 = new Intent(this, UploadImageToLibraryActivity.class);
                intent1.putExtra("TYPE_types", "ImageManage");
                intent1.putExtra("TypeImageid", "" + dataBeanList.get(0).getPhotoType().getId());
                intent1.putExtra("TypeName", dataBeanList.get(0).getPhotoType().getName());
                intent1.putExtra("TYPE_SHAITU", "相册");
                startActivity(intent1);
                break;
            case R.id.tv_cancel:
                mCustomBottomSheet.cancel();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        GetImagemanagementData(libId);

    }

    class MyItemClicks implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // The category id is taken from the tapped row and passed with the library type to the
            // image screen.
            int photoType = dataBeanList.get(position).getPhotoType().getId();
            Intent intent = new Intent(CreateImageHomeTWoActivity.this, ManagerImagActivity.class);
            intent.putExtra("photoType", photoType);
            intent.putExtra("androidvisibility", androidvisibility);
            startActivity(intent);
        }
    }
}
