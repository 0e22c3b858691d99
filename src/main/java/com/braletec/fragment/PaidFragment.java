/*
 * Shows the logged-in user's paid orders in a pull-to-refresh RecyclerView and loads further pages
 * as the list is scrolled to its end. getData sends a request for the current page.
 * getDataCallback replaces the list for page 0 and appends for later pages, and on failure steps
 * page back so the same page is asked for again. Refresh, a tap on the error layout and an
 * order-update broadcast all reset page to 0 before fetching. Adapter clicks either cancel an
 * order, dropping it on success, or fetch the order's image URLs and save each image under
 * DEFAULT_SAVE_IMAGE_PATH.
 */
package com.braletec.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.adapter.MyOrderAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.MyOrderBean;
import com.braletec.bean.OrderContent;
import com.braletec.inter.DeleteClick;
import com.braletec.inter.PaidClick;
import com.braletec.inter.SimpleCallback;
import com.braletec.inter.SimpleImageCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.ImageUtils;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.TDevice;
import com.braletec.utils.TLog;
import com.braletec.utils.EmptyLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class PaidFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Single shared instance handed out by getInstance; it is created on the first call and reused
     * afterwards.
     */
    private static Fragment tFragment = null;
    /**
     * Backing list shared with mAdapter; it is cleared or appended in place, so the adapter always
     * sees the same list object.
     */
    private List<MyOrderBean.DataEntity> mDatas;
    private RecyclerView lv_showdata;
    private EmptyLayout mEmptyLay;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Login records decoded from shared preferences in initData; every request uses the first
     * entry's ppu id, so initData must run before any fetch, delete or download.
     */
    List<LoginInfoDate> list;
    private MyOrderAdapter mAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * Built once in initView and passed to every image load in saveImage.
     */
    private ImageOptions options;
    /**
     * Directory on external storage that saveImage builds each target path from, ending in a
     * separator so a file name can be appended directly.
     */
    public static final String DEFAULT_SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory() + File.separator + "BraleTec" + File.separator + "braletec_img" + File.separator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused if the fragment's view is created again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_all_order, container, false);
        }
        // initView must run before initData, because initData uses the views that initView looks
        // up.
        initView();
        initData();
        return view;

    }

    /**
     * Images are decoded at half the screen width and height as RGB_565, without the memory cache.
     */
    private void initImagesOptions() {
        options = new ImageOptions.Builder()
                .setUseMemCache(false)
                .setSize((int) TDevice.getScreenWidth() / 2, (int) TDevice.getScreenHeight() / 2)
                .setConfig(Bitmap.Config.RGB_565)
                .setFadeIn(true).build();
    }

    @Override
    public void initView() {
        super.initView();
        initImagesOptions();
        mEmptyLay = (EmptyLayout) view.findViewById(R.id.error_layout);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout_event);
        lv_showdata = (RecyclerView) view.findViewById(R.id.lv_showdata);
        mEmptyLay.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The receiver is registered here and unregistered in onDestroy.
        registerBroadcast();
        super.initData();
        SharedPreferences sp = getActivity().getSharedPreferences(Contacts.PREF_NAME_LOGIN, getActivity().MODE_PRIVATE);
        // Turns the stored login string into a list; getData and the click handlers later read its
        // first element.
        list = braletecApp.String2SceneList(sp.getString(Contacts.PREF_NAME_LOGIN, null));
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // mDatas is created only when null, so an existing list is reused when the view is
        // rebuilt.
        mAdapter = new MyOrderAdapter(getActivity(), mDatas, true);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mAdapter.setDeleteClick(deleteClick);
        mAdapter.setPaidClick(paidClick);
        lv_showdata.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        lv_showdata.setLayoutManager(linearLayoutManager);
        lv_showdata.setOnScrollListener(mOnScrollListener);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        // With a network the layout is set to state 2 and the first page is fetched; otherwise it
        // is set to state 1 and nothing is requested.
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLay.setErrorType(2);
            getData();
        } else {
            mEmptyLay.setErrorType(1);
        }
    }

    /**
     * 广播接收
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any UPDATA_ORDER_SUCCESS broadcast reloads from the first page, which replaces the
            // list.
            if (intent.getAction().equals(Contacts.UPDATA_ORDER_SUCCESS)) {
                page = 0;
                getData();

            }

        }
    };

    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Contacts.UPDATA_ORDER_SUCCESS);
        getActivity().registerReceiver(mReceiver, filter);
    }

    /**
     * Zero-based page index, moved up by the scroll listener and reset to 0 by refresh, error tap
     * and broadcast.
     */
    private int page = 0;
    private int pageSize = 6;
    /**
     * Cleared when a page comes back empty or cannot be parsed; while false the scroll listener
     * asks for no more pages.
     */
    private boolean hasNext = true;

    /**
     * 查询已支付的订单
     */
    private void getData() {

        if (BraletecApp.checkNetworkAvailable()) {
            xUtilsParams.OrderUnPaidManagerReq(getDataCallback, page, pageSize, list.get(0).getPpuId(), "01");
        } else {
            // Undoes the increment made by onLoadNextPage, so the next scroll asks for the same
            // page again; page never drops below 0.
            if (page > 0) {
                page -= 1;
            }
            showshortToast(R.string.no_network);
        }
    }

    private PaidClick paidClick = new PaidClick() {
        @Override
        public void setPaidClick(View view, int position, List<OrderContent.OrderManagerContent> data) {
            // Only orders whose type is neither "01" nor "00" start an image download; the other
            // two types just show a toast.
            if (mDatas.get(position).getPharOrderType().equals("01")) {
                showshortToast("此订单为“订金”订单");
            } else if (mDatas.get(position).getPharOrderType().equals("00")) {
                showshortToast("打赏");
            } else {
                xUtilsParams.DownLoadImgForAppReq(downCallback, mDatas.get(position).getPharId(), list.get(0).getPpuId());
            }
        }
    };
    Callback.CacheCallback downCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "success");
            if (isSuccess) {
                String imgUrl = JsonUtils.getStringFromJson(result, "data");
                // The data field is split on commas, so "a.jpg,b.jpg" yields two URLs and two
                // downloads.
                String[] imgUrlArry = imgUrl.split("\\,");
                saveImage(imgUrlArry);
            } else {
                showshortToast(JsonUtils.getStringFromJson(result, "msg"));
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };

    private DeleteClick deleteClick = new DeleteClick() {
        @Override
        public void setDeleteClick(View view, int position, List<OrderContent.OrderManagerContent> data) {
            TLog.log(mDatas.get(position).getPharId() + "===订单id");
            // A new deleteCallback is built per click so that it holds the row that was tapped.
            xUtilsParams.DeleteOrderReq(new deleteCallback(position), list.get(0).getPpuId(), mDatas.get(position).getPharId());
        }
    };

    private Callback.CacheCallback getDataCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            mRefreshLayout.setRefreshing(false);
            TLog.log("--@@@@@@已支付----" + result);
            Gson gson = new Gson();
            MyOrderBean order = null;
            try {
                order = gson.fromJson(result, MyOrderBean.class);
                List<MyOrderBean.DataEntity> tempList = order.getData();
                // Non-empty page: for page 0 the list is cleared first, then the rows are
                // appended; for example page 2 with pageSize 6 adds up to six rows to the end.
                if (tempList != null && tempList.size() != 0) {
                    mEmptyLay.setErrorType(-1);
                    hasNext = true;
                    if (page == 0) {
                        mDatas.clear();
                    }
                    mDatas.addAll(tempList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // An empty page switches the layout to state 3 only when it is the first page;
                    // a later empty page just stops further loading.
                    if (page == 0) {
                        mEmptyLay.setErrorType(3);
                    }
                    hasNext = false;
                }
            } catch (Exception e) {
                // A parse failure, or null data from the response, stops paging in the same way as
                // an empty page.
                hasNext = false;
                if (page == 0) {
                    mEmptyLay.setErrorType(3);
                }
                TLog.log(e.toString() + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            mRefreshLayout.setRefreshing(false);
            // A network error leaves paging on and steps page back, so scrolling again retries the
            // page that failed.
            hasNext = true;
            if (page > 0) {
                page -= 1;
            }
            showshortToast(R.string.error_canno_connect_server);
            TLog.log(ex.toString());
            // State 1 is shown only when nothing is listed; otherwise the rows already loaded stay
            // visible.
            mEmptyLay.setErrorType(mDatas.isEmpty() ? 1 : -1);
        }
    };

    private class deleteCallback extends SimpleCallback {
        int pos = 0;
        MyOrderBean.DataEntity item;

        public deleteCallback(int pos) {
            this.pos = pos;
            // Keeps the row object as well as its position, so that removal on success goes by
            // object rather than by index.
            this.item = mDatas.get(pos);
        }

        @Override
        public void onSuccess(String result) {
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "success");
            if (isSuccess) {
                showshortToast("取消订单成功");
                // Removes the order captured when the cancel was clicked.
                mDatas.remove(item);
                mAdapter.notifyDataSetChanged();
            } else {
                showshortToast(JsonUtils.getStringFromJson(result, "msg"));
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showshortToast(R.string.error_canno_connect_server);
        }
    }

    /**
     * 保存图片
     */
    private void saveImage(String[] imgUrl) {
        String mImageUrl;
        for (int i = 0; i < imgUrl.length; i++) {
            if (imgUrl[i].startsWith("http://")) {
                mImageUrl = imgUrl[i];
            } else {
                mImageUrl = "http://www.store.example" + imgUrl[i];
            }
            // Each image is saved under the last path segment of its URL inside the save
            // directory.
            String filePath = DEFAULT_SAVE_IMAGE_PATH + getFileName(mImageUrl);
            x.image().loadDrawable(mImageUrl, options, new downImageCallback(filePath));
        }
    }

    private String getFileName(String pathandName) {

        int start = pathandName.lastIndexOf("/") + 1;
        String fileName;
        if (start != -1) {
            fileName = pathandName.substring(start);
        } else {
            fileName = System.currentTimeMillis() + ".jpeg";
        }
        return fileName;

    }

    /**
     * One instance per image, holding the file path that the loaded image is written to.
     */
    private class downImageCallback extends SimpleImageCallback {
        String filePath = "";

        public downImageCallback(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public void onStarted() {
            super.onStarted();
            showshortToast("正在下载图片，请稍后...");
        }

        @Override
        public void onSuccess(Drawable result) {
            // A null drawable is handled as a failure: a toast is shown and onError is called with
            // no exception.
            if (result == null) {
                showshortToast(R.string.error_canno_connect_server);
                onError(null, false);
                return;
            }
            try {
                Bitmap bmp = ImageUtils.drawableToBitmap(result);
                // Saves at quality 100; any exception while converting or saving is logged and
                // reported with a toast.
                ImageUtils.saveImageToSD(getActivity(), filePath, bmp, 100);
                showshortToast(getString(R.string.tip_save_image_success, filePath));
            } catch (Exception ex) {
                ex.printStackTrace();
                TLog.log(ex.toString() + ex.getMessage());
                showshortToast(R.string.error_canno_connect_server);
            }
        }
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(lv_showdata);

            // Skips loading while a footer load or a pull-to-refresh is already running, so page
            // is not raised twice for one request.
            if (state == LoadingFooter.State.Loading || mRefreshLayout.isRefreshing()) {
                return;
            }

            // Page is raised before getData; a failed or offline request lowers it again.
            if (hasNext && mDatas != null) {
                page += 1;
                getData();
            }
        }
    };

    public static Fragment getInstance() {
        if (tFragment == null) {
            tFragment = new PaidFragment();
        }
        return tFragment;
    }


    @Override
    public void onRefresh() {
        // Refresh restarts at page 0, so the callback replaces the list rather than adding to it.
        page = 0;
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error_layout:
                // A tap on the error layout reloads from the first page and switches the layout to
                // state 2.
                page = 0;
                getData();
                mEmptyLay.setErrorType(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initData.
        getActivity().unregisterReceiver(mReceiver);
    }
}
