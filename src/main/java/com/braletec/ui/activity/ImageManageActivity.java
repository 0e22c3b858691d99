/*
 * Shows a server-fetched list of picture entries and opens the upload flow. getData sends the
 * request, and the callback parses the JSON with Gson and fills dataBeanList, which
 * ImageMageAdapter displays. Tapping an entry opens CreateImageHomeTWoActivity for that entry's
 * photo type. The toolbar button opens a bottom sheet, and both of its choices start
 * UploadImageToLibraryActivity. The list is reloaded on pull-to-refresh, on a tap of the empty
 * layout and on every onResume.
 */
package com.braletec.ui.activity;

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
import com.braletec.ui.adapter.ImageMageAdapter;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.RecyclerItemDecoration;
import com.braletec.utils.TLog;
import com.braletec.widget.CustomBottomSheet;

import java.util.ArrayList;
import java.util.List;

public class ImageManageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private Toolbar mToolbar;
    private TextView mTextView;
    private TextView mTextView_center;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private EmptyLayout mEmptyLayout;
    /**
     * Never changes from 0 in this class, so every response replaces the list instead of appending
     * to it.
     */
    private int index = 0;
    private CustomBottomSheet mCustomBottomSheet;
    TextView mPhotograph, mCancel, mPicture, Tv_picture_map;
    private ImageMageAdapter image_mage_adapter;
    /**
     * The same list object is handed to the adapter. It must be changed in place and followed by
     * notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
     */
    List<PicturemanagementBean.DataBean> dataBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_manage);
        initView();
        initData();

    }

    @Override
    public void initView() {
        super.initView();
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
        initToolbar();
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
        // Tapping the empty or error layout retries: it shows type 2 and fetches when online, or
        // keeps type 1 when offline.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BraletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    getData();
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });

    }

    @Override
    public void initData() {
        super.initData();

        // Created only once, so the adapter built below holds the list that the callback later
        // fills.
        if (dataBeanList == null) dataBeanList = new ArrayList<PicturemanagementBean.DataBean>();
        image_mage_adapter = new ImageMageAdapter(this, dataBeanList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecyclerItemDecoration(this, layoutManager.getOrientation()));
        mRecyclerView.setAdapter(image_mage_adapter);
        image_mage_adapter.setOnItemClickListener(new ImageMagerItemOnClick());
        // onResume also calls getData right after this on first start, so two requests can be in
        // flight. Because each response clears the list first while index is 0, the entries still
        // appear only once.
        if (BraletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);

        }

    }

    private void getData() {
        xUtilsParams.PersonalImagemanagementAction(getImageManageCallback);

    }

    class ImageMagerItemOnClick implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // Reads the photo type of the tapped entry, so the entry and its type must be
            // non-null.
            int id = dataBeanList.get(position).getPhotoType().getId();
            String name = dataBeanList.get(position).getPhotoType().getName();


            Intent intent = new Intent(ImageManageActivity.this, CreateImageHomeTWoActivity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putInt("libId", id);
            bundle1.putString("libName", name);
            bundle1.putString("libType", "VISIBLE");
            // The id, name and the fixed "VISIBLE" type travel together in one bundle under
            // "bundlelibraryTwo".
            intent.putExtra("bundlelibraryTwo", bundle1);
            startActivity(intent);

        }
    }

    private org.xutils.common.Callback.CacheCallback getImageManageCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onSuccess: 图片管理cx:  " + result);
            PicturemanagementBean imgSort = gson.fromJson(result, PicturemanagementBean.class);
            // The spinner is stopped before parsing, so it stops whether the data loads or fails.
            mRefreshLayout.setRefreshing(false);
            try {
                // A null parse result or a null data list throws inside the try, which ends with
                // error type 3 instead of showing the list.
                List<PicturemanagementBean.DataBean> list = imgSort.getData();
                // With index 0 the old entries are dropped and the view returns to the top before
                // the new page is added.
                if (index == 0) {
                    dataBeanList.clear();
                    mRecyclerView.scrollToPosition(0);
                }
                dataBeanList.addAll(list);
                image_mage_adapter.notifyDataSetChanged();
                // After a successful load, type -1 is set; 3 marks a parse failure and 1 a request
                // failure.
                mEmptyLayout.setErrorType(-1);
            } catch (Exception e) {
                mEmptyLayout.setErrorType(3);
                TLog.log(e.toString() + "****" + e.getMessage());
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            mRefreshLayout.setRefreshing(false);
            mEmptyLayout.setErrorType(1);
            TLog.log("onSuccess: 图片管理cx:  " + ex.toString());
        }
    };

    @Override
    public void onRefresh() {
        // When offline, a pull only stops the spinner and keeps the current list.
        if (BraletecApp.checkNetworkAvailable()) {
            index = 0;
            getData();
        } else {
            mRefreshLayout.setRefreshing(false);
        }

    }

    public void initToolbar() {
        mTextView_center.setText("图片管理");
        mTextView.setText("上传图片");
        mTextView.setOnClickListener(this);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both choices open the same upload screen and differ only in the "TYPE_SHAITU" extra.
            // The picking itself happens in that screen.
            case R.id.tv_photograph:
                //拍照
                mCustomBottomSheet.cancel();
                Intent intent1 = new Intent(this, UploadImageToLibraryActivity.class);
                intent1.putExtra("TYPE_types", "ImageManage");
                intent1.putExtra("TYPE_SHAITU", "相机");
                startActivity(intent1);
                break;
            case R.id.tv_picture:
                //图库

                mCustomBottomSheet.cancel();
                Intent intent = new Intent(this, UploadImageToLibraryActivity.class);
                intent.putExtra("TYPE_types", "ImageManage");
                intent.putExtra("TYPE_SHAITU", "相册");
                startActivity(intent);
                break;
            case R.id.tv_cancel:
                mCustomBottomSheet.cancel();
                break;
            case R.id.textview_right:

                mCustomBottomSheet.show();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches each time the screen returns to the front, so entries added in the upload
        // screen show up on return.
        getData();
    }
}
