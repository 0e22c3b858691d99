/*
 * Shows image groups from the server in a two-column staggered grid. The grid can be searched by
 * typing, refreshed by pulling down and extended by scrolling. Tapping an item opens its detail
 * screen, and a confirmation dialog deletes a whole group. Every request goes through getData,
 * which needs the login list read from SharedPreferences, and the replies come back to this
 * fragment's onSuccess and onError. The shared fields page, isSearch and hasNext link those
 * callers and callbacks: new loads reset page to 0, scrolling increments it, and onSuccess
 * replaces infos on page 0 but appends on later pages. A broadcast receiver, registered in
 * initData and unregistered in onDestroy, reloads the list on login or load-data actions.
 */
package com.braletec.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.activity.DetailActivity;
import com.braletec.adapter.BraleTecAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.bean.DelImageGroup;
import com.braletec.bean.ImageGroup;
import com.braletec.bean.ImageGroupInfo;
import com.braletec.bean.LoginInfoDate;
import com.braletec.http.XUtilsParams;
import com.braletec.inter.EditImageInterface;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.StringUtils;
import com.braletec.utils.UIutil.SpacesItemDecoration;
import com.braletec.utils.UIutil.XEditText;
import com.braletec.utils.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 图库
 */

public class KuFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Root layout inflated in onCreateView; initView finds every child view through it, so it must
     * be set before initView runs.
     */
    private View view;
    private SwipeRefreshLayout mSwipeRefresh;
    private XEditText mEditText;
    private EmptyLayout kuEmptyLayout;
    private RecyclerView kuRecycler;
    /**
     * list holds only the last page parsed in onSuccess; infos is the running list given by
     * reference to the adapter and to MyClickItem, so it is changed in place (clear, addAll,
     * remove) and never reassigned after creation.
     */
    private List<ImageGroupInfo> list, infos;
    /**
     * Zero-based page index sent with each request, with pageRows items per page; loading the
     * third page sends page 2 with 4 rows.
     */
    private int page = 0;
    private int pageRows = 4;
    private BraleTecAdapter mAdapter;
    private List<LoginInfoDate> personInfo;
    /**
     * isSearch decides how an empty reply is shown (error type 3 when true, a "no more data" toast
     * when false); hasNext gates scroll loading and is cleared when a reply is empty, null or
     * unparsable.
     */
    private boolean isSearch, hasNext;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter; //Header 封装问题类
    /**
     * Both actions restart from page 0 with the current search text; the login action also reloads
     * personInfo first because getData reads it.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Contacts.LOGIN_BROCAST)) {
                // Without a network no request is made and error type 1 is shown.
                if (!BraletecApp.checkNetworkAvailable()) {
                    kuEmptyLayout.setErrorType(1);
                } else {
                    SharedPreferences mPreference = getActivity().getSharedPreferences(
                            Contacts.PREF_NAME_LOGIN, getActivity().MODE_PRIVATE);
                    personInfo = BraletecApp.newInstance().String2SceneList(
                            mPreference.getString(Contacts.PREF_NAME_LOGIN, null));
                    isSearch = new Boolean(true);
                    page = 0;
                    getData(mEditText.getText().toString(), page, pageRows);
                }
            } else if (intent.getAction().equals(Contacts.BRALETEC_LOADDATA)) {
                isSearch = new Boolean(true);
                page = 0;
                getData(mEditText.getText().toString(), page, pageRows);
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        view = inflater.inflate(R.layout.ku_layout, container, false);
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        mEditText = (XEditText) view.findViewById(R.id.search_bar);
        kuEmptyLayout = (EmptyLayout) view.findViewById(R.id.ku_empty_layout);
        kuRecycler = (RecyclerView) view.findViewById(R.id.ku_recyclerView);

        // Tapping the empty layout retries from page 0 and keeps the current isSearch value.
        kuEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 0;
                if (!BraletecApp.checkNetworkAvailable()) {
                    kuEmptyLayout.setErrorType(1);
                } else {
                    getData(mEditText.getText().toString(), page, pageRows);
                }
            }
        });

    }

    /**
     * Each call registers the receiver again; onDestroy unregisters it once.
     */
    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Contacts.BRALETEC_LOADDATA);
        filter.addAction(Contacts.LOGIN_BROCAST); //接收user信息
        getActivity().registerReceiver(mReceiver, filter);
    }

    @Override
    public void initData() {
        super.initData();
        registerBroadcast();
        // An existing list is kept, so items survive a rebuilt view; the new adapter and the click
        // listener both receive this same list object.
        if (infos == null) {
            infos = new ArrayList<>();
        }
        mAdapter = new BraleTecAdapter(infos);
        // The wrapping adapter supplies the footer that RecyclerViewStateUtils switches between
        // Normal, Loading and NetWorkError.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        kuRecycler.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mAdapter.setOnItemClickLitener(new MyClickItem(infos));

        StaggeredGridLayoutManager mManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        kuRecycler.setLayoutManager(mManager);
        //设置Item间距
        SpacesItemDecoration decoration = new SpacesItemDecoration(20, BraletecApp.newInstance());
        kuRecycler.addItemDecoration(decoration);

        kuRecycler.setItemViewCacheSize(50); //滑动时数量
        kuRecycler.setHasFixedSize(true);//固定RecyclerView的大小
        // Scrolling to the end calls onLoadNextPage below.
        kuRecycler.addOnScrollListener(mOnScrollListener);


        // Login info must be loaded before the first getData; if it is null, getData sends
        // nothing.
        SharedPreferences mPreference = getActivity().getSharedPreferences(
                Contacts.PREF_NAME_LOGIN, getActivity().MODE_PRIVATE);
        personInfo = BraletecApp.newInstance().String2SceneList(
                mPreference.getString(Contacts.PREF_NAME_LOGIN, null));
        mSwipeRefresh.setColorSchemeResources(
                R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mSwipeRefresh.setOnRefreshListener(this);
        mEditText.addTextChangedListener(watcher);

        // Error type 2 is shown first and is replaced once the request answers or the network
        // check fails.
        kuEmptyLayout.setErrorType(2);
        if (!BraletecApp.checkNetworkAvailable()) {
            kuEmptyLayout.setErrorType(1);
        } else {
            isSearch = new Boolean(true);
            page = 0;
            getData(mEditText.getText().toString(), page, pageRows);
        }

    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Non-empty trimmed text starts a new search from page 0. The clear icon empties the
            // field, which runs this watcher again with empty text; that only restores the search
            // icon and sends no request.
            if (!StringUtils.isEmpty(mEditText.getText().toString().trim())) {
                isSearch = new Boolean(true);
                mEditText.setDrawableRightListener(new XEditText.DrawableRightListener() {
                    @Override
                    public void onDrawableRightClick(View view) {
                        mEditText.setText("");
                    }
                });
                page = 0;
                kuEmptyLayout.setErrorType(2);
                if (BraletecApp.checkNetworkAvailable()) {
                    // This caller sends trimmed text; the receiver, initData, the retry tap and
                    // scroll loading send the raw text.
                    getData(mEditText.getText().toString().trim(), page, pageRows);
                    Drawable rightDrawable = getResources().getDrawable(R.drawable.cancelsearch);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    mEditText.setCompoundDrawables(null, null, rightDrawable, null);
                } else {
                    kuEmptyLayout.setEnabled(true);
                    kuEmptyLayout.setErrorType(1);
                    showshortToast("无网络连接，请检查您的网络设置");
                }
            } else {
                Drawable rightDrawable = getResources().getDrawable(R.drawable.shouye_sousuo_android2);
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                mEditText.setCompoundDrawables(null, null, rightDrawable, null);
            }
        }
    };

    /**
     * 加载数据
     *
     * @param searchWords 搜索词语
     * @param page        页数
     * @param pageRows    每页行数
     */
    private void getData(String searchWords, int page, int pageRows) {
        // When personInfo is null the method returns without sending anything.
        if (personInfo != null) {
            List<LoginInfoDate> mList = personInfo;
            // Empty text is sent as null, not as an empty string.
            if ("".equals(searchWords)) {
                searchWords = null;
            }
            if (mList != null) {
                if (BraletecApp.checkNetworkAvailable()) {
                    // Passes this fragment as the callback, the fixed tag "ku" and the ppuId of
                    // the last entry in the login list.
                    XUtilsParams.getInstance().PhotographyLibraryReq(this, page, pageRows, "ku"
                            , mList.get(personInfo.size() - 1).getPpuId(), searchWords);
                } else {
                    // Stops the spinner and resets the footer so it does not stay in the Loading
                    // state.
                    mSwipeRefresh.setRefreshing(false);
                    RecyclerViewStateUtils.setFooterViewState(kuRecycler, LoadingFooter.State.Normal);
                    showshortToast("没有可用的网络连接");
                }
            }
        }
    }


    @Override
    public void onSuccess(String result) {
        Gson gson = new Gson();
        // The footer is reset before parsing, so it is Normal on every branch except the parse
        // failure below.
        RecyclerViewStateUtils.setFooterViewState(kuRecycler, LoadingFooter.State.Normal);
        try {
            ImageGroup group = gson.fromJson(result, ImageGroup.class);
            list = group.getData();
            if (list != null) {
                if (list.size() == 0) {
                    // For a new search an empty reply shows error type 3; for a refresh or scroll
                    // load it marks the end of the pages, and clearing hasNext stops further
                    // scroll requests.
                    if (isSearch) {
                        kuEmptyLayout.setErrorType(3);
                    } else {
                        hasNext = new Boolean(false);
                        mSwipeRefresh.setRefreshing(false);
                        kuEmptyLayout.setErrorType(4);
                        kuEmptyLayout.setEnabled(true);
                        showshortToast("没有更多数据了");
                    }
                } else {
                    hasNext = new Boolean(true);
                    // Page 0 replaces the list and later pages append to it: a refresh that
                    // returns 4 items leaves 4, and scroll page 1 with 4 more makes 8.
                    if (page == 0) {
                        infos.clear();
                    }
                    infos.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    mSwipeRefresh.setRefreshing(false);
                    kuEmptyLayout.setErrorType(4);

                    // The delete handler is set again after each non-empty page. It asks for
                    // confirmation, shows the wait dialog and requests deletion by the phId at the
                    // tapped position.
                    mAdapter.setEditImageInterface(new EditImageInterface() {
                        @Override
                        public void editImage(final int position) {
                            //删除图片组
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("删除图片组")
                                    .setIcon(R.drawable.bianji20)
                                    .setMessage("您确定要删除整组图片吗？")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            waitDialog.setText("正在删除，请稍后...");
                                            waitDialog.setCancelable(false);
                                            waitDialog.show();
                                            // The position captured at tap time is the one
                                            // deleteCallback later removes.
                                            xUtilsParams.DeleteImgGroupReq(new deleteCallback(position)
                                                    , infos.get(position).getPhId());
                                        }
                                    }).create().show();
                        }
                    });

                }
            } else {
                // A null data list also ends paging; only a search shows error type 3.
                hasNext = new Boolean(false);
                mSwipeRefresh.setRefreshing(false);
                kuEmptyLayout.setEnabled(true);
                if (isSearch) {
                    kuEmptyLayout.setErrorType(3);
                } else {
                    showshortToast("没有更多数据了");
                }
            }
        } catch (Exception e) {
            // Parse failures put the footer into the NetWorkError state and stop paging.
            hasNext = new Boolean(false);
            mSwipeRefresh.setRefreshing(false);
            RecyclerViewStateUtils.setFooterViewState(getActivity(), kuRecycler,
                    pageRows, LoadingFooter.State.NetWorkError, null);
            kuEmptyLayout.setErrorType(3);
            kuEmptyLayout.setEnabled(true);
        }
    }


    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        kuEmptyLayout.setErrorType(1);
        kuEmptyLayout.setEnabled(true);
        mSwipeRefresh.setRefreshing(false);
        RecyclerViewStateUtils.setFooterViewState(kuRecycler, LoadingFooter.State.Normal);
        // Rolls back the page that failed so the next scroll asks for it again: if page 2 fails,
        // page becomes 1 and the next scroll raises it back to 2. hasNext is set to true so that
        // retry is allowed.
        if (page > 0) {
            page--;
        }
        hasNext = new Boolean(true);
    }


    @Override
    public void onRefresh() {
        mSwipeRefresh.setRefreshing(true);
        page = 0;
        // With isSearch false, an empty refresh takes the "no more data" path instead of error
        // type 3.
        isSearch = false;
        logi("刷新 -----------------refres");
        getData(mEditText.getText().toString().trim(), page, pageRows);
    }

    @Override
    public void onDestroy() {
        // Pairs with registerBroadcast in initData.
        getActivity().unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Uses the same list object as the adapter, so a position indexes the items currently shown.
     */
    class MyClickItem implements OnItemClickLitener {
        List<ImageGroupInfo> infos;

        public MyClickItem(List<ImageGroupInfo> infos) {
            this.infos = infos;
        }

        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent(getActivity(), DetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", infos.get(position).getPhTitle());
            bundle.putString("imageId", infos.get(position).getPhId());
            // The detail screen receives title and imageId inside an extra named "bundle".
            intent.putExtra("bundle", bundle);
            getActivity().startActivity(intent);
        }
    }

    /**
     * 加载更多数据
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // 获取尾部状态
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(kuRecycler);
            // Skips the load while the footer is already Loading, so one page is not requested
            // twice.
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // No scroll load happens during a pull refresh or after the last page. page is raised
            // before the request, and onError lowers it again on failure.
            if (!mSwipeRefresh.isRefreshing() && hasNext) {
                page++;
                isSearch = false;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), kuRecycler,
                        pageRows, LoadingFooter.State.Loading, null);
                getData(mEditText.getText().toString(), page, pageRows);
            }
        }
    };

    /**
     * posi is the list index taken when the delete was confirmed.
     */
    class deleteCallback extends SimpleCallback {
        int posi;

        public deleteCallback(int posi) {
            this.posi = posi;
        }

        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            DelImageGroup delImageGroup = gson.fromJson(result, DelImageGroup.class);
            if (delImageGroup.isSuccess()) {
                waitDialog.dismiss();
                showshortToast("删除成功");
                // Removes the item at posi, redraws the grid and shows error type 3 once the list
                // is empty.
                infos.remove(infos.get(posi));
                mAdapter.notifyDataSetChanged();
                if (infos != null) {
                    if (infos.size() == 0) {
                        kuEmptyLayout.setErrorType(3);
                    }
                } else {
                    kuEmptyLayout.setErrorType(3);
                }
            } else {
                waitDialog.dismiss();
                showshortToast(delImageGroup.getMsg());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            waitDialog.dismiss();
            showshortToast("与服务器连接失败");
        }
    }

}
