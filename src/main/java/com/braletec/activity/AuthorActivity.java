/*
 * Shows another user's profile: avatar, nickname, signature, and like and collect counts. The list
 * below it is an AuthorFragment. The caller must pass a "bundle" extra holding "phId" and
 * "userName". The name is the title, and the id drives two independent network requests whose
 * callbacks each fill their own views. The id is also saved in the "AuthorInfo" preferences under
 * "authorId".
 */
package com.braletec.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.AuthorInfo;
import com.braletec.fragment.AuthorFragment;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.TLog;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class AuthorActivity extends BaseActivity {

    private ImageView mUserImg;
    private TextView mUserName;
    private TextView user_qianming;
    private TextView zan_num, collect_num;
    private AuthorInfo authorInfos;
    private AuthorInfo.DataEntity authorInfo;
    private String ppuId,ppuName;
    private int isZan;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author);
        // getBundleExtra returns null when the extra is absent, so the next line fails unless the
        // caller supplied the bundle.
        Bundle b=getIntent().getBundleExtra("bundle");
        ppuId=b.getString("phId");
        // ppuName has to be read before initView, because initActionbarData uses it as the title.
        ppuName=b.getString("userName");
        initView();
        initData();
        setStatuBar(2);
        // commitAllowingStateLoss schedules the replace without throwing if the state has already
        // been saved; the fragment fills the fl_author_all container once the transaction runs.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        AuthorFragment authorFragment= new AuthorFragment();
        ft.replace(R.id.fl_author_all, authorFragment);
        ft.commitAllowingStateLoss();

        SharedPreferences mySharedPreferences = getSharedPreferences("AuthorInfo",
                    Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("authorId",ppuId);
        // commit() writes the id to disk synchronously, so the value is stored before onCreate
        // returns.
        editor.commit();
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.toolbar).setVisibility(View.GONE); // the newer screen's bar, in the layout both share
        initActionbarData();
        mUserImg = (ImageView) findViewById(R.id.user_img);
        mUserName = (TextView) findViewById(R.id.user_name);
        user_qianming = (TextView) findViewById(R.id.user_qianming);
        zan_num = (TextView) findViewById(R.id.zan_num);
        collect_num = (TextView) findViewById(R.id.collect_num);
    }

    @Override
    public void initData() {
        super.initData();
        actionbar_left_img.setOnClickListener(this);
        getData();
        getZanData();
    }

    /**
     * 填充actionbar的title 并且设置点击效果
     */
    private void initActionbarData() {
        setActionbarIsVisible(0, 8,
                8, 0,
                8);
        setActionbarContent(R.drawable.login_fanhui_android,ppuName,R.string.empty);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.actionbar_left_img:
                finish();
                break;
        }
    }

    /**
     * The request goes through xUtilsParams with ppuId; getAuthorInfo handles the reply.
     */
    void getData() {
        xUtilsParams.SpecifiedPhoneUserInfoReq(getAuthorInfo, ppuId);
    }

    /**
     * This runs right after getData without waiting for it, so the two replies can arrive in
     * either order; each updates only its own views.
     */
    void getZanData() {
        xUtilsParams.GetzanCollReq(getZanInfo, ppuId);
    }


    /**
     * Both callbacks are field initializers, so they exist before onCreate runs and are ready when
     * initData passes them to the requests.
     */
    Callback.CacheCallback getZanInfo = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // The like count is read from the "zan" key and the collect count from "coll"; each is
            // shown as the raw string returned.
            String zan=JsonUtils.getStringFromJson(result,"zan");
            String collect=JsonUtils.getStringFromJson(result,"coll");
            zan_num.setText(zan);
            collect_num.setText(collect);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // On failure, only the parent callback runs, and the counters keep the layout's text.
            super.onError(ex, isOnCallback);
        }
    };

    Callback.CacheCallback getAuthorInfo = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("用户信息" + result);
            Gson gson = new Gson();
            authorInfos = gson.fromJson(result, AuthorInfo.class);
            // The parsed success flag decides whether the profile is filled in or the server's
            // message is shown as a toast.
            if (authorInfos.isSuccess()) {
                authorInfo = authorInfos.getData();
                // The avatar is loaded as a circular ARGB_8888 bitmap, with the photo drawable
                // shown while loading and on failure.
                ImageOptions imageOptions = new ImageOptions.Builder()
                        .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                        .setFadeIn(true)
                        .setCircular(true)
                        .setConfig(Bitmap.Config.ARGB_8888)
                        .setLoadingDrawableId(R.drawable.photo)
                        .setFailureDrawableId(R.drawable.photo).build();
                x.image().bind(mUserImg, authorInfo.getPpuHeadPhoto(), imageOptions);
                mUserName.setText(authorInfo.getPpuNickname());
                user_qianming.setText(authorInfo.getPpuSign());
            } else {
                showshortToast("" + authorInfos.getMsg());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // On a network failure the error is logged and a generic cannot-connect toast is
            // shown; the profile views keep their layout text.
            TLog.log(ex.toString() + ex.getMessage());
            showshortToast(R.string.error_canno_connect_server);
        }
    };
}
