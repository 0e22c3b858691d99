/*
 * Shows one photographer's pictures, read from the "userId" intent extra, in a paged, justified
 * image grid. The app fetches pages of ten, starting at page 0, and asks for the next page when
 * the list is scrolled to its end. homeCallback merges each page into resultListBeen and drives
 * both the empty layout and the loading footer. hasMore, index and isLoadMore are shared between
 * the callback and the scroll listener. After each successful merge, notifyAdapter rebuilds
 * parallel per-picture lists, so a tapped position can be handed straight to the full-screen
 * preview.
 */
package com.braletec.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.Related_Phote;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.Related_PhoteAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.TLog;
import com.braletec.utils.greedo.GreedoLayoutManager;
import com.braletec.utils.greedo.GreedoSpacingItemDecoration;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class Related_photographers_Activity extends BaseActivity{


    private RecyclerView mRecyclerView;
    private EmptyLayout mEmptyLayout;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private Related_PhoteAdapter photeAdapter;
    private Toolbar mToolbar;
    private TextView mTextView;
    ImageView imageView_right;
    private ArrayList<String> imageUrls=new ArrayList<>();//大图
    /**
     * Each of these lists is rebuilt by notifyAdapter with exactly one entry per item in
     * resultListBeen, so index i in every list refers to the same picture.
     */
    private ArrayList<String> pppuProMake=new ArrayList<>();
    private ArrayList<String> pppuProExposureTime=new ArrayList<>();
    private ArrayList<String> pppuProIso=new ArrayList<>();
    private ArrayList<String>pppuProModel=new ArrayList<>();
    private ArrayList<String>pppuProFNumber=new ArrayList<>();
    private ArrayList<String>pppuProDatetime=new ArrayList<>();
    private ArrayList<String>pppuProFocalLength=new ArrayList<>();
    private ArrayList<String>ids=new ArrayList<>();
    private ArrayList<String>pppuProdatetime=new ArrayList<>();
    private ArrayList<String>pppuLocations=new ArrayList<>();
    private ArrayList<String>pppuTv_xiangji=new ArrayList<>();
    private ArrayList<String>pppuTv_baoguang=new ArrayList<>();
    private ArrayList<String>pppuTv_jiaoduan=new ArrayList<>();
    private ArrayList<String>pppuTv_gaungquan=new ArrayList<>();
    /**
     * Passed unchanged to the preview screen; nothing shown here sets it to anything other than
     * false.
     */
    private boolean isHiddle_f=false;
    /**
     * Sent as text with every request; if the extra is absent, the request carries the text
     * "null".
     */
    private String userId;
    /**
     * 是否可以加载更多
     */
    private boolean hasMore = false;
    /**
     * Page number sent to the server, starting at 0. The scroll listener raises it before a
     * next-page request, and onError lowers it again when that request fails.
     */
    private int index = 0;
    /**
     * Page size sent with each request and passed to the footer helper.
     */
    private int size = 10;
    /**
     * The same list instance is handed to the adapter and the layout manager, so every merge
     * mutates what the grid shows.
     */
    List<Related_Phote.RefPicListBean> resultListBeen;
    /**
     * Set to true by the first next-page attempt and not cleared again in this class, so it only
     * separates "no page requested yet" from "some page requested".
     */
    private boolean isLoadMore;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.related_lyout);
        // Read before initData runs, because initData fires the first request with this id.
        userId=getIntent().getStringExtra("userId");
        initView();
        initData();
}
    @Override
    public void initView() {
        super.initView();
        mRecyclerView= (RecyclerView) findViewById(R.id.recyclerView);
        mEmptyLayout= (EmptyLayout) findViewById(R.id.error_layout);
        mToolbar= (Toolbar) findViewById(R.id.toolbar);
        mTextView= (TextView) findViewById(R.id.textview_center);
        imageView_right= (ImageView) findViewById(R.id.imageView_right);
        imageView_right.setVisibility(View.GONE);
        initToolbar();
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty layout switches it to type 2 and reloads the list, or to type 1
                // when there is no network.
                if(braletecApp.checkNetworkAvailable()){
                    mEmptyLayout.setErrorType(2);
                    getData();
                }else{
                    mEmptyLayout.setErrorType(1);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        if (resultListBeen==null){
            // Created only when null, so a repeated initData keeps any items already loaded.
            resultListBeen=new ArrayList<Related_Phote.RefPicListBean>();
        }
        photeAdapter=new Related_PhoteAdapter(Related_photographers_Activity.this,resultListBeen);
        // The layout manager is built over the adapter so it can size each row. Rows are capped at
        // 150dp and separated by 4dp spacing.
        GreedoLayoutManager layoutManager = new GreedoLayoutManager(photeAdapter);
        layoutManager.setMaxRowHeight(BraletecApp.dpToPx(150,Related_photographers_Activity.this));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(photeAdapter);
        photeAdapter.setOnItemClickLitener(new MyItemClicks());
        int spacing = BraletecApp.dpToPx(4, Related_photographers_Activity.this);
        mRecyclerView.addItemDecoration(new GreedoSpacingItemDecoration(spacing));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // First request uses index 0, which makes homeCallback clear the list and scroll to the
        // top.
        getData();
    }
    public void initToolbar(){
        mTextView.setOnClickListener(this);
        mTextView.setText("相关作品");
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mTextView.setOnClickListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    class MyItemClicks implements OnItemClickListener{

        @Override
        public void onItemClick(View view, int position) {
            // The position indexes the parallel lists directly; this is valid only because
            // notifyAdapter rebuilt them in resultListBeen order.
            showImagePager(Related_photographers_Activity.this,imageUrls,pppuProMake,pppuProExposureTime,pppuProIso,pppuProModel,pppuProFNumber,pppuProDatetime, pppuProFocalLength,position,pppuProdatetime,pppuLocations,pppuTv_xiangji,pppuTv_baoguang,pppuTv_jiaoduan,pppuTv_gaungquan);
        }

    }
    private Callback.CacheCallback homeCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            List<Related_Phote.RefPicListBean>  list=null;
            Gson gson=new Gson();
            // The size before this page is kept so the catch block can drop anything this call
            // appended if a later step throws.
            int oldSize=resultListBeen.size();
            TLog.log("onSuccess: 摄影师的作品 图片: "+result);
            try {
                Related_Phote mRepositories=gson.fromJson(result,Related_Phote.class);
                // When the server reports a false result, nothing changes: the footer and the
                // empty layout keep their current state.
                if(mRepositories.isResult()){
                    list=mRepositories.getRefPicList();
                    // An absent or empty page ends paging. During load-more the footer shows the
                    // end state; otherwise the empty layout switches to type 3.
                    if(list==null){
                        hasMore=false;
                        if (isLoadMore){
                            RecyclerViewStateUtils.setFooterViewState(Related_photographers_Activity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);}
                        else {
                            mEmptyLayout.setErrorType(3);}
                    } else if (list.size()==0){
                        hasMore=false;
                        if (isLoadMore){
                            RecyclerViewStateUtils.setFooterViewState(Related_photographers_Activity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        }else {
                            mEmptyLayout.setErrorType(3);}

                    }else {
                        hasMore=true;
                        // Page 0 replaces the list and later pages append to it. For example, with
                        // 10 items held, page 1 returning 10 leaves 20.
                        if (index==0){
                            resultListBeen.clear();
                        };
                        resultListBeen.addAll(list);
                        // Must run after addAll so the preview lists match the new contents. A
                        // picture without a cover throws here and lands in the catch block.
                        notifyAdapter(resultListBeen);
                        mEmptyLayout.setErrorType(-1);
                        photeAdapter.notifyDataSetChanged();
                        if (list.size() < 1) {
                            RecyclerViewStateUtils.setFooterViewState(Related_photographers_Activity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            if (index == 0) {
                                mRecyclerView.scrollToPosition(0);
                            }
                        }
                    }
                }
            }catch (Exception ex){
                // Any exception ends up here, such as malformed JSON, a null parsed object or a
                // missing cover. A first page becomes the type-3 empty state, and a later page
                // gets the end footer.
                if (index==0){
                    resultListBeen.clear();
                    mEmptyLayout.setErrorType(3);
                }else{
                    RecyclerViewStateUtils.setFooterViewState(Related_photographers_Activity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                }
                // Rolls back a partial merge. For example, oldSize 10 and addAll of 10 gives size
                // 20; if notifyAdapter then throws, items 10 to 19 are removed and the list is
                // back to 10. After a page-0 clear the size is 0, so nothing is trimmed.
                if (resultListBeen.size()>oldSize){
                    resultListBeen.subList(oldSize, resultListBeen.size()).clear();
                }
                notifyAdapter(resultListBeen);
                photeAdapter.notifyDataSetChanged();
                hasMore=false;
                TLog.log(ex.toString()+"****"+ex.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess: 摄影师的作品 图片: "+ex.toString());
            // hasMore stays true so that scrolling again can retry.
            hasMore=true;
            // For a failed next page, index goes back down, undoing the increment in
            // onLoadNextPage so the retry asks for the same page. The footer shows the network
            // error. Any other failure shows empty type 1.
            if (isLoadMore && index>0){
                index--;
                RecyclerViewStateUtils.setFooterViewState(Related_photographers_Activity.this, mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            }else{
                mEmptyLayout.setErrorType(1);
            }
        }
    };
    private void getData() {
        // Every value is sent as a string. For example, index 2 with size 10 sends "2" and "10"
        // along with the fixed type "pic".
        xUtilsParams.getPhotographe(homeCallback,""+userId,"pic", "" + index, "" + size);
    }
    private void notifyAdapter(List<Related_Phote.RefPicListBean> l) {
        // All fifteen lists are cleared before refilling so they stay the same length as l. For
        // example, 12 items give 12 entries in each list.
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
            // Only ids and imageUrls come from the item; the thirteen detail lists all get the
            // same fixed text for every picture.
            pppuProMake.add("高山流水遇知音");
            pppuProExposureTime.add("高山流水遇知音");
            pppuProIso.add("高山流水遇知音");
            pppuProModel.add("高山流水遇知音");
            pppuProFNumber.add("高山流水遇知音");
            pppuProDatetime.add("高山流水遇知音");
            pppuProFocalLength.add("高山流水遇知音");
            pppuProdatetime.add("高山流水遇知音");
            pppuLocations.add("高山流水遇知音");
            pppuTv_xiangji.add("高山流水遇知音");
            pppuTv_baoguang.add("高山流水遇知音");
            pppuTv_jiaoduan.add("高山流水遇知音");
            pppuTv_gaungquan.add("高山流水遇知音");
            ids.add(""+l.get(i).getId());
            imageUrls.add(l.get(i).getCover().getUrl());

        }
    }
    private void showImagePager(Context context, ArrayList<String> imageArray, ArrayList<String> pppuProMake, ArrayList<String> pppuProExposureTime, ArrayList<String> pppuProIso, ArrayList<String> pppuProModel, ArrayList<String> pppuProFNumber, ArrayList<String> pppuProDatetime, ArrayList<String> pppuProFocalLength, int index, ArrayList<String> pppuProdatetime, ArrayList<String> pppuLocations, ArrayList<String> pppuTv_xiangji, ArrayList<String> pppuTv_baoguang, ArrayList<String> pppuTv_jiaoduan, ArrayList<String> pppuTv_gaungquan) {
        // An empty list opens nothing.
        if (imageArray==null||imageArray.size()==0){
            return;
        }
        // Rejects a position past the end. For example, with 5 URLs, index 5 fails because 4 < 5,
        // so the error is logged and nothing opens.
        if (imageArray.size()-1<index){
            TLog.log("当前图片位置错误");
            return;
        }
        // The id list comes from the ids field, since there is no parameter for it. The other list
        // parameters shadow the fields of the same name.
        ImagePreviewActivity.showImagePreview(context,index,imageArray,pppuProMake,pppuProExposureTime,pppuProIso,pppuProModel,pppuProFNumber,pppuProDatetime,pppuProFocalLength,ids,isHiddle_f,pppuProdatetime,pppuLocations,pppuTv_xiangji,pppuTv_baoguang,pppuTv_jiaoduan,pppuTv_gaungquan);
    }
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // 已在加载或已到底时不再请求
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            // When hasMore is false, the footer is set to the end state and no request is made.
            if ((resultListBeen != null) && hasMore) {
                isLoadMore = true;
                // The page number is raised only when the network is available and a request is
                // sent.
                if (braletecApp.checkNetworkAvailable()){
                    index++;
                    RecyclerViewStateUtils.setFooterViewState(Related_photographers_Activity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                    getData();
                }else{
                    // With no network, index is left alone and only the footer changes, so the
                    // next scroll retries the same page.
                    RecyclerViewStateUtils.setFooterViewState(Related_photographers_Activity.this, mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                }
            } else {
                RecyclerViewStateUtils.setFooterViewState(Related_photographers_Activity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }
        }
    };
}
