/*
 * Shows the user's photos in a paged, pull-to-refresh grid of three columns, with a title row
 * heading each group, and lets the user pick photos to delete or to send on to AddImageToActivity.
 * Pages come from xUtilsParams.MyPhotoextNewAction into Callback. Callback flattens each page's
 * groups with toMyPhotoDatas, appends them to mlistBeen and rebuilds the preview lists with
 * notifyAdapter, so one position points to the same item in the grid and in every list. The fields
 * index, loading, hasMore, isFreash and isEnd are shared by the scroll listener, the refresh path
 * and the callback, and they decide whether a page is asked for. The isShow flag and the selection
 * copied from the adapter into list link the edit, delete and preview paths.
 */
package com.braletec.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.MyPhotoBean;
import com.braletec.bean.MyPhotoUnOpenBean;
import com.braletec.inter.OnItemClickListenerOther;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.AddImageToActivity;
import com.braletec.ui.activity.ImagePreviewActivity;
import com.braletec.ui.adapter.UndisLibraryAdapter;
import com.braletec.ui.popupwindow.ListPopupWindow;
import com.braletec.ui.recyclerView.LoadMoreRecyclerOnScrollListener;
import com.braletec.utils.Contacts;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.UIutil.SpacesItemDecoration;
import com.braletec.utils.TLog;
import com.braletec.widget.CustomDialog;
import com.braletec.widget.DensityUtil;

import java.io.EOFException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class UndisclosedImageFragment extends BaseFragment {
    Context context;
    private XRecyclerView mRecyclerView;
    private UndisLibraryAdapter mAdapter;
    /**
     * Handed as it stands to ImagePreviewActivity with every preview.
     */
    private boolean isHiddle_f = false;//图标被隐藏
    /**
     * True in both edit mode (showEditState) and delete mode (showCancelState). MyItemClicks opens
     * a preview only while it is false, and the Bianji tap uses it to choose between opening the
     * popup and leaving edit mode.
     */
    private boolean isShow = false;//是否显示
    private LinearLayout linv;//底部按钮
    private ImageView Bianji;
    private TextView btnShow;
    private TextView btnBiaojia;
    private TextView btnTejia;
    private TextView btnJingjia;
    private TextView btnWuchang;
    private TextView btn_grallary;
    private TextView btnCancel;
    private TextView btnCancel_seleced;
    private ImageView tianjiadao;
    private TextView tv_tianjiadao;//添加到的字, 随图标显示或隐藏
    private TextView cancel_image;//取消
    private TextView image_undisclosed_cancel;//完成
    private View view_line;
    private CustomDialog mAddtoDia;
    private CustomDialog mAddtoDia_seleced;
    /**
     * The current selection. checkedIsEmpty copies it from the adapter's getImageId, addTo sends
     * it to AddImageToActivity, and after a successful delete CanePhotoCallback removes these same
     * beans from mlistBeen.
     */
    private List<MyPhotoBean.ResultListBean> list = new ArrayList<>();
    private LinearLayout bianjilinear;
    private EmptyLayout mEmptyLayout;
    private boolean isSingle= false;
    /**
     * Zero-based page number sent with each request. A response for page 0 replaces every row, and
     * a later page appends to them.
     */
    private int index = 0;
    private int size = 10;
    /**
     * Set by the delayed refresh and cleared when that request answers, either way. While it is
     * set, scrolling does not ask for a next page, so a half-refreshed list is not extended.
     */
    private boolean isFreash = false;
    /**
     * Lets a request that fails with EOFException be sent once more. Each successful response
     * clears it.
     */
    private boolean isOccureEofe = false;
    /**
     * This list and the pppu lists and ids below hold one entry per row of mlistBeen, in the same
     * order, so a grid position indexes all of them.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();//图片列表
    private ArrayList<String> pppuProMake = new ArrayList<>();
    private ArrayList<String> pppuProExposureTime = new ArrayList<>();
    private ArrayList<String> pppuProIso = new ArrayList<>();
    private ArrayList<String> pppuProModel = new ArrayList<>();
    private ArrayList<String> pppuProFNumber = new ArrayList<>();
    private ArrayList<String> pppuProDatetime = new ArrayList<>();
    private ArrayList<String> pppuProFocalLength = new ArrayList<>();
    private ArrayList<String> ids = new ArrayList<>();
    private ArrayList<String> pppuProdatetime  = new ArrayList<>();
    private ArrayList<String> pppuLocations  = new ArrayList<>();
    private ArrayList<String> pppuTv_xiangji  = new ArrayList<>();
    private ArrayList<String> pppuTv_baoguang  = new ArrayList<>();
    private ArrayList<String> pppuTv_jiaoduan  = new ArrayList<>();
    private ArrayList<String> pppuTv_gaungquan  = new ArrayList<>();
    /**
     * All rows in grid order, title beans and photo beans mixed. initData creates it before the
     * scroll listener is added. The adapter is built on this same instance, so edits to it appear
     * after notifyDataSetChanged.
     */
    List<MyPhotoBean.ResultListBean> mlistBeen ;
    /**
     * Next pages come only through this listener, because the XRecyclerView loading listener's
     * onLoadMore does nothing.
     */
    private LoadMoreRecyclerOnScrollListener mOnScrollListener = new LoadMoreRecyclerOnScrollListener(){
        @Override
        public int getDataSize() {
            return mlistBeen.size();
        }
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // While a request is in flight, reaching the bottom does not send a second one.
            if(!loading) {
                if(isEnd){
                    ShowToast(getActivity(), "没有更多图片了");
                }else if (mlistBeen != null && hasMore && !isFreash) {
                  isLoadMore = true;
                    // index is advanced before the request and kept on failure: the error layout
                    // that a failure shows asks for the same page again when tapped.
                    index++;
                    if(BraletecApp.checkNetworkAvailable()){
                        getMyPhoto();
                    }else{
                        mEmptyLayout.setErrorType(1);
                    }
                }
            }
        }
    };

    /**
     * loading is set by getMyPhoto and cleared by every exit of Callback. isEnd is set once the
     * server reports no further page, and onRefresh1 clears it.
     */
    private boolean isLoadMore = false;
    private boolean hasMore = false;
    private boolean loading = false;
    private boolean isEnd = false;
    /**
     * Handles every page request, from the first load, from paging, from refresh, from a tap on
     * the empty layout and from the one EOF retry.
     */
    private Callback.CacheCallback Callback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            // Both flags are cleared before parsing, so a refresh and an EOF retry each end here
            // whatever the response holds.
            isFreash = false;
            isOccureEofe = false;
            TLog.log("onSuccess: 图片管理（二级）未编辑的图片）:  " + result);
            try{
                MyPhotoUnOpenBean obj =  gson.fromJson(result, MyPhotoUnOpenBean.class);
               if(obj.isResult()){
                   List<MyPhotoUnOpenBean.ResultListBean> list = obj.getResultList();
                   if (list != null && list.size() != 0) {
                       // Page 0 replaces the rows, which covers the first load and every
                       // pull-to-refresh.
                       if (index == 0) {
                           mlistBeen.clear();
                       }
                       // Groups are flattened into title and photo beans. On later pages,
                       // currentTitle keeps a group that continues from the previous page under
                       // its existing header.
                       List<MyPhotoBean.ResultListBean> mList = toMyPhotoDatas(index, list);
                       mlistBeen.addAll(mList);
                       // The preview lists are rebuilt from all rows, not just the new ones,
                       // because title placeholders shift every position.
                       notifyAdapter(mlistBeen);
                       mEmptyLayout.setErrorType(-1);
                       hasMore = true;
                       loading = false;
                       // The adapter is created with the first non-empty page and attaches item
                       // clicks then. Later pages only tell it that the shared list has grown.
                       if(mAdapter == null){
                           mAdapter = new UndisLibraryAdapter(mlistBeen, false,context);
                           mRecyclerView.setAdapter(mAdapter);
                           mAdapter.setOnItemClickLitener(new MyItemClicks());
                       }else{
                           mAdapter.notifyDataSetChanged();
                       }
                       // After a refresh the grid returns to the top, so the user sees the
                       // reloaded first rows.
                       if(index==0){
                           mRecyclerView.scrollToPosition(0);
                       }
                   } else {
                       // An empty first page (a refresh after every photo was removed) clears the
                       // rows still shown.
                       if (index == 0 && mAdapter != null) {
                           mlistBeen.clear();
                           notifyAdapter(mlistBeen);
                           mAdapter.notifyDataSetChanged();
                       }
                       // An empty page at or past the page count marks the end. For example, with
                       // getPageCount 3, the request for index 3 returns empty, so a toast is
                       // shown, XRecyclerView is told there is no more, and isEnd makes later
                       // scrolls only repeat the toast.
                       if(index >= obj.getPageCount()){
                           ShowToast(getActivity(), "没有更多图片了");
                           mRecyclerView.setNoMore(true);
                           isEnd  = true;
                           mEmptyLayout.setErrorType(-1);
                       }else{
                           mEmptyLayout.setErrorType(-1);
                       }
                       mEmptyLayout.setErrorType(-1);
                       loading = false;
                   }
               }else{
                   // A refused page ends loading as a network error does; a tap on the layout asks for it again.
                   loading = false;
                   mEmptyLayout.setErrorType(1);
               }
            }catch (Exception e){
                // A response that cannot be parsed gets error type 3, which differs from the type
                // used when the network is down. loading is cleared so that paging can resume.
                mEmptyLayout.setErrorType(3);
                loading = false;
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // The first EOFException sends the same page again with the same index. A second
            // EOFException before any success, or any other error, ends loading and shows error
            // type 1.
            if (ex instanceof EOFException && !isOccureEofe) {
               getMyPhoto ();
                isOccureEofe = true;
            } else {
                isFreash = false;
                loading = false;
                mEmptyLayout.setErrorType(1);
            }
        }
    };

    /**
     * Name of the last group converted. It carries across pages so toMyPhotoDatas can tell whether
     * a page's first group continues the previous page's last group.
     */
    private String currentTitle = "";

    /**
     * 为图片预览准备各列表数据
     *
     * @param l
     */
    private void notifyAdapter(List<MyPhotoBean.ResultListBean> l) {
        // Every list is cleared and refilled from l, so the lists never drift from the grid after
        // a refresh, a later page or a delete.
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
        for (int i=0 ;i<l.size(); i++){
            // A title row gets a single-space placeholder in every list. Without it, photo
            // positions would fall out of step with grid positions.
            if(l.get(i).isTitle()){
                pppuProMake.add(" ");
                pppuProExposureTime.add(" ");
                pppuProIso.add(" ");
                pppuProModel.add(" ");
                pppuProFNumber.add(" ");
                pppuProDatetime.add(" ");
                pppuProFocalLength.add(" ");
                pppuProdatetime.add(" ");
                pppuLocations.add(" ");
                pppuTv_xiangji.add(" ");
                pppuTv_baoguang.add(" ");
                pppuTv_jiaoduan.add(" ");
                pppuTv_gaungquan.add(" ");
                ids.add(" ");
                imageUrls.add(" ");
            }else{
                // A photo row adds its createtime to each of the thirteen metadata lists, its id
                // as a string to ids, and its accessory URL to imageUrls.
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
                ids.add(l.get(i).getId() + "");
                imageUrls.add(l.get(i).getAccessory().getUrl());
            }
        }
    }

    /**
     * 数据转换
     *
     * @param index
     * @param list
     * @return
     */

    private List<MyPhotoBean.ResultListBean> toMyPhotoDatas(int index, List<MyPhotoUnOpenBean.ResultListBean> list) {
        // Each server group becomes a title bean followed by that group's photos. The photos are
        // turned from DataBean into MyPhotoBean.ResultListBean by writing them to JSON and reading
        // them back as the other type, so fields with matching JSON names carry over.
        List<MyPhotoBean.ResultListBean> mList = new ArrayList<>();
        Gson gson = new Gson();
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                // On page 0 the first group always gets a header. Since mList is empty here,
                // add(0, bean) places it first, the same as appending.
                if (index == 0) {
                    MyPhotoBean.ResultListBean bean = new MyPhotoBean.ResultListBean();
                    bean.setName(list.get(i).getName());
                    bean.setName1(list.get(i).getName1());
                    bean.setIsTitle(true);
                    mList.add(0, bean);
                } else {
                    // Example: page 0 ends with group "A". If page 1 starts with "A", no second
                    // header is added and its photos join the "A" rows. If it starts with "B", a
                    // "B" header is added.
                    if (!currentTitle.equals(list.get(i).getName())) {
                        MyPhotoBean.ResultListBean bean = new MyPhotoBean.ResultListBean();
                        bean.setName(list.get(i).getName());
                        bean.setName1(list.get(i).getName1());
                        bean.setIsTitle(true);
                        mList.add(bean);
                    }
                }
            } else {
                // Every group after the first on a page gets its own header, since groups inside
                // one response are not compared with each other.
                MyPhotoBean.ResultListBean bean = new MyPhotoBean.ResultListBean();
                bean.setName(list.get(i).getName());
                bean.setName1(list.get(i).getName1());
                bean.setIsTitle(true);
                mList.add(bean);
            }

            // Set after every group, so once the loop ends it holds the page's last group name for
            // the next page.
            currentTitle = list.get(i).getName();
            List<MyPhotoUnOpenBean.ResultListBean.DataBean> data = list.get(i).getData();
            // A null data list becomes the JSON "null", and fromJson then gives null, which would
            // fail at toLists.size().
            String toJson = gson.toJson(data);
            TLog.log("toJson ------> "+toJson);
            List<MyPhotoBean.ResultListBean> toLists = gson.fromJson(toJson,
                    new TypeToken<ArrayList<MyPhotoBean.ResultListBean>>() {}.getType());
            TLog.log("toLists ------> "+toLists.size());
            mList.addAll(toLists);
        }
        return mList;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused, and initView and initData run only with
        // the first inflation, so its listeners and decorations are attached once.
        if (view == null) {
            view = inflater.inflate(R.layout.undisclosedlyout, container, false);
            context =getActivity();
            initView();
            initData();
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        // Rows, the empty layout and the Bianji, tianjiadao and cancel controls all come from the
        // inflated layout held in view.
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        bianjilinear = (LinearLayout) view.findViewById(R.id.bianjilinear);
        Bianji = (ImageView) view.findViewById(R.id.bianji);
        cancel_image = (TextView) view.findViewById(R.id.cancel_image);
        view_line = view.findViewById(R.id.view_line);
        cancel_image.setOnClickListener(this);
        cancel_image.setVisibility(View.VISIBLE);
        tianjiadao = (ImageView) view.findViewById(R.id.tianjiadao);
        tv_tianjiadao = (TextView) view.findViewById(R.id.tv_tianjiadao);
        linv = (LinearLayout) view.findViewById(R.id.linv);
        image_undisclosed_cancel = (TextView) view.findViewById(R.id.image_undisclosed_cancel);
        // Both dialogs are built once here, and their buttons are looked up from the dialog
        // layouts rather than from the fragment view.
        mAddtoDia = new CustomDialog(getActivity(), R.style.mydialogstyle1, R.layout.dialog_undisclosed_add_to_);
        mAddtoDia_seleced = new CustomDialog(getActivity(), R.style.mydialogstyle1, R.layout.dialog_undisclosed_add_seleced);
        btnShow = (TextView) mAddtoDia.findViewById(R.id.btn_show);
        btnCancel = (TextView) mAddtoDia.findViewById(R.id.btn_cancel);
        btn_grallary = (TextView) mAddtoDia.findViewById(R.id.btn_grallary);
        btnBiaojia = (TextView) mAddtoDia_seleced.findViewById(R.id.btn_biaojia);
        btnTejia = (TextView) mAddtoDia_seleced.findViewById(R.id.btn_tejia);
        btnJingjia = (TextView) mAddtoDia_seleced.findViewById(R.id.btn_jingjia);
        btnWuchang = (TextView) mAddtoDia_seleced.findViewById(R.id.btn_wuchang);
        btnCancel_seleced = (TextView) mAddtoDia_seleced.findViewById(R.id.btn_seleced_cancel);
        image_undisclosed_cancel.setOnClickListener(this);
        // The layout passes no tap while it shows loading, so a page already asked for is not
        // asked for again.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BraletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    getMyPhoto();
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });


        // The first dialog opens only when checkedIsEmpty finds at least one selected photo.
        // Otherwise that method shows a toast.
        tianjiadao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkedIsEmpty()) {
                    mAddtoDia.show();
                }
            }
        });
        // With no rows there is nothing to edit, so a toast is shown instead of the popup.
        Bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mlistBeen != null && mlistBeen.size() != 0) {
                    if (!isShow) {
                          showLibraryPopupWindow();
                    } else {
                        cancelEditState();
                    }
                } else {
                   ShowToast(getActivity(), "当前没有图片可编辑");
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // initData runs only with the first inflation (onCreateView keeps the view and its rows),
        // so the list is made and the first page asked for once.
        if(mlistBeen == null){
            mlistBeen = new ArrayList<>();
        }
        //下拉刷新样式
        mRecyclerView.setRefreshProgressStyle(22);
        //上拉加载更多样式
        mRecyclerView.setLoadingMoreProgressStyle(0);
        //         创建GridLayoutManager
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        // Grid of three columns. Title rows share the same layout manager, and the adapter decides
        // how they are drawn.
        mRecyclerView.setLayoutManager(layoutManager);
        //         添加Item间距
        SpacesItemDecoration decoration = new SpacesItemDecoration(10, BraletecApp.newInstance());
        mRecyclerView.addItemDecoration(decoration);
        // This listener is the paging path, and it reads mlistBeen, which exists by this point.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRecyclerView.setItemViewCacheSize(50);
        mRecyclerView.setHasFixedSize(true);
        //弹出的dialog的点击事件
        btnShow.setOnClickListener(this);
        btnBiaojia.setOnClickListener(this);
        btnTejia.setOnClickListener(this);
        btnJingjia.setOnClickListener(this);
        btnWuchang.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btn_grallary.setOnClickListener(this);
        btnCancel_seleced.setOnClickListener(this);
        //先请求一次网络
        if (BraletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getMyPhoto();
        } else {
            mEmptyLayout.setErrorType(1);
        }
        //为xRecyclerView做监听
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                onRefresh1();
            }

            // Left empty. Loading more is handled by mOnScrollListener.
            @Override
            public void onLoadMore() {

            }
        });
    }


    /**
     * Reloads from page 0 after a delay of 1000 ms. It is used by pull-to-refresh and after
     * AddImageToActivity returns result code 203.
     */
    public void onRefresh1() {
        // load data here

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // isFreash stops scroll paging until this request answers, and isEnd is cleared so
                // paging can resume after the reload.
                isFreash = true;
                isEnd = false;
                index = 0;
                getMyPhoto();
                // The refresh indicator stops as soon as the request is sent, not when it answers.
                // The answer arrives later through Callback.
                mRecyclerView.refreshComplete();
            }
        }, 1000);
    }





    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 开启编辑
     */
    private void editImage() {
        // Both toggles do nothing before the first non-empty page, because the adapter does not
        // exist until then.
        if (mAdapter != null) {
            mAdapter.setCheckBoxShow();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 取消编辑
     */
    private void cancelEditImage() {
        if (mAdapter != null) {
            mAdapter.setCheckBoxHide();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Dismisses the first dialog and either refuses a too-small selection or opens
     * AddImageToActivity with the selection and type.
     */
    private void addTo(String type) {
        mAddtoDia.dismiss();
        // Only a multi-pick popup choice needs two photos. For example, maxCount 9 with one photo
        // selected shows the toast, while maxCount 1 with one photo selected opens the activity.
        if (maxCount > 1 && list.size() <= 1 ) {
            ShowToast(getActivity(), "请至少选择两张图片");
        } else {
            Intent intent = new Intent(getActivity(), AddImageToActivity.class);
            for(int i = 0; i < list.size(); i ++ ){
                TLog.log("onError: 删除未编辑的图片  getId:  " + list.get(i).getId());
            }
            // The selection list itself goes into the Intent as a Serializable extra, with the
            // button's label as "add_type" and maxCount as "count".
            intent.putExtra(Contacts.LOCAL_IMAGE_URL, (Serializable) list);
            intent.putExtra("add_type", type);
            intent.putExtra("type_id", "11");
            intent.putExtra("count", maxCount);
            // Request code 1234 is the one onActivityResult checks before it refreshes.
            startActivityForResult(intent, 1234);
        }
    }

    /**
     * Set by each type button in onClick just before addTo runs.
     */
    private String reqyestType2;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.cancel_image:
                if (mlistBeen == null || mlistBeen.size() == 0) {
                    ShowToast(getActivity(), "当前没有图片可删除");
                    return;
                }
                // The selected state of cancel_image marks delete mode. The first tap enters
                // delete mode, and a second tap while selected deletes the checked photos.
                if (cancel_image.isSelected()) {
                    //删除
                    deleteImage();
                } else {
                    if(mAdapter != null){
                        // Delete mode sets no limit on how many photos can be checked, unlike the
                        // 1 or 9 set from the popup.
                        mAdapter.setMaxCount(Integer.MAX_VALUE);
                    }
                    showCancelState();
                }
                break;
            case R.id.image_undisclosed_cancel:
                showNormalState();
                break;
            case R.id.btn_cancel:
                mAddtoDia.dismiss();
                break;
            // Each type button stores its own reqyestType2 code and passes a label that addTo
            // sends as "add_type".
            case R.id.btn_show:
                reqyestType2 = "4";
                addTo("展示");
                break;
            case R.id.btn_biaojia:
                reqyestType2 = "1";
                addTo("平价");
                break;
            case R.id.btn_tejia:
                reqyestType2 = "2";
                addTo("特价");
                 break;
            case R.id.btn_jingjia:
                reqyestType2 = "3";
                addTo("竞价");
                break;
            case R.id.btn_wuchang:
                reqyestType2 = "0";
                addTo("无偿");
                break;

            case R.id.btn_seleced_cancel:
                mAddtoDia_seleced.dismiss();
                break;
            case R.id.btn_grallary:
                // The gallery button closes the first dialog and opens the second, whose buttons
                // then choose the type.
                mAddtoDia.dismiss();
                mAddtoDia_seleced.show();
                break;
        }
    }

    /**
     * Joins the selected ids with "@" and sends them in one delete request. Nothing is sent when
     * no photo is selected.
     */
    private void deleteImage() {
        if (!checkedIsEmpty()) {
            String ids = "";
            // Example: one selection "12" gives "12", and selections "12", "15", "20" give
            // "12@15@20", with no "@" after the last id.
            if (list.size() == 1) {
                ids = list.get(0).getId();
            } else {
                for (int i = 0; i < list.size(); i++) {
                    if (i == list.size() - 1) {
                        ids = ids + list.get(i).getId();
                    } else {
                        ids = ids + list.get(i).getId() + "@";
                    }
                }
            }
            CanePhoto(ids);
        }
    }

    /**
     * Returns true when nothing is selected, after showing a toast. It also replaces list with the
     * adapter's current selection, which deleteImage and addTo then read.
     */
    private boolean checkedIsEmpty() {
        if (mAdapter != null) {
            list = mAdapter.getImageId();
        }
        if (list == null) {
            TLog.log("请选择要操作的图片 ");
            ShowToast(getActivity(), "请选择要操作的图片 ");
            return true;
        } else if (list.size() == 0) {
            ShowToast(getActivity(), "请选择要操作的图片 ");
            TLog.log("请选择要操作的图片 ");
            return true;
        }
        return false;
    }

    private void getMyPhoto() {
        loading = true;
        // The page number and the page size of 10 go as strings; for example, index 2 asks for "2"
        // with "10". loading stays set until Callback ends.
        xUtilsParams.MyPhotoextNewAction(Callback, "0", index + "", size + "");
    }

    /**
     * Handles the delete answer. Rows change only when its "result" flag is true.
     */
    Callback.CacheCallback CanePhotoCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            new Gson();
            // A false or missing "result" only logs, so the rows, the selection and delete mode
            // all remain for another try.
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            if (isSuccess) {
                // The deleted beans are removed from the displayed rows by equals, and the preview
                // lists are rebuilt so they keep the grid's positions.
                mlistBeen.removeAll(list);
                notifyAdapter(mlistBeen);
                mAdapter.notifyDataSetChanged();
                TLog.log("onSuccess: 删除未编辑的图片:  or: " + result);
                showNormalState();
            } else {
                TLog.log("onSuccess: 删除未编辑的图片:  " + result);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // A failed delete request is logged only, and the fragment stays in delete mode.
            TLog.log("onError: 删除未编辑的图片:  " + ex.toString());
        }
    };

    private void CanePhoto(String photoIdStr) {
        xUtilsParams.cancelUserAction(CanePhotoCallback, photoIdStr);
    }

    /**
     * Opens the preview for a tapped row unless the fragment is in edit or delete mode.
     */
    class MyItemClicks implements OnItemClickListenerOther{

        @Override
        public void onItemClick(View view, int position) {
            if(isShow){
                TLog.log("请选择要操作的图片"+isShow);
            }else {
                TLog.log("请选择要操作的图片"+isShow);
                // The adapter's position goes straight into the preview lists, which notifyAdapter
                // keeps aligned with the rows.
                showImagePager(getActivity(), imageUrls,pppuProMake, pppuProExposureTime, pppuProIso,
                        pppuProModel, pppuProFNumber, pppuProDatetime, pppuProFocalLength, position, pppuProdatetime, pppuLocations,
                        pppuTv_xiangji, pppuTv_baoguang, pppuTv_jiaoduan, pppuTv_gaungquan);
            }
        }
    }

    /**
     * @param context           上下文
     * @param imageArray        图片地址
     * @param index             点击位置
     * @param pppuProExposureTime  图片的信息
     */
    private void showImagePager(Context context, ArrayList<String> imageArray,
                                ArrayList<String> pppuProMake, ArrayList<String> pppuProExposureTime, ArrayList<String> pppuProIso,
                                ArrayList<String> pppuProModel, ArrayList<String> pppuProFNumber,
                                ArrayList<String> pppuProDatetime, ArrayList<String> pppuProFocalLength, int index,
                                ArrayList<String> pppuProdatetime, ArrayList<String> pppuLocations,
                                ArrayList<String> pppuTv_xiangji, ArrayList<String> pppuTv_baoguang,
                                ArrayList<String> pppuTv_jiaoduan, ArrayList<String> pppuTv_gaungquan) {

        // Nothing happens with no images, and a position beyond the last entry only logs. For
        // example, with 5 entries, position 5 fails the check 4 < 5.
        if (imageArray == null || imageArray.size() == 0) {
        } else if (imageArray.size() - 1 < index) {
            TLog.log("当前图片位置错误");
        } else {
            // ids is the fragment's field, not a parameter, and is built by notifyAdapter like the
            // other lists.
            ImagePreviewActivity.showImagePreview(context, index, imageArray, pppuProMake, pppuProExposureTime, pppuProIso,
                    pppuProModel, pppuProFNumber, pppuProDatetime, pppuProFocalLength, ids, isHiddle_f,
                  pppuProdatetime,  pppuLocations,  pppuTv_xiangji,  pppuTv_baoguang,
                pppuTv_jiaoduan,  pppuTv_gaungquan);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With a network, returning to the fragment clears the selection and resets the controls
        // to normal mode. Without one, error type 1 is shown.
        if (BraletecApp.checkNetworkAvailable()) {
            list.clear();
            for(int i = 0; i < list.size(); i ++ ){
                TLog.log("onError: 删除未编辑的图片  onResume  getId:  " + list.get(i).getId());
            }
            showNormalState();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    TextView tv_item__one;
    TextView tv_item__two;


    /**
     * Both popup items set the same pick limit on the adapter and on maxCount, enter edit mode and
     * close the popup: 1 for the first item, 9 for the second.
     */
    private class onPopClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_item__one:
                    mAdapter.setMaxCount(1);
                    maxCount = 1;
                    showEditState();
                    mPopupWindow.dismiss();
                    break;

                case R.id.tv_item__two:
                    mAdapter.setMaxCount(9);
                    maxCount = 9;
                    showEditState();
                    mPopupWindow.dismiss();
                    break;

                default:
                    break;
            }
        }
    }


    ListPopupWindow mPopupWindow;

    /**
     * A new popup is inflated on each Bianji tap, and its two items set the pick limit before edit
     * mode starts.
     */
    private void showLibraryPopupWindow() {
        //设置contentView
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_type_image_undisclosed_popwindow, null);
        tv_item__one = (TextView) contentView.findViewById(R.id.tv_item__one);
        tv_item__two = (TextView) contentView.findViewById(R.id.tv_item__two);
        tv_item__one.setOnClickListener(new onPopClick());
        tv_item__two.setOnClickListener(new onPopClick());
        mPopupWindow = new ListPopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Context.getDrawable exists from API 21, so older devices show the popup without this
        // background.
        if(Build.VERSION.SDK_INT >= 21){
             mPopupWindow.setBackgroundDrawable(context.getDrawable(R.drawable.corners_5_solid_white));
        }
        // Measuring with unspecified size gives the content's natural width and height, which the
        // placement below needs before the popup is shown.
        contentView.measure(0,0);
        int popupHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();
        DensityUtil.dip2px(getContext().getApplicationContext(), 20.0F);
        int[] location = new int[2];
        Bianji.getLocationOnScreen(location);
        // Centers the popup over Bianji and places it just above it. For example, Bianji at x 600
        // with width 80 and a popup 200 wide gives x = 600 + 40 - 100 = 540, and y is Bianji's top
        // minus the popup height.
        mPopupWindow.showAtLocation(Bianji,
                Gravity.NO_GRAVITY,
                location[0] + Bianji.getWidth() / 2 - popupWidth / 2,
                location[1] - popupHeight);


    }

    /**
     * 显示编辑UI
     */
    private void showEditState() {
        // Edit mode: shows the adapter's checkboxes, the linv bar and the tianjiadao control,
        // hides cancel_image, and sets isShow so that taps stop opening previews.
        editImage();
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        linv.setVisibility(View.VISIBLE);
        cancel_image.setVisibility(View.GONE);
        tianjiadao.setVisibility(View.VISIBLE);
        tv_tianjiadao.setVisibility(View.VISIBLE);
        Bianji.setImageResource(R.drawable.icon_quxiaobianji);
        isShow = true;
    }

    /**
     * 取消编辑状态
     */
    private void cancelEditState() {
        // Leaves edit mode: hides the checkboxes and the tianjiadao control, and shows
        // cancel_image again.
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        Bianji.setImageResource(R.drawable.icon_bianji);
        cancelEditImage();
        cancel_image.setVisibility(View.VISIBLE);
        tianjiadao.setVisibility(View.GONE);
        tv_tianjiadao.setVisibility(View.GONE);
        isShow = false;
    }

    /**
     * 显示删除ui
     */
    private void showCancelState() {
        // Delete mode: shows the checkboxes, marks cancel_image selected so its next tap deletes,
        // shows the finish control and hides Bianji.
        editImage();
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        cancel_image.setSelected(true);
        image_undisclosed_cancel.setVisibility(View.VISIBLE);
        Bianji.setVisibility(View.GONE);
        isShow = true;
    }

    /**
     * 显示普通UI
     */
    private void showNormalState() {
        // Resets every control changed by the edit and delete modes, so it can follow either one.
        // It runs after a delete, after the finish tap and on resume.
        cancelEditImage();
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        Bianji.setImageResource(R.drawable.icon_bianji);
        cancel_image.setSelected(false);
        Bianji.setVisibility(View.VISIBLE);
        image_undisclosed_cancel.setVisibility(View.GONE);
        tianjiadao.setVisibility(View.GONE);
        tv_tianjiadao.setVisibility(View.GONE);
        cancel_image.setVisibility(View.VISIBLE);
        isShow = false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 203 from request 1234 reloads the grid from page 0.
        if (requestCode == 1234 && resultCode == 203) {
            onRefresh1();
        }
    }

    /**
     * Stays 0 until a popup item sets it to 1 or 9. addTo compares it with the selection size and
     * sends it as "count".
     */
    private int maxCount ;//多选的时候最大值为9

}
