/*
 * Loads one photographer's article list into a pull-to-load XRecyclerView and opens a tapped
 * article in a web view activity. The userId comes from the fragment arguments, and the view is
 * inflated once and reused. lazyLoadData runs initData only once, after both onCreateView and a
 * visible user hint have happened, in either order. initData wires the adapter and sends the first
 * page request through getData; homeCallback1 parses the reply with Gson and replaces or appends
 * rows depending on the page index. A separate guestbook request (getData1 → homeCallback) fills
 * its own list, and its error path sets the hasMore flag that the scroll listener reads.
 */
package com.braletec.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.ArtCleBean;
import com.braletec.bean.GuestBookBean;
import com.braletec.bean.XianguanBean;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.OnItemClickListener1;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.All_reviews_Activity;
import com.braletec.ui.activity.NewPhoteWebviewActivity;
import com.braletec.ui.activity.PhotographerActivity;
import com.braletec.ui.adapter.ArticleAdapter;
import com.braletec.ui.adapter.SimpleAdapter1;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.TLog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

public class ArticleFrament extends BaseFragment {

    /**
     * Typed as Object so the adapter can hold both ArtCleBean.ResultListBean and
     * XianguanBean.RefArticleListBean rows; MyItemClicks tells them apart with instanceof. It is
     * created in initData only if still null.
     */
    List<Object> resultListBeen;
    /**
     * Together with isInitView and isFirstLoad, gates lazyLoadData: data loads only when all three
     * allow it.
     */
    private boolean isVisible = false;
    private boolean isInitView = false;
    private boolean isFirstLoad = true;
    private EmptyLayout mEmptyLayout;
    private XRecyclerView mRecyclerView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * Read by the scroll listener before it asks for another page; in this class it becomes true
     * only in homeCallback's error handler.
     */
    private boolean hasMore = false;
    private String userId;
    private boolean hasNext;
    private boolean isLoadMore;
    /**
     * Zero-based page sent with each article request; when it is 0, a successful reply clears the
     * list first and scrolls back to the top.
     */
    private int index = 0;
    /**
     * Advanced by the scroll listener when index differs from PageCount; nothing else here reads
     * it.
     */
    private int indexe = 0;
    /**
     * Page size, passed both to the article request and to the footer state helper.
     */
    private int size = 5;
    /**
     * Total page count taken from the last non-empty article reply.
     */
    int PageCount = 0;
    private ArticleAdapter articleAdapter;
    private SimpleAdapter1 simpleAdapter;
    /**
     * Guestbook messages from homeCallback; each successful reply appends to it.
     */
    private List<GuestBookBean.ResultListBean> resultListBeen1q = new ArrayList<>();

    /**
     * Shown when the guestbook list is empty and hidden otherwise.
     */
    RelativeLayout relativeLayou;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments userId stays null, and getData then sends the text "null", because ""
        // + null yields "null".
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            TLog.log("onSuccess:  WorksFragment  " + "onCreate userId:  " + userId);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier call is reused instead of inflated again, but initView still
        // runs each time and re-binds the recycler and empty layout.
        if (view == null) {

            view = inflater.inflate(R.layout.acticlelyout, container, false);
        }
        initView();
        // Must be set before lazyLoadData so that a fragment already marked visible loads on this
        // call.
        isInitView = true;
        lazyLoadData();
        return view;
    }

    @Override
    public void initView() {
        super.initView();

        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        // Tapping the empty layout only re-checks the network and sets error type 2 or 1; it sends
        // no request itself.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });

    }

    @Override
    public void initData() {
        super.initData();

        // Keeping an existing list lets a second initData call reuse the rows already fetched.
        if (resultListBeen == null) {
            resultListBeen = new ArrayList<>();
        }

        articleAdapter = new ArticleAdapter(getActivity(), resultListBeen);

        articleAdapter.setOnItemClickLitener(new MyItemClicks());
        mRecyclerView.setAdapter(articleAdapter);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(0);
        mRecyclerView.refresh();
        mRecyclerView.setPullRefreshEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // The first page is requested only when the network is available; otherwise the empty
        // layout gets type 1 and no request is sent.
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
        }

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // After a one second delay, index is reset to 0 so the reply replaces the list.
                // refreshComplete runs right after the request is sent, not when the reply
                // arrives.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        index = 0;
                        getData();
                        mRecyclerView.refreshComplete();
                    }

                }, 1000);

            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                    }

                }, 1000);

            }
        });

    }

    /**
     * 摄影师的文章列表
     */
    private Callback.CacheCallback homeCallback1 = new SimpleCallback() {
        // Handles article replies for both the first and later pages, and decides between clearing
        // and appending from the current index.
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onSuccess: 摄影师的文章  : " + result);
            try {
                // A malformed body throws here and lands in the catch below.
                ArtCleBean obj = gson.fromJson(result, ArtCleBean.class);
                if (obj.isResult()) {
                    List<ArtCleBean.ResultListBean> list = obj.getResultList();
                    // Only a non-empty list changes the rows. For example, with index 0 and three
                    // items the list is cleared, three rows are added, and the view scrolls to
                    // position 0.
                    if (obj.getResultList() != null && obj.getResultList().size() != 0) {
                        if (index == 0) {
                            resultListBeen.clear();
                        }
                        resultListBeen.addAll(list);
                        PageCount = obj.getPageCount();
                        if (PageCount == 0 || index != (PageCount - 1)) {
                        }

                        mEmptyLayout.setErrorType(-1);
                        articleAdapter.notifyDataSetChanged();
                        if (index == 0) {
                            mRecyclerView.scrollToPosition(0);
                        }

                    } else {
                        mEmptyLayout.setErrorType(-1);

                        ShowToast(getActivity(), "暂无更多数据");
                    }
                } else if (index == 0) {
                    mEmptyLayout.setErrorType(3);
                }
            } catch (Exception e) {
                // Parse failures follow the same rule: only page 0 switches the empty layout to
                // type 3.
                if (index == 0) {
                    mEmptyLayout.setErrorType(3);
                }
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess: 摄影师的文章 图片: " + ex.toString());

            // Transport errors set type 1 on any page, even when rows are already shown.
            mEmptyLayout.setErrorType(1);

        }
    };

    /**
     * Paging listener keyed on the footer state, index, PageCount and hasMore.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // A footer already Loading or at TheEnd means a load is running or finished, so a
            // repeated scroll trigger does nothing.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }

            // When index equals PageCount and more data is allowed, index is advanced before
            // getData so the request asks for the next page, e.g. index 2 becomes 3.
            if (index == PageCount) {
                if (resultListBeen != null && hasMore) {
                    isLoadMore = true;
                    if (braletecApp.checkNetworkAvailable()) {
                        index++;
                        // A loading footer is shown while the request runs; without network the
                        // footer shows NetWorkError and index stays unchanged.
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size,
                                LoadingFooter.State.Loading, null);
                        getData();
                    } else {

                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size,
                                LoadingFooter.State.NetWorkError, null);

                    }
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size,
                            LoadingFooter.State.TheEnd, null);
                }

            } else {

                // In this branch only indexe advances, and the footer shows Loading or
                // NetWorkError depending on the network.
                if (resultListBeen != null && hasMore) {
                    isLoadMore = true;
                    indexe++;
                    if (braletecApp.checkNetworkAvailable()) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size,
                                LoadingFooter.State.Loading, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size,
                                LoadingFooter.State.NetWorkError, null);


                    }

                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size,
                            LoadingFooter.State.TheEnd, null);
                }

            }

        }

    };

    /**
     * Sends userId as a string, the page size and the current index; the reply goes to
     * homeCallback1.
     */
    private void getData() {

        xUtilsParams.ArticleIamgeRequest(homeCallback1, "" + userId, size, index);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d("context   " + this.getClass().getSimpleName());
    }

    /**
     * isVisible is set before lazyLoadData is called, and the framework's super call comes last.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        LogUtil.d("isVisibleToUser " + isVisibleToUser + "   " + this.getClass().getSimpleName());
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoadData();
        } else {
            isVisible = false;
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * For example, if the visible hint arrives before onCreateView, isInitView is still false and
     * nothing loads; the later onCreateView call then loads. Clearing isFirstLoad afterwards stops
     * later visibility changes from reloading.
     */
    private void lazyLoadData() {
        if (isFirstLoad) {
            LogUtil.d("第一次加载  isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + this.getClass().getSimpleName());
        } else {
            LogUtil.d("不是第一次加载 isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + this.getClass().getSimpleName());
        }
        if (isFirstLoad && isVisible && isInitView) {
            LogUtil.d("完成数据第一次加载   " + this.getClass().getSimpleName());
            initData();
            isFirstLoad = false;
        } else {
            LogUtil.d("不加载   " + this.getClass().getSimpleName());
        }

    }

    /**
     * Requests guestbook messages for this photographer with deleteStatue 0 and newest id first,
     * passing "0", "5" and "user|head" as further parameters; the reply goes to homeCallback.
     */
    public void getData1() {
        xUtilsParams.GuestbookAccountAction(homeCallback, "message", "{photographer:{id:" + userId + "},deleteStatue:0}",
                "id desc", "0", "5", "user|head");
    }

    private Callback.CacheCallback homeCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onSuccess: 摄影师的摄影师留言列表: " + result);
            try {

                final GuestBookBean obj = gson.fromJson(result, GuestBookBean.class);

                if (obj.isResult()) {

                    final List<GuestBookBean.ResultListBean> list = obj.getResultList();
                    if (list != null) {
                        // Replies are appended and never cleared here, so each call of getData1
                        // adds to earlier results.
                        resultListBeen1q.addAll(list);

                        // The placeholder layout is shown only when no messages have been gathered
                        // at all.
                        if (resultListBeen1q.size() == 0) {
                            relativeLayou.setVisibility(View.VISIBLE);
                        } else {
                            relativeLayou.setVisibility(View.GONE);
                        }
                        simpleAdapter.notifyDataSetChanged();
                    }

                }

            } catch (Exception e) {

                TLog.log(e.toString() + "****" + e.getMessage());

            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess: 摄影师的摄影师留言列表: " + ex.toString());
            // A failed guestbook request sets hasMore to true, which lets the article scroll
            // listener request further pages.
            if (!hasMore) {

                hasMore = true;

            }
        }
    };

    /**
     * Any row click opens the all-reviews screen for this userId; position is ignored.
     */
    public class MyItemClickss implements OnItemClickListener {
        public void onItemClick(View view, int position) {
            Intent intent = new Intent(getActivity(), All_reviews_Activity.class);
            intent.putExtra("userId", userId);
            startActivity(intent);


        }
    }

    /**
     * onItemClick only logs; onItemClick1 opens the tapped article.
     */
    class MyItemClicks implements OnItemClickListener1 {
        public void onItemClick(View view, int position) {
            LogUtil.d("onItemClick  MyItemClicks");
        }

        public void onItemClick1(View view, int position) {
            String URl = "";
            String ImageUrl = "";
            LogUtil.d("onItemClick1   MyItemClicks");
            // The row type picks how the title, id and thumbnail are read. For ArtCleBean rows,
            // the app thumbnail is preferred, then the pc thumbnail, then a fixed literal.
            if (resultListBeen.get(position) instanceof ArtCleBean.ResultListBean) {
                ArtCleBean.ResultListBean listBean = (ArtCleBean.ResultListBean) resultListBeen.get(position);
                if (listBean.getArticle().getAppthumbnail() != null) {
                    ImageUrl = listBean.getArticle().getAppthumbnail().getUrl();
                } else if (listBean.getArticle().getPcthumbnail() != null) {
                    ImageUrl = listBean.getArticle().getPcthumbnail().getUrl();
                } else if (listBean.getArticle().getPcthumbnail() != null) {
                    ImageUrl = listBean.getArticle().getPcthumbnail().getUrl();
                } else {
                    ImageUrl = "gaoshan";
                }
                Intent intent = new Intent(getActivity(), NewPhoteWebviewActivity.class);
                intent.putExtra("Title", listBean.getArticle().getTitle());
                // The details page address is built from the article id and passed as "url"
                // together with the title and thumbnail.
                URl = "http://www.gallery.example/singleSearch.htm?id=" + listBean.getArticle().getId() +
                        "&url=news/news_details&ctype=article";
                intent.putExtra("url", URl);
                intent.putExtra("ImageUrl", ImageUrl);
                intent.putExtra("userId", userId);


                // The share, like, message and comment counts and the names are added only when
                // the host is a PhotographerActivity.
                Activity activity = getActivity();
                if (activity instanceof PhotographerActivity) {
                    PhotographerActivity pActivity = (PhotographerActivity) activity;
                    intent.putExtra("getShareSum", pActivity.getShareSum);
                    intent.putExtra("getLoveSum", pActivity.getLoveSum);
                    intent.putExtra("getMessageSum", pActivity.getMessageSum);
                    intent.putExtra("getCommentSum", pActivity.getCommentSum);
                    intent.putExtra("name", pActivity.name);
                    intent.putExtra("nickname", pActivity.nickname);
                }
                // Started through the activity, so the result with request code 1003 goes to the
                // activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(intent, 1003);
            } else if (resultListBeen.get(position) instanceof XianguanBean.RefArticleListBean) {
                XianguanBean.RefArticleListBean resultListBean = (XianguanBean.RefArticleListBean) resultListBeen.get(position);

                // For related-article rows, the first thumbnail is used; an empty thumbnail list
                // falls back to the same fixed literal.
                if (resultListBean.getThumbnail().size() != 0) {
                    ImageUrl = resultListBean.getThumbnail().get(0).getUrl();
                } else {
                    ImageUrl = "gaoshan";
                }
                Intent intent = new Intent(getActivity(), NewPhoteWebviewActivity.class);
                intent.putExtra("Title", resultListBean.getTitle());
                URl = "http://www.gallery.example/singleSearch.htm?id=" + resultListBean.getId() +
                        "&url=news/news_details&ctype=article";
                intent.putExtra("url", URl);
                intent.putExtra("ImageUrl", ImageUrl);
                intent.putExtra("userId", userId);


                Activity activity = getActivity();
                if (activity instanceof PhotographerActivity) {
                    PhotographerActivity pActivity = (PhotographerActivity) activity;
                    intent.putExtra("getShareSum", pActivity.getShareSum);
                    intent.putExtra("getLoveSum", pActivity.getLoveSum);
                    intent.putExtra("getMessageSum", pActivity.getMessageSum);
                    intent.putExtra("getCommentSum", pActivity.getCommentSum);
                    intent.putExtra("name", pActivity.name);
                    intent.putExtra("nickname", pActivity.nickname);
                }
                getActivity().startActivityForResult(intent, 1003);
            }

        }
    }
}
