/*
 * Shows the user's gallery as a two-column grid built from five categories returned by one
 * request. onCreate reads the cached login record into mInfos before initView, because the action
 * bar title and every request use its first entry. initData creates the five lists once and hands
 * them to MyLibraryAdapter; MyLibraryCallback refills them in place and notifies the adapter.
 * EmptyLayout shows the loading, error and empty states and retries the request when tapped. A tap
 * on a grid position is turned into a find type, type id and type name for
 * MyLibraryDetailActivity.
 */
package com.braletec.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.adapter.MyLibraryAdapter;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.MyLibraryBean;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;
import com.braletec.utils.EmptyLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class MyLibraryActivity extends BaseActivity {

    private LinearLayout ll_search;
    /**
     * Nothing in this class changes page, so each request asks for the first page of up to 30
     * items.
     */
    private int page=0;
    private int pageSize=30;
    private List<MyLibraryBean.FreePriceListEntity> mFreeLists;
    private List<MyLibraryBean.SalePriceListEntity> mSaleLists;
    private List<MyLibraryBean.BidingListEntity> mBidLists;
    private List<MyLibraryBean.NormalPriceListEntity> mNormalLists;
    private List<MyLibraryBean.ShowPicListEntity> mShowLists;
    private List<LoginInfoDate> mInfos;
    private String findTpye="";//免费馆藏（9）、收费馆藏（7）、竞价馆藏（8）、普通馆藏（6）、其他类型图片（5）
    private String typeId;
    private String typeName;
    private MyLibraryAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private EmptyLayout mEmptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_library);
        // This must come before initView, since initActionbarData reads mInfos.get(0) for the
        // title.
        SharedPreferences sharedPrefs = getSharedPreferences(Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE);
        mInfos = braletecApp.String2SceneList(sharedPrefs.getString(Contacts.PREF_NAME_LOGIN, null));
        initView();
        initData();
        setStatuBar(2);
    }
    @Override
    public void initView() {
        super.initView();
        initActionbarData();
        ll_search= (LinearLayout) findViewById(R.id.ll_search);
        mRecyclerView= (RecyclerView) findViewById(R.id.recyclerView);
        mEmptyLayout= (EmptyLayout) findViewById(R.id.empty_layout);
        // Tapping the empty or error layout simply repeats the request with the same arguments.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        ll_search.setOnClickListener(this);
        // The lists are created only once, because the adapter keeps these same instances; the
        // callback changes their contents rather than replacing them.
        if (mFreeLists==null){
            mFreeLists=new ArrayList<>();
        }
        if (mSaleLists==null){
            mSaleLists=new ArrayList<>();
        }
        if (mBidLists==null){
            mBidLists=new ArrayList<>();
        }
        if (mNormalLists==null){
            mNormalLists=new ArrayList<>();
        }
        if (mShowLists==null){
            mShowLists=new ArrayList<>();
        }
        mAdapter=new MyLibraryAdapter(mFreeLists,mSaleLists,mBidLists,mNormalLists,mShowLists);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(mItemClick);
        GridLayoutManager mManager=new GridLayoutManager(this,2);
        // Positions 0, 1 and 4 take both columns, and every other position takes one column. For
        // example, positions 2 and 3 share a row, and positions 5 and 6 share the next row after
        // the full-width position 4.
        mManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (position){
                    case 0:
                    case 1:
                    case 4:
                        return 2;
                    default:
                        return 1;
                }
            }
        });
        mManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setItemViewCacheSize(50);
        // Fixed size tells RecyclerView that content changes do not resize the view itself. The
        // 50-view cache keeps scrolled-off items bound, which avoids rebinding them.
        mRecyclerView.setHasFixedSize(true);
        // Offline, the same state that onError uses is shown and no request is sent; tapping the
        // layout later retries through getData.
        if (!braletecApp.checkNetworkAvailable()){
            showshortToast(R.string.no_network);
            mEmptyLayout.setErrorType(1);
        }else {
            // This state stays visible until the callback replaces it with the content, empty or
            // error state.
            mEmptyLayout.setErrorType(2);
            getData();
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.actionbar_left_img:
                finish();
                break;
            case R.id.ll_search:
                Intent mIntent=new Intent(this,SearchActivity.class);
                mIntent.putExtra("search_typt","my_library");
                startActivity(mIntent);
                break;
        }
    }

    private void getData(){
        // The request uses the first cached entry's user id together with the current page and
        // page size.
        xUtilsParams.MyLibraryReq(MyLibraryCallback,"3",null,mInfos.get(0).getPpuId(),page,pageSize);
    }
    private Callback.CacheCallback MyLibraryCallback=new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            Gson gson=new Gson();
            MyLibraryBean mLibraryBean=gson.fromJson(result,MyLibraryBean.class);
            if (mLibraryBean.isSuccess()){
                mEmptyLayout.setErrorType(-1);
                List<MyLibraryBean.FreePriceListEntity> freeEntity=mLibraryBean.getFreePriceList();
                List<MyLibraryBean.SalePriceListEntity> saleEntity=mLibraryBean.getSalePriceList();
                List<MyLibraryBean.BidingListEntity> bidEntity=mLibraryBean.getBidingPriceList();
                List<MyLibraryBean.NormalPriceListEntity> normalEntity=mLibraryBean.getNormalPriceList();
                List<MyLibraryBean.ShowPicListEntity> showEntity=mLibraryBean.getShowPicList();
                // The empty state is shown only when all five lists are missing from the reply;
                // the adapter is not notified in that case.
                if (freeEntity==null&&saleEntity==null&&bidEntity==null&&normalEntity==null&&showEntity==null){
                    mEmptyLayout.setErrorType(3);
                }else {
                    // A missing list keeps its previous contents, while a present one replaces
                    // them completely, even when it is empty.
                    if (freeEntity!=null) {
                        mFreeLists.clear();
                        mFreeLists.addAll(freeEntity);
                    }
                    if (saleEntity!=null) {
                        mSaleLists.clear();
                        mSaleLists.addAll(saleEntity);
                    }
                    if (bidEntity!=null) {
                        mBidLists.clear();
                        mBidLists.addAll(bidEntity);
                    }
                    if (normalEntity!=null) {
                        mNormalLists.clear();
                        mNormalLists.addAll(normalEntity);
                    }
                    if (showEntity!=null) {
                        mShowLists.clear();
                        mShowLists.addAll(showEntity);
                    }
                    mEmptyLayout.setErrorType(-1);
                    mAdapter.notifyDataSetChanged();
                    // Lists can all be present yet empty, so the adapter's count decides the empty
                    // state after the refresh.
                    if (mAdapter.getItemCount()==0){
                        mEmptyLayout.setErrorType(3);

                    }
                }
            }else {
                mEmptyLayout.setErrorType(3);
                showshortToast(mLibraryBean.getMsg());
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // On failure the lists keep whatever an earlier successful reply loaded.
            TLog.log(ex.getMessage()+"---"+ex.toString());
            mEmptyLayout.setErrorType(1);
            showshortToast(R.string.error_canno_connect_server);
        }

    };
    private OnItemClickLitener mItemClick=new OnItemClickLitener() {
        @Override
        public void onItemClick(View view, int position) {
            Intent intent=new Intent(MyLibraryActivity.this,MyLibraryDetailActivity.class);
            // Positions 0 to 3 map to the four fixed categories, which send an empty type id and
            // take the type name from their list's first element. Positions from 5 upward index
            // mShowLists by position minus 5, so position 7 reads mShowLists.get(2) for both the
            // type id and the type name.
            switch (position){
                case 0:
                    //免费馆藏
                    if(mFreeLists.size()==0){
                        showshortToast("暂无数据");
                        return;
                    }
                    findTpye="9";
                    typeId="";
                    typeName=mFreeLists.get(0).getPptTypeName();
                    break;
                case 1:
                    //收费馆藏
                    if(mSaleLists.size()==0){
                        showshortToast("暂无数据");
                        return;
                    }
                    findTpye="7";
                    typeId="";
                    typeName=mSaleLists.get(0).getPptTypeName();
                    break;
                case 2:
                    //竞价馆藏
                    if(mBidLists.size()==0){
                        showshortToast("暂无数据");
                        return;
                    }
                    findTpye="8";
                    typeId="";
                    typeName=mBidLists.get(0).getPptTypeName();
                    break;
                case 3:
                    //普通馆藏
                    if(mNormalLists.size()==0){
                        showshortToast("暂无数据");
                        return;
                    }
                    findTpye="6";
                    typeId="";
                    typeName=mNormalLists.get(0).getPptTypeName();
                    break;
                case 4:
                    // Position 4 does not start the detail screen.
                    return;
                default:
                    //其他类型
                    if(mShowLists.size()==0){
                        showshortToast("暂无数据");
                        return;
                    }
                    findTpye="5";
                    typeId=mShowLists.get(position-5).getPptTypeId();
                    typeName=mShowLists.get(position-5).getPptTypeName();
                    break;
            }
            // The detail screen receives the find type chosen above, every cached login entry, the
            // type name and the type id, which is empty for the four fixed categories.
            intent.putExtra("findType",findTpye);
            intent.putExtra(Contacts.USER_INFO, (Serializable) mInfos);
            intent.putExtra(Contacts.TYPE_NAME,typeName);
            intent.putExtra("type_id", typeId);
            startActivity(intent);
        }
    };
    private void initActionbarData() {
        setActionbarIsVisible(0,8,
                8,0,8);
        actionbar_left_img.setImageResource(R.drawable.login_fanhui_android);
        // Concatenating with an empty string shows the text "null" when the gallery name is
        // missing.
        actionbar_center_text.setText(mInfos.get(0).getPpuMygalleryName()+"");


        actionbar_left_img.setOnClickListener(this);
    }

}
