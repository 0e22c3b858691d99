/*
 * Shows one contest participant's profile and all of their entries, and lets a logged-in viewer
 * vote for them. initData reads the participant bean and an already-voted flag from the launching
 * intent. It fills the avatar, name and vote count, styles the vote button, then requests the
 * entry list with a condition built from the participant's activity-user id. findWorksCallback
 * replaces the adapter's shared list with the response, and DianzanCallback updates the in-memory
 * bean and the button after a successful vote. onClick sends the vote button to the vote request
 * or to LoginActivity, and the share icon to a share dialog.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.ActionThreeBean;
import com.braletec.bean.GetPrizeBean;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.http.XUtilsParams;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.PersonAllWorksAdapter;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.Umeng;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class PersonAllWorksActivityGetAY extends BaseActivity implements View.OnClickListener{
    private Toolbar mToolbar;                   //主工具栏
    TextView mTextView_center;
    ImageView rightImageView;
    /**
     * Logged-in user from getLogin, null when nobody is logged in; it decides whether a vote is
     * sent or the login screen opens, and it hides the vote button on the viewer's own entry.
     */
    LoginInfoDetail mDetailLogin;
    /**
     * Participant passed in as the ResultListBean extra; the vote callback changes its enableJoin
     * flag and vote count, so the screen shows the vote without reloading.
     */
    GetPrizeBean.ResultListBean resultListBean;
    ImageView headImageView;
    TextView nameTextView,numberOfVoteTextView;
    TextView voteButton;
    RecyclerView worksRecyclerView;
    PersonAllWorksAdapter personAllWorksAdapter;
    ImageOptions  optionss;
    /**
     * Copied from the enableJoin intent extra; true means the viewer has already voted, so the
     * button starts in its voted style.
     */
    boolean enableJoin=false;
    /**
     * Single list shared with personAllWorksAdapter; the works callback clears and refills it in
     * place.
     */
    List<ActionThreeBean.ResultListBean> resultListBeanList;
    /**
     * headURL and nickName are kept for the share dialog built in onClick.
     */
    String headURL;
    String nickName;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_all_works);
        mDetailLogin = getLogin();
        // initView must run first because initData writes into the views it looks up.
        initView();
        initData();
    }

    @Override
    public void initView() {
        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        headImageView=(ImageView)findViewById(R.id.head_imageview);
        nameTextView=(TextView)findViewById(R.id.name_textview);
        numberOfVoteTextView=(TextView)findViewById(R.id.number_of_vote_textview);
        worksRecyclerView=(RecyclerView)findViewById(R.id.works_recyclerview);
        voteButton=(TextView)findViewById(R.id.vote_button);
        voteButton.setOnClickListener(this);
        mTextView_center = (TextView)findViewById(R.id.textview_center);
        initToolbar();
    }

    public void initToolbar(){
        mTextView_center.setText("TA的作品");
        rightImageView=(ImageView)findViewById(R.id.imageView_right);
        rightImageView.setOnClickListener(this);
        rightImageView.setBackgroundResource(R.mipmap.nav_but_share);
        // The share icon gets a click listener and an image here but starts hidden.
        rightImageView.setVisibility(View.GONE);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Avatar options: circular crop, fade-in, and the bg_photo drawable both while loading and
        // when loading fails.
        optionss = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCircular(true)
                .setConfig(Bitmap.Config.ARGB_8888)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();
        resultListBeanList=new ArrayList<>();
        personAllWorksAdapter=new PersonAllWorksAdapter(this,resultListBeanList);
        worksRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        worksRecyclerView.setAdapter(personAllWorksAdapter);
        Intent intent=getIntent();
        // Every later line dereferences this bean and its activity user, user and head, so the
        // launching intent must supply all of them.
        resultListBean=(GetPrizeBean.ResultListBean)intent.getSerializableExtra("ResultListBean");
        enableJoin = intent.getBooleanExtra("enableJoin", false);
        headURL=resultListBean.getActivityUser().getUser().getHead().getUrl();
        x.image().bind(headImageView,resultListBean.getActivityUser().getUser().getHead().getUrl(),optionss);
        nickName=resultListBean.getActivityUser().getUser().getNickname();
        TLog.log("onSuccess: 找到活参加人的所有照片（活动比赛3级界面):  resultListBean.isEnableJoin():" + resultListBean.getActivityUser().isEnableJoin());
        // Sets the starting button style: when the flag is true it uses the voted text and
        // white-on-filled look, which the vote callback also applies after a successful vote;
        // otherwise it uses the unvoted text and colours.
        if (enableJoin) {
            voteButton.setText("已投票");
            voteButton.setTextColor(Color.parseColor("#FFFFFFFF"));
            voteButton.setBackgroundResource(R.drawable.vote_button_shape1);
            TLog.log("onSuccess: 找到活参加人的所有照片（活动比赛3级界面):  resultListBean.isEnableJoin():  if");
        }else {
            voteButton.setTextColor(Color.parseColor("#ff6801"));
            voteButton.setText("投票");
            voteButton.setBackgroundResource(R.drawable.vote_button_shape);
            TLog.log("onSuccess: 找到活参加人的所有照片（活动比赛3级界面):  resultListBean.isEnableJoin():  else" );
        }
        // A finished contest (the isOver extra) or the viewer's own entry hides the button; both
        // checks only hide it and never show it again.
        if(getIntent().getBooleanExtra("isOver",false)){
            voteButton.setVisibility(View.GONE);
        }

        if(mDetailLogin != null && mDetailLogin.getId() == resultListBean.getActivityUser().getUser().getId()) {
            voteButton.setVisibility(View.GONE);
        }
        nameTextView.setText(resultListBean.getActivityUser().getUser().getNickname());
        numberOfVoteTextView.setText("票数   "+resultListBean.getActivityUser().getVoteSum());
        int ImageUserID=resultListBean.getActivityUser().getId();
        // Wraps the activity-user id in a JSON-like condition; id 42 gives the string {id:42},
        // which findWorksData sends as cond.
        String ImageUserIDD = "{id:" + ImageUserID + "}";
        findWorksData(ImageUserIDD);

    }
    /**
     * 找到活参加人的所有照片（活动比赛3级界面）
     */
    org.xutils.common.Callback.CacheCallback findWorksCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 找到活参加人的所有照片（活动比赛3级界面):  " + result);
            Gson gson = new Gson();
            ActionThreeBean tostBean = gson.fromJson(result, ActionThreeBean.class);
            // A null body or a missing resultList leaves the current list as it was.
            if (tostBean == null || tostBean.getResultList() == null) {
                return;
            }
             List<ActionThreeBean.ResultListBean> listBeen = tostBean.getResultList();

            // Clearing before addAll replaces the entries rather than appending, so a repeated
            // callback does not duplicate them; the adapter is handed the same list before the
            // redraw.
            resultListBeanList.clear();
            resultListBeanList.addAll(listBeen);
            personAllWorksAdapter.setResultListBeanList(resultListBeanList);
            personAllWorksAdapter.notifyDataSetChanged();

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Failures are only logged; the list keeps its contents and the user sees no message.
            TLog.log("onError: 找到活参加人的所有照片（活动比赛3级界面):  " + ex.toString());
        }
    };
    /**
     *人气排名点赞
     */
    org.xutils.common.Callback.CacheCallback DianzanCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 人气排名点赞:  " + result);
            // The count is read before the update so a success adds exactly one, e.g. 7 becomes 8,
            // and the label is then rewritten from the bean.
            int VoteSum=resultListBean.getActivityUser().getVoteSum();
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            String resultMsg = JsonUtils.getStringFromJson(result, "resultMsg");
            if (isSuccess) {
                // Marks the bean as voted, using the same flag that the enableJoin intent extra
                // mirrors.
                resultListBean.getActivityUser().setEnableJoin(true);
                resultListBean.getActivityUser().setVoteSum(VoteSum + 1);
                voteButton.setText("已投票");
                voteButton.setTextColor(Color.parseColor("#FFFFFFFF"));
                voteButton.setBackgroundResource(R.drawable.vote_button_shape1);
                numberOfVoteTextView.setText("票数   " + resultListBean.getActivityUser().getVoteSum());
                TLog.log("onSuccess: 全部作品点赞: " + result);
            }

            // The server's resultMsg is shown whether or not the vote succeeded.
            ShowToast(PersonAllWorksActivityGetAY.this, resultMsg);

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 人气排名:  " + ex.toString());
        }
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.vote_button:
                // Without a login no vote is sent; the login screen opens and this screen keeps
                // its state.
                if(mDetailLogin != null) {
                    // Votes with the activity-user id, the same id used for the works query, not
                    // the user id.
                    getDainzanctionData(resultListBean.getActivityUser().getId());
                }else {
                    startActivity(new Intent(this,LoginActivity.class));
                }
                break;
            case R.id.imageView_right:
                String sharers = XUtilsParams.Ecode1();
                String StrImage = headURL;
                // The share title and text are both the nickname plus a suffix, with the saved
                // avatar URL as the image and the string from XUtilsParams.Ecode1() passed
                // alongside.
                String Name=nickName+":他的作品";
                TLog.log("onSuccess: 活动详情的数据 分享: " + sharers);
                new Umeng(this).initShare(Name,Name,StrImage,sharers,R.mipmap.braletec_icon).show();
                break;
        }

    }
    /**
     * 点赞接口
     */
    private void getDainzanctionData(int info) {
        xUtilsParams.getDIazanAction(DianzanCallback,info);
    }
    /**
     * 找到活参加人的所有照片（活动比赛3级界面）
     */
    private void findWorksData(String cond) {
        TLog.log("onError: 人气排名  cond:  " + cond);
        xUtilsParams.getMatchThreeAction(findWorksCallback,cond);
    }
}
