/*
 * Shows one contest participant's works, with their avatar, nickname, vote total and a vote
 * button. The participant entry arrives as the "ResultListBean" intent extra, and initData reads
 * it before doing anything else. initData styles the vote button from the saved login, the
 * activity's end time and the entry's isVote flag. It then requests the works list with a "{id:N}"
 * condition built from the activity-user id. A vote click sends that same id. On success the local
 * vote total is raised by one, and a static counter on the fragment class named by the
 * "Fragment_Class" extra is incremented.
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
import com.braletec.bean.ActionPaimingBean;
import com.braletec.bean.ActionThreeBean;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.http.XUtilsParams;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.PersonAllWorksAdapter;
import com.braletec.ui.fragment.ActionPopularityFagment;
import com.braletec.ui.fragment.ActionwholeFragment;
import com.braletec.ui.fragment.HottestWorksFragment;
import com.braletec.ui.fragment.TheMostNewWorksFragment;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.Umeng;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback.CacheCallback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class PersonAllWorksActivity2 extends BaseActivity implements View.OnClickListener {
    private Toolbar mToolbar;
    TextView mTextView_center;
    ImageView headImageView;
    TextView nameTextView;
    TextView numberOfVoteTextView;
    RecyclerView worksRecyclerView;
    PersonAllWorksAdapter personAllWorksAdapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place when works arrive.
     */
    List<ActionThreeBean.ResultListBean> resultListBeanList;
    TextView voteButton;
    LoginInfoDetail mDetailLogin;
    /**
     * The participant entry from the intent. It supplies the header, the vote state, and the ids
     * used for both requests.
     */
    ActionPaimingBean.ResultListBean resultListBean;
    /**
     * Avatar options: circular crop with fade-in, and bg_photo shown both while loading and on
     * failure.
     */
    ImageOptions optionss;
    boolean enableJoin = false;
    /**
     * Name of the list fragment that opened this screen; it selects which static counter a
     * successful vote increments.
     */
    String Fragment_Class = "";
    View all_comment;
    /**
     * Kept together with nickName for the share action.
     */
    String headURL;
    String nickName;
    ImageView rightImageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_all_works);
        initView();
        initData();
    }

    @Override
    public void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        headImageView = (ImageView) findViewById(R.id.head_imageview);
        nameTextView = (TextView) findViewById(R.id.name_textview);
        numberOfVoteTextView = (TextView) findViewById(R.id.number_of_vote_textview);
        worksRecyclerView = (RecyclerView) findViewById(R.id.works_recyclerview);
        voteButton = (TextView) findViewById(R.id.vote_button);
        voteButton.setOnClickListener(this);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        initToolbar();
    }

    public void initToolbar() {
        mTextView_center.setText("TA的作品");
        rightImageView = (ImageView) findViewById(R.id.imageView_right);
        rightImageView.setOnClickListener(this);
        rightImageView.setBackgroundResource(R.mipmap.nav_but_share);
        // The share icon is hidden, so the share branch in onClick runs only if this view is made
        // visible elsewhere.
        rightImageView.setVisibility(View.GONE);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        optionss = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCircular(true)
                .setConfig(Bitmap.Config.ARGB_8888)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();
        resultListBeanList = new ArrayList<>();
        personAllWorksAdapter = new PersonAllWorksAdapter(this, resultListBeanList);
        worksRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        worksRecyclerView.setAdapter(personAllWorksAdapter);
        Intent intent = getIntent();
        // Everything below dereferences this extra, so the activity expects it to be present.
        resultListBean = (ActionPaimingBean.ResultListBean) intent.getSerializableExtra("ResultListBean");
        enableJoin = intent.getBooleanExtra("enableJoin", false);
        Fragment_Class = intent.getStringExtra("Fragment_Class");
        // The share image uses the head's url, while the avatar below is bound from its xapp url;
        // these are two different fields.
        headURL = resultListBean.getActivityUser().getUser().getHead().getUrl();
        x.image().bind(headImageView,resultListBean.getActivityUser().getUser().getHead().getXappUrl(), optionss);
        nickName =  resultListBean.getActivityUser().getUser().getNickname();
        TLog.log("onSuccess: 找到活参加人的所有照片（活动比赛3级界面):  resultListBean.isEnableJoin():" + resultListBean.getIsVote());
        // The login is null when nobody is signed in; onClick later uses the same field to choose
        // between voting and opening LoginActivity.
        mDetailLogin = getLogin();
        if (mDetailLogin != null) {
            // Viewing your own entry hides the vote button.
            if (mDetailLogin.getId() ==  resultListBean.getActivityUser().getUser().getId()) {
                voteButton.setVisibility(View.GONE);
            } else if (System.currentTimeMillis() > Long.parseLong(StringUtils.timedate(resultListBean.getActivityUser().getActivity().getEndTime()))) {
                voteButton.setVisibility(View.GONE);
            } else if (resultListBean.getIsVote() == 1) {
                voteButton.setText("已投票");
                voteButton.setTextColor(Color.parseColor("#FFFFFFFF"));
                voteButton.setBackgroundResource(R.drawable.vote_button_shape1);
                TLog.log("onSuccess: 找到活参加人的所有照片（活动比赛3级界面):  resultListBean.isEnableJoin():  if");
            } else {
                voteButton.setTextColor(Color.parseColor("#ff6801"));
                voteButton.setText("投票");
                voteButton.setBackgroundResource(R.drawable.vote_button_shape);
                TLog.log("onSuccess: 找到活参加人的所有照片（活动比赛3级界面):  resultListBean.isEnableJoin():  else");
            }
        } else {
            // When logged out there is no own-entry or end-time check; only the isVote styling is
            // applied.
            if (resultListBean.getIsVote() == 1) {
                voteButton.setText("已投票");
                voteButton.setTextColor(Color.parseColor("#FFFFFFFF"));
                voteButton.setBackgroundResource(R.drawable.vote_button_shape1);
                TLog.log("onSuccess: 找到活参加人的所有照片（活动比赛3级界面):  resultListBean.isEnableJoin():  if");
            } else {
                voteButton.setTextColor(Color.parseColor("#ff6801"));
                voteButton.setText("投票");
                voteButton.setBackgroundResource(R.drawable.vote_button_shape);
                TLog.log("onSuccess: 找到活参加人的所有照片（活动比赛3级界面):  resultListBean.isEnableJoin():  else");
            }
        }
        nameTextView.setText(resultListBean.getActivityUser().getUser().getNickname());
        numberOfVoteTextView.setText("票数   " + resultListBean.getActivityUser().getVoteSum());
        int ImageUserID = resultListBean.getActivityUser().getId();
        // The condition uses the activity-user id, not the user id; an id of 12 yields "{id:12}".
        String ImageUserIDD = "{id:" + ImageUserID + "}";
        findWorksData(ImageUserIDD);
    }

    private void findWorksData(String cond) {
        TLog.log("onError: 人气排名  cond:  " + cond);
        xUtilsParams.getMatchThreeAction(findWorksCallback, cond);
    }

    /**
     * Sends a vote for the given activity-user id; the reply is handled by DianzanCallback.
     */
    private void getDainzanctionData(int info) {
        xUtilsParams.getDIazanAction(DianzanCallback, info);
    }

    CacheCallback findWorksCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 找到活参加人的所有照片（活动比赛3级界面):  " + result);
             Gson gson = new Gson();
            ActionThreeBean tostBean = gson.fromJson(result, ActionThreeBean.class);
            // A null response or a null list leaves the current list and adapter untouched.
            if (tostBean == null || tostBean.getResultList() == null) {
                return;
            }
            List<ActionThreeBean.ResultListBean> listBeen = tostBean.getResultList();

            // The list is refilled in place so the adapter's reference stays the same, then the
            // adapter is told everything changed.
            resultListBeanList.clear();
            resultListBeanList.addAll(listBeen);
            personAllWorksAdapter.setResultListBeanList(resultListBeanList);
            personAllWorksAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 找到活参加人的所有照片（活动比赛3级界面):  " + ex.toString());
        }
    };


    /**
     * The vote total is read before the update. On success, a total of 8 becomes 9 and is shown as
     * "票数   9". The server's resultMsg is toasted whether or not the vote succeeded.
     */
    CacheCallback DianzanCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 人气排名点赞:  " + result);
            int VoteSum = resultListBean.getActivityUser().getVoteSum();
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            String resultMsg = JsonUtils.getStringFromJson(result, "resultMsg");
            if (isSuccess) {
                resultListBean.setEnableJoin(true);
                resultListBean.getActivityUser().setVoteSum(VoteSum + 1);
                voteButton.setText("已投票");
                voteButton.setTextColor(Color.parseColor("#FFFFFFFF"));
                voteButton.setBackgroundResource(R.drawable.vote_button_shape1);
                numberOfVoteTextView.setText("票数   " + resultListBean.getActivityUser().getVoteSum());
                // Only the fragment whose simple name matches Fragment_Class has its static
                // counter increased; any other value changes none of them.
                if (Fragment_Class.equals("ActionwholeFragment"))
                    ActionwholeFragment.currentDianZanCount++;
                if (Fragment_Class.equals("TheMostNewWorksFragment"))
                    TheMostNewWorksFragment.currentDianZanCount++;
                if (Fragment_Class.equals("ActionPopularityFagment"))
                    ActionPopularityFagment.currentDianZanCount++;
                if (Fragment_Class.equals("HottestWorksFragment"))
                    HottestWorksFragment.currentDianZanCount++;
                TLog.log("onSuccess: 全部作品点赞: " + result);
            }
            ShowToast(PersonAllWorksActivity2.this, resultMsg);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 人气排名:  " + ex.toString());
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vote_button:
                //点赞
                if (mDetailLogin != null) {
                    getDainzanctionData(resultListBean.getActivityUser().getId());
                } else {
                    startActivity(new Intent(PersonAllWorksActivity2.this, LoginActivity.class));
                }
                break;
            case R.id.imageView_right:
                //分享
                String sharers = XUtilsParams.Ecode1();
                String StrImage = headURL;
                String Name = nickName + ":" + "他的作品";
                TLog.log("onSuccess: 活动详情的数据 分享: " + sharers);
                Umeng umeng = new Umeng(PersonAllWorksActivity2.this);
                umeng.initShare( Name,  Name, StrImage,sharers, R.mipmap.braletec_icon).show();
                break;
        }
    }
}
