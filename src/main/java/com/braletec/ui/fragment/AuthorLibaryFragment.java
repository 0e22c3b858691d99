/*
 * Shows one author's works as a two-column staggered grid. The grid has a header with the author's
 * avatar, a blurred copy of that avatar as the backdrop, a name and two counts, all taken from the
 * fragment arguments. Loading is lazy: onCreateView marks the view as ready, setUserVisibleHint
 * marks visibility, and each then calls lazyLoadData, which runs initData once both flags are
 * true. initData builds the list and header and requests the first page, and getDetailCallback
 * appends each parsed page to resultListBeanList, the same list the adapter draws. Pull-to-refresh
 * goes back to page 0 and load-more advances index.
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

public class AuthorLibaryFragment extends BaseFragment {
    /**
     * Page number sent by getData, starting at 0. onLoadMore adds one to it, while refresh and
     * onDestroyView set it back to 0. The parse-error handler shows the no-data state only while
     * it is 0.
     */
    private int index = 0;
    /**
     * Page size sent with every request.
     */
    private int size = 10;
    /**
     * Author id read from the "AuthorInfo" preferences. It is an empty string when none is stored
     * and is sent as it is.
     */
    private String ppuId;
    private ImageView mUserImg;
    private TextView user_name, zan_num, collect_num;
    private EmptyLayout mEmptyLayout;
    //声明RecyclerView
    private XRecyclerView mRecyclerView;
    private LinearLayout mlinearLayout;
    private AuthorLibaryFragmentAdapter authorLibaryFragmentAdapter;
    private boolean isVisible = false;//当前Fragment是否可见
    private boolean isInitView = false;//是否与View建立起映射关系
    private boolean isFirstLoad = true;//是否是第一次加载数据
    private String sellType = "0"; //"3" 表示竞拍

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.authorlibary_layout, container, false);
        // Read before initView and lazyLoadData, so the id is already set if initData issues the
        // first request from this call.
        ppuId = getActivity().getSharedPreferences("AuthorInfo", getActivity().MODE_PRIVATE).getString("authorId", "");
        initView();

        // Set only after initView has bound the views. lazyLoadData will not call initData until
        // this is true, so a visible hint that arrives before the view exists is handled by the
        // call below.
        isInitView = true;
        lazyLoadData();

        return view;
    }

    @Override
    public void initView() {
        super.initView();
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        // Tapping the empty or error layout retries. With a network it switches to the loading
        // state and requests the current page again; without one it stays on the network-error
        // state.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    getData();
                } else {
                    mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();


        //瀑布流布局
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is given resultListBeanList itself, so the callback's addAll and the
        // refresh's clear change what it shows once notifyDataSetChanged is called.
        authorLibaryFragmentAdapter = new AuthorLibaryFragmentAdapter(getActivity(), resultListBeanList);
        mRecyclerView.setAdapter(authorLibaryFragmentAdapter);
        authorLibaryFragmentAdapter.setOnItemClickLitener(new MyItemClicks());

        //设置刷新样式
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(0);
        mRecyclerView.refresh();

        //设置item之间的间隔
        SpacesItemDecoration decoration = new SpacesItemDecoration(5, BraletecApp.newInstance());
        mRecyclerView.addItemDecoration(decoration);

        /**
         * 添加头布局
         *
         */
        View headview = LayoutInflater.from(getActivity()).inflate(R.layout.layout_auth_detail_header, null);
        mUserImg = (ImageView) headview.findViewById(R.id.user_img);
        mlinearLayout= (LinearLayout) headview.findViewById(R.id.linearlayoutm);
        user_name = (TextView) headview.findViewById(R.id.user_name);
        zan_num = (TextView) headview.findViewById(R.id.zan_num);
        collect_num = (TextView) headview.findViewById(R.id.collect_num);
        mRecyclerView.addHeaderView(headview);
        ImageBulr(getArguments().getString("headerImg"));
        user_name.setText(getArguments().getString("headerName"));
        zan_num.setText(getArguments().getString("headerAtt"));
        collect_num.setText(getArguments().getString("headerClo"));
        //请求数据
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            getData();
        } else {
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //模拟 请求延时
                new Handler().postDelayed(new Runnable() {
                    @Override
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
                //模拟 请求延时
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Moves to the next page before requesting it; the callback appends that
                        // page after the earlier ones instead of replacing them.
                        index++;
                        getData();
                        mRecyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        });
    }

    /*
    * 使用FastBlur做模糊处理
    * */
    public void ImageBulr(final String url) {
        // Loads the header image through xUtils in RGB_565 (two bytes per pixel), with the
        // launcher icon as both the loading and the failure image.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(false)
                .setCircular(false)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.mipmap.ic_launcher)
                .setFailureDrawableId(R.mipmap.ic_launcher)
                .build();
        x.image().loadDrawable(url, imageOptions, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {

                if (result == null) {
                    onError(null, false);
                }
                // The unblurred bitmap is shown in the avatar at once, and the blur is done on a
                // separate thread.
                final Bitmap bmp = ImageUtils.drawableToBitmap(result);
                mUserImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mUserImg.setImageBitmap(bmp);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String val = "10";
                        // With val fixed at "10": it is not empty, it parses to 10 and 10 is not
                        // negative, so radius is 10. An empty val would give 0, and a negative one
                        // would give 10.
                        int radius = TextUtils.isEmpty(val) ? 0 : (radius = Integer.parseInt(val)) < 0 ? 10 : Integer.parseInt(val);
                        // FastBlurUtil is given the url and the radius, not the bitmap already
                        // decoded above.
                        final Bitmap blurBitmap = FastBlurUtil.GetUrlBitmap(url, radius);
                        // View changes have to be made on the UI thread, so the blurred bitmap is
                        // handed back through braletecApp.runOnUIThread before it becomes the
                        // header background.
                        braletecApp.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                Drawable  drawable = ImageUtils.bitmapToDrawable(blurBitmap);
                                mlinearLayout.setBackground(drawable);
                            }
                        });

                    }
                }).start();
            }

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

    private void getData() {
        // Sends the author id with the current page index and page size, and the reply goes to
        // getDetailCallback.
        xUtilsParams.HuangUSerActivity1Action(getDetailCallback, "", "", ppuId, index, size);
    }

    private Callback.CacheCallback getDetailCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // Any successful response hides the empty layout before it is parsed.
            mEmptyLayout.setVisibility(View.GONE);
            Gson gson = new Gson();
            try {
                AuthBean obj = gson.fromJson(result, AuthBean.class);
                // Only a reply whose result flag is true changes the list. An empty page shows a
                // toast and leaves the list as it is, which is what load-more does once it passes
                // the last page.
                if (obj.isResult()) {
                    if (obj.getResultList().size() == 0) {
                        ShowToast(getActivity(), "暂无更多数据");
                    } else {
                        resultListBeanList.addAll(obj.getResultList());
                        authorLibaryFragmentAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                // A parse failure shows the no-data state only on the first page. On later pages
                // it is ignored, so the items already loaded stay visible.
                if (index == 0) {
                    mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // A request error switches the layout to the network-error state, whose tap handler
            // retries the request.
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    };

    private List<AuthBean.ResultListBean> resultListBeanList = new ArrayList<>();

    class MyItemClicks implements OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            if (resultListBeanList != null) {
                // The sell type is turned into a string and compared with "3". That value opens
                // the bidding screen, any other value opens the show screen, and both get the item
                // id as "imageId".
                sellType = resultListBeanList.get(position).getSellType() + "";
                if (sellType.equals("3") || sellType == "3") {
                    Intent intent = new Intent(getActivity(), ImageDetailBiddingActivity.class);
                    intent.putExtra("imageId", resultListBeanList.get(position).getId() + "");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ImageDetailShowActivity.class);
                    intent.putExtra("imageId", resultListBeanList.get(position).getId() + "");
                    startActivity(intent);
                }

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These resets make the next onCreateView treat the fragment as new: isFirstLoad lets
        // initData run again, and the list and page index start over empty at page 0.
        isInitView = false;
        isFirstLoad = true;
        resultListBeanList.clear();
        index = 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d("context   " + getClass().getSimpleName());
    }

    //如果是与ViewPager一起使用，调用的是setUserVisibleHint
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only a change to visible can start a load; hiding the fragment just clears the flag.
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoadData();
        } else {
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void lazyLoadData() {
        if (isFirstLoad) {
            LogUtil.d("第一次加载  isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        } else {
            LogUtil.d("不是第一次加载 isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        }
        //第一次可见且View已初始化时
        if (isFirstLoad && isVisible && isInitView) {
            //在此方法里从后台获取数据
            initData();
            // Cleared after initData so that later visibility changes do not build the list,
            // header and listener a second time.
            isFirstLoad = false;
        } else {
            LogUtil.d("不加载   " + getClass().getSimpleName());
        }
    }
}
