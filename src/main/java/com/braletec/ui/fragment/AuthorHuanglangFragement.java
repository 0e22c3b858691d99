/*
 * Lists an author's works in a two-column staggered grid under a header with the author's image,
 * name and two counts. Rows are paged from the server through HuangUSerActivity1Action. Loading is
 * deferred: onCreateView and setUserVisibleHint both call lazyLoadData, and initData runs only the
 * first time the view exists and the page is visible. initData wires the adapter, header and pull
 * listeners, then fetches page 0. Later pages change index and go through getData, and the shared
 * callback appends parsed AuthBean rows and notifies the adapter. A tap opens a bidding detail
 * screen when the row's sell type is 3, and a plain detail screen otherwise.
 */
package com.braletec.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.AuthBean;
import com.braletec.utils.ImageUtils;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.ImageDetailBiddingActivity;
import com.braletec.ui.activity.ImageDetailShowActivity;
import com.braletec.ui.adapter.AuthorLibaryFragmentAdapter;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.UIutil.SpacesItemDecoration;
import com.braletec.widget.FastBlurUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class AuthorHuanglangFragement extends BaseFragment {

    /**
     * Status placeholder set by numeric error types; a click on it retries the current page, and a
     * successful reply hides it.
     */
    private EmptyLayout mEmptyLayout;
    private XRecyclerView mRecyclerView;
    /**
     * Zero-based page number: refresh sets it back to 0 and each load-more raises it by one before
     * the request.
     */
    private int index = 0;
    /**
     * Page size sent with every request.
     */
    private int size = 10;
    private AuthorLibaryFragmentAdapter authorLibaryFragmentAdapter;
    private ImageView mUserImg;
    private TextView user_name;
    private TextView zan_num;
    private TextView collect_num;
    /**
     * Author id from the AuthorInfo preferences, or an empty string when authorId is missing; sent
     * as is by getData.
     */
    private String ppuId;
    /**
     * One of three gates checked in lazyLoadData; it tracks the latest visibility hint.
     */
    private boolean isVisible = false;
    /**
     * Becomes true once initView has bound the views, so a visibility hint that comes first cannot
     * run initData too early.
     */
    private boolean isInitView = false;
    /**
     * Set to false after the first initData, so the header and adapter are built once for this
     * fragment instance.
     */
    private boolean isFirstLoad = true;
    /**
     * Sell type of the most recently tapped row, as text; it is read only in the click handler.
     */
    private String sellType = "0";


    /**
     * Backing rows for the adapter; pages are appended and refresh clears it, each time followed
     * by notifyDataSetChanged.
     */
    private List<AuthBean.ResultListBean> resultListBeanList = new ArrayList<>();
    private LinearLayout mlinearLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.authorhuanglang_layout, container, false);
        // Read before lazyLoadData because the first request can be sent from within that call.
        ppuId = getActivity().getSharedPreferences("AuthorInfo", getActivity().MODE_PRIVATE).getString("authorId", "");
        initView();
        // Set between initView and lazyLoadData so the gate can open here if the page is already
        // visible.
        isInitView = true;
        // Covers the case where the visibility hint came before the view existed and its load
        // attempt was skipped.
        lazyLoadData();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        // 点击重试
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry: with a network, sets error type 2 and re-requests the current index;
                // without one, sets error type 1.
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
        // The adapter is built over the same list object that the callback appends to.
        authorLibaryFragmentAdapter = new AuthorLibaryFragmentAdapter(getActivity(), resultListBeanList);
        mRecyclerView.setAdapter(authorLibaryFragmentAdapter);
        authorLibaryFragmentAdapter.setOnItemClickLitener(new MyItemClicks());
        StaggeredGridLayoutManager manager2 = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager2);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(0);
        mRecyclerView.refresh();
        SpacesItemDecoration decoration = new SpacesItemDecoration(5, BraletecApp.newInstance());
        mRecyclerView.addItemDecoration(decoration);
        /** 创建头布局 */
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_auth_detail_header, null);
        mUserImg = (ImageView) header.findViewById(R.id.user_img);
        mlinearLayout = (LinearLayout) header.findViewById(R.id.linearlayoutm);
        user_name = (TextView) header.findViewById(R.id.user_name);
        zan_num = (TextView) header.findViewById(R.id.zan_num);
        collect_num = (TextView) header.findViewById(R.id.collect_num);
        // 向recyclerView中添加头布局
        mRecyclerView.addHeaderView(header);
        // getArguments() is used directly: the Bundle must hold headerImg, headerName, headerAtt
        // and headerClo, or the header image URL and texts are null.
        ImageBulr(getArguments().getString("headerImg"));

        user_name.setText(getArguments().getString("headerName"));
        zan_num.setText(getArguments().getString("headerAtt"));
        collect_num.setText(getArguments().getString("headerClo"));

        // Fetches page 0 only when a network is reported; otherwise it shows error type 1.
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
        }
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // After 1000 ms, clears the rows and notifies the adapter before index goes back
                // to 0 and page 0 is requested, so the new page is not appended after old rows.
                // The refresh indicator is stopped right after the request is issued.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        resultListBeanList.clear();
                        authorLibaryFragmentAdapter.notifyDataSetChanged();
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
                        // Advances the page first, so load-more from index 0 requests page 1; its
                        // rows are appended.
                        index++;
                        getData();
                        mRecyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Shows url in the header image view through the xUtils loader, then fetches it again on a new
     * thread through FastBlurUtil to get a blurred bitmap for the header background.
     */
    public void ImageBulr(final String url) {
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(false)
                .setCircular(false)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.mipmap.ic_launcher)
                .setFailureDrawableId(R.mipmap.ic_launcher).build();

        x.image().loadDrawable(url, imageOptions, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                if (result == null) {
                    onError(null, false);
                }
                Bitmap bmp = ImageUtils.drawableToBitmap(result);
                mUserImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mUserImg.setImageBitmap(bmp);
                //变模糊需要的代码
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Traced through, these branches always pass 10: "10" is not empty and
                        // UrlParmars starts at 0, which is not negative, so parseInt gives 10.
                        Integer UrlParmars = 0;
                        String mUrlPalman = "10";
                        if (TextUtils.isEmpty(mUrlPalman)) {
                            UrlParmars = 0;
                        } else {
                            if (UrlParmars < 0) {
                                UrlParmars = 10;
                            } else {
                                UrlParmars = Integer.parseInt(mUrlPalman);
                            }
                        }
                        final Bitmap blurBitmap2 = FastBlurUtil.GetUrlBitmap(url, UrlParmars);

                        // Hands the bitmap back to the UI thread, since Android views must be
                        // changed there and this code runs on the worker thread.
                        braletecApp.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // 更新界面
                                Drawable drawable = ImageUtils.bitmapToDrawable(blurBitmap2);
                                mlinearLayout.setBackground(drawable);
                            }
                        });
                    }
                }).start();
            }

            // Failure, cancellation and completion do nothing; the header keeps whatever drawable
            // the loader options supplied.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Routes a tap by the row's sell type and starts a detail screen with the row id as the string
     * extra imageId.
     */
    class MyItemClicks implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            if (resultListBeanList != null) {
                // The sell type becomes text so that it can be compared with "3": a value of 3
                // opens ImageDetailBiddingActivity, and any other value opens
                // ImageDetailShowActivity.
                sellType = resultListBeanList.get(position).getSellType() + "";
                if (sellType.equals("3") || sellType == "3") {
                    Intent intent = new Intent(getActivity(), ImageDetailBiddingActivity.class);
                    intent.putExtra("imageId", "" + resultListBeanList.get(position).getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ImageDetailShowActivity.class);
                    intent.putExtra("imageId", "" + resultListBeanList.get(position).getId());
                    startActivity(intent);
                }
            }
        }
    }


    /**
     * Handles every reply to getData: it hides the placeholder and parses the body as AuthBean.
     * When result is true, it shows the no-more-data toast for an empty list, or appends the rows
     * and notifies the adapter. A parse failure shows error type 3 only for page 0, so rows from
     * earlier pages stay visible.
     */
    private Callback.CacheCallback getDetailCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            mEmptyLayout.setVisibility(View.GONE);
            Gson gson = new Gson();
            try {
                AuthBean authBean = gson.fromJson(s, AuthBean.class);
                if (authBean.isResult()) {
                    if (authBean.getResultList().size() == 0) {
                        ShowToast(getActivity(), "暂无更多数据");
                    } else {
                        resultListBeanList.addAll(authBean.getResultList());
                        authorLibaryFragmentAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                if (index == 0) {
                    mEmptyLayout.setErrorType(3);
                }
            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            super.onError(throwable, b);
            // Any failed request sets error type 1, regardless of the page index.
            mEmptyLayout.setErrorType(1);
        }
    };

    private void getData() {
        // Sends the author id from onCreateView with the current page index and size 10; replies
        // arrive in getDetailCallback.
        xUtilsParams.HuangUSerActivity1Action(getDetailCallback, ppuId, index, size);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d("context   " + this.getClass().getSimpleName());
    }

    /**
     * 设置是否可见，是不是第一次跳转
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Tracks visibility and, on show, tries the one-time load; until isInitView is set, the
        // attempt only logs.
        if (isVisibleToUser) {
            // 将isVisible变成true
            isVisible = true;

            // 加载数据方法
            lazyLoadData();
        } else {
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 加载数据
     */
    private void lazyLoadData() {
        if (isFirstLoad) {
            LogUtil.d("第一次加载  " + "isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + this.getClass().getSimpleName());
        } else {
            LogUtil.d("不是第一次加载 " + "isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + this.getClass().getSimpleName());
        }
        // All three flags must be true. isFirstLoad drops to false after initData, so every later
        // call just logs that nothing was loaded.
        if (isFirstLoad && isVisible && isInitView) {
            // 加载网络数据
            initData();
            //加载网络数据后，设置 isFirstLoad
            isFirstLoad = false;
        } else {
            LogUtil.d("不加载   " + this.getClass().getSimpleName());
        }
    }
}
