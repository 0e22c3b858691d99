/*
 * Shows a user's photo groups of one kind in a two-column staggered grid with pull-to-refresh and
 * page-by-page loading, and lets the user select groups to delete them or to edit one group again.
 * Loading is lazy: initData runs once, when the view is built and the fragment is visible, and
 * every later fetch goes through getMyPhoto. The response handler Callback either replaces the
 * list (page index 0) or appends to it. index, isLoadMore and hasMore are shared by the scroll
 * listener, onRefresh, onResume and the callbacks, so each caller sets them before calling
 * getMyPhoto. The selection is read from the adapter into list by checkedIsEmpty, and the delete
 * and re-edit responses both act on that captured list.
 */
package com.braletec.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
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
import com.braletec.bean.MyPhotoBeanTwo;
import com.braletec.bean.PicBean;
import com.braletec.inter.OnItemClickListenerOther;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.AddImageToActivity;
import com.braletec.ui.activity.ImageDetailShowActivity;
import com.braletec.ui.activity.ImagePreviewActivity;
import com.braletec.ui.adapter.PicLibraryAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.UIutil.SpacesItemDecoration;
import com.braletec.utils.TLog;
import com.braletec.widget.CustomDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

/**
 * The arguments supply kind and mreqyestType, which every page request sends; mreqyestType must be
 * present because getMyPhoto calls equals on it.
 */
public class UserPicFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private PicLibraryAdapter mAdapter;
    private RecyclerView mRecyclerView;//recyclerView
    private SwipeRefreshLayout mRefreshLayout;//刷新
    private EmptyLayout mEmptyLayout;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private ImageView Bianji;
    private TextView cancel_image;
    /**
     * True while edit mode is on. The Bianji button toggles it and reads it to decide whether the
     * next tap shows or hides the checkboxes.
     */
    private boolean isShow = false;
    /**
     * Passed to the image preview screen; nothing in this class assigns it after its declaration,
     * so it stays false.
     */
    private boolean isHiddle_f = false;
    private boolean isVisible = false;// fragment是否可见
    private boolean isInitView = false;// 控件是否初始化完成
    /**
     * Together with isVisible and isInitView this gates initData: the first call to lazyLoadData
     * that finds all three true runs the load, and no later call does.
     */
    private boolean isFirstLoad = true;// 是否第一次加载
    private LinearLayout bianjilinear;
    private TextView tianjiadao;
    private CustomDialog mAddtoDia;
    private TextView btnShow;
    private TextView btnBiaojia;
    private TextView btnTejia;
    private TextView btnJingjia;
    private TextView btnWuchang;
    private TextView btnCancel;
    private int kind;
    private String androidvisibility = "";
    private LinearLayout linv;
    private View view_line;
    /**
     * imageUrls and the parallel lists below are rebuilt by notifyAdapter with one entry per
     * loaded group, so the same position refers to the same group in each list.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private ArrayList<String> pppuProMake = new ArrayList<>();//品牌
    private ArrayList<String> pppuProExposureTime = new ArrayList<>();//快门
    private ArrayList<String> pppuProIso = new ArrayList<>();//感光度
    private ArrayList<String> pppuProModel = new ArrayList<>();//型号
    private ArrayList<String> pppuProFNumber = new ArrayList<>();//光圈
    private ArrayList<String> pppuProDatetime = new ArrayList<>();//创建时间
    private ArrayList<String> pppuProFocalLength = new ArrayList<>();//焦距
    private ArrayList<String> ids = new ArrayList<>();//路径id

    private ArrayList<String> pppuProdatetime = new ArrayList<>();//拍摄日期
    private ArrayList<String> pppuLocations = new ArrayList<>();//拍摄地点

    /*照相机
*/
    private ArrayList<String> pppuTv_xiangji = new ArrayList<>();
    /*曝光时间
      */
    private ArrayList<String> pppuTv_baoguang = new ArrayList<>();
    /*摄影器焦段
      */
    private ArrayList<String> pppuTv_jiaoduan = new ArrayList<>();

    /*镜头光圈
      */
    private ArrayList<String> pppuTv_gaungquan = new ArrayList<>();


    private boolean isLoadMore;//是否为加载更多
    /**
     * Zero-based: 0 makes the response replace mlistBeen and higher values append to it.
     * onLoadNextPage raises it, and a failed load-more lowers it again.
     */
    private int index = 0;//页码
    /**
     * Page size sent with every request and also handed to the footer helper.
     */
    private int size = 10;//每页条数
    private boolean hasNext;
    /**
     * Set false on an empty, null or unparsable page and true on a non-empty page or a network
     * error, so a failed load can be retried by scrolling.
     */
    private boolean hasMore = false;
    /**
     * Selected groups captured from the adapter by checkedIsEmpty; the re-edit and delete
     * callbacks act on it, and onResume clears it.
     */
    private List<MyPhotoBeanTwo.ResultListBean> list;
    private String reqyestType;//分类
    Context context;
    /**
     * Pictures of the group being edited again, rebuilt on each successful check and sent to
     * AddImageToActivity as the imgData extra.
     */
    private List<PicBean> data = new ArrayList<>();
    /**
     * Handles the check whether the single selected group may be edited again. On success it turns
     * resultList into PicBean entries (id and qrUrl), adds the group's type and id, and opens
     * AddImageToActivity; otherwise it shows the server's resultMsg.
     */
    Callback.CacheCallback IsTwoEditPicCallBack = new SimpleCallback() {
       @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Log.e("MSG", "检查是否可以再次编辑组图：" + result);
            // Cleared first so pictures from an earlier check are not carried into this one.
            data.clear();
            try {
                JSONObject object = new JSONObject(result);
                if (object.optBoolean("result")) {
                    JSONObject photoType = object.optJSONObject("resultData").optJSONObject("photoType");
                    JSONArray array = object.optJSONArray("resultList");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);
                        data.add(new PicBean(item.optInt("id"), item.optString("qrUrl")));
                    }
                    Intent intent = new Intent(getActivity(), AddImageToActivity.class);
                    // list holds exactly one group here, because the tianjiadao handler sends this
                    // request only when one group is selected. Sell types 0 to 4 each map to a
                    // label; any other value adds no add_type extra.
                    int type = list.get(0).getSellType();
                    switch (type) {
                        case 0:
                            intent.putExtra("add_type", "无偿");
                            break;
                        case 1:
                            intent.putExtra("add_type", "平价");
                            break;
                        case 2:
                            intent.putExtra("add_type", "特价");
                            break;
                        case 3:
                            intent.putExtra("add_type", "竞价");
                            break;
                        case 4:
                            intent.putExtra("add_type", "展示");
                            break;
                    }
                    intent.putExtra("imgData", (Serializable) data);

                    // The empty-string concatenation sends the int type id as a String extra.
                    intent.putExtra("type_id", photoType.optInt("id") + "");
                    intent.putExtra("pid", list.get(0).getId());
                    intent.putExtra("isTwoEdit", true);
                    startActivity(intent);
                } else {
                    ShowToast(getActivity(), object.optString("resultMsg"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };
    /**
     * Handles every page response from getMyPhoto. A null or empty page ends paging: the footer
     * shows TheEnd during load-more, otherwise the empty layout gets type 3. A non-empty page
     * replaces mlistBeen when index is 0 and is appended otherwise, then the preview lists and the
     * adapter are refreshed.
     */
    Callback.CacheCallback Callback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 图片管理（二级）售卖组图分类:  " + result);
            // Stops the refresh spinner for any response, whether the request came from a pull, a
            // scroll or onResume.
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            TLog.log("onSuccess: 晒图: " + result);
            try {
                MyPhotoBeanTwo obj = gson.fromJson(result, MyPhotoBeanTwo.class);
                if (obj.isResult()) {
                    List<MyPhotoBeanTwo.ResultListBean> list = obj.getResultList();
                    if (list == null) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils
                                    .setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State
                                            .TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else {
                        if (list.size() == 0) {
                            hasMore = false;
                            if (isLoadMore) {
                                RecyclerViewStateUtils
                                        .setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State
                                                .TheEnd, null);
                            } else {
                                mEmptyLayout.setErrorType(3);
                            }
                        } else {
                            hasMore = true;
                            // Example: after pull-to-refresh index is 0, so the old groups are
                            // dropped and the new ten replace them; for the second page (index 1)
                            // the next ten are appended after them.
                            if (index == 0) {
                                mlistBeen.clear();
                            }
                            mlistBeen.addAll(list);

                            notifyAdapter(mlistBeen);
                            mAdapter.notifyDataSetChanged();
                            // -1 on the empty layout goes with content being shown.
                            mEmptyLayout.setErrorType(-1);
                            if (list.size() < 1) {
                                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size,
                                        LoadingFooter.State.TheEnd, null);
                            } else {
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                                // Only a fresh first page jumps back to the top; appended pages
                                // keep the scroll position.
                                if (index == 0) {
                                    mRecyclerView.scrollToPosition(0);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A parse or runtime failure ends paging. The empty layout changes only for the
                // first page, so items already shown stay visible.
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
            // hasMore stays true so the user can request the same page again by scrolling.
            hasMore = true;
            if (isLoadMore) {
                // Undoes the increment made by onLoadNextPage so a retry asks for the same page:
                // index 2 fails, drops back to 1, and the next scroll raises it to 2 again.
                index--;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            } else {
                // A failed first load or refresh shows type 1 on the empty layout instead of a
                // footer.
                mEmptyLayout.setErrorType(1);
            }
            TLog.log("onError: 图片管理（二级）售卖组图分类:  " + ex.toString());
        }
    };

    /**
     * Handles the delete response. On success the groups captured in list are removed from
     * mlistBeen, and when nothing remains the edit bar and its divider are hidden. A failed
     * response leaves the grid unchanged.
     */
    Callback.CacheCallback CanePhotoCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            if (isSuccess) {
                mlistBeen.removeAll(list);
                mAdapter.notifyDataSetChanged();
                // This local size hides the page-size field only within this method.
                int size = mlistBeen.size();
                if (size == 0) {
                    view_line.setVisibility(View.GONE);
                    bianjilinear.setVisibility(View.GONE);
                }
                TLog.log("onSuccess: 移除用户组图:  or: " + result);
            } else {
                TLog.log("onSuccess: 移除用户组图:  " + result);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 移除用户组图:  " + ex.toString());
        }
    };
    /**
     * All loaded groups in display order. The adapter is built on this same list, so changes to it
     * appear after notifyDataSetChanged. It is created once in initData.
     */
    List<MyPhotoBeanTwo.ResultListBean> mlistBeen;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TLog.log("onSuccess  UserPicFragment onCreate");
        if (getArguments() != null) {
            kind = getArguments().getInt("kind");
            androidvisibility = getArguments().getString("androidvisibility");
            reqyestType = getArguments().getString("mreqyestType");
            TLog.log("onSuccess: 图片管理（二级）售卖组图分类）:  " + kind + "   " + reqyestType);
            // context is set only when arguments exist; initData hands it to the adapter.
            context = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept and reused when the fragment's view is created again, so the
        // layout is inflated once.
        if (view == null) {
            view = inflater.inflate(R.layout.frag_show_image_managerq, container, false);
        }
        initView();
        // isInitView is set before lazyLoadData so that, if the fragment is already visible, the
        // first load starts now; otherwise it waits for setUserVisibleHint(true).
        isInitView = true;
        lazyLoadData();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        bianjilinear = (LinearLayout) view.findViewById(R.id.bianjilinear);
        Bianji = (ImageView) view.findViewById(R.id.bianji);
        //删除选中的组图
        cancel_image = (TextView) view.findViewById(R.id.cancel_image);
        cancel_image.setOnClickListener(this);
        tianjiadao = (TextView) view.findViewById(R.id.tianjiadao);
        linv = (LinearLayout) view.findViewById(R.id.linv);
        view_line = view.findViewById(R.id.view_line);
        // The dialog is built here, but its buttons get their click listener only in initData.
        mAddtoDia = new CustomDialog(getActivity(), R.style.mydialogstyle1, R.layout.dialog_add_to);
        btnShow = (TextView) mAddtoDia.findViewById(R.id.btn_show);
        btnBiaojia = (TextView) mAddtoDia.findViewById(R.id.btn_biaojia);
        btnTejia = (TextView) mAddtoDia.findViewById(R.id.btn_tejia);
        btnJingjia = (TextView) mAddtoDia.findViewById(R.id.btn_jingjia);
        btnWuchang = (TextView) mAddtoDia.findViewById(R.id.btn_wuchang);
        btnCancel = (TextView) mAddtoDia.findViewById(R.id.btn_cancel);

        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BraletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(1);
                } else {
                    mEmptyLayout.setErrorType(2);
                    getMyPhoto();
                }
            }
        });
        // Re-editing takes exactly one selected group: with several a toast is shown, with none
        // nothing happens, and with one the server is asked whether the group can be edited again.
        tianjiadao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkedIsEmpty()) {
                    if (list.size() > 1) {
                        ShowToast(getActivity(), "再次编辑组图只能选择一组！");
                    } else {
                        xUtilsParams.isTwoEditPicAction(IsTwoEditPicCallBack, list.get(0).getId());
                    }
                }
            }
        });
        Bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Entering edit mode shows checkboxes on the items and makes the action bar and
                // delete button visible.
                if (isShow == false) {
                    editImage();
                    linv.setVisibility(View.VISIBLE);
                    cancel_image.setVisibility(View.VISIBLE);
                    Bianji.setImageResource(R.drawable.icon_quxiaobianji);
                    isShow = true;
                } else {
                    // INVISIBLE keeps the action bar's space in the layout, unlike GONE.
                    linv.setVisibility(View.INVISIBLE);
                    Bianji.setImageResource(R.drawable.icon_bianji);
                    cancelEditImage();
                    isShow = false;

                }
            }
        });
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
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
    }

    @Override
    public void initData() {
        super.initData();

        // An existing list is reused, so the adapter keeps pointing at the list the callbacks
        // fill.
        if (mlistBeen == null) {
            mlistBeen = new ArrayList<MyPhotoBeanTwo.ResultListBean>();
        }
        mEmptyLayout.setErrorType(-1);
        mAdapter = new PicLibraryAdapter(mlistBeen, false, context);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mAdapter.setOnItemClickLitener(new MyItemClicks());
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        SpacesItemDecoration decoration = new SpacesItemDecoration(5, BraletecApp.newInstance());
        mRecyclerView.addItemDecoration(decoration);
        // Up to 50 off-screen item views are kept before recycling.
        mRecyclerView.setItemViewCacheSize(50);
        mRecyclerView.setHasFixedSize(true);
        btnShow.setOnClickListener(this);
        btnBiaojia.setOnClickListener(this);
        btnTejia.setOnClickListener(this);
        btnJingjia.setOnClickListener(this);
        btnWuchang.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        if (BraletecApp.checkNetworkAvailable()) {
            // Type 2 is set before each request started from here or from the empty layout; the
            // response then replaces it with -1, 3 or 1.
            mEmptyLayout.setErrorType(2);

            getMyPhoto();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }


    private void editImage() {
        mAdapter.setCheckBoxShow();
        mAdapter.notifyDataSetChanged();
    }

    private void cancelEditImage() {
        mAdapter.setCheckBoxHide();
        mAdapter.notifyDataSetChanged();
    }

    private void addTo(String type) {
        mAddtoDia.dismiss();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.cancel_image:
                deleteImage();
                break;
            case R.id.btn_cancel:
                mAddtoDia.dismiss();
                break;
            case R.id.btn_show:
                addTo("展示");
                break;
            case R.id.btn_biaojia:
                addTo("平价");
                break;
            case R.id.btn_tejia:
                addTo("特价");
                break;
            case R.id.btn_jingjia:
                addTo("竞价");
                break;
            case R.id.btn_wuchang:
                addTo("无偿");
                break;
            default:
                break;
        }
    }

    /**
     * Joins the selected ids with "@" and sends them in one request: ids 12, 34 and 7 give
     * "12@34@7", and a single id 12 gives "12". Nothing is sent when no group is selected.
     */
    private void deleteImage() {
        if (!checkedIsEmpty()) {
            String ids = "";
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
     * Reads the current selection from the adapter into list and returns true when it is null or
     * empty. Callers index into list only after a false result.
     */
    private boolean checkedIsEmpty() {
        boolean isEmpty = true;
        list = mAdapter.getImageId();
        if (list == null) {
            TLog.log("请选择要操作的图片 ");
        } else if (list.size() == 0) {
            TLog.log("请选择要操作的图片 ");
        } else {
            isEmpty = false;
        }
        return isEmpty;
    }

    /**
     * Requests page index of size groups for kind. The type "9" sends no type filter, and any
     * other reqyestType is sent as the filter. The response always goes to Callback, which reads
     * index and isLoadMore, so set those first.
     */
    private void getMyPhoto() {
        if (reqyestType.equals("9")) {
            xUtilsParams.findUserPic2Action(Callback, kind + "", index, size);
        } else {
            xUtilsParams.findUserPic2Action(Callback, kind + "", reqyestType, index, size);
        }
    }

    private void CanePhoto(String photoIdStr) {
        xUtilsParams.UserPicAction(CanePhotoCallback, photoIdStr);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {//可见时调用
        LogUtil.d("isVisibleToUser " + isVisibleToUser + "   " + getClass().getSimpleName());
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoadData();
        } else {
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void lazyLoadData() {//可见并第一次加载时调用
        if (isFirstLoad) {
            LogUtil.d("第一次加载" + "  isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        } else {
            LogUtil.d("不是第一次加载" + " isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName
                    ());
        }
        // All three flags must hold. The first call that finds them true runs initData and clears
        // isFirstLoad, so later visibility changes do not rebuild the adapter.
        if (isFirstLoad && isVisible && isInitView) {
            LogUtil.d("完成数据第一次加载" + "   " + getClass().getSimpleName());
            initData();
            isFirstLoad = false;

        } else {
            LogUtil.d("不加载" + "   " + getClass().getSimpleName());
        }
    }

    @Override
    public void onRefresh() {
        isLoadMore = false;
        if (BraletecApp.checkNetworkAvailable()) {
            index = 0;
            getMyPhoto();
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 填充预览用的各个列表
     */
    private void notifyAdapter(List<MyPhotoBeanTwo.ResultListBean> beans) {

        // Every list is cleared and then gets one entry per bean in the same order, so index i in
        // each list describes beans.get(i). ids receives the id as a String, and imageUrls
        // receives the cover path.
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
        for (int i = 0; i < beans.size(); i++) {
            pppuProMake.add(beans.get(i).getCreatetime());
            pppuProExposureTime.add(beans.get(i).getCreatetime());
            pppuProIso.add(beans.get(i).getCreatetime());
            pppuProModel.add(beans.get(i).getCreatetime());
            pppuProFNumber.add(beans.get(i).getCreatetime());
            pppuProDatetime.add(beans.get(i).getCreatetime());
            pppuProFocalLength.add(beans.get(i).getCreatetime());

            pppuProdatetime.add(beans.get(i).getCreatetime());
            pppuLocations.add(beans.get(i).getCreatetime());
            pppuTv_xiangji.add(beans.get(i).getCreatetime());
            pppuTv_baoguang.add(beans.get(i).getCreatetime());
            pppuTv_jiaoduan.add(beans.get(i).getCreatetime());
            pppuTv_gaungquan.add(beans.get(i).getCreatetime());
            ids.add(beans.get(i).getId() + "");

            imageUrls.add(beans.get(i).getCoverPath().getPath());
        }
    }

    /**
     * 跳转浏览页面
     *
     * @param context
     * @param imageArray
     * @param index
     */
    private void showImagePager(Context context, ArrayList<String> imageArray, ArrayList<String> pppuProMake,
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
        // Opens the preview only for a non-empty list and an index no greater than the last
        // position; with 3 images, index 3 is only logged. ids and isHiddle_f come from the
        // fields, not from parameters.
        if (imageArray != null && imageArray.size() != 0) {
            if ((imageArray.size() - 1) >= index) {
                ImagePreviewActivity.showImagePreview(context, index, imageArray, pppuProMake, pppuProExposureTime, pppuProIso,
                        pppuProModel, pppuProFNumber, pppuProDatetime, pppuProFocalLength, ids, isHiddle_f, pppuProdatetime,
                        pppuLocations, pppuTv_xiangji, pppuTv_baoguang, pppuTv_jiaoduan, pppuTv_gaungquan
                );

            } else {
                TLog.log("当前图片位置错误");
            }
        }

    }

    /**
     * Opens the detail screen for the tapped group. position indexes mlistBeen, which is the
     * adapter's own list, so the two stay in line.
     */
    class MyItemClicks implements OnItemClickListenerOther {

        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent(getActivity(), ImageDetailShowActivity.class);
            intent.putExtra("imageId", mlistBeen.get(position).getId() + "");
            getActivity().startActivity(intent);
        }


    }

    /**
     * Loads the next page when the grid scrolls to its end. It returns at once while a page is
     * loading or after the end is reached, which keeps one load-more request in flight at a time.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            // A refresh in progress blocks load-more so a page-0 response and an appended page do
            // not mix. With hasMore false the footer is set to TheEnd.
            if (mlistBeen != null && hasMore && !mRefreshLayout.isRefreshing()) {
                isLoadMore = true;
                // index is incremented only when a request is sent; a failed request rolls it back.
                if (BraletecApp.checkNetworkAvailable()) {
                    index++;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.Loading, null);
                    getMyPhoto();
                } else {
                    // Without network the page number is left as it is and the footer shows the
                    // network error state.
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                }
            } else {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // With isLoadMore false, a failed reload shows on the empty layout and does not lower
        // index below 0.
        isLoadMore = false;
        index = 0;
        getMyPhoto();
        if (list != null) {
            list.clear();

        }
    }
}
