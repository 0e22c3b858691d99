/*
 * Shows one author's images in a two-column staggered grid under a header with the author's
 * picture, name and two counts. Pages are fetched from the server only after the fragment has been
 * created and is visible. onCreateView reads the author id from the AuthorInfo preferences and
 * binds the retry view. Both onCreateView and setUserVisibleHint call lazyLoadData, which runs
 * initData a single time. initData builds the adapter, header and pull listeners and fetches page
 * 0; refresh and load-more then change index and call getData. Its shared callback appends each
 * parsed page to resultListBeanList and notifies the adapter.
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

import com.facebook.stetho.common.LogUtil;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.AuthorImageBean;
import com.braletec.utils.ImageUtils;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.ShaituDetaiShowActivity;
import com.braletec.ui.adapter.AuthorImageFragmentAdapter;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.UIutil.SpacesItemDecoration;
import com.braletec.widget.FastBlurUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class AuthorFragment extends BaseFragment {

    /**
     * Status placeholder driven by numeric error types; a click on it retries, and any successful
     * response hides it.
     */
    private EmptyLayout mEmptyLayout;
    private XRecyclerView mRecyclerView;
    /**
     * Zero-based page number sent with each request: refresh resets it to 0 and each load-more
     * adds one, so the second load-more asks for page 2.
     */
    private int index = 0;
    /**
     * Rows requested per page, sent unchanged with every request.
     */
    private int size = 10;
    private AuthorImageFragmentAdapter authorLibaryFragmentAdapter;
    private ImageView mUserImg;
    private TextView user_name;
    private TextView zan_num;
    private TextView collect_num;
    /**
     * Author id from the AuthorInfo preferences, or an empty string when the authorId key is
     * absent; getData puts it into the request filter.
     */
    private String ppuId;
    /**
     * True while the user can see the page; lazyLoadData loads only when this, isInitView and
     * isFirstLoad are all true.
     */
    private boolean isVisible = false;
    /**
     * Set just after initView, so a visibility hint that arrives before the view exists cannot
     * trigger initData against null views.
     */
    private boolean isInitView = false;
    /**
     * Cleared after the first initData, so later visibility changes never rebuild the adapter or
     * add a second header.
     */
    private boolean isFirstLoad = true;

    /**
     * Rows handed to the adapter; the callback appends pages to it and refresh empties it, each
     * time followed by notifyDataSetChanged.
     */
    private List<AuthorImageBean.ResultListBean> resultListBeanList = new ArrayList<>();
    private LinearLayout mlinearLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.authorlibary_layout, container, false);
        // Read before lazyLoadData, because the first getData may run inside that call and needs
        // the id.
        ppuId = getActivity().getSharedPreferences("AuthorInfo", getActivity().MODE_PRIVATE).getString("authorId", "");
        initView();
        // Must be set between initView and lazyLoadData so that the load gate can open when the
        // page is already visible.
        isInitView = true;
        // Handles setUserVisibleHint(true) arriving before the view was built: that earlier
        // attempt was skipped, so loading starts here.
        lazyLoadData();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        // 点击重试
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry on click: with a network, sets error type 2 and re-requests the current
                // index; without one, sets error type 1 and sends nothing.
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
        // The adapter gets the same list object that the callback and the refresh handler change.
        authorLibaryFragmentAdapter = new AuthorImageFragmentAdapter(getActivity(), resultListBeanList);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(authorLibaryFragmentAdapter);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(0);
        mRecyclerView.refresh();
        authorLibaryFragmentAdapter.setOnItemClickLitener(new MyItemClicks());
        //设置item间距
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
        // getArguments() is used directly, so this fragment must be created with a Bundle carrying
        // headerImg, headerName, headerAtt and headerClo.
        ImageBulr(getArguments().getString("headerImg"));

        user_name.setText(getArguments().getString("headerName"));
        zan_num.setText(getArguments().getString("headerAtt"));
        collect_num.setText(getArguments().getString("headerClo"));

        // Fetches page 0 after the same network check used by retry.
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
        }
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // After 1000 ms, empties the list and notifies the adapter before resetting index
                // and requesting page 0. This removes old rows before the new page is appended.
                // The refresh indicator is stopped as soon as the request has been issued.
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
                        // Moves to the next page before requesting it; the reply is appended after
                        // the rows already shown.
                        index++;
                        getData();
                        mRecyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Loads url through the xUtils image loader into the header image view, then loads it again on
     * a new thread through FastBlurUtil and uses the blurred bitmap as the header background.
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
                        // These branches always end in parseInt of "10": the string is not empty
                        // and UrlParmars starts at 0, which is not below 0, so 10 is passed to
                        // GetUrlBitmap.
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

                        // The bitmap is built on the worker thread, but the background is set
                        // through runOnUIThread because Android views may only be changed on the
                        // UI thread.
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

            // Errors, cancellation and completion leave the header untouched, so the loader's
            // configured loading or failure drawable stays in place.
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
     * Opens ShaituDetaiShowActivity for the tapped row, passing its id as a string extra named
     * imageId; position is used directly as an index into resultListBeanList.
     */
    class MyItemClicks implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            if (resultListBeanList != null) {
                Intent intent = new Intent(getActivity(), ShaituDetaiShowActivity.class);
                intent.putExtra("imageId", "" + resultListBeanList.get(position).getId());
                startActivity(intent);
            }
        }
    }


    /**
     * Receives every reply to getData. On success it hides the placeholder and parses the body as
     * AuthorImageBean; when result is true, it appends the page or shows the no-more-data toast
     * for an empty page. A parse failure sets error type 3 only for page 0, so a bad later page
     * leaves the rows already shown.
     */
    private Callback.CacheCallback getDetailCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            mEmptyLayout.setVisibility(View.GONE);
            Gson gson = new Gson();
            try {
                AuthorImageBean authBean = gson.fromJson(s, AuthorImageBean.class);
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
            // Any request failure sets error type 1, whatever page was asked for.
            mEmptyLayout.setErrorType(1);
        }
    };

    /**
     * Requests page index of size rows with a filter string built around ppuId; for ppuId "42" the
     * filter is {'isPrint':1,'deleteStatus':0,'creator':{'id':42}}, with the id inserted unquoted.
     */
    private void getData() {
        xUtilsParams.AuthorFragmentAction(getDetailCallback,
                "{'isPrint':1,'deleteStatus':0,'creator':{'id':" + ppuId + "}}", index, size);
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
        // Records visibility and, when the page is shown, tries the one-time load; if the view is
        // not built yet, onCreateView repeats the attempt.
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
        // All three flags must hold. isFirstLoad is cleared only after initData returns, and every
        // later call logs and skips.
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
