/*
 * A fragment that shows the logged-in user's orders in a pull-to-refresh list, fetched from the
 * server five at a time, and lets the user delete an order or save an order's goods photos to
 * external storage. onCreateView reads the login id, then initView wires the widgets and initData
 * attaches the adapter and asks for page 0 through geData. Every page request lands in
 * daiMenyCallback, which replaces or extends listBeenw, the list the adapter was built on. The
 * scroll listener increments page for each further request, and onRefresh resets it to 0; hasMore,
 * isLoadMore and mPosition are shared between these handlers and the callbacks.
 */
package com.braletec.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.MoneyDab;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.inter.XiaImageInterface;
import com.braletec.ui.adapter.YipaymentAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.PictureLoadingUtil;
import com.braletec.utils.StringUtil;
import com.braletec.utils.TLog;
import com.braletec.widget.UIAlertView1;
import com.braletec.widget.dialog.WaitDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;

public class Yipayment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    Context context;
    private RecyclerView mRecyclerView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private YipaymentAdapter daipayment_adapter;
    private SwipeRefreshLayout mRefreshLayout;

    LoginInfoDetail mDetailLogin;
    private EmptyLayout mEmptyLayout;
    String id;
    /**
     * 保存照片到外部存储(SD卡)的文件路径
     */
    public static final String DEFAULT_SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory()
            + File.separator + "BraleTec" + File.separator + "braletec_img" + File.separator;

    private WaitDialog mWaitDialog;

    private ImageOptions options;

    /**
     * Handed to the adapter in initData, so rows change only through clear, addAll and remove on
     * this list followed by notifyDataSetChanged.
     */
    List<MoneyDab.ResultListBean> listBeenw ;
    /**
     * Holds the last photo URL read in attentionOnClik.
     */
    public String downloadUrl = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // An already inflated view is reused, but initView and initData still run on every call,
        // so listeners and a new adapter are attached again each time.
        if (view == null) {
            view = inflater.inflate(R.layout.yipayment, container, false);
        }
        context = getActivity();
        new Gson();
        mDetailLogin = getLogin1();
        // The login id as a string; geData sends it with every page request.
        id = "" + mDetailLogin.getId();


        // initView must run first because initData uses mRecyclerView and mEmptyLayout, which
        // initView looks up.
        initView();
        initData();
        return view;
    }



    @Override
    public void initView() {
        super.initView();

        mWaitDialog = new WaitDialog(getActivity());
        mRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        //设置刷新控件
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap on the empty layout restarts from the first page: with no network it keeps
                // the type also used for offline, otherwise it shows the type set before a request
                // and fetches again.
                page = 0;
                if (!braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(1);
                } else {
                    mEmptyLayout.setErrorType(2);
                    geData();
                }
            }
        });

    }

    /**
     * Zero-based page index sent to the server; onError steps it back after a failed load-more.
     */
    private int page = 0;//记录页数
    private int pageSize = 5;//每页条数
    /**
     * Only the scroll listener reads this; the first request and a refresh are sent regardless of
     * it.
     */
    private boolean hasMore = false;//是否还有更多数据
    /**
     * Set to true by the first load-more and not cleared anywhere here; it decides whether an
     * empty response marks the footer or shows the empty layout.
     */
    private boolean isLoadMore = false;


    @Override
    public void initData() {
        super.initData();
        if (null == listBeenw) {
            listBeenw = new ArrayList<>();
        }

        daipayment_adapter = new YipaymentAdapter(getActivity(), listBeenw);
        // The wrapper lets RecyclerViewStateUtils attach the loading footer under the rows.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(daipayment_adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // A one-column grid, which lays out like a vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // Offline, nothing is requested; the list stays empty until the empty layout is tapped or
        // the user pulls to refresh.
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            geData();

        } else {
            mEmptyLayout.setErrorType(1);
        }
        daipayment_adapter.setOnItemClickLitener(new MyItemClicks());
        daipayment_adapter.setAttentionClickLitener(new MyAttentionClick());


    }

    /**
     * Handles every page request, first page, load-more and refresh alike. If the parsed reply's
     * isResult is false, nothing changes except that the refresh spinner stops.
     */
    Callback.CacheCallback daiMenyCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess:个人中心--已付款订单:  " + result);
            //结束加载
            mRefreshLayout.setRefreshing(false);


            Gson gson = new Gson();
            TLog.log("onSuccess: 晒图: "+ result);
            try {
                MoneyDab info = gson.fromJson(result, MoneyDab.class);
                if (info.isResult()) {
                    List<MoneyDab.ResultListBean> list = info.getResultList();
                    // oldSize is read from listBeenw before the fetched page is added.
                    final int oldSize = listBeenw.size();

                    // A null list and an empty list are handled the same way: paging stops, and
                    // either the footer is set to its end state or, for a first load, the empty
                    // layout shows its no-data type.
                    if (null == list) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else if (0 == list.size()) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
                        } else {

                            mEmptyLayout.setErrorType(3);
                        }

                    } else {

                        hasMore = true;
                        // On page 0 the rows are replaced rather than appended; for example, after
                        // pages 0 to 2 show 15 rows, a refresh clears them and shows the 5 new
                        // ones.
                        if (page == 0) {//当前为第一页
                            //第一次加载数据，所以要将界面建立起来
                            listBeenw.clear();
                        }

                        mEmptyLayout.setErrorType(-1);
                        listBeenw.addAll(list);
                        // The whole list is rebound, which covers both a replaced and an appended page.
                        daipayment_adapter.notifyDataSetChanged();
                        if (list.size() < 1) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);

                        } else {
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            // After a first page or a refresh the list jumps back to the top.
                            if (page == 0) {
                                mRecyclerView.scrollToPosition(0);
                            }
                        }
                    }
                }

            } catch (Exception e) {

                // The error page is shown only when page is 0, so a parse failure on a later page
                // leaves the layout as it was. hasMore is set to false either way, which stops
                // further paging.
                if (page == 0) {
                    mEmptyLayout.setErrorType(3);
                }
                hasMore = false;
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            mRefreshLayout.setRefreshing(false);
            // hasMore stays true after a network error, so a later scroll can ask for the same
            // page again. A failed load-more steps page back and marks the footer under the rows;
            // only a failed first page shows the error layout.
            hasMore = true;
            // Example: a load-more moves page from 1 to 2 and the request fails; page returns to
            // 1, so the next scroll asks for page 2 again.
            if (page > 0) {
                page--;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.NetWorkError, null);
            } else {
                mEmptyLayout.setErrorType(1);
            }
            TLog.log("onError:个人中心--已付款订单:  " + ex.toString());
        }
    };


    /**
     * Sends page and pageSize as strings, with a pipe-separated list of field names as the last
     * argument; the reply goes to daiMenyCallback.
     */
    private void geData() {
        xUtilsParams.orderAction(daiMenyCallback, "2", id, page + "", pageSize + "", "picture|coverPath|goodsCarts|goods|createPhotoes|accessory");
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // While the footer shows loading or the end, the scroll is ignored, so one load-more
            // request is in flight at a time.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            // Paging is also held off during a pull-to-refresh so page is not increased while page
            // 0 is being reloaded.
            if (listBeenw != null && hasMore && !mRefreshLayout.isRefreshing()) {
                isLoadMore = true;
                // page is increased only when the request is sent.
                if (braletecApp.checkNetworkAvailable()) {
                    page++;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.Loading, null);
                    geData();
                } else {
                    // Offline, page stays as it is and the footer shows the network error state,
                    // so a later scroll can try the same page.
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.NetWorkError, null);
                }
            } else {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    @Override
    public void onRefresh() {
        if (braletecApp.checkNetworkAvailable()) {
            page = 0;
            geData();
            // The spinner is turned on after the request is sent; offline it is stopped at once
            // and page is left unchanged.
            mRefreshLayout.setRefreshing(true);
        } else {
            mRefreshLayout.setRefreshing(false);
        }

    }


    //删除接口
    private void DeateData(String id) {
        // Asks the server to delete the order with this id; the reply goes to deateCallback.
        xUtilsParams.DeleteAction(deateCallback, id, "1");
    }

    /**
     * The row position chosen in onItemClick; it is read both when the deletion is confirmed and
     * again when the server answers.
     */
    int mPosition;
    Callback.CacheCallback deateCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess:个人中心--删除订单:  " + result);
            new Gson();
            mWaitDialog.dismiss();
            // The row is removed by position, so this relies on mPosition still pointing at the
            // deleted order when the reply arrives.
            listBeenw.remove(mPosition);
            daipayment_adapter.notifyDataSetChanged();

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError:个人中心--删除订单:  " + ex.toString());

            // On failure only the wait dialog is closed; the row stays in the list.
            mWaitDialog.dismiss();
        }
    };

    /**
     * A row tap asks for confirmation and, if confirmed, deletes that order.
     */
    class MyItemClicks implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {

            mPosition = position;
            TLog.log("onSuccess: 活动首页的数据" + "  活动类型ID:  " + listBeenw.get(position)
                    .getId());
            final UIAlertView1 delDialog = new UIAlertView1(getActivity(), " ", "确认删除吗?",
                    "取消", "确定");
            delDialog.show();
            delDialog.setClicklistener(new UIAlertView1.ClickListenerInterface() {
                @Override
                public void doLeft() {//取消
                    delDialog.dismiss();

                }

                @Override
                public void doRight() {//确定
                    // If reading the row throws, both dialogs are closed and no delete request is
                    // sent.
                    try {
                        mWaitDialog.setMessage("删除中...");
                        mWaitDialog.show();
                        delDialog.dismiss();
                        int id = listBeenw.get(mPosition).getId();
                        DeateData(id + "");
                    } catch (Exception e) {
                        mWaitDialog.dismiss();
                        delDialog.dismiss();
                    }

                }
            });


        }
    }


    /**
     * The adapter passes its list, the row position and a TextView that is not used here; the
     * fragment's listBeenw is replaced by that list before it is read.
     */
    class MyAttentionClick implements XiaImageInterface {

        @Override
        public void attentionOnClik(int position, List<MoneyDab.ResultListBean> mGoodImgs, TextView success) {
            listBeenw = mGoodImgs;


            // Walks each cart entry of the row and starts one save per photo URL, each with its
            // own toast; an entry whose photo list is null only shows a toast.
            for (int j1 = 0; j1 < listBeenw.get(position).getGoodsCarts().size(); j1++) {
                if (listBeenw.get(position).getGoodsCarts().get(j1).getGoods().getCreatePhotoes() != null) {
                    for (int j = 0; j < listBeenw.get(position).getGoodsCarts().get(j1).getGoods().getCreatePhotoes().size(); j++) {
                        downloadUrl = listBeenw.get(position).getGoodsCarts().get(j1).getGoods().getCreatePhotoes().get(j)
                                .getAccessory().getOriginalUrl();
                        TLog.log("onSuccess: 购物车: url "+downloadUrl);

                        // Empty URLs are not saved and show a prompt toast instead.
                        if (downloadUrl != "" && !downloadUrl.equals("")) {
                            Toast.makeText(getActivity(), "正在下载...", Toast.LENGTH_SHORT).show();
                            saveImg(downloadUrl);
                        } else {
                            Toast.makeText(getActivity(), "请选择要下载的图片", Toast.LENGTH_SHORT).show();
                        }
                    }
                }else {
                    Toast.makeText(getActivity(), "null...", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * 保存图片
     *
     * @param url
     */
    private void saveImg(String url) {
        // Nothing happens for URLs that StringUtil.isEmpty rejects; otherwise the image is stored
        // under DEFAULT_SAVE_IMAGE_PATH with the name from getFileName, and each outcome shows a
        // toast.
        if (!StringUtil.isEmpty(url)) {
            PictureLoadingUtil loadingUtil = new PictureLoadingUtil(getContext(), DEFAULT_SAVE_IMAGE_PATH);
            loadingUtil.saveData(url, new PictureLoadingUtil.UrlPCallback() {
                @Override
                public void onSuccess(String path) {
                    Toast.makeText(getActivity(), "图片已保存->  " + path, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(String path) {
                    Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                }
            }, getFileName(url));
        }
    }

    /**
     * Takes the text after the last slash, e.g. "a/b/pic.jpg" gives "pic.jpg"; a URL with no slash
     * is named from the current millisecond count plus ".jpeg", and one ending in a slash gives an
     * empty name.
     */
    private String getFileName(String imgUrl) {
        int index = imgUrl.lastIndexOf('/');
        if (index == -1) {
            return System.currentTimeMillis() + ".jpeg";
        }
        return imgUrl.substring(index + 1);
    }






}
