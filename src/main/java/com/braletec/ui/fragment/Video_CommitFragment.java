/*
 * Shows a paged list of comments for one video and lets a logged-in user post a new one, stamped
 * with the player's current position in seconds. onCreateView reads the video id from shared
 * preferences, then calls initView to bind widgets and load the avatar, and initData to build the
 * list and request page 0. Scrolling to the end bumps index and asks for the next page, and
 * homeCallback appends each page it gets. A post goes from onClick through AddData to AddCallback,
 * which puts the new entry at the top, notifies the static onSendDanmaku listener and sends a
 * "commentsSuccess" broadcast.
 */
package com.braletec.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.AddDunkBane;
import com.braletec.bean.BarrageBean;
import com.braletec.bean.CreateVideoCommentsqBean;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.LoginActivity;
import com.braletec.ui.adapter.Video_Commit_Adapter;
import com.braletec.utils.UIutil.SpacesItemDecoration;
import com.braletec.utils.StringUtil;
import com.braletec.utils.TDevice;
import com.braletec.utils.TLog;
import com.braletec.video.video.DanmakuVideoPlayer;
import com.braletec.widget.CircleImageView;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

@SuppressWarnings("ALL")
public class Video_CommitFragment extends BaseFragment {
    private XRecyclerView recyclerView;
    private ImageView Item_video_cancel;
    private CircleImageView Item_video_icon;
    private EditText Comment_edittext;
    private Button Send_danmakus;
    private List<BarrageBean.ResultListBean> resultListBeanList;
    private Video_Commit_Adapter adapter;
    private SetOnClickListener onClickListener;
    private DanmakuVideoPlayer danmakuVideoPlayer;
    /**
     * Static, so one listener is shared by every instance of this fragment. AddCallback calls it
     * after each successful post, inside its try block.
     */
    private static OnSendDanmaku onSendDanmaku;
    LoginInfoDetail mDetailLogin;
    /**
     * Holds the text of the post in flight between onClick and AddCallback. The broadcast and the
     * listener both read it before it is reset to an empty string.
     */
    private String stringsDanmakus;
    /**
     * Zero-based page number sent with each query. onLoadMore raises it, a refresh resets it to 0,
     * and a failed query above page 0 lowers it again.
     */
    private int index = 0;
    /**
     * Page size, sent as the string "12" on every query.
     */
    private int size = 12;
    private String Video_ID;
    Context context;
    /**
     * Post position in whole seconds as a string, kept so the success broadcast can send the same
     * value the request used.
     */
    private String videoTime;

    public static OnSendDanmaku getOnSendDanmaku() {
        return onSendDanmaku;
    }

    public static void setOnSendDanmaku(OnSendDanmaku onSendDanmaku) {
        Video_CommitFragment.onSendDanmaku = onSendDanmaku;
    }


    public interface OnSendDanmaku {
        void onSendDanmaku(String content);
    }

    public Video_CommitFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * This constructor keeps the listener and player only in fields; a fragment the system
     * recreates through the empty constructor takes both from its screen in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public Video_CommitFragment(SetOnClickListener onClickListener, DanmakuVideoPlayer danmakuVideoPlayer) {
        this.onClickListener = onClickListener;
        this.danmakuVideoPlayer = danmakuVideoPlayer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // An already inflated layout is kept, and only the widgets and data are set up again.
        if (view == null) {
            view = inflater.inflate(R.layout.video_commitlyout, container, false);
        }
        // An empty string comes back when the key is absent, and that empty id then goes straight
        // into every query condition and post.
        Video_ID = getActivity().getSharedPreferences("VideInfo", getActivity().MODE_PRIVATE).getString("VideID", "");
        context = getActivity();
        // When the no-argument constructor was used, the host activity has to implement
        // SetOnClickListener, or the cast throws ClassCastException. The player is then looked up
        // by id in that activity.
        if (onClickListener == null) {
            onClickListener = (SetOnClickListener) getActivity();
            danmakuVideoPlayer = (DanmakuVideoPlayer) getActivity().findViewById(R.id.danmaku_player);
        }
        // initView must run first because initData uses recyclerView and adapter setup needs the
        // bound views.
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);
        Item_video_cancel = (ImageView) view.findViewById(R.id.item_video_cancel);
        Item_video_icon = (CircleImageView) view.findViewById(R.id.item_video_icon);
        Comment_edittext = (EditText) view.findViewById(R.id.comment_edittext);
        Send_danmakus = (Button) view.findViewById(R.id.send_danmakus);
        Item_video_cancel.setOnClickListener(this);
        Send_danmakus.setOnClickListener(this);
        Gson mGson = new Gson();
        mDetailLogin = getLogin1();
        if (mDetailLogin != null) {
            Glide.with(getActivity())
                    .load(mDetailLogin.getHead().getXappUrl())
                    .dontAnimate()
                    .placeholder(R.drawable.nav_icon_avatar)
                    .error(R.drawable.nav_icon_avatar)
                    .into(Item_video_icon);
        } else {
            TLog.log("onSuccess: 置发送弹幕id的头像:  mDetailLogin==null");
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The list survives view re-creation, so a new adapter is wrapped around the same entries
        // each time.
        if (resultListBeanList == null) {
            resultListBeanList = new ArrayList<>();
        }
        adapter = new Video_Commit_Adapter(getActivity(), resultListBeanList);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager2 = new LinearLayoutManager(getActivity());
        manager2.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager2);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(0);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.refresh();
        SpacesItemDecoration decoration = new SpacesItemDecoration(5, BraletecApp.newInstance());
        recyclerView.addItemDecoration(decoration);
        adapter.notifyDataSetChanged();
        // Without a connection no first page is requested, and the list stays empty until a later
        // load.
        if (TDevice.hasInternet()) {
            resultListBeanList.clear();
            index = 0;
            // With Video_ID "42" this sends the condition {video:{id:42},deleteStatue:0} with
            // pageIndex "0" and size "12".
            getData("videoComment", "{video:{id:" + Video_ID + "},deleteStatue:0}", index + "", size + "");
        }
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The request is issued after a 1000 ms delay. refreshComplete is called right
                // after issuing it, not when the response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resultListBeanList.clear();
                        index = 0;
                        getData("videoComment", "{video:{id:" + Video_ID + "},deleteStatue:0}", index + "", size + "");
                        recyclerView.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The index is raised before the request, so the third page goes out with
                        // index 2. onError in homeCallback lowers it again if that request fails.
                        index = index + 1;
                        getData("videoComment", "{video:{id:" + Video_ID + "},deleteStatue:0}", index + "", size + "");
                        recyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.item_video_cancel:
                onClickListener.setOnClickListener(0);
                break;
            case R.id.send_danmakus:
                // The field is cleared before the login check, so typed text is lost when the user
                // is sent to LoginActivity.
                String mStringsDanmakus = Comment_edittext.getText().toString().trim();
                Comment_edittext.getText().clear();
                // mDetailLogin is read again here so a login finished after the view was built is
                // seen.
                mDetailLogin = getLogin1();
                if (mDetailLogin != null) {
                    if (StringUtil.isEmpty(mStringsDanmakus) || mStringsDanmakus.equals("")) {
                        ShowToast(getActivity(), "评论不能为空");
                    } else {
                        // Milliseconds become whole seconds by integer division, for example 65432
                        // ms becomes 65 and videoTime becomes "65".
                        int time = danmakuVideoPlayer.getCurrentPositionWhenPlaying();
                        time = time / 1000;
                        videoTime = "" + time;
                        stringsDanmakus = mStringsDanmakus;
                        AddData(Video_ID, stringsDanmakus, videoTime);
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
    }

    /**
     * Every query is answered through homeCallback, whether it is the first page, a refresh or a
     * load-more.
     */
    private void getData(String ctype, String cond, String pageIndex, String size) {
        xUtilsParams.Query_barrageParamsAction(homeCallback
                , ctype
                , cond
                , pageIndex
                , size);
    }

    private void AddData(String vid, String content, String videoTime) {
        xUtilsParams.AddbarrageParamsAction(AddCallback
                , vid
                , content
                , videoTime);
    }

    /**
     * Appends each returned page to the shared list. An empty or null page adds nothing, but the
     * index stays advanced, so the next load-more asks for the page after it.
     */
    Callback.CacheCallback<String> homeCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 查询弹幕:  " + result);
            Gson gson = new Gson();
            try {
                BarrageBean obj = gson.fromJson(result, BarrageBean.class);
                if (obj.isResult()) {
                    List<BarrageBean.ResultListBean> mStringList = obj.getResultList();
                    if (mStringList == null || mStringList.size() == 0) {
                    } else {
                        resultListBeanList.addAll(mStringList);
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                // A malformed response is only logged here, and the list and index keep their
                // current values.
                TLog.log(e.toString() + " onSuccess Exception 查询弹幕:" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onSuccess: onError 查询弹幕:  " + ex.toString());
            // A next page that failed takes back its index, so the next load-more asks for it again.
            if (index > 0) {
                index--;
            }
        }
    };

    /**
     * Turns the server's record of the new post into a list entry, so the list updates without a
     * reload.
     */
    Callback.CacheCallback<String> AddCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 添加弹幕:  " + result);
            Gson gson = new Gson();
            try {
                AddDunkBane obj = gson.fromJson(result, AddDunkBane.class);
                if (obj.isResult()) {
                    AddDunkBane.ResultDataBean objResultData = obj.getResultData();
                    BarrageBean.ResultListBean listBean = new BarrageBean.ResultListBean();
                    BarrageBean.ResultListBean.UserBeanX.HeadBeanX headBeanX = new BarrageBean.ResultListBean.UserBeanX.HeadBeanX();
                    headBeanX.setAppUrl(objResultData.getUser().getHead().getAppUrl());
                    BarrageBean.ResultListBean.UserBeanX userBeanX = new BarrageBean.ResultListBean.UserBeanX();
                    userBeanX.setHead(headBeanX);
                    userBeanX.setNickname(objResultData.getUser().getNickname());
                    listBean.setInserttime(objResultData.getInserttime());
                    // The entry's id is set from the posting user's id, not from an id of the
                    // comment itself.
                    listBean.setId(objResultData.getUser().getId());
                    listBean.setContent(objResultData.getContent());
                    listBean.setUser(userBeanX);
                    // Inserted at position 0 so the new post shows first, ahead of the pages
                    // already loaded.
                    resultListBeanList.add(0, listBean);
                    adapter.notifyDataSetChanged();
                    // This and the broadcast must run before stringsDanmakus is reset, since both
                    // read the posted text from it.
                    onSendDanmaku.onSendDanmaku(stringsDanmakus);
                    sendCommentSuccessBroadCast();
                    stringsDanmakus = "";
                    Comment_edittext.setText("");
                    ShowToast(getActivity(), "评论成功");
                }
            } catch (Exception e) {
                TLog.log(e.toString() + " onSuccess Exception 添加弹幕:" + e.getMessage());
                // Any exception in the steps above ends here, including one thrown after the
                // server accepted the post.
                ShowToast(getActivity(), "评论失败，请检查是否登录");
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onSuccess: onError 添加弹幕:  " + ex.toString());
            // Only an EOFException produces a toast. Every other failure is only logged.
            if (ex instanceof EOFException) {
                ShowToast(getActivity(), "评论失败，请检查是否登录");
            }
        }
    };

    /**
     * The host receives type 0 when the cancel icon is tapped.
     */
    public interface SetOnClickListener {
        void setOnClickListener(int type);
    }

    /**
     * Sends the action "commentsSuccess" with the video id and a CreateVideoCommentsqBean built
     * from the posted text and videoTime. It relies on stringsDanmakus still holding the posted
     * text, so it must run before AddCallback resets that field.
     */
    private void sendCommentSuccessBroadCast() {
        Intent intent = new Intent();
        intent.setAction("commentsSuccess");
        intent.putExtra("vid", Video_ID);
        intent.putExtra("commentData", new CreateVideoCommentsqBean(stringsDanmakus, videoTime));
        getActivity().sendBroadcast(intent);
    }
}
