/*
 * Shows the signed-in user's image library screen: a list of photo categories headed by a
 * synthetic "all" row, plus a storage-capacity bar with a text summary. Two network requests feed
 * it. The person request fills the capacity views from the user's extension data, and the
 * picture-management request rebuilds the shared category list that the adapter renders. Both run
 * at setup, on every onResume, and on a tap of the empty layout when the network is available,
 * while pull-to-refresh repeats only the category request. Item taps and bottom-sheet choices read
 * that same list to open detail or upload screens.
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

public class CreateImageHomeActivity2 extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The same instance is handed to the adapter in initData and afterwards only cleared and
     * refilled, never reassigned, so notifyDataSetChanged is enough for the RecyclerView to see
     * new rows.
     */
    List<PicturemanagementBean.DataBean> dataBeanList;
    private CreateTukuAdapter create_tuku_adapter;

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private EmptyLayout mEmptyLayout;
    private Toolbar mToolbar;
    private TextView mTextView;
    private TextView mTextView_center;
    private CustomBottomSheet mCustomBottomSheet;
    TextView mPhotograph;
    TextView mPicture;
    TextView mCancel;
    TextView Tv_picture_map;
    private LineProgressView lineProgressView;
    private ImageView pu_wovip;
    private TextView purongliang;
    /**
     * Read by the list callback: at 0 the old rows are cleared before new ones are added, so a
     * reload replaces the list instead of appending to it.
     */
    private int index = 0;
    private PersonBean.UserBean mUser;
    int CreateGallery;//是否创建画廊
    int CreateImageStorage;//图库
    int TotalSpace;//容量总共
    int UsedSpace;//容量已用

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

        // The upload choices live in the bottom sheet's own layout, so their views are looked up
        // on the sheet, not on the activity. The map option is hidden, which leaves camera, album
        // and cancel, all routed to this activity's onClick.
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
        //容量文字与进度条
        purongliang = (TextView) findViewById(R.id.purongliang);
        lineProgressView = (LineProgressView) findViewById(R.id.lpv);
        pu_wovip = (ImageView) findViewById(R.id.pu_wovip);
        pu_wovip.setOnClickListener(this);

        initToolbar();

        mRefreshLayout.setColorSchemeResources(R.color.color1,
                R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
        // Tap to retry: with network it sets the loading type and repeats both requests; without
        // network it sets the same type used when the network check fails.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // The guard keeps a list that already exists, so the adapter and both callbacks always
        // share one object.
        if (dataBeanList == null) {
            dataBeanList = new ArrayList<>();
        }

        create_tuku_adapter = new CreateTukuAdapter(this, dataBeanList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        create_tuku_adapter.setOnItemClickLitener(new MyItemClicks());
        mRecyclerView.addItemDecoration(new RecyclerItemDecoration(this, layoutManager.getOrientation()));
        mRecyclerView.setAdapter(create_tuku_adapter);
        // Requests start only after the adapter is attached, so even a fast response finds a list
        // and an adapter to fill.
        if (BraletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
            GetImagemanagementData();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    org.xutils.common.Callback.CacheCallback SetClassiddFollowCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            // Stops the pull-to-refresh spinner whether or not the reload came from a swipe.
            mRefreshLayout.setRefreshing(false);
            TLog.log("cz -- onSuccess: 图片管理+我的图库cx:  " + result);
            Gson gson = new Gson();
            //解析数据
            try {
                // Parsing, prepending and the adapter update share one try. Any failure, such as a
                // response Gson cannot map or a null data list, sets the empty layout to type 3
                // instead of crashing.
                PicturemanagementBean imgSort = gson.fromJson(result, PicturemanagementBean.class);
                //解析清单数据
                List<PicturemanagementBean.DataBean> list = imgSort.getData();

                if (index == 0) {
                    dataBeanList.clear();
                    mRecyclerView.scrollToPosition(0);
                }

                //在列表首位加入“全部”项
                PicturemanagementBean.DataBean listBean = new PicturemanagementBean.DataBean();
                PicturemanagementBean.DataBean.PhotoTypeBean photoTypeBean = new PicturemanagementBean.DataBean.PhotoTypeBean();
                photoTypeBean.setName("全部");
                photoTypeBean.setId(1026);
                listBean.setPhotoType(photoTypeBean);
                listBean.setInfo("公开" + imgSort.getAllPicCount() + "张/共" + imgSort.getAllPhotoCount() + "张");
                // Inserting into the parsed list before addAll puts the synthetic row at index 0,
                // which the upload options in onClick read.
                list.add(0, listBean);

                dataBeanList.addAll(list);

                create_tuku_adapter.notifyDataSetChanged();
                // -1 is set only after the adapter update, so the empty layout keeps its loading
                // or error type if anything above throws.
                mEmptyLayout.setErrorType(-1);
            } catch (Exception e) {
                mEmptyLayout.setErrorType(3);
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // A network failure also stops the spinner and sets type 1, but leaves the rows shown
            // before in place.
            mRefreshLayout.setRefreshing(false);
            mEmptyLayout.setErrorType(1);
            TLog.log("onError: 图片管理+我的图库cx:  " + ex.toString());
        }
    };

    @Override
    public void onRefresh() {
        // Unlike the retry and onResume paths, a swipe reloads only the category list, not the
        // capacity data. With no network it just stops the spinner.
        if (BraletecApp.checkNetworkAvailable()) {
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

    class MyItemClicks implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // The position indexes the shared list directly, so row 0 is the synthetic entry. Both
            // branches pass the same bundle keys under "bundlelibraryTwo"; the 1026 id only
            // chooses the target screen.
            int Id = dataBeanList.get(position).getPhotoType().getId();

            if (Id == 1026) {
                String libName = dataBeanList.get(position).getPhotoType().getName();
                Intent intent = new Intent(CreateImageHomeActivity2.this, All_Picture_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("libId", Id);
                bundle.putString("libName", libName);
                bundle.putString("libType", "VISIBLE");
                intent.putExtra("bundlelibraryTwo", bundle);
                CreateImageHomeActivity2.this.startActivity(intent);
            } else {
                String libName = dataBeanList.get(position).getPhotoType().getName();
                Intent intent = new Intent(CreateImageHomeActivity2.this, CreateImageHomeTWoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("libId", Id);
                bundle.putString("libName", libName);
                bundle.putString("libType", "VISIBLE");
                intent.putExtra("bundlelibraryTwo", bundle);
                CreateImageHomeActivity2.this.startActivity(intent);
            }

        }
    }

    /*网络请求 图片管理加我的图库*/
    public void GetImagemanagementData() {

        // Sends the request through the base class's xUtilsParams helper;
        // SetClassiddFollowCallback above handles the response.
        xUtilsParams.PersonalImagemanagementAction(SetClassiddFollowCallback);
    }

    //请求网络获取个人数据
    private org.xutils.common.Callback.CacheCallback getPersonCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);

            Gson gson = new Gson();
            PersonBean obj = gson.fromJson(result, PersonBean.class);

            try {
                // When the result flag is false, the capacity fields and views keep their previous
                // values.
                if (obj.isResult()) {
                    mUser = obj.getUser();

                    CreateGallery = mUser.getCreateGallery();
                    CreateImageStorage = mUser.getCreateImageStorage();

                    // Both sizes come from userExt, which getData names in its field list.
                    TotalSpace = mUser.getUserExt().getTotalSpace();
                    UsedSpace = mUser.getUserExt().getUsedSpace();

                    TLog.log("onSuccess: 是否创建画廊  " + "图库   容量总共 容量已用CreateGallery   " + CreateGallery + "     CreateImageStorage " + CreateImageStorage + "   TotalSpace   " + TotalSpace + "  UsedSpace " + UsedSpace + "");
                    try {
                        lineProgressView.setMaxProgress(100);
                        lineProgressView.setMaxProgressColor(Color.parseColor("#FF626360"));
                        lineProgressView.setFirstProgressColor(Color.parseColor("#FF5722"));
                        // Integer division gives a whole percent: 512000 used of 2048000 total
                        // gives 25. A total of 0 throws ArithmeticException, which the catch below
                        // turns into an empty bar.
                        lineProgressView.setFirstProgress(UsedSpace * 100 / TotalSpace);
                        lineProgressView.setRadius(2, 2);

                        DecimalFormat df = new DecimalFormat("######0.00");
                        //容量详情
                        purongliang.setText("容量：" + df.format(UsedSpace / 1024d / 1024d) + "GB" + "/" + df.format(TotalSpace / 1024d / 1024d) + "GB");

                    } catch (Exception e) {
                        // The fallback repeats the bar styling with zero progress and a zero
                        // capacity text, so the views are not left half-configured.
                        lineProgressView.setMaxProgress(100);
                        lineProgressView.setMaxProgressColor(Color.parseColor("#FF626360"));
                        lineProgressView.setFirstProgressColor(Color.parseColor("#FF5722"));
                        lineProgressView.setFirstProgress(0);
                        lineProgressView.setRadius(2, 2);
                        DecimalFormat df = new DecimalFormat("######0.00");
                        purongliang.setText("容量：0GB/0GB    ");

                    }
                }
            } catch (Exception e) {
                TLog.log(e.toString() + "****" + e.getMessage());
            }

        }

    };

    private void getData() {
        // The string names extra parts to include with the user. userExt is the part the callback
        // reads for the capacity views.
        xUtilsParams.getPersonAction(getPersonCallback, "userExt|head|idBack|idFront");
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first. The switch then dispatches by view id to the
        // toolbar action, the capacity icon, and the bottom-sheet buttons registered in initView.
        super.onClick(v);
        switch (v.getId()) {

            case R.id.pu_wovip:

                // Opens the space screen with two fixed string extras.
                Intent intents = new Intent(CreateImageHomeActivity2.this, Applyspace1Activity.class);
                intents.putExtra("Yunpan", "1");
                intents.putExtra("Type", "3");
                startActivity(intents);
                break;
            case R.id.textview_right://右上角上传图片
                // Only shows the sheet; the upload itself starts from the sheet's camera or album
                // button.
                mCustomBottomSheet.show();
                break;
            case R.id.tv_photograph:
                // The sheet is dismissed before the empty-list check, so it closes even when the
                // guard stops the upload.
                mCustomBottomSheet.cancel();
                if (dataBeanList.isEmpty()) {
                    break;
                }
                Intent intent1 = new Intent(this, UploadImageToLibraryActivity.class);
                intent1.putExtra("TYPE_types", "ImageManage");
                // Reads row 0, the synthetic "all" row. Nothing opens until data has loaded,
                // because the list would be empty.
                intent1.putExtra("TypeImageid",""+dataBeanList.get(0).getPhotoType().getId());
                intent1.putExtra("TypeName",dataBeanList.get(0).getPhotoType().getName());
                intent1.putExtra("TYPE_SHAITU", "相机");
                startActivity(intent1);
                break;
            case R.id.tv_picture:
                mCustomBottomSheet.cancel();
                if (dataBeanList.isEmpty()) {
                    break;
                }
                // The album upload sends the same type and name as the camera path but no
                // TypeImageid extra.
                Intent intent = new Intent(this, UploadImageToLibraryActivity.class);
                intent.putExtra("TYPE_types", "ImageManage");
                intent.putExtra("TypeName",dataBeanList.get(0).getPhotoType().getName());
                intent.putExtra("TYPE_SHAITU", "相册");
                startActivity(intent);
                break;
            case R.id.tv_cancel:
                mCustomBottomSheet.cancel();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate and on every return to the screen, so both requests
        // repeat each time it becomes visible again.
        getData();
        GetImagemanagementData();
    }
}
