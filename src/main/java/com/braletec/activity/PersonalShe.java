/*
 * Shows another user's profile and a paginated two-column grid of that user's image groups, with
 * pull-to-refresh, load-on-scroll and a follow/unfollow button. The photo, name and user id come
 * from intent extras, and the logged-in user is read from SharedPreferences. The activity passes
 * itself as the callback of the page request, so its own onSuccess and onError receive every page
 * and merge it into the shared infos list. The fields page, canLoading and isLoadData are shared
 * between the scroll listener, onRefresh and onSuccess, and tell them whether a page is loading
 * and whether it replaces or extends the list.
 */
package com.braletec.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.adapter.FoundStraggeredAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.bean.AddAttention;
import com.braletec.bean.ImageGroup;
import com.braletec.bean.ImageGroupInfo;
import com.braletec.bean.IsAttention;
import com.braletec.bean.LoginInfoDate;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;
import com.braletec.utils.UIutil.SpacesItemDecoration;
import com.braletec.utils.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Registered with the swipe layout as its refresh listener; as the request callback, it also gets
 * onSuccess and onError overrides from BaseActivity.
 */
public class PersonalShe extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mRefreshLayout;
    private EmptyLayout emptyLayout;
    private RecyclerView mRecyclerView;
    private FoundStraggeredAdapter mAdapter;
    /**
     * Created once in initData and then only cleared and refilled in place, so the adapter and
     * MyClickItem, which both hold this same reference, always see the current items.
     */
    private List<ImageGroupInfo> infos;
    /**
     * Every use reads the logged-in user as the last entry of this list; it stays null when no
     * login string is stored, and null is treated as logged out.
     */
    private List<LoginInfoDate> list;//用户信息
    /**
     * Follow state of the shown user; it is set by the three attention callbacks and decides
     * whether a button tap follows or unfollows.
     */
    private boolean isAttention;
    private ImageView userImg;//用户头像
    private TextView userName;//用户昵称
    private Button userAttention;//是否关注
    String auserId;
    /**
     * Set to true by the scroll listener and reset only in initData, so once any scroll load has
     * run, an empty result shows a toast instead of the empty layout.
     */
    boolean isLoadData;
    HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * The image of the shown user's photo is decoded as RGB_565, which uses two bytes per pixel
     * instead of four; the same drawable serves as both the loading and the failure image.
     */
    private ImageOptions options = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)// 预加载的scaleType.
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setFadeIn(true)
            .setConfig(Bitmap.Config.RGB_565)//内存优化
            .setSize(0, 300)
            .setLoadingDrawableId(R.drawable.lodings)
            .setFailureDrawableId(R.drawable.lodings)
            .build();
    /**
     * Zero-based page index with six rows per request: the first load asks for page 0, and each
     * scroll load asks for 1, 2 and so on.
     */
    int page = 0;
    int pageRows = 6;
    /**
     * Gate for the scroll listener: it opens after a non-empty page arrives and closes as soon as
     * a scroll request is sent.
     */
    boolean canLoading;//是否可以加载新的数据
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_she);
        initView();
        initData();
        setStatuBar(2);
    }

    @Override
    public void initView() {
        super.initView();
        initActionbarData();
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        userImg = (ImageView) findViewById(R.id.user_img);
        userName = (TextView) findViewById(R.id.user_name);
        userAttention = (Button) findViewById(R.id.btn_attention);
    }

    @Override
    public void initData() {
        super.initData();
        isLoadData=false;
        actionbar_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SharedPreferences sharedPreferences = getSharedPreferences(Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE);
        // A missing preference passes null to the parser; any null result leaves the follow query
        // unsent and makes the button ask for login.
        list = BraletecApp.String2SceneList(sharedPreferences.getString(Contacts.PREF_NAME_LOGIN, null));
        auserId = getIntent().getStringExtra(Contacts.USER_ID);
        String auserImg = getIntent().getStringExtra(Contacts.USER_PHOTO);
        String auserName = getIntent().getStringExtra(Contacts.USER_NAME);
        x.image().bind(userImg, auserImg, options);
        userName.setText(auserName);
        //查询关注信息
        if (list != null) {
            // The follow button is hidden when the shown id equals the logged-in user's id, but
            // the follow-state query below is still sent.
            if (auserId.equals(list.get(list.size() - 1).getPpuId())) {//本人就不显示关注按钮
                userAttention.setVisibility(View.GONE);
            }
            xUtilsParams.IsAttentionReq(isAttentionCallback, list.get(list.size() - 1).getPpuId(), auserId);
        }
        // Kept non-null before it is handed to the adapter and the click listener, which index
        // into it directly.
        if (infos == null) {
            infos = new ArrayList<>();
        }
        mAdapter = new FoundStraggeredAdapter(infos);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // The listener gets the same list object as the adapter, so the clicked position maps onto
        // the item being shown.
        mAdapter.setOnItemClickLitener(new MyClickItem(infos));
        // Two vertical columns of staggered cells; each request therefore fills three rows of two
        // cells.
        StaggeredGridLayoutManager mManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(true);
        // Keeps up to 50 off-screen item views bound, so scrolling back does not rebind images.
        mRecyclerView.setItemViewCacheSize(50);
        //添加item间隔
        SpacesItemDecoration decoration = new SpacesItemDecoration(20, braletecApp);
        mRecyclerView.addItemDecoration(decoration);
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (braletecApp.checkNetworkAvailable()) {
                    // This retry reloads this user's first page through PersonalSheReq.
                    page = 0;
                    PersonalSheReq(auserId, page, pageRows);
                    emptyLayout.setErrorType(2);
                } else {
                    emptyLayout.setErrorType(1);
                    showshortToast("没有可用的网络连接");
                }
            }
        });
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // The empty layout is put into its type-2 state before the first request; onSuccess or
        // onError then replaces it.
        emptyLayout.setErrorType(2);
        if (braletecApp.checkNetworkAvailable()) {
            PersonalSheReq(auserId, page, pageRows);
        } else {
            emptyLayout.setErrorType(1);
            showshortToast("没有可用的网络连接");
        }
        userAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unfollow path: the progress dialog is shown first and is dismissed by
                // cancelAttentionCallback.
                if (isAttention) {// 已经是关注状态,点击之后为取消关注
                    dialog.setMessage("正在取消关注，请稍等...");
                    dialog.setCancelable(false);
                    dialog.show();
                    //取消对象为当前用户  auserId
                    if (list != null) {
                        xUtilsParams.CancelAttentionReq2(cancelAttentionCallback, list.get(list.size() - 1).getPpuId(), auserId);
                    } else {
                        showshortToast("用户信息未找到");
                    }
                } else {// 未关注，或者未登录，点击关注
                    if (list != null) {
                        dialog.setMessage("正在关注，请稍等...");
                        dialog.setCancelable(false);
                        dialog.show();
                        // Sends the logged-in user's id, photo and name together with the shown
                        // user's id, photo and name, so the server can record both sides of the
                        // follow.
                        xUtilsParams.AddAttentionReq(addAttentionCallback,
                                list.get(list.size() - 1).getPpuId(),
                                list.get(list.size() - 1).getPpuHeadPhoto(),
                                list.get(list.size() - 1).getPpuName(),
                                auserId,
                                auserImg,
                                auserName);
                    } else {
                        showshortToast("登录后才可以关注~");
                        // With no stored login, the tap opens the login screen instead of sending
                        // a request.
                        startActivity(new Intent(PersonalShe.this, LoginActivity.class));
                    }
                }
            }
        });
    }

    /**
     * Every page load goes through this method; an empty user id shows a toast and sends nothing,
     * so onSuccess and onError are not called for that attempt.
     */
    private void PersonalSheReq(String auserId, int page, int pageRows) {
        if (stringUtils.isEmpty(auserId)) {
            showshortToast("没有此用户");
        } else {
            xUtilsParams.PersonalSheReq(this, page, pageRows, auserId);
        }
    }

    /**
     * Opens DetailActivity with the clicked group's title and id, packed into a Bundle under the
     * extra key "bundle".
     */
    class MyClickItem implements OnItemClickLitener {
        List<ImageGroupInfo> infos;

        public MyClickItem(List<ImageGroupInfo> infos) {
            this.infos = infos;
        }

        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent(PersonalShe.this, DetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", infos.get(position).getPhTitle());
            bundle.putString("imageId", infos.get(position).getPhId());
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }
    }

    /**
     * Asks for the next page when the list is scrolled to its end, but only when no footer load or
     * refresh is running and canLoading is open.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading || mRefreshLayout.isRefreshing()) {
                return;
            }
            // Example: page 0 arrives with six items, so canLoading becomes true; scrolling to the
            // end sends page 1 and closes the gate until page 1 arrives with items.
            if (canLoading) {
                page++;
                isLoadData=true;
                PersonalSheReq(auserId, page, pageRows);
                // Closing the gate here keeps repeated end-of-list events from sending the same
                // page twice before the answer comes back.
                canLoading = new Boolean(false);  //防止连续加载两次
            }
        }
    };

    private void initActionbarData() {
        setActionbarContent(R.drawable.login_fanhui_android, R.string.she_image);
        setActionbarIsVisible(0, View.GONE, View.GONE, 0, View.GONE);
    }

    /**
     * Reloads from page 0; onSuccess then clears infos before adding, so the refreshed page
     * replaces the list instead of extending it.
     */
    @Override
    public void onRefresh() {
        if (braletecApp.checkNetworkAvailable()) {
            // If a footer load is running, the spinner is cancelled and no request is sent, so two
            // loads never race to change page.
            if (RecyclerViewStateUtils.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {
                mRefreshLayout.setRefreshing(false);
                return;
            }
            page = 0;
            mRefreshLayout.setRefreshing(true);
            PersonalSheReq(auserId, page, pageRows);
        } else {
            mRefreshLayout.setRefreshing(false);
            showshortToast("无法连接到服务器，请稍后重试");
        }
    }

    /**
     * Receives the JSON of every page request sent by PersonalSheReq, whether first load, retry,
     * refresh or scroll load.
     */
    @Override
    public void onSuccess(String result) {
        Gson gson = new Gson();
        ImageGroup group = gson.fromJson(result, ImageGroup.class);
        // The spinner is stopped before the result is checked, so it also stops for empty and
        // failed responses.
        mRefreshLayout.setRefreshing(false);
        if (group.isSuccess()) {
            List<ImageGroupInfo> mList = group.getData();
            // A null list and an empty list are handled the same: a toast if a scroll load has
            // run, otherwise the empty layout in its type-3 state.
            if (mList == null) {
                if(isLoadData){
                    showshortToast("没有更多数据了");
                }else{
                emptyLayout.setErrorType(3);
                }
            } else if (mList.size() == 0) {
                if(isLoadData){
                    showshortToast("没有更多数据了");
                }else{
                emptyLayout.setErrorType(3);
                }
            } else {
                emptyLayout.setErrorType(4);
                // Page 0 means a first load, retry or refresh, so old items are dropped; any later
                // page is appended after them.
                if (page == 0) {
                    infos.clear();
                }
                infos.addAll(mList);
                mAdapter.notifyDataSetChanged();
                mRefreshLayout.setRefreshing(false);
                // Only a non-empty page reopens the gate, so an empty page stops further scroll
                // loads until a refresh brings items back.
                canLoading = true;
                emptyLayout.setErrorType(4);
            }
        } else {
            // A failed response sets the same type-1 state that the no-network branches use, so
            // tapping the empty layout retries from page 0.
            emptyLayout.setErrorType(1);
            logi(group.getMsg());
        }
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        mRefreshLayout.setRefreshing(false);
        emptyLayout.setErrorType(1);
        logi(throwable.getMessage() + throwable.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * On success it marks the user as followed and greys the button; on any failure the button and
     * isAttention stay as they were.
     */
    Callback.CacheCallback addAttentionCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            dialog.dismiss();
            Gson gson = new Gson();
            AddAttention attention = gson.fromJson(result, AddAttention.class);
            if (attention.isSuccess()) {
                isAttention = new Boolean(true);
                userAttention.setText("已关注");
                showshortToast("关注成功");
                userAttention.setBackgroundResource(R.drawable.longbtn_gray_bg);
            } else {
                showshortToast("关注失败" + attention.getMsg());
                dialog.dismiss();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            dialog.dismiss();
            TLog.log(ex.toString() + ex.getMessage());
            showshortToast("关注失败");
        }
    };

    /**
     * On success it clears isAttention, restores the button, and sends a broadcast with the action
     * com.braletec.cancel.atten so that registered receivers can react to the unfollow.
     */
    Callback.CacheCallback cancelAttentionCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            logi(result);
            dialog.dismiss();
            Gson gson = new Gson();
            AddAttention attention = gson.fromJson(result, AddAttention.class);
            if (attention.isSuccess()) {
                isAttention = new Boolean(false);
                Intent intent = new Intent();
                intent.setAction("com.braletec.cancel.atten");
                sendBroadcast(intent);
                showlongToast("已取消关注");
                userAttention.setText("关注");
                userAttention.setBackgroundResource(R.drawable.longbtn_unpressed_bg);
            } else {
                showshortToast("取消关注失败" + attention.getMsg());
                logi("quxiaoguanzhu " + attention.getMsg());
                dialog.dismiss();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showshortToast("取消关注失败");
            logi(ex.toString() + ex.getMessage());
            dialog.dismiss();
        }
    };

    /**
     * Sets the initial follow state from the server: only a success message equal to "已关注" counts
     * as followed, and any other success message counts as not followed.
     */
    Callback.CacheCallback isAttentionCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            logi(result);
            Gson gson = new Gson();
            IsAttention is_Attention = gson.fromJson(result, IsAttention.class);
            if (is_Attention.isSuccess()) {
                if (is_Attention.getMsg().equals("已关注")) {
                    isAttention = new Boolean(true);
                    userAttention.setText("已关注");
                    userAttention.setBackgroundResource(R.drawable.longbtn_gray_bg);
                } else {
                    userAttention.setText("关注");
                    userAttention.setBackgroundResource(R.drawable.longbtn_unpressed_bg);
                    isAttention = new Boolean(false);
                }
            } else {
                showshortToast(is_Attention.getMsg());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // A failed query is only logged; the button keeps its layout text and isAttention
            // stays false, so a tap will try to follow.
            logi(ex.getMessage() + "------" + ex.toString() + "--------- 查询是否关注");
        }
    };
}
