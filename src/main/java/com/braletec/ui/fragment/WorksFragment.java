/*
 * Shows one photographer's works, chosen by the userId argument, as a justified photo grid that
 * loads pages of ten from the server and opens a full-screen preview on tap. Loading is lazy:
 * onCreateView and setUserVisibleHint both call lazyLoadData, which runs initData once, only when
 * the view is built and the fragment is visible, whichever comes last. initData wires the adapter
 * and two scroll listeners and requests page 0. The endless-scroll listener raises index and
 * requests later pages, while homeCallback appends results to resultListBeen, rebuilds the
 * parallel preview lists, and sets the footer and the IsBOOl last-page flag. Reaching the list end
 * on the last page reveals a button leading to the reviews screen.
 */
package com.braletec.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.PhoteBan;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.All_reviews_Activity;
import com.braletec.ui.activity.ImagePreviewActivity;
import com.braletec.ui.adapter.PhoteAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.TLog;
import com.braletec.utils.greedo.GreedoLayoutManager;
import com.braletec.utils.greedo.GreedoSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

public class WorksFragment extends BaseFragment {
    private RecyclerView mRecyclerView;


    private EmptyLayout mEmptyLayout;
    private boolean isVisible = false;//当前Fragment是否可见
    /**
     * Set only after initView has bound the widgets, so initData never runs against unbound views.
     */
    private boolean isInitView = false;//是否与View建立起映射关系
    private boolean isFirstLoad = true;//是否是第一次加载数据
    /**
     * Parallel lists handed to the preview screen; entry i of each belongs to the i-th loaded
     * work, the same position the grid reports on tap.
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
     * Entry to the reviews screen; hidden at start and shown only by the end-of-list scroll check
     * once IsBOOl marks the last page.
     */
    private RelativeLayout Text_button;
    /**
     * Never changed in this class, so the preview always receives false.
     */
    private boolean isHiddle_f = false;
    private boolean hasNext;//是否有下一页
    /**
     * Set true by a non-empty page or a failed request, false by an empty page or an unreadable
     * reply; while false, onLoadNextPage only shows the end footer and requests nothing.
     */
    private boolean hasMore = false;


    private PhoteAdapter photeAdapter;
    private GreedoLayoutManager layoutManager;
    /**
     * Every loaded work across pages, in order; this list is given to PhoteAdapter's constructor,
     * and the adapter is notified after each append.
     */
    List<PhoteBan.ResultListBean> resultListBeen;
    private String userId;
    /**
     * Zero-based page number sent with each request; raised before a next-page request, lowered
     * again if it fails, and 0 means the reply replaces the list instead of extending it.
     */
    private int index = 0;
    private int size = 10;
    /**
     * Becomes true on the first next-page attempt and is never reset here; it decides whether an
     * empty reply shows the end footer or the empty layout.
     */
    private boolean isLoadMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments userId stays null and is sent that way with every request.
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            TLog.log("onSuccess:  WorksFragment  onCreate userId:  " + userId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view lives in the base class, so a retained view is not inflated again, though initView
        // still re-binds its children.
        if (view == null) {
            view = inflater.inflate(R.layout.workslyout, container, false);
        }

        initView();
        // This call covers the case where the fragment was made visible before its view existed.
        isInitView = true;
        lazyLoadData();
        return view;
    }

    @Override
    public void initView() {
        super.initView();


        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);

        Text_button = (RelativeLayout) view.findViewById(R.id.relative_view);

        // Clicks reach this fragment's onClick, which opens the reviews screen.
        Text_button.setOnClickListener(this);
        Text_button.setVisibility(View.GONE);
        // Retry tap: with network it sets error type 2 and requests the current index again;
        // without, it shows type 1, the type onError uses when the first page fails.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    getData();
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // Only created when missing; lazyLoadData lets initData run once.
        if (resultListBeen == null) {
            resultListBeen = new ArrayList<>();
        }
        photeAdapter = new PhoteAdapter(getActivity(), resultListBeen, mRecyclerView);
        //RecyclerView 创建layoutManager
        layoutManager = new GreedoLayoutManager(photeAdapter);
        //设置最大的行高
        layoutManager.setMaxRowHeight(BraletecApp.dpToPx(150, getActivity().getApplicationContext()));

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(photeAdapter);
        //RecyclerView items点击事件
        photeAdapter.setOnItemClickLitener(new MyItemClicks());
        //设置item间距
        int spacing = BraletecApp.dpToPx(4, getActivity().getApplicationContext());

        mRecyclerView.addItemDecoration(new GreedoSpacingItemDecoration(spacing));

        // Added to the listener list, so the single listener set just below does not replace this
        // page-loading listener.
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        // 滑到列表末尾且已是最后一页时显示入口按钮
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The end is reached when the first visible position plus the visible child count
                // reaches the item count, e.g. first 14, 6 shown, 20 items gives 20 >= 20.
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                // loading starts true and turns false once the button appears; nothing here sets
                // it back, so the check then stops and the button stays shown.
                if (loading) {

                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {

                        // IsBOOl is set only by homeCallback when the loaded page is the last one;
                        // before that, reaching the end just keeps the button hidden while more
                        // pages load.
                        if (IsBOOl) {
                            Text_button.setVisibility(View.VISIBLE);


                            loading = false;


                            LogUtil.d("     IsBOOl   1 == true        ");

                        } else {
                            IsBOOl = false;
                            Text_button.setVisibility(View.GONE);
                            LogUtil.d("         IsBOOl   2== true    ");
                        }
                    }
                } else {
                    LogUtil.d("         IsBOOl 3 == true    ");
                }
            }
        });

        // First request with index 0, whose reply clears the list before adding.
        getData();
    }

    private boolean IsBOOl = false;
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {

            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // A pending request or a reached end already owns the footer, so repeated triggers
            // while scrolling request nothing.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {

            } else {
                // hasMore is false until a non-empty page arrives, so scrolling before the first
                // reply, or after an empty one, only marks the end.
                if (resultListBeen == null || !hasMore) {

                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);

                } else {
                    isLoadMore = true;

                    // The index moves forward only when the request is sent. If the network is
                    // down, the next retry asks for this same page.
                    if (braletecApp.checkNetworkAvailable()) {
                        index++;
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.Loading, null);
                        getData();
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                    }
                }

            }
        }
    };


    private void getData() {

        // The reply goes to homeCallback, which reads index again to choose between replacing and
        // appending.
        xUtilsParams.PhotographerIamgeRequest(homeCallback, userId + "", size, index);
    }

    /**
     * Scroll counts used only by the end-of-list check in initData.
     */
    int totalItemCount;
    int visibleItemCount;
    int pastVisiblesItems;
    private boolean loading = true;

    private Callback.CacheCallback homeCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onSuccess: 摄影师的作品 图片: " + result);
            try {
                // Bad JSON or a work without cover data throws into the catch below; a reply whose
                // result is false changes nothing at all.
                PhoteBan obj = gson.fromJson(result, PhoteBan.class);
                if (obj.isResult()) {
                    List<PhoteBan.ResultListBean> list = obj.getResultList();

                    if (list != null && list.size() != 0) {
                        hasMore = true;
                        // Page 0 replaces what was shown, so the first load or a retry never
                        // duplicates works.
                        if (index == 0) {
                            resultListBeen.clear();
                        }

                        resultListBeen.addAll(list);

                        // Rebuilt from all loaded works, so after two pages of ten the preview
                        // lists hold 20 entries matching adapter positions.
                        notifyAdapter(resultListBeen);
                        mEmptyLayout.setErrorType(-1);
                        photeAdapter.notifyDataSetChanged();

                        TLog.log("onSuccess: 摄影师的作品 图片   IsBOOl  4: " + index + "          " + obj.getPageCount() + "  obj.getPageCount() - 1)  " + (obj.getPageCount() - 1));

                        // With one page the list is complete: IsBOOl lets the scroll check show
                        // the button and the footer is left alone. With pageCount 3, indexes 0 and
                        // 1 get the Normal footer and index 2, equal to 3 - 1, gets TheEnd.
                        if (obj.getPageCount() == 1) {
                            IsBOOl = true;
                        } else if (index == obj.getPageCount() - 1) {
                            IsBOOl = true;
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else if (list.size() < 1) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);


                            // Only the first page jumps to the top; later pages keep the scroll
                            // position.
                            if (index == 0) {
                                mRecyclerView.scrollToPosition(0);
                            }
                        }


                    } else {
                        // An empty page ends paging: after scrolling the footer shows the end,
                        // while an empty first load shows the empty layout with type 3.
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }                    }
                }
            } catch (Exception e) {
                // Parse or data errors end paging; only a failed first page shows the empty
                // layout, later pages keep what is displayed.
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
            TLog.log("onSuccess: 摄影师的作品 图片: " + ex.toString());
            // Kept true so the failed page can be asked for again.
            hasMore = true;

            // Undoes the increment made in onLoadNextPage, so after failing on index 2 the next
            // scroll asks for 2 again.
            if (index > 0) {
                index--;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            } else {
                mEmptyLayout.setErrorType(1);
            }
        }
    };


    /**
     * A work carries no photo details: the preview lists get an empty entry each, but the date,
     * which is the insert time. All of them get one entry per item, so every list stays the same
     * length as imageUrls.
     */
    private void notifyAdapter(List<PhoteBan.ResultListBean> list) {

        // Every list is cleared and refilled from the full list passed in, never appended to.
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
        for (int i = 0; i < list.size(); i++) {
            pppuProMake.add("");
            pppuProExposureTime.add("");
            pppuProIso.add("");
            pppuProModel.add("");
            pppuProFNumber.add("");
            pppuProDatetime.add("");
            pppuProFocalLength.add("");
            pppuProdatetime.add(list.get(i).getInserttime());
            pppuLocations.add("");
            pppuTv_xiangji.add("");
            pppuTv_baoguang.add("");
            pppuTv_jiaoduan.add("");
            pppuTv_gaungquan.add("");
            ids.add(list.get(i).getId() + "");
            TLog.log("onSuccess: 图片管理（二级）售卖组图分类）:  " + list.get(i).getId() + "   " + list.get(i).getPic().getCoverPath().getUrl() + "       " + list.get(i).getInserttime());
            imageUrls.add(list.get(i).getPic().getCoverPath().getUrl());
        }
    }

    class MyItemClicks implements OnItemClickListener {

        public MyItemClicks() {

        }

        @Override
        public void onItemClick(View view, int position) {
            // Passes the current lists, so the position picks the same work in each.
            showImagePager(getActivity(), imageUrls, pppuProMake, pppuProExposureTime, pppuProIso, pppuProModel, pppuProFNumber, pppuProDatetime, pppuProFocalLength, position, pppuProdatetime, pppuLocations, pppuTv_xiangji, pppuTv_baoguang, pppuTv_jiaoduan, pppuTv_gaungquan);

        }

    }

    private void showImagePager(Context context, ArrayList<String> imageArray, ArrayList<String> pppuProMake, ArrayList<String> pppuProExposureTime, ArrayList<String> pppuProIso, ArrayList<String> pppuProModel, ArrayList<String> pppuProFNumber, ArrayList<String> pppuProDatetime, ArrayList<String> pppuProFocalLength, int index, ArrayList<String> pppuProdatetime, ArrayList<String> pppuLocations, ArrayList<String> pppuTv_xiangji, ArrayList<String> pppuTv_baoguang, ArrayList<String> pppuTv_jiaoduan, ArrayList<String> pppuTv_gaungquan) {
        // Nothing to preview before the first page arrives.
        if (imageArray == null || imageArray.size() == 0) {
            return;
        }

        // Rejects a position past the loaded URLs, e.g. 5 URLs and position 5 gives 4 < 5, so no
        // preview opens.
        if (imageArray.size() - 1 < index) {
            TLog.log("当前图片位置错误");
            return;
        }

        // ids and isHiddle_f come from fields, not from the parameters.
        ImagePreviewActivity.showImagePreview(context, index, imageArray, pppuProMake, pppuProExposureTime, pppuProIso, pppuProModel, pppuProFNumber, pppuProDatetime, pppuProFocalLength, ids, isHiddle_f, pppuProdatetime, pppuLocations, pppuTv_xiangji, pppuTv_baoguang, pppuTv_jiaoduan, pppuTv_gaungquan);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees Glide's memory cache and requests a garbage collection when the fragment is
        // destroyed.
        Glide.get(getActivity()).clearMemory();// 清理内存缓存  可以在UI主线程中进行
        System.gc();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d("context   " + getClass().getSimpleName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.d("isVisibleToUser " + isVisibleToUser + "   " + getClass().getSimpleName());
        /**
         * isVisibleToUser这个boolean值表示:该Fragment的UI 用户是否可见，获取该标志记录下来
         */
        if (isVisibleToUser) {
            isVisible = true;

            if (getContext() != null) {
                // Glide's memory cache is emptied each time the fragment becomes visible, not only
                // the first time.
                Glide.get(getContext().getApplicationContext()).clearMemory();// 清理内存缓存  可以在UI主线程中进行
            }

            // If this arrives before onCreateView, isInitView is still false and the later
            // onCreateView call does the loading.
            lazyLoadData();
        } else {
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void lazyLoadData() {
        if (isFirstLoad) {
            LogUtil.d("第一次加载" + "  isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        } else {
            LogUtil.d("不是第一次加载" + " isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        }
        // The first of onCreateView and setUserVisibleHint finds the other flag false; the second
        // one loads.
        if (isFirstLoad && isVisible && isInitView) {
            LogUtil.d("完成数据" + "第一次加载" + "   " + getClass().getSimpleName());
            initData();//初始化数据
            // Cleared after initData, so later visibility changes never reload; new works arrive
            // only through paging.
            isFirstLoad = false;
        } else {
            LogUtil.d("不加载" + "   " + getClass().getSimpleName());
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.relative_view:
                // Opens the reviews screen for the same userId this fragment was created with.
                Intent in = new Intent(getActivity(), All_reviews_Activity.class);
                in.putExtra("userId", userId);
                startActivity(in);
                LogUtil.d("完成数据" + "第一次加载text_button" + "           text_button");
                break;

            default:
                break;
        }
    }
}
