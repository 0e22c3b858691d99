/*
 * Shows a paged, pull-to-refresh list of shaitu entries from the server, with a status layout that
 * reflects each load's outcome. getData sends the current page and page size, plus the id from the
 * first stored login entry. The shared getDataCallback parses the JSON reply: it replaces the list
 * when page is 0 and appends otherwise. Pull-to-refresh, tapping the status layout and matching
 * broadcasts reset page to 0, while the endless scroll listener increments it. The page, hasMore
 * and isLoadingMore fields are shared between these triggers and the callback, and tapping an item
 * opens its detail screen.
 */
package com.braletec.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.activity.ShaituDetailActivity;
import com.braletec.activity.ShowImageLibrary;
import com.braletec.adapter.ShaituAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.PhPhoneUser;
import com.braletec.bean.PhPhotoPicUrlsList;
import com.braletec.bean.ShaituActivity;
import com.braletec.bean.ShaituBean;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;
import com.braletec.utils.UIutil.CustomDialog3;
import com.braletec.utils.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class ShaituFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private List<ShaituActivity> mDatas;
    private ShaituAdapter mAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private EmptyLayout mEmptyLayout;
    /**
     * Zero-based page index sent with each request; the callback reads it, and on a page-0 success
     * it clears mDatas before adding the reply.
     */
    private int page = 0;
    private int pageSize = 10;
    /**
     * Gates the scroll listener. It is set by a non-empty page or a network error, and cleared by
     * an empty page or a parse failure.
     */
    private boolean hasMore = false;
    private List<PhPhoneUser> mUser;
    private List<PhPhotoPicUrlsList> mPic;
    /**
     * Login entries decoded from preferences in onCreate. When this is null, requests send an
     * empty id.
     */
    private List<LoginInfoDate> list;
    private CustomDialog3 mLoadImageDia;
    private TextView mPhotograph3;
    private TextView mUploadimg3;
    private TextView mPersonPic3;
    private TextView mCancel3;
    /**
     * Backing field for getInstance; onDestroy clears it only when it still points at the instance
     * being destroyed.
     */
    private static Fragment tFragment;
    /**
     * Set only by the scroll listener and cleared by both callback paths, so at most one load-more
     * request is started at a time.
     */
    private boolean isLoadingMore = false;
    private boolean receiverRegistered = false;

    /**
     * One callback serves every request (first load, refresh, retry, broadcast and load-more), so
     * it tells them apart only through page.
     */
    private Callback.CacheCallback getDataCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String s) {
            mEmptyLayout.setErrorType(-1);

            // Cleared before parsing, so a malformed reply caught below does not block later
            // scroll loads.
            isLoadingMore = false;
            TLog.log("晒图数据：" + s);

            Gson gson = new Gson();

            ShaituBean obj = null;
            try {
                obj = gson.fromJson(s, ShaituBean.class);
                // If the reply is empty, Gson returns null and this call throws; the catch handles
                // that the same way as any other parse failure.
                if (obj.isSuccess()) {
                    mRefreshLayout.setRefreshing(false);
                    List<ShaituActivity> tempList = obj.getData();

                    // An empty reply stops paging. The status layout changes only on page 0, so
                    // items already shown stay visible when a later page comes back empty.
                    if (tempList==null||tempList.size()==0){
                        if (page== 0) {
                            mEmptyLayout.setErrorType(3);
                        }
                        hasMore = false;

                    }else {
                        // Any non-empty page keeps paging on, even a short one. For example, a
                        // reply of 4 items at page 1 with pageSize 10 still allows a request for
                        // page 2, and paging stops only when that reply is empty.
                        hasMore = true;
                        if (page == 0) {
                            mDatas.clear();
                        }
                        mDatas.addAll(tempList);
                        // The adapter holds this same mDatas list, so a change notification is
                        // enough to show the new items.
                        mAdapter.notifyDataSetChanged();
                        mEmptyLayout.setErrorType(-1);
                    }
                } else {
                    mRefreshLayout.setRefreshing(false);
                    mEmptyLayout.setErrorType(3);
                    // The empty-string prefix turns a null message into the text "null" instead of
                    // throwing.
                    showshortToast("" + obj.getMsg());
                }
            } catch (Exception e) {
                mRefreshLayout.setRefreshing(false);
                if (page == 0) {
                    mEmptyLayout.setErrorType(3);
                }
                hasMore = false;
                TLog.log(e.toString()+"****"+e.getMessage());
            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            mRefreshLayout.setRefreshing(false);
            isLoadingMore = false;
            // Leaves paging enabled so a later scroll can send another request after a connection
            // failure.
            hasMore = true;
            showshortToast(R.string.error_canno_connect_server);
            mEmptyLayout.setErrorType(1);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored login JSON sits under a key equal to the preference file name; it defaults to
        // null when absent.
        SharedPreferences sp = getActivity().getSharedPreferences(Contacts.PREF_NAME_LOGIN, getActivity().MODE_PRIVATE);
        list = BraletecApp.String2SceneList(sp.getString(Contacts.PREF_NAME_LOGIN, null));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused, but initView and initData still run on every call.
        // That builds a new adapter each time; the receiver is registered only once.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_shaitu, null);
        }
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mLoadImageDia = new CustomDialog3(getActivity(), R.style.mydialogstyle, getActivity());
        mPhotograph3 = (TextView) mLoadImageDia.findViewById(R.id.btn_photograph3);
        mUploadimg3 = (TextView) mLoadImageDia.findViewById(R.id.btn_uploadimg3);
        mPersonPic3 = (TextView) mLoadImageDia.findViewById(R.id.btn_uploadimg3);
        mCancel3 = (TextView) mLoadImageDia.findViewById(R.id.btncancel3);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        // Retrying from the status layout always restarts at page 0. Without a network it shows
        // error type 1 and sends no request.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 0;
                if (!braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(1);
                    return;
                }
                mEmptyLayout.setErrorType(2);
                getData();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Keeps the existing list across repeated initData calls, so a reused view keeps its
        // loaded items.
        if(mDatas==null){
            mDatas=new ArrayList<ShaituActivity>();
        }

        registReceiver();
        mAdapter = new ShaituAdapter(mDatas,getActivity());

        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // The click handler shares the mDatas reference, so positions always index the current
        // contents.
        mAdapter.setOnItemClickLitener(new MyItemClick(mDatas));

        LinearLayoutManager mManager = new LinearLayoutManager(getActivity());
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setItemViewCacheSize(50);
        mRecyclerView.setHasFixedSize(true);
        // Removing before adding keeps repeated initData calls from attaching the scroll listener
        // twice.
        mRecyclerView.removeOnScrollListener(mOnScrollListener);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);

        mPhotograph3.setOnClickListener(this);
        mUploadimg3.setOnClickListener(this);
        mPersonPic3.setOnClickListener(this);
        mCancel3.setOnClickListener(this);

        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
            showshortToast(R.string.no_network);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Every click dismisses the dialog. Only the imageView id opens the image library, with
        // request code 2.
        mLoadImageDia.dismiss();
        switch (view.getId()) {
            case R.id.imageView:
                Intent intent = new Intent(getActivity(), ShowImageLibrary.class);
                intent.putExtra("requestType", "apply_action");
                startActivityForResult(intent, 2);
                break;
            default:
                mLoadImageDia.dismiss();
                break;
        }
    }

    private void getData() {

        if (braletecApp.checkNetworkAvailable()) {
            if (list==null){
                // With no stored login entries, the request carries an empty id.
                xUtilsParams.ShaituFragmentReq(getDataCallback, page+"", pageSize+"","");
            }else {
                // Requires list to be non-empty; an empty list would throw here.
                xUtilsParams.ShaituFragmentReq(getDataCallback, page+"", pageSize+"",list.get(0).getPpuId());
            }
        } else {
            showshortToast(R.string.no_network);
        }
    }

    /**
     * Returns one shared instance, created on first call and reused until that instance is destroyed.
     */
    public static Fragment getInstance() {
        if (tFragment == null) {
            tFragment = new ShaituFragment();
        }
        return tFragment;
    }

    class MyItemClick implements OnItemClickLitener {
        List<ShaituActivity> homepageImgs;

        public MyItemClick(List<ShaituActivity> homepageImgs) {
            this.homepageImgs = homepageImgs;
        }

        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent(getActivity(), ShaituDetailActivity.class);
            Bundle bundle = new Bundle();
            // Position is an index into the shared mDatas list; title and phId are passed to the
            // detail screen in a nested bundle under "bundle".
            bundle.putString("title", homepageImgs.get(position).getPhImageName());
            bundle.putString("phId", homepageImgs.get(position).getPhId());

            intent.putExtra("bundle", bundle);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        if (braletecApp.checkNetworkAvailable()) {
            page = 0;
            getData();
            // The spinner is shown after the request starts; both callback paths turn it off.
            mRefreshLayout.setRefreshing(true);
        } else {
            showshortToast(R.string.no_network);
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Each listed action reloads from page 0, which replaces the list.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Page resets before the action checks, so any delivered intent, matching or not,
            // leaves page at 0.
            page = 0;
            if (intent.getAction().equals(Contacts.SHAITU_DELETE_REFRESH)) {
                getData();
            }
            if (intent.getAction().equals(Contacts.SHAITU_CREATE_REFRESH)) {
                getData();
            }
            if (intent.getAction().equals(Contacts.DOLIKE_BROCAST)) {
                getData();
            }
            if (intent.getAction().equals("shaitu_refresh")){
                getData();
            }
        }
    };

    /**
     * Guarded by receiverRegistered because initData, which calls this, runs on every
     * onCreateView.
     */
    private void registReceiver() {
        if (receiverRegistered) {
            return;
        }
        receiverRegistered = true;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Contacts.SHAITU_DELETE_REFRESH);
        intentFilter.addAction(Contacts.SHAITU_CREATE_REFRESH);
        intentFilter.addAction(Contacts.DOLIKE_BROCAST);
        intentFilter.addAction("shaitu_refresh");
        // Registered on the hosting activity, so onDestroy must unregister against the same
        // activity.
        getActivity().registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(mReceiver);
        // Resetting the flag lets this object register again if initData runs after destruction.
        receiverRegistered = false;
        // The identity check stops a newer shared instance from being dropped when an older one is
        // destroyed.
        if (tFragment == this) {
            tFragment = null;
        }
        super.onDestroy();
    }
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // Does nothing while the footer shows Loading or TheEnd.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            // Loads more only when paging is on, no refresh is running and no other load-more is
            // pending; without a network, nothing happens and page stays unchanged.
            if (mDatas != null && hasMore && !mRefreshLayout.isRefreshing() && !isLoadingMore) {
                if (braletecApp.checkNetworkAvailable()) {
                    // loading more
                    isLoadingMore = true;
                    // Page is incremented before the request, so the callback sees a non-zero page
                    // and appends instead of replacing.
                    page++;
                    getData();
                }
            }
        }
    };
}
