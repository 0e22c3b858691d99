/*
 * Shows one category (`kind`) of a user's photos as a two-column staggered grid, with
 * pull-to-refresh, paging as the user scrolls to the end, and an edit mode for acting on a
 * selection. Page requests go through getMyPhoto, and Callback appends each page to mlistBeen, the
 * list the adapter draws from. It then rebuilds the parallel URL, id and metadata lists that a tap
 * hands to ImagePreviewActivity. In edit mode the adapter's checked items become `list`, which is
 * either deleted on the server through CanePhotoCallback or sent to AddImageToActivity. initData
 * runs once, only after initView has bound the views and the page is visible, and onStart reloads
 * from page 0 each time the fragment starts.
 */
package com.braletec.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.MyPhotoBean;
import com.braletec.inter.OnItemClickListenerOther;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.AddImageToActivity;
import com.braletec.ui.activity.ImagePreviewActivity;
import com.braletec.ui.adapter.FrescoLibraryAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.Contacts;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.UIutil.SpacesItemDecoration;
import com.braletec.utils.TLog;
import com.braletec.widget.CustomDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

/**
 * Description: 图片管理
 */
public class ImageManagerShowImage extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private FrescoLibraryAdapter mAdapter;
    private ImageView  Bianji;
    private ImageView tianjiadao;
    /**
     * 加号弹出who的dialog
     */
    private CustomDialog mAddtoDia;
    private TextView btnShow;
    private TextView btnBiaojia;
    private TextView btnTejia;
    private TextView btnJingjia;
    private TextView btnWuchang;
    private TextView btnCancel;
    private RecyclerView mRecyclerView;

    private SwipeRefreshLayout mRefreshLayout;

    private EmptyLayout mEmptyLayout;

    private boolean hasNext;

    private LinearLayout bianjilinear;
    private View view_line;
    private ImageView cancel_image;
    private LinearLayout linv;

    /**
     * Passed unchanged to the preview screen; nothing in this class sets it to anything but false.
     */
    private boolean isHiddle_f = false;

    /**
     * 是否是可以编辑状态
     */
    private boolean isEditState;
    /**
     * 是否进入编辑状态
     */
    private boolean isShow = false;

    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

    /**
     * Backing list of the grid: initData builds the adapter over this same list, so adding or
     * removing here and then calling notifyDataSetChanged is how the grid changes. It is cleared
     * on page 0 and in onStart.
     */
    List<MyPhotoBean.ResultListBean> mlistBeen=new ArrayList<MyPhotoBean.ResultListBean>();
    /**
     * Current selection. checkedIsEmpty replaces it with whatever the adapter returns for the
     * checked images, so it is only meaningful right after that call; deleteImage, addTo and the
     * delete callback all read it.
     */
    private List<MyPhotoBean.ResultListBean> list=new ArrayList<MyPhotoBean.ResultListBean>();;
    /**
     * lazyLoadData gates on these three flags: visible (set by setUserVisibleHint), view built
     * (set in onCreateView) and not yet loaded.
     */
    private boolean isVisible = false;

    private boolean isInitView = false;

    private boolean isFirstLoad = true;

    Context context;

    private int kind;
    /**
     * Zero-based page number sent with each request. It is raised by one before a load-more
     * request and lowered again in Callback.onError when that request fails, so the next scroll
     * retries the same page.
     */
    private int index = 0;
    /**
     * Page size sent to the server, also handed to the footer helper.
     */
    private int size = 10;
    /**
     * Set true by any page with items and false by an empty or unparsable one; load-more refuses
     * to fetch while it is false.
     */
    private boolean hasMore = false;
    /**
     * Tells Callback whether an empty answer came from scrolling (end footer) or from a first load
     * or refresh (empty layout).
     */
    private boolean isLoadMore;
    /**
     * imageUrls, ids and the pppu lists are kept index-aligned with mlistBeen by notifyAdapter, so
     * one grid position picks the same entry in each.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private ArrayList<String> pppuProMake = new ArrayList<>();
    private ArrayList<String> pppuProExposureTime = new ArrayList<>();
    private ArrayList<String> pppuProIso = new ArrayList<>();
    private ArrayList<String> pppuProModel = new ArrayList<>();
    private ArrayList<String> pppuProFNumber = new ArrayList<>();
    private ArrayList<String> pppuProDatetime = new ArrayList<>();
    private ArrayList<String> pppuProFocalLength = new ArrayList<>();
    private ArrayList<String> ids = new ArrayList<>();
    private ArrayList<String> pppuProdatetime = new ArrayList<>();
    private ArrayList<String> pppuLocations = new ArrayList<>();
    private ArrayList<String> pppuTv_xiangji = new ArrayList<>();
    private ArrayList<String> pppuTv_baoguang = new ArrayList<>();
    private ArrayList<String> pppuTv_jiaoduan = new ArrayList<>();
    private ArrayList<String> pppuTv_gaungquan = new ArrayList<>();

    private String reqyestType;
    private String reqyestType2;
    private String androidvisibility="";

    /**
     * Handles the page request. With index 0 and 10 items returned, mlistBeen is cleared and
     * refilled with 10, the grid redraws, the footer goes to Normal and the list scrolls to the
     * top. With index 2 and 4 items, they are appended after the existing entries without
     * scrolling.
     */
    private Callback.CacheCallback Callback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // The refresh indicator is stopped first, so it ends on every outcome, including a
            // parse error below.
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            TLog.log("onSuccess: 图片管理（二级）未编辑的图片）:  " + result);
            try {
                MyPhotoBean recommendSchoolBean = gson.fromJson(result, MyPhotoBean.class);
                // When the result flag is false nothing else changes: the list, footer and empty
                // layout stay as they were.
                if (recommendSchoolBean.isResult()) {
                    List<MyPhotoBean.ResultListBean> mResultList = recommendSchoolBean.getResultList();
                    // A null list and an empty list are treated the same way: no more pages, and
                    // either the end footer or the empty-layout state, depending on isLoadMore.
                    if (mResultList == null) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }

                    } else if (mResultList.size() == 0) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else {
                        hasMore = true;
                        if (index == 0) {
                            mlistBeen.clear();
                        }
                        mlistBeen.addAll(mResultList);
                        // Rebuilds the aligned preview lists from the whole accumulated list, not
                        // just the new page, so positions keep matching the grid.
                        notifyAdapter(mlistBeen);
                        mEmptyLayout.setErrorType(-1);
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }

                        if (mResultList.size() < 1) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            // A page with items resets the footer to Normal so scrolling can load
                            // the next page; only the first page jumps back to the top.
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            if (index == 0) {
                                mRecyclerView.scrollToPosition(0);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A bad response on the first page switches the empty layout; on later pages the
                // items already shown stay.
                if (index == 0) {
                    mEmptyLayout.setErrorType(3);
                }
                hasMore = false;
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            mRefreshLayout.setRefreshing(false);
            // hasMore goes back to true so a later scroll may try again.
            hasMore = true;
            // Only a request started by onLoadNextPage leaves the footer in Loading, so this check
            // separates a failed load-more from a failed first load or refresh.
            if (RecyclerViewStateUtils.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {
                // Undoes the increment made in onLoadNextPage; for example, a failed request for
                // page 3 leaves index at 2.
                index = index - 1;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            } else {
                mEmptyLayout.setErrorType(1);
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TLog.log("onSuccess  ImageManagerShowImage onCreate");

        // Reads the category, the edit-bar visibility flag and the request type. Without
        // arguments, kind stays 0 and androidvisibility stays empty, which keeps the edit bar
        // shown.
        if (getArguments() != null) {
            kind = getArguments().getInt("kind");
            androidvisibility = getArguments().getString("androidvisibility");
            reqyestType = getArguments().getString("mreqyestType");
            TLog.log("onSuccess: 图片管理（二级）未编辑的图片）:  " + kind);
            context = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class keeps `view` between calls, so the layout is inflated once and reused
        // when the view is recreated; initView still rebinds every listener.
        if (view == null) {
            view = inflater.inflate(R.layout.frag_show_image_manager, container, false);
        }
        initView();
        // The view is marked ready before lazyLoadData, which needs this flag as well as
        // visibility.
        isInitView = true;
        lazyLoadData();
        return view;
    }

    /**
     * @desc 初始化
     */
    @Override
    public void initView() {
        super.initView();

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        bianjilinear = (LinearLayout) view.findViewById(R.id.bianjilinear);
        Bianji = (ImageView) view.findViewById(R.id.bianji);
        cancel_image = (ImageView) view.findViewById(R.id.cancel_image);
        view_line = view.findViewById(R.id.view_line);
        // cancel_image and the dialog buttons use this fragment as their listener, so their clicks
        // arrive in onClick below.
        cancel_image.setOnClickListener(this);
        tianjiadao = (ImageView) view.findViewById(R.id.tianjiadao);
        linv = (LinearLayout) view.findViewById(R.id.linv);
        //加号弹出who的dialog初始化
        mAddtoDia = new CustomDialog(getActivity(), R.style.mydialogstyle1, R.layout.dialog_add_to);
        btnShow = (TextView) mAddtoDia.findViewById(R.id.btn_show);
        btnBiaojia = (TextView) mAddtoDia.findViewById(R.id.btn_biaojia);
        btnTejia = (TextView) mAddtoDia.findViewById(R.id.btn_tejia);
        btnJingjia = (TextView) mAddtoDia.findViewById(R.id.btn_jingjia);
        btnWuchang = (TextView) mAddtoDia.findViewById(R.id.btn_wuchang);
        btnCancel = (TextView) mAddtoDia.findViewById(R.id.btn_cancel);

        /**
         * 各个状态的点击事件
         */
        btnShow.setOnClickListener(this);
        btnBiaojia.setOnClickListener(this);
        btnTejia.setOnClickListener(this);
        btnJingjia.setOnClickListener(this);
        btnWuchang.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // Only the exact string "GONE" hides view_line and bianjilinear; any other value leaves
        // the edit bar visible.
        if (androidvisibility.equals("GONE")){
            view_line.setVisibility(View.GONE);
            bianjilinear.setVisibility(View.GONE);
        }else {
            bianjilinear.setVisibility(View.VISIBLE);
        }

        /**
         * 无数据点击事件
         */
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty layout retries the first request when the network is up;
                // otherwise it switches to the same state onStart uses when it finds no network.
                if (braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    getMyPhoto();
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });

        /**
         * +号点击事件
         */
        tianjiadao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only when at least one image is checked; checkedIsEmpty also
                // refreshes `list` as a side effect, and addTo relies on that.
                if (!checkedIsEmpty()) {
                    mAddtoDia.show();
                }
            }
        });

        /**
         * 点击编辑事件
         */
        Bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShow tracks edit mode, and each tap flips it, showing or hiding linv and the
                // adapter checkboxes together. The delete callback runs the same steps to leave
                // edit mode after a successful delete.
                if (!isShow) {
                    editImage();
                    linv.setVisibility(View.VISIBLE);
                    Bianji.setImageResource(R.drawable.icon_quxiaobianji);
                    isShow = true;
                } else {
                    linv.setVisibility(View.INVISIBLE);
                    Bianji.setImageResource(R.drawable.icon_bianji);
                    cancelEditImage();
                    isShow = false;
                }
            }
        });
    }

    /**
     * @desc 初始化数据
     */
    @Override
    public void initData() {
        super.initData();
        mEmptyLayout.setErrorType(-1);
        // The adapter is built over mlistBeen itself and wrapped so RecyclerViewStateUtils can
        // attach the loading footer. This must run after initView, which assigns mRecyclerView.
        mAdapter = new FrescoLibraryAdapter(mlistBeen, false, context);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        // Two columns, scrolling vertically.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        mAdapter.setOnItemClickLitener(new MyItemClicks());
        SpacesItemDecoration decoration = new SpacesItemDecoration(5, braletecApp.newInstance());
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setItemViewCacheSize(50);
        mRecyclerView.setHasFixedSize(true);

        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * @desc onStart中请求数据
     */
    @Override
    public void onStart() {
        super.onStart();
        // Each start reloads from the first page: index goes to 0 and every list, including the
        // selection, is emptied before the request, so old entries do not mix with new ones.
        index = 0;
        list.clear();
        mlistBeen.clear();
        // mAdapter stays null until initData has run through lazyLoadData, so the first start may
        // get here without an adapter.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        imageUrls.clear();
        pppuProMake.clear();
        pppuProExposureTime.clear();
        pppuProIso.clear();
        pppuProModel.clear();
        pppuProFNumber.clear();
        pppuProDatetime.clear();
        pppuProFocalLength.clear();
        ids.clear();
        pppuProdatetime.clear();
        pppuLocations.clear();
        pppuTv_xiangji.clear();
        pppuTv_baoguang.clear();
        pppuTv_jiaoduan.clear();
        pppuTv_gaungquan.clear();
        if (braletecApp.checkNetworkAvailable()) {
            // 发送网络请求
            mEmptyLayout.setErrorType(2);
            getMyPhoto();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    /**
     * 编辑图片
     */
    private void editImage() {
        // Switches the adapter into checkbox mode and redraws every cell so the checkboxes appear.
        mAdapter.setCheckBoxShow();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 取消编辑图片
     */
    private void cancelEditImage() {
        mAdapter.setCheckBoxHide();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 将选中的图片添加到
     *
     * @param type 添加到的类型（除去删除）
     */
    private void addTo(String type) {
        // Sends the checked beans (`list`, refreshed by checkedIsEmpty before the dialog opened),
        // the chosen label and the category as a string to AddImageToActivity.
        mAddtoDia.dismiss();
        Intent intent = new Intent(getActivity(), AddImageToActivity.class);
        intent.putExtra(Contacts.LOCAL_IMAGE_URL, (Serializable) list);
        intent.putExtra("add_type", type);
        intent.putExtra("type_id",""+ kind);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each dialog button stores its request code in reqyestType2 and passes its label to
        // addTo; cancel_image deletes the selection.
        switch (view.getId()) {
            case R.id.btn_cancel: // 取消
                mAddtoDia.dismiss();
                break;
            case R.id.btn_show: // 展示
                reqyestType2 ="4";
                addTo("展示");
                break;
            case R.id.btn_biaojia: // 平价
                reqyestType2 ="1";
                addTo("平价");
                break;
            case R.id.btn_tejia: // 特价
                reqyestType2 ="2";
                addTo("特价");
                break;
            case R.id.btn_jingjia: // 竞价
                reqyestType2 ="3";
                addTo("竞价");
                break;
            case R.id.btn_wuchang: // 无偿
                reqyestType2 ="0";
                addTo("无偿");
                break;
            case R.id.cancel_image: // 删除
                deleteImage();
                break;
        }
    }

    /**
     * 删除图片
     */
    private void deleteImage() {
        if (!checkedIsEmpty()) {
            // Joins the selected ids with "@" and no trailing separator: ids 7, 9 and 12 give
            // "7@9@12", and a single id 7 gives "7". This local String shadows the ids field.
            String ids="";
            if (list.size()==1){
                ids = list.get(0).getId();
            }else {
                for (int i = 0; i < list.size(); i++) {
                    if (i==list.size()-1){//最后一个
                        ids= ids+ list.get(i).getId();
                    }else {
                        ids= ids+ list.get(i).getId()+"@";
                    }
                }
            }
            CanePhoto(ids);
        }
    }

    /**
     * Returns true when nothing is selected. It reassigns `list` to the adapter's current
     * selection, so callers must call it before reading `list`.
     */
    private boolean checkedIsEmpty() {
        boolean isEmpty = true;
        if ((list = mAdapter.getImageId()) == null) {//得到list
            TLog.log("请选择要操作的图片 ");
        } else {
            if (list.size() == 0) {
                TLog.log("请选择要操作的图片 ");
            } else {
                isEmpty = false;
            }
        }
        return isEmpty;
    }

    /**
     * 查看所有的没编辑的图片
     */
    private void getMyPhoto() {
        // Requests page `index` of `kind` with page size `size`, all sent as strings; the answer
        // arrives in Callback.
        xUtilsParams.MyPhotoextAction(Callback, kind+"", index+"", size+"");
    }

    /**
     * 删除没有编辑的图片
     */
    private void CanePhoto(String photoIdStr) {
        // Sends the joined id string from deleteImage to the server; CanePhotoCallback handles the
        // outcome.
        xUtilsParams.cancelUserAction(CanePhotoCallback, photoIdStr);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.d("isVisibleToUser " + isVisibleToUser + "   " + getClass().getSimpleName());
        // This hint may arrive before onCreateView. lazyLoadData then returns because isInitView
        // is still false, and onCreateView calls it again once the view is ready.
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoadData();
        } else {
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 用以实现Viewpager不加载
     */
    private void lazyLoadData() {
        if (isFirstLoad) {
            LogUtil.d("第一次加载  isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        } else LogUtil.d("不是第一次加载 isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass
                ().getSimpleName());
        // Loads only when all three conditions hold: not loaded yet, visible and view built. After
        // the first load isFirstLoad stays false, so later visibility changes do nothing here, and
        // data reloads come from onStart, refresh and paging.
        if (!isFirstLoad || !isVisible || !isInitView) {
            LogUtil.d("不加载   " + getClass().getSimpleName());
            return;
        } else {
            LogUtil.d("完成数据第一次加载   " + getClass().getSimpleName());
            initData();
            isFirstLoad = false;
        }
    }

    /**
     * 下拉刷新事件
     */
    @Override
    public void onRefresh() {
        // A refresh counts as a first-page load, so an empty answer shows the empty layout rather
        // than the end footer.
        isLoadMore = false;
        if (braletecApp.checkNetworkAvailable()) {
            // Resetting to page 0 makes Callback clear mlistBeen before adding the fresh page.
            index = 0;
            getMyPhoto();
        } else {
            // Without a network no request is sent, so the indicator has to be stopped here.
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Rebuilds every aligned list from scratch, one entry per bean: its id as a string, its
     * attachment URL, and its createtime value in each metadata list.
     */
    private void notifyAdapter(List<MyPhotoBean.ResultListBean> l) {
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
        for (int i = 0; i < l.size(); i++) {
            pppuProMake.add(l.get(i).getCreatetime());
            pppuProExposureTime.add(l.get(i).getCreatetime());
            pppuProIso.add(l.get(i).getCreatetime());
            pppuProModel.add(l.get(i).getCreatetime());
            pppuProFNumber.add(l.get(i).getCreatetime());
            pppuProDatetime.add(l.get(i).getCreatetime());
            pppuProFocalLength.add(l.get(i).getCreatetime());
            pppuProdatetime.add(l.get(i).getCreatetime());
            pppuLocations.add(l.get(i).getCreatetime());
            pppuTv_xiangji.add(l.get(i).getCreatetime());
            pppuTv_baoguang.add(l.get(i).getCreatetime());
            pppuTv_jiaoduan.add(l.get(i).getCreatetime());
            pppuTv_gaungquan.add(l.get(i).getCreatetime());
            //新增图片ID
            ids.add(""+l.get(i).getId());
            imageUrls.add(l.get(i).getAccessory().getUrl());
        }
    }

    /**
     * 显示图片
     */
    private void showImagePager(Context context, ArrayList<String> imageArray,
                                ArrayList<String> pppuProMake,
                                ArrayList<String> pppuProExposureTime,
                                ArrayList<String> pppuProIso,
                                ArrayList<String> pppuProModel,
                                ArrayList<String> pppuProFNumber,
                                ArrayList<String> pppuProDatetime,
                                ArrayList<String> pppuProFocalLength,
                                int index,
                                ArrayList<String> pppuProdatetime,
                                ArrayList<String> pppuLocations,
                                ArrayList<String> pppuTv_xiangji,
                                ArrayList<String> pppuTv_baoguang,
                                ArrayList<String> pppuTv_jiaoduan,
                                ArrayList<String> pppuTv_gaungquan

    ) {
        // There is nothing to preview when there are no URLs.
        if (imageArray == null || imageArray.size() == 0) {
            return;
        }
        // Rejects positions past the end: with 3 URLs, position 3 fails because 3 - 1 < 3.
        if (imageArray.size() - 1 < index) {
            TLog.log("当前图片位置错误");
            return;
        }

        // Passes the ids field rather than a parameter; it lines up with imageArray because
        // notifyAdapter fills both.
        ImagePreviewActivity.showImagePreview(context, index, imageArray,
                pppuProMake,
                pppuProExposureTime,
                pppuProIso,
                pppuProModel,
                pppuProFNumber,
                pppuProDatetime,
                pppuProFocalLength,
                ids,isHiddle_f,pppuProdatetime,
                pppuLocations,
                pppuTv_xiangji,
                pppuTv_baoguang,
                pppuTv_jiaoduan,
                pppuTv_gaungquan);
    }

    /**
     * 上拉加载事件
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // Returning here when a request is already running or the end is reached keeps one
            // scroll from starting two requests.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            // When there are no more pages, or a refresh is in progress, the footer is marked as
            // the end instead of loading.
            if (mlistBeen == null || !hasMore || mRefreshLayout.isRefreshing()) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                return;
            } else {
                // The flag is set before the request, so Callback shows the end footer rather than
                // the empty layout on an empty page.
                isLoadMore = true;
                // The page number goes up only when the request is made. If there is no network, the
                // number stays as it was and the footer shows a network error.
                if (braletecApp.checkNetworkAvailable()) {
                    index = index + 1;
                    // The footer is set to Loading; Callback.onError checks for this state to
                    // decide whether to roll index back.
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.Loading, null);
                    getMyPhoto();

                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                }
            }
        }
    };


    /**
     * 条目点击事件
     */
    class MyItemClicks implements OnItemClickListenerOther {
        @Override
        public void onItemClick(View view, int position) {
            // In edit mode a tap does not open the preview.
            if (isShow) {
                TLog.log("请选择要操作的图片" + isShow);
            } else {
                TLog.log("请选择要操作的图片" + isShow);
                // position is used directly as the index into imageUrls, relying on the alignment
                // kept by notifyAdapter.
                showImagePager(getActivity(), imageUrls,
                        pppuProMake,
                        pppuProExposureTime,
                        pppuProIso,
                        pppuProModel,
                        pppuProFNumber,
                        pppuProDatetime,
                        pppuProFocalLength,
                        position,
                        pppuProdatetime,
                        pppuLocations,
                        pppuTv_xiangji,
                        pppuTv_baoguang,
                        pppuTv_jiaoduan,
                        pppuTv_gaungquan);
            }
        }
    }


    Callback.CacheCallback CanePhotoCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            // Only the boolean "result" field of the reply is read.
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            if (isSuccess) {
                // Removes the deleted beans from the grid's list and rebuilds the aligned lists so
                // preview positions still match. It then leaves edit mode the same way the edit
                // button does.
                mlistBeen.removeAll(list);
                notifyAdapter(mlistBeen);
                mAdapter.notifyDataSetChanged();
                TLog.log("onSuccess: 删除未编辑的图片:  or: " + result);
                linv.setVisibility(View.INVISIBLE);
                Bianji.setImageResource(R.drawable.icon_bianji);
                cancelEditImage();
                isShow=false;
            } else {
                // On a false result, as on a request error, only a log line is written; the
                // selection and edit mode stay as they were.
                TLog.log("onSuccess: 删除未编辑的图片:  " + result);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 删除未编辑的图片:  " + ex.toString());
        }
    };

}
