/*
 * Shows the works of one activity in a two-column staggered grid, loading them ten at a time
 * through xUtilsParams.MoodsActivitiesReq and putting each page into the list the adapter holds.
 * The type and activity id arrive packed in the single "key" argument, and the stored login
 * entries supply an optional user id for each request. The scroll listener and the broadcast
 * receiver both drive getData: reaching the end of the grid advances page, while a login or upload
 * broadcast resets page to 0 so the next response replaces the list. moodsCallback turns each
 * response into list, footer and empty-layout states, and the receiver registered in onCreate is
 * unregistered in onDestroy.
 */
package com.braletec.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.adapter.ActivityDetailsAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.PapListBean;
import com.braletec.bean.RankWorksAndAllWorksBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;
import com.braletec.widget.AttachUtil;
import com.braletec.utils.EmptyLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 活动作品
 */
public class ActWorkFragment extends BaseFragment {
    private EmptyLayout mMoodEmptyLayout;
    private RecyclerView mRecyclerView;
    private ActivityDetailsAdapter mAdapter;
    /**
     * Set true by any non-empty page and false by an empty one; onLoadNextPage asks for another
     * page only while it is true, so no further page is requested before the first non-empty
     * response.
     */
    private boolean hasMore=false;
    /**
     * Set true once a next page is requested; it makes empty or failed responses show in the
     * footer rather than in the empty layout or a toast.
     */
    private boolean isLoadMore=false;
    private List<PapListBean> mList;
    /**
     * Login entries parsed from the login preferences; when not null, the first entry's getPpuId
     * is sent with each request.
     */
    private  List<LoginInfoDate> infos;
    //注册广播
    private void registBroadCast() {
        // Listens for the login broadcast, the upload-refresh broadcast and the literal "bottom"
        // action, all handled in mReciver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Contacts.LOGIN_BROCAST);
        filter.addAction(Contacts.REFRESH_UPLOAD_PRODUCT_BAOMING);
        filter.addAction("bottom");
        getActivity().registerReceiver(mReciver, filter);

    }
    BroadcastReceiver mReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(Contacts.LOGIN_BROCAST)){
                //刷新页面
                TLog.log("接收广播");
                // Re-reads the login entries so requests after a login carry the new user id; the
                // reload restarts at page 0 so the first response replaces the list.
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences(
                        Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE);
                infos=braletecApp.String2SceneList(sharedPreferences.getString(Contacts.PREF_NAME_LOGIN, null));
                if (braletecApp.checkNetworkAvailable()) {
                    page = 0;
                    getData();
                }
            }
            if(intent.getAction().equals("bottom")){
                // Posts the AttachUtil.isRecyclerViewAttach result for the grid on EventBus, the
                // same event onScrolled sends on each scroll.
                EventBus.getDefault().post(AttachUtil.isRecyclerViewAttach(mRecyclerView));
            }
            if(intent.getAction().equals(Contacts.REFRESH_UPLOAD_PRODUCT_BAOMING)){
                // Reloads from the first page only when the network is available; otherwise the
                // list stays as it is.
                if (braletecApp.checkNetworkAvailable()) {
                    page = 0;
                    getData();
                }
            }

        }
    };

    public ActWorkFragment() {
        // Required empty public constructor
    }

    /**
     * @param param1 the work type ("0" popularity, "1" all works)
     * @param param2 the activity id; both are joined into the "key" argument onCreate reads
     */
    public static ActWorkFragment newInstance(String param1, String param2) {
        ActWorkFragment fragment = new ActWorkFragment();
        Bundle args = new Bundle();
        // The two values are joined with no separator and split again in onCreate, so param1 must
        // be a single character: "1" and "42" give "142".
        args.putString("key", param1 + param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered here and unregistered in onDestroy, so it stays live across
        // view recreation.
        registBroadCast();
        TLog.log("paID ============="+getArguments().getString("key"));
        // Everything after the first character is the activity id and the first character is the
        // type; for key "142" paId is "42" and type is "1".
        paId =getArguments().getString("key").substring(1) ;
        TLog.log("paID ============="+paId);
        type=getArguments().getString("key").substring(0,1);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(
                Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE);
        infos=braletecApp.String2SceneList(sharedPreferences.getString(Contacts.PREF_NAME_LOGIN, null));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initView must run before initData, since initData uses the views found there and starts
        // the first request.
        view = inflater.inflate(R.layout.fragment_act_work, container, false);
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        mMoodEmptyLayout = (EmptyLayout) view.findViewById(R.id.emptyLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Tapping the empty layout retries from page 0, so the response replaces whatever the list
        // held.
        mMoodEmptyLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                page = 0;
                getData();
            }
        });
    }

    @Override
    public void initData() {
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        // mList survives view recreation, so a new adapter is built over the items already loaded.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        //活动集合作品
        mAdapter = new ActivityDetailsAdapter(mList, getActivity());
        mRecyclerView.setAdapter(mAdapter);
        // mOnScrollListener triggers onLoadNextPage; the separate listener below posts the attach
        // state on every scroll.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                EventBus.getDefault().post(AttachUtil.isRecyclerViewAttach(recyclerView));

            }
        });
        // Error type 2 is set before the first request; moodsCallback later replaces it with -1, 1
        // or 3.
        mMoodEmptyLayout.setErrorType(2);
        getData();
    }
    //获取数据
    private void getData() {
        // Only "0" and "1" pass through as productionType; any other type sends an empty string.
        if("0".equals(type)){
            productionType= "0";
        }else if("1".equals(type)){
            productionType= "1";
        }else {
            productionType="";
        }
        if(infos==null){
            // Without stored login entries the user id is sent as an empty string.
            xUtilsParams.MoodsActivitiesReq(moodsCallback,page,pageRows,paId,productionType,"");
        }else {
            xUtilsParams.MoodsActivitiesReq(moodsCallback, page, pageRows, paId, productionType, infos.get(0).getPpuId());
        }

    }
    // 分页的第一页
    private int page = 0;
    // 每页条数
    private int pageRows = 10;
    /**
     * Handles every page response: page 0 replaces mList, later pages append to it.
     */
    private Callback.CacheCallback moodsCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            try {
                RankWorksAndAllWorksBean obj=gson.fromJson(result, RankWorksAndAllWorksBean.class);
                RankWorksAndAllWorksBean.DataEntity entity=obj.getData();
                if (obj.isSuccess()) {
                    List<PapListBean> tempList = entity.getPapList();
                    if(tempList!=null&&tempList.size()>0){
                        mMoodEmptyLayout.setErrorType(-1);
                        hasMore=true;
                        if (page == 0) {
                            mList.clear();
                        }
                        mList.addAll(tempList);
                        mAdapter.notifyDataSetChanged();
                        // A short page ends paging: with pageRows 10, a page of 7 marks the footer
                        // TheEnd, while a page of 10 leaves it Normal so scrolling can request the
                        // next one, and a full first page also scrolls back to the top.
                        if (tempList.size() < pageRows) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.Normal, null);
                            if (page == 0) {
                                mRecyclerView.scrollToPosition(0);
                            }
                        }

                    }else {
                        // An empty page while paging only marks the footer as the end; on a first
                        // load it sets error type 3 in the empty layout.
                        hasMore=false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
                        } else {
                            mMoodEmptyLayout.setErrorType(3);
                        }

                    }

                }else {
                    // A response reporting failure sets error type 1; while paging the footer
                    // shows a network error, otherwise the server message is toasted.
                    mMoodEmptyLayout.setErrorType(1);
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.NetWorkError, null);
                    } else {
                        showshortToast(obj.getMsg());

                    }

                }


            }catch (Exception e){
                // Any exception thrown while parsing or applying the response ends here with error
                // type 1 and a toast.
                mMoodEmptyLayout.setErrorType(1);
                showshortToast("解析异常");
                TLog.log(e.toString()+"---"+e.getMessage());
            }



        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showshortToast(R.string.error_canno_connect_server);
            mMoodEmptyLayout.setErrorType(1);
            // Steps page back so the next scroll retries the same page; page 0 is left as is, so a
            // failed first load stays at 0.
            if (page > 0) {
                page--;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.NetWorkError, null);
            }
        }
    };

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // 正在加载或已到底时不再请求
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // Returning while Loading stops duplicate requests when the end of the grid is reached
            // again before the response arrives.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            // hasMore stays false until a non-empty page arrives, so until then the footer is
            // marked TheEnd instead.
            if (mList != null&&hasMore) {
                if (braletecApp.checkNetworkAvailable()) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.Loading, null);
                    isLoadMore = true;
                    // page is advanced before the request; a network error steps it back, but a
                    // server failure leaves page pointing at the page that did not arrive.
                    page++;
                    getData();
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.NetWorkError, null);
                }
            } else {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
            }
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registBroadCast in onCreate so the receiver does not outlive the fragment.
        getActivity().unregisterReceiver(mReciver);
    }
    /**
     * Set from the key argument in onCreate: paId is the activity id and type its first character.
     */
    private  String paId = "";
    private  String type = "";
    private String productionType="";
}
