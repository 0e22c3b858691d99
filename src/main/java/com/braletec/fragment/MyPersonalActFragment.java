/*
 * Shows one activity's works as a paged two-column staggered grid, loaded for the activity id
 * taken from the "key" argument and for the logged-in user. onCreate registers a receiver for
 * login and upload-refresh broadcasts, which onDestroy unregisters, and reads the stored login.
 * Each onCreateView inflates a new view and runs initView then initData, which starts the first
 * request. getData sends page and pageRows, and moodsCallback fills mList, sets hasMore and drives
 * the empty layout and the loading footer, while the endless scroll listener advances page to
 * fetch more.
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
import com.braletec.activity.LoginActivity;
import com.braletec.adapter.ActivityDetailsAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.PapListBean;
import com.braletec.bean.PersonalWorkBean;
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
 * A simple {@link android.app.Fragment} subclass.
 * Use the {@link MyPersonalActFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyPersonalActFragment extends BaseFragment {

    private EmptyLayout mMoodEmptyLayout;
    private RecyclerView mRecyclerView;

    private List<PapListBean> mList;
    private ActivityDetailsAdapter mAdapter;
    private List<LoginInfoDate> infos;

    /**
     * hasMore tells the scroll listener whether another page may exist; isLoadMore is set once a
     * scroll load starts and decides whether an empty or failed reply updates the footer or the
     * empty layout.
     */
    private boolean hasMore=false, isLoadMore=false;
    /**
     * A login broadcast reloads the stored login and reloads from the first page; an
     * upload-refresh broadcast reloads from the first page, and only when the network is up.
     */
    BroadcastReceiver mReciver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(Contacts.LOGIN_BROCAST)){
                TLog.log("接收广播");
                SharedPreferences sharedPreferences=getActivity().getSharedPreferences(Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE);
                infos= BraletecApp.String2SceneList(sharedPreferences.getString(Contacts.PREF_NAME_LOGIN, null));
                //判断如果登录成功，获取数据
                page=0;
                getData();

            }
            if(intent.getAction().equals(Contacts.REFRESH_UPLOAD_PRODUCT_BAOMING)){
                if (BraletecApp.checkNetworkAvailable()){
                    page=0;
                    getData();
                }

            }

        }
    };



    private void registBroadCast(){
        IntentFilter filter=new IntentFilter();
        filter.addAction(Contacts.LOGIN_BROCAST);//自定义一个常量
        filter.addAction(Contacts.REFRESH_UPLOAD_PRODUCT_BAOMING);
        getActivity().registerReceiver(mReciver, filter);
    }
    private String paId="";
    public MyPersonalActFragment() {
        // Required empty public constructor
    }
    public static MyPersonalActFragment newInstance(String param1, String param2) {
        MyPersonalActFragment fragment = new MyPersonalActFragment();

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registBroadCast();
        TLog.log("paID ============="+ getArguments().getString("key"));
        // The "key" argument must be present and at least one character long; its first character
        // is dropped, so "x42" gives paId "42".
        paId=getArguments().getString("key").substring(1);


        SharedPreferences sharedPreferences=getActivity().getSharedPreferences(Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE);
        infos= BraletecApp.String2SceneList(sharedPreferences.getString(Contacts.PREF_NAME_LOGIN, null));


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_act_work, container, false);
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        mMoodEmptyLayout = (EmptyLayout) view.findViewById(R.id.emptyLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Tapping the empty layout rereads the stored login: with none it opens LoginActivity,
        // otherwise it reloads from the first page.
        mMoodEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //app内判断是否登录，如果没有登陆就跳到登陆的界面
                SharedPreferences sharedPreferences=getActivity().getSharedPreferences(Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE);
                infos= BraletecApp.String2SceneList(sharedPreferences.getString(Contacts.PREF_NAME_LOGIN, null));

                if (infos==null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else{
                    page=0;
                    getData();

                }

            }
        });

    }

    @Override
    public void initData() {

        StaggeredGridLayoutManager manager=new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        if (mList==null){
            mList=new ArrayList<PapListBean>();
        }

        mAdapter=new ActivityDetailsAdapter(mList, getActivity());
        mRecyclerView.setAdapter(mAdapter);

        // Two scroll listeners run: this endless listener loads further pages, and the one set
        // below posts the result of AttachUtil.isRecyclerViewAttach on the default EventBus after
        // each scroll.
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

        mMoodEmptyLayout.setErrorType(2);
        getData();
    }
    private int page=0;
    private int pageRows=10;
    /**
     * Called by the endless listener to load the next page. A footer already Loading or TheEnd
     * returns at once, so no duplicate request goes out; with no more pages it shows TheEnd;
     * otherwise, with network, it shows Loading, sets isLoadMore, advances page and requests it,
     * and without network it shows NetWorkError and leaves page as it was.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }

            if (mList==null || !hasMore) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);

            }else{
                if (BraletecApp.checkNetworkAvailable()){
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.Loading, null);
                    isLoadMore=true;
                    page++;
                    getData();
                }else{
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.NetWorkError, null);
                }

            }
        }
    };
    /**
     * Without a stored login it only puts the empty layout in state 6 and sends nothing; otherwise
     * it requests page with pageRows rows for paId and the first login's user id.
     */
    private void getData(){
        if (infos==null){
            mMoodEmptyLayout.setErrorType(6);
        }else{

            xUtilsParams.PersonalActivitiesReq(moodsCallback,paId,infos.get(0).getPpuId(),page,pageRows);
        }
    }

    private Callback.CacheCallback moodsCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("个人作品"+result);
            Gson gson=new Gson();
            try{
                PersonalWorkBean listBean=gson.fromJson(result,PersonalWorkBean.class);
                PersonalWorkBean.DataBean dat=listBean.getData();
                if (listBean.isSuccess()){
                    List<PapListBean> tempList=dat.getPapList();
                    // A non-empty page sets hasMore and puts the empty layout in state -1; on page
                    // 0 it replaces mList, and on later pages it appends.
                    if (tempList!=null && tempList.size()>0){
                        mMoodEmptyLayout.setErrorType(-1);
                        hasMore=true;
                        if (page==0){
                            mList.clear();
                        }

                        mList.addAll(tempList);
                        mAdapter.notifyDataSetChanged();

                        //设置底部加载条的状态
                        if (tempList.size() < pageRows) {
                            // A short page ends paging: with pageRows 10, a page of 7 items sets
                            // the footer to TheEnd, which makes onLoadNextPage return at once; a
                            // full page of 10 leaves it Normal so scrolling can load the next one.
                            RecyclerViewStateUtils.setFooterViewState(getActivity(),mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(),mRecyclerView, pageRows, LoadingFooter.State.Normal, null);
                            // Only a full first page scrolls back to the top.
                            if (page==0)
                                mRecyclerView.scrollToPosition(0);
                        }

                    }else {
                        // An empty page stops paging; after a scroll load the footer shows TheEnd,
                        // otherwise the empty layout goes to state 3.
                        hasMore=false;
                        if (isLoadMore){
                            RecyclerViewStateUtils.setFooterViewState(getActivity(),mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
                        }else{
                            mMoodEmptyLayout.setErrorType(3);
                        }

                    }

                }else{
                    // A reply that reports failure shows the NetWorkError footer after a scroll
                    // load, or else a toast with the server's message.
                    mMoodEmptyLayout.setErrorType(1);
                    if (isLoadMore){
                        RecyclerViewStateUtils.setFooterViewState(getActivity(),mRecyclerView, pageRows, LoadingFooter.State.NetWorkError, null);
                    }else{
                        showshortToast(listBean.getMsg());
                    }
                }
            }catch (Exception e){
                // A parse failure, or a null data part on a successful reply, shows a toast and
                // empty layout state 1 and leaves mList unchanged.
                showshortToast("解析异常");
                mMoodEmptyLayout.setErrorType(1);
                TLog.log(e.toString()+"---"+e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showshortToast(R.string.error_canno_connect_server);
            mMoodEmptyLayout.setErrorType(1);
            // Stepping page back undoes the increment from onLoadNextPage, so the retry asks for
            // the same page: a failed page 3 request leaves page at 2, and the next scroll load
            // asks for 3 again.
            if (page > 0){
                page--;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.NetWorkError, null);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registBroadCast in onCreate, so the receiver is registered from onCreate
        // until onDestroy.
        getActivity().unregisterReceiver(mReciver);

    }


}
