/*
 * Shows the logged-in user's comment messages as a paged list, five items per request, with
 * pull-to-refresh and load-more on scroll. onCreate reads the login id, then initView finds the
 * views and initData attaches the adapter and requests page 0. The paging fields index, size,
 * hasMore and isLoadMore are shared by onRefresh, the scroll listener and getgoodCallback. The
 * callback fills resultListBeen and decides between the empty layout and the list footer. Item,
 * head and comment clicks open other activities with ids and beans taken from the same list.
 */
package com.braletec.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.CommentPicBean;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.MessageComment2Bean;
import com.braletec.inter.OnItemClickListener1;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.MessagePinglunAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.TLog;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 *评论
 */
public class MessagePinglunActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        MessagePinglunAdapter.OnHeadClickListener,
        OnItemClickListener1{

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private Toolbar mToolbar;
    LoginInfoDetail mDetailLogin;
    /**
     * Stays null when getLogin returns null, and is then sent unchanged as the user id of every
     * request.
     */
    private String mUserId;
    private TextView mTextView;
    private EmptyLayout mEmptyLayout;
    private TextView mTextView_center;


    /**
     * Page number sent with each request. onRefresh resets it to 0 and the scroll listener
     * increments it. When it is 0, the callback replaces the list instead of appending to it.
     */
    private int index = 0;
    /**
     * Page size, sent as the string "5" and also passed to every footer-state call that takes a
     * size.
     */
    private int size = 5;
    /**
     * Set to true once the scroll listener starts paging. Afterwards, empty or failed results
     * switch the footer to TheEnd instead of changing the empty layout.
     */
    private boolean isLoadMore;
    /**
     * Starts false and becomes true only when a page arrives with items, or in onError. The scroll
     * listener asks for another page only while it is true.
     */
    private boolean hasMore = false;

    /**
     * Handed to the adapter in initData. The callback clears or appends to this list and then
     * calls notifyDataSetChanged.
     */
    List<MessageComment2Bean.ResultListBean> resultListBeen;
    MessagePinglunAdapter messagePinglunAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;//包装adapter

    private boolean hasNext;
    /**
     * saveBadgeNumber uses commit, which writes synchronously, so the "other" key is already gone
     * from the stored preferences when the "gengxin_mainactivty" broadcast goes out.
     */
    @Override
    protected void onStop() {
        super.onStop();
        saveBadgeNumber();

        Intent intentFilter=new Intent();
        intentFilter.setAction("gengxin_mainactivty");
        sendBroadcast(intentFilter);
    }

    //后台更新角标
    private void saveBadgeNumber(){
        // Removes only the "other" key and leaves any other badge counts in the "badge_number"
        // preferences untouched.
        SharedPreferences msharedNumber=getSharedPreferences("badge_number", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=msharedNumber.edit();
        editor.remove("other");
        editor.commit();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messagedainzanlyout);

        // The login must be read before initData, because initData sends the first request with
        // mUserId.
        mDetailLogin = getLogin();
        if (mDetailLogin != null) {
            mUserId = mDetailLogin.getId() + "";
        }
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        initToolbar();
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty layout retries page 0 at the current index when the network is
                // available. Otherwise it only switches the layout to type 1.
                if (braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    getGoodsData();
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The list is created only if missing, so any entries already present are kept and shown
        // by the new adapter.
        if (resultListBeen == null) {
            resultListBeen = new ArrayList<>();
        }
        messagePinglunAdapter = new MessagePinglunAdapter(this,resultListBeen);
        messagePinglunAdapter.setOnItemClickLitener(this);
        messagePinglunAdapter.setOnItemHeadClickLitener(this);
        // The wrapper lets RecyclerViewStateUtils attach and switch the loading footer below the
        // items.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(messagePinglunAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // A grid with one span acts as a plain single-column vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        // First load happens here. Without a network, nothing is requested and the empty layout
        // gets type 1, which a tap can retry.
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getGoodsData();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    public void initToolbar() {
        mTextView_center.setText("评论");
        // The right-hand toolbar text is unused here. The back icon simply finishes the activity.
        mTextView.setVisibility(View.GONE);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

    private void getGoodsData() {
        // Arguments go in the order callback, user id, page size, page index, with the numbers
        // turned into strings; for example, the third page sends size "5" and index "2".
        xUtilsParams.messageCommentAction(getgoodCallback, mUserId, size + "", index + "");
    }


    @Override
    public void onRefresh() {
        // The index is reset before the request so the callback treats the reply as page 0 and
        // clears the old items. Without a network, the spinner is stopped at once.
        if (braletecApp.checkNetworkAvailable()) {
            index = 0;
            getGoodsData();
            mRefreshLayout.setRefreshing(true);
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }

    private Callback.CacheCallback getgoodCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: PushCommentAction:  " + result);
            // The refresh spinner is stopped first, for any reply, before parsing.
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            MessageComment2Bean obj = gson.fromJson(result, MessageComment2Bean.class);
            try {
                if (obj.isResult() == true) {
                    List<MessageComment2Bean.ResultListBean> list = obj.getResultList();
                    int oldSize = resultListBeen.size();
                    // A null list and an empty list are handled the same way, as the end of the
                    // data. While paging this sets the footer to TheEnd; on a first load it sets
                    // the empty layout to type 3.
                    if (list == null) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(MessagePinglunActivity.this, mRecyclerView
                                    , size
                                    , LoadingFooter.State.TheEnd
                                    , null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else if (list.size() == 0) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(MessagePinglunActivity.this, mRecyclerView
                                    , size
                                    , LoadingFooter.State.TheEnd
                                    , null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else {
                        // Page 0 clears before appending, so a refresh replaces the items. For
                        // example, a refresh returning 5 items leaves 5, and a following page with
                        // 3 items gives 8.
                        hasMore = true;
                        if (index == 0) {
                            resultListBeen.clear();
                        }
                        resultListBeen.addAll(list);
                        messagePinglunAdapter.notifyDataSetChanged();
                        mEmptyLayout.setErrorType(-1);
                        if (list.size() < 1) {
                            RecyclerViewStateUtils.setFooterViewState(MessagePinglunActivity.this, mRecyclerView
                                    , size
                                    , LoadingFooter.State.TheEnd
                                    , null);

                        } else {
                            // Putting the footer back to Normal lets the scroll listener fire
                            // again. Only a first page scrolls the list back to the top.
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            if (index == 0) {
                                mRecyclerView.scrollToPosition(0);
                            }
                        }
                    }
                } else {
                    // A reply whose result flag is false is treated like an empty page and stops
                    // paging.
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(MessagePinglunActivity.this, mRecyclerView
                                , size
                                , LoadingFooter.State.TheEnd
                                , null);
                    } else {
                        mEmptyLayout.setErrorType(3);
                    }
                }
            } catch (Exception e) {
                // Only a failure on page 0 shows the empty layout. A failed later page keeps the
                // items already shown but stops further paging.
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
            TLog.log("onSuccess: PushCommentAction:  " + ex.toString());
            mRefreshLayout.setRefreshing(false);
            // Unlike the success path, an error leaves paging enabled. The empty layout gets type
            // 1 on every page, not just the first.
            hasMore = true;
            mEmptyLayout.setErrorType(1);
        }
    };

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // A Loading footer means a request is already in flight and TheEnd means there is
            // nothing left, so returning here avoids sending a duplicate request.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            // Skipping while the spinner is visible keeps a page request from overlapping a
            // refresh that has just reset the index to 0.
            if (resultListBeen != null && hasMore == true && !mRefreshLayout.isRefreshing()) {
                isLoadMore = true;
                // The page index is advanced only when the request is made, so getGoodsData sends the
                // next page number; a pull-to-refresh resets it to 0 in onRefresh.
                if (braletecApp.checkNetworkAvailable()) {
                    index++;
                    RecyclerViewStateUtils.setFooterViewState(MessagePinglunActivity.this, mRecyclerView
                            , size
                            , LoadingFooter.State.Loading
                            , null);
                    getGoodsData();
                } else {
                    // Without a network the index is not advanced, so the same page is asked for
                    // on the next scroll.
                    RecyclerViewStateUtils.setFooterViewState(MessagePinglunActivity.this, mRecyclerView
                            , size
                            , LoadingFooter.State.NetWorkError
                            , null);
                }
            } else {
                // With hasMore false or a refresh running, the footer is set to TheEnd, which
                // blocks further calls until a reply sets it back to Normal.
                RecyclerViewStateUtils.setFooterViewState(MessagePinglunActivity.this, mRecyclerView
                        , size
                        , LoadingFooter.State.TheEnd
                        , null);
            }
        }
    };

    /**
     * 点击Item图片事件
     */
    @Override
    public void onItemClick(View view, int position) {
        // Chooses the target by the item's data: isPrint 1 opens ShaituDetaiShowActivity, sellType
        // 3 opens ImageDetailBiddingActivity, and anything else opens ImageDetailShowActivity.
        // Each gets the data id as the string extra "imageId", and any exception, such as missing
        // data, is only logged.
        try {
            String  type = resultListBeen.get(position).getData().getSellType()+"";
            if (resultListBeen.get(position).getData().getIsPrint()==1){
                Intent intent = new Intent(this,ShaituDetaiShowActivity.class);
                intent.putExtra("imageId",resultListBeen.get(position).getData().getId()+"");
                startActivity(intent);
            }else {
                if (type.equals("3") || type == "3"){
                    Intent intent = new Intent(this,ImageDetailBiddingActivity.class);
                    intent.putExtra("imageId",resultListBeen.get(position).getData().getId()+"");
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(this,ImageDetailShowActivity.class);
                    intent.putExtra("imageId",resultListBeen.get(position).getData().getId()+"");
                    startActivity(intent);
                }
            }
        }catch (Exception e){
            TLog.log("MessageDianzanActivity   onItemClick :"+e.toString());
        }
    }

    private CommentPicBean commentHeadClone(int position){
        // Copies the id, the creator's nickname and the title of the commented item. String
        // concatenation turns a null nickname into "null", and picUrl is left for onItemClick1 to
        // fill.
        CommentPicBean picBean = new CommentPicBean();
        picBean.setId(resultListBeen.get(position).getData().getId());
        picBean.setName(resultListBeen.get(position).getData().getCreator().getNickname()+"");
        picBean.setPic_content(resultListBeen.get(position).getData().getTitle());
        return picBean;
    }

    @Override
    public void onItemHeadClick(View view, int position) {
        // Opens the profile of the comment's creator, not the creator of the commented item, with
        // both values packed in a nested Bundle under "bundle".
        String nickname = resultListBeen.get(position).getComment().getCreator().getNickname();
        Intent intent = new Intent(this, AuthorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ppuId",resultListBeen.get(position).getComment().getCreator().getId()+"");
        bundle.putString("nickname", nickname);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void onItemClick1(View view, int position) {

        // The type stays "type_bg_message_title" unless the item has an accessory. In that case it
        // becomes "type_bg_message_pic" and the accessory URL is copied into the head bean.
        String type ="type_bg_message_title";
        MessageComment2Bean.ResultListBean.CommentBean comment1 = resultListBeen.get(position).getComment();
        CommentPicBean comment = commentHeadClone(position);
        if (resultListBeen.get(position).getAccessory() !=null ){
            type ="type_bg_message_pic";
            comment.setPicUrl(resultListBeen.get(position).getAccessory().getXxappUrl());
        }
        //跳转到全部评论页面,带着图片和评论数据
        Intent intent = new Intent(this, AllCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("comment_type", "comment");
        // AllCommentActivity gets the head bean under "pic_head" and the original comment bean
        // under "person", both as Serializable extras.
        bundle.putSerializable("pic_head", comment);
        bundle.putSerializable("person", comment1);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }
}
