/*
 * Shows one photographer's works as a paged image grid and, once the last page has arrived, a
 * short list of guest-book comments beneath it. Loading is lazy: onCreateView and
 * setUserVisibleHint each call lazyLoadData, which runs initData only once, after the view exists
 * and the fragment is visible. initData wires the grid and its scroll listeners and requests the
 * first page. homeCallback appends each page and rebuilds the parallel lists used by the image
 * preview; when no pages remain, it reveals the comment section and requests comments through
 * commentCallback. The fields index, hasMore and isLoad are shared by the scroll listener, the
 * retry handler and both callbacks.
 */
package com.braletec.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.GuestBookBean;
import com.braletec.bean.PhoteBan;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.All_reviews_Activity;
import com.braletec.ui.activity.ImagePreviewActivity;
import com.braletec.ui.adapter.PhoteAdapter;
import com.braletec.ui.adapter.SimpleAdapter1;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.TLog;
import com.braletec.utils.ViewUtils;
import com.braletec.utils.greedo.GreedoLayoutManager;
import com.braletec.utils.greedo.GreedoSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

public class WorksFragment1 extends BaseFragment {


    @BindView(R.id.rv_worklayout_content)
    RecyclerView rv_worklayout_content;

    @BindView(R.id.rv_worklayout_comments)
    RecyclerView rv_worklayout_comments;


    @BindView(R.id.error_layout)
    EmptyLayout error_layout;
    /**
     * Adapter position of the first visible grid item, refreshed on every scroll together with
     * visibleItemCount and totalItemCount.
     */
    int pastVisiblesItems;


    @BindView(R.id.ll_work_comments)
    LinearLayout ll_work_comments;
    @BindView(R.id.content_no_laouty)
    RelativeLayout content_no_laouty;
    /**
     * isVisible and isInitView gate the one-time load in lazyLoadData; isFirstLoad is cleared
     * after it runs, so later visibility changes never reload.
     */
    private boolean isVisible = false;
    private boolean isInitView = false;
    private boolean isFirstLoad = true;
    private EmptyLayout mEmptyLayout;
    SimpleAdapter1 simpleAdapter;
    /**
     * imageUrls and the lists below are parallel to resultListBeen: entry i of each belongs to the
     * work at grid position i, and notifyAdapter rebuilds them all after every page.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private ArrayList<String> pppuProMake = new ArrayList<>();
    private ArrayList<String> pppuProExposureTime = new ArrayList<>();
    private ArrayList<String> pppuProIso = new ArrayList<>();
    private ArrayList<String> pppuProModel = new ArrayList<>();
    private ArrayList<String> pppuProFNumber = new ArrayList<>();
    private ArrayList<String> pppuProDatetime = new ArrayList<>();
    private ArrayList<String> pppuProFocalLength = new ArrayList<>();
    private ArrayList<String> ids = new ArrayList<>();
    private ArrayList<String> pppuProdatetime = new ArrayList<>();
    private ArrayList<String> pppuLocations = new ArrayList<>();
    private ArrayList<String> pppuTv_xiangji = new ArrayList<>();
    private ArrayList<String> pppuTv_baoguang = new ArrayList<>();
    private ArrayList<String> pppuTv_jiaoduan = new ArrayList<>();
    private ArrayList<String> pppuTv_gaungquan = new ArrayList<>();
    /**
     * Passed unchanged to the image preview; nothing in this class sets it to true.
     */
    private boolean isHiddle_f = false;
    private String userId;
    private PhoteAdapter photeAdapter;
    /**
     * True while a works request is in flight; onLoadNextPage refuses to start another request
     * until a callback clears it.
     */
    private boolean isLoad = false;
    /**
     * Set true by lazyLoadData before the first load and afterwards only set false, by the last
     * page, a parse failure or a comment request error; it decides whether scrolling fetches
     * another page and whether retry reloads works or comments.
     */
    private boolean hasMore = false;
    private boolean hasNext;
    /**
     * Zero-based page being requested: page 0 replaces the list, later pages append to it.
     */
    private int index = 0;
    private int size = 10;
    /**
     * The same list instance is handed to PhoteAdapter, so it is changed in place rather than
     * replaced.
     */
    List<PhoteBan.ResultListBean> resultListBeen;
    private List<GuestBookBean.ResultListBean> resultListBeen1q = new ArrayList<>();
    /**
     * IsBOOl is set once the last page has loaded; loading is cleared by the second scroll
     * listener when the bottom is reached after that, and nothing else here reads it.
     */
    private boolean IsBOOl = false;
    private boolean loading = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化fragment，并传入参数
        if (getArguments() != null) {
            // Missing arguments leave userId null, which both requests then send as the text null
            // through string concatenation.
            userId = getArguments().getString("userId");

            TLog.log("onSuccess:  WorksFragment  onCreate userId:  " + userId);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only while view is still null, so a kept view is reused; initView
        // still runs every time.
        if (view == null) {
            view = inflater.inflate(R.layout.workslyout1, container, false);
        }
        initView();
        // Set before lazyLoadData so that a fragment already marked visible loads as soon as its
        // view exists.
        isInitView = true;
        lazyLoadData();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        // Tapping the error layout retries whatever failed: more works while hasMore is true,
        // otherwise the comment list; without a network it sends nothing.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (BraletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    if (hasMore) {
                        // index holds the last loaded page after a failure, so this requests the
                        // failed page again.
                        index++;
                        getData();
                    } else {
                        getCommentsData();
                    }
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Created only once, so the adapter and the callbacks keep sharing one instance.
        if (resultListBeen == null) {
            resultListBeen = new ArrayList<>();
        }
        photeAdapter = new PhoteAdapter(getActivity(), resultListBeen, null);
        MyItemClicks myListener = new MyItemClicks();
        // GreedoLayoutManager takes the adapter itself; row height is capped at 150 dp converted
        // to pixels for this screen.
        GreedoLayoutManager layoutManager = new GreedoLayoutManager(photeAdapter);
        layoutManager.setMaxRowHeight(BraletecApp.dpToPx(150.0F, getActivity()));
        rv_worklayout_content.setLayoutManager(layoutManager);
        rv_worklayout_content.setAdapter(photeAdapter);
        photeAdapter.setOnItemClickLitener(myListener);
        int spacing = BraletecApp.dpToPx(4.0F, getActivity());
        rv_worklayout_content.addItemDecoration(new GreedoSpacingItemDecoration(spacing));
        // mOnScrollListener drives paging; the second listener only tracks counts and the
        // end-of-list flags.
        rv_worklayout_content.addOnScrollListener(mOnScrollListener);
        rv_worklayout_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                if (loading) {
                    // Bottom is reached when the visible count plus the first visible position
                    // covers every item, e.g. 6 visible from position 14 of 20 gives 20 >= 20.
                    if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                        if (IsBOOl) {
                            loading = false;
                            LogUtil.d("     IsBOOl   1 == true        ");
                        }else {
                            IsBOOl=false;
                            LogUtil.d("         IsBOOl   2== true    ");
                        }

                    }
                } else {
                    LogUtil.d("         IsBOOl 3 == true    ");
                }

            }
        });
        // The first request uses index 0, so its response clears any earlier items.
        getData();
    }

    /**
     * Called only from setCommentVisibleState when the section is first shown; a one-column
     * GridLayoutManager stacks comments vertically, and any comment opens the full review screen
     * for this photographer.
     */
    private void initCommentsView() {
        simpleAdapter = new SimpleAdapter1(getActivity(), resultListBeen1q);
        GridLayoutManager layoutManager1 = new GridLayoutManager(getActivity(), 1);
        layoutManager1.setOrientation(GridLayoutManager.VERTICAL);
        rv_worklayout_comments.setLayoutManager(layoutManager1);
        simpleAdapter.setOnItemClickLitener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), All_reviews_Activity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
            }
        });
        rv_worklayout_comments.setAdapter(simpleAdapter);
    }

    /**
     * Grid clicks open the image preview at the clicked position, passing the parallel lists so
     * the preview can show the matching entries.
     */
    class MyItemClicks implements com.braletec.inter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            showImagePager(getActivity(), imageUrls, pppuProMake, pppuProExposureTime,
                    pppuProIso, pppuProModel, pppuProFNumber, pppuProDatetime, pppuProFocalLength, position, pppuProdatetime, pppuLocations, pppuTv_xiangji, pppuTv_baoguang, pppuTv_jiaoduan, pppuTv_gaungquan);
        }
    }

    private void getData() {
        // Set before sending so that a scroll arriving before the response cannot request another
        // page.
        isLoad = true;
        xUtilsParams.PhotographerIamgeRequest(homeCallback, "" + userId, size, index);
    }


    /**
     * Handles one page of works: result true appends the page, result false and transport errors
     * step index back to the last loaded page, and a parse failure stops further paging.
     */
    private Callback.CacheCallback homeCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onSuccess: 摄影师的作品 图片: " + result);
            isLoad = false;
            try {
                PhoteBan obj = gson.fromJson(result, PhoteBan.class);
                if (obj.isResult()) {
                    List<PhoteBan.ResultListBean> list = obj.getResultList();
                    int pageCount = obj.getPageCount();
                    // Last page when there is one page or none, or the zero-based index equals
                    // pageCount - 1, e.g. index 2 of 3 pages.
                    if (pageCount <= 1 || index == obj.getPageCount() - 1) {
                        hasMore = false;
                        setCommentVisibleState(true);
                    } else {
                        // More pages remain, so the comment section stays hidden until the end.
                        setCommentVisibleState(false);
                    }
                    if (index == 0) {
                        resultListBeen.clear();
                    }
                    resultListBeen.addAll(list);
                    // notifyAdapter gets the accumulated list, not the page, so preview list
                    // positions match grid positions.
                    notifyAdapter(resultListBeen);
                    mEmptyLayout.setErrorType(-1);
                    photeAdapter.notifyDataSetChanged();



                    /**
                     * 获取摄影师留言数据
                     */
                    if (hasMore == false) {
                        getCommentsData();
                    }
                    TLog.log("onSuccess: 摄影师的作品 图片   IsBOOl  4: "+index+"          "+obj.getPageCount()+"  obj.getPageCount() - 1)  "+(obj.getPageCount() - 1));
                    // Same test as the last-page check above, except that a pageCount of 0 leaves
                    // IsBOOl false.
                    if (obj.getPageCount() == 1) {
                        IsBOOl = true;
                    } else if (index == obj.getPageCount() - 1) {
                        IsBOOl = true;
                    }
                } else {
                    // The server refused the page, so index returns to the last page that did load
                    // and a later scroll or retry asks for it again.
                    index--;
                    mEmptyLayout.setErrorType(1);
                }
            } catch (Exception e) {
                // An unparsable first page leaves nothing to show, so the error layout changes
                // state; on later pages the items already loaded stay visible.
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
            isLoad = false;
            // Same rollback as a refused page, e.g. a failed index 3 becomes 2.
            index--;
            TLog.log("onSuccess: 摄影师的作品 图片: " + ex.toString());
            mEmptyLayout.setErrorType(1);

        }
    };


    /**
     * Asks for the next page when the end of the list is reached, unless the footer is already
     * loading or a request is in flight.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_worklayout_content);
            if (state == LoadingFooter.State.Loading || isLoad) {
                return;
            }

            if (resultListBeen != null && hasMore) {
                // Index advances only when a request is sent, so an offline attempt keeps the
                // same page for the next try.
                if (BraletecApp.checkNetworkAvailable()) {
                    index++;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), rv_worklayout_content, size, LoadingFooter.State.Loading, null);

                    getData();
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), rv_worklayout_content, size, LoadingFooter.State.NetWorkError, null);
                }
            } else {
                if (!hasMore) {
                    // With no more pages the footer shows the end state and the comment section is
                    // revealed, which also builds its adapter on first use.
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), rv_worklayout_content, size, LoadingFooter.State.TheEnd, null);
                    setCommentVisibleState(true);
                }
            }
        }
    };

    /**
     * Showing the section creates the comments adapter the first time, which commentCallback
     * relies on; hiding keeps the adapter and its data.
     */
    public void setCommentVisibleState(boolean visible) {
        if (visible) {
            ll_work_comments.setVisibility(View.VISIBLE);
            if (simpleAdapter == null) {
                initCommentsView();
            }
        } else {
            ll_work_comments.setVisibility(View.GONE);
        }
    }

    /**
     * 获取摄影师的留言列表
     */

    public void getCommentsData() {
        // The filter string embeds userId and deleteStatue 0 into the query text, and the order
        // string sorts by id descending.
        xUtilsParams.GuestbookAccountAction(commentCallback, "message", "{photographer:{id:" + userId + "},deleteStatue:0}", "id desc", "0", "5", "user|head");
    }

    private Callback.CacheCallback commentCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onSuccess: 摄影师的摄影师留言列表: " + result);
            try {
                GuestBookBean obj = gson.fromJson(result, GuestBookBean.class);
                if (obj.isResult()) {
                    List<GuestBookBean.ResultListBean> list = obj.getResultList();
                    // An empty or missing list shows the placeholder instead of the recycler and
                    // leaves the stored comments untouched.
                    if (list == null || list.size() == 0) {
                        content_no_laouty.setVisibility(View.VISIBLE);
                        rv_worklayout_comments.setVisibility(View.GONE);
                        return;
                    }
                    content_no_laouty.setVisibility(View.GONE);
                    rv_worklayout_comments.setVisibility(View.VISIBLE);

                    // Comments are appended, not replaced, in the list shared with simpleAdapter.
                    resultListBeen1q.addAll(list);
                    simpleAdapter.notifyDataSetChanged();

                }
            } catch (Exception e) {

                TLog.log(e.toString() + "****" + e.getMessage());

            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess: 摄影师的摄影师留言列表: " + ex.toString());
            // A failed comment request also clears hasMore, so the next retry tap targets comments
            // rather than works.
            hasMore = false;

        }
    };

    /**
     * Written by the second scroll listener on every scroll.
     */
    int visibleItemCount;
    int totalItemCount;

    /**
     * Clears and refills every parallel list from the whole result list, so each ends with
     * resultList.size() entries in grid order; each metadata list gets the item's insert time, ids
     * gets its id as text and imageUrls its cover URL.
     */
    private void notifyAdapter(List<PhoteBan.ResultListBean> resultList) {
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
        for (int i = 0; i < resultList.size(); i++) {
            pppuProMake.add(resultList.get(i).getInserttime());
            pppuProExposureTime.add(resultList.get(i).getInserttime());
            pppuProIso.add(resultList.get(i).getInserttime());
            pppuProModel.add(resultList.get(i).getInserttime());
            pppuProFNumber.add(resultList.get(i).getInserttime());
            pppuProDatetime.add(resultList.get(i).getInserttime());
            pppuProFocalLength.add(resultList.get(i).getInserttime());
            pppuProdatetime.add(resultList.get(i).getInserttime());
            pppuLocations.add(resultList.get(i).getInserttime());
            pppuTv_xiangji.add(resultList.get(i).getInserttime());
            pppuTv_baoguang.add(resultList.get(i).getInserttime());
            pppuTv_jiaoduan.add(resultList.get(i).getInserttime());
            pppuTv_gaungquan.add(resultList.get(i).getInserttime());

            ids.add("" + resultList.get(i).getId());
            TLog.log("onSuccess: 图片管理（二级）售卖组图分类）:  " + resultList.get(i).getId() + "   " + resultList.get(i).getPic().getCoverPath().getUrl() + "       " + resultList.get(i).getInserttime());
            imageUrls.add(resultList.get(i).getPic().getCoverPath().getUrl());
        }
    }


    /**
     * Opens the preview after a bounds check: with 3 URLs, position 3 fails the size - 1 <
     * position test and nothing opens; ids and isHiddle_f are read from fields, not parameters.
     */
    private void showImagePager(Context activity, ArrayList<String> list, ArrayList<String> pppuProMake2, ArrayList<String> pppuProExposureTime2, ArrayList<String> pppuProIso2, ArrayList<String> pppuProModel2, ArrayList<String> pppuProFNumber2, ArrayList<String> pppuProDatetime2, ArrayList<String> pppuProFocalLength2, int position, ArrayList<String> pppuProdatetime2, ArrayList<String> pppuLocations2, ArrayList<String> pppuTv_xiangji2, ArrayList<String> pppuTv_baoguang2, ArrayList<String> pppuTv_jiaoduan2, ArrayList<String> pppuTv_gaungquan2) {
        if (list == null || list.size() == 0) {
            return;
        }
        if (list.size() - 1 < position) {
            TLog.log("当前图片位置错误");
            return;
        }
        ImagePreviewActivity.showImagePreview(activity, position, list, pppuProMake2, pppuProExposureTime2, pppuProIso2, pppuProModel2, pppuProFNumber2, pppuProDatetime2, pppuProFocalLength2, ids, isHiddle_f, pppuProdatetime2, pppuLocations2, pppuTv_xiangji2, pppuTv_baoguang2, pppuTv_jiaoduan2, pppuTv_gaungquan2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops Glide's in-memory image cache when the fragment is destroyed.
        Glide.get(getActivity()).clearMemory();
    }

    //在fragment销毁时，清空所有View控件对Bitmap和Drawable的引用，回收内存
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only views with id img_item_works inside the grid are unbound.
        ViewUtils.unbindDrawables(rv_worklayout_content, R.id.img_item_works);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d("context   "+this.getClass().getSimpleName());
    }

    //可见时尝试延迟加载数据
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.d("isVisibleToUser "+isVisibleToUser+"   "+this.getClass().getSimpleName());
        // Becoming visible may trigger the one-time load; becoming hidden only records the state.
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoadData();
        } else {
            isVisible = false;
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    //仅在首次可见且视图已初始化时加载数据
    private void lazyLoadData() {
        // hasMore is set true on each call until the first load has run, so paging starts enabled.
        if (isFirstLoad) {
            hasMore = true;
            LogUtil.d("第一次加载"+"  isInitView  "+isInitView + "  isVisible  "+ isVisible+"   "+this.getClass().getSimpleName());
        }else {
            LogUtil.d("不是第一次加载"+" isInitView  "+isInitView + "  isVisible  "+ isVisible+"   "+this.getClass().getSimpleName());
        }
        // All three must hold: a visibility hint before onCreateView only records isVisible, and
        // the load then happens from onCreateView.
        if (isFirstLoad && isVisible && isInitView) {
            LogUtil.d("完成数据第一次加载   "+this.getClass().getSimpleName());
            initData();
            isFirstLoad = false;
        }else {
            LogUtil.d("不加载   "+this.getClass().getSimpleName());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opens the full review screen for this photographer, the same as tapping a comment.
            case R.id.relative_view:
                Intent intent = new Intent(getActivity(), All_reviews_Activity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
                LogUtil.d("完成数据第一次加载" + "text_button           text_button");
                break;
            default:
                break;
        }
    }
}
