/*
 * Shows another user's profile, identified by ppuId from the launching intent's "bundle" extra,
 * and offers a chat with them. onCreate requests the profile header first. When the reply arrives,
 * the header fields and chat ids are stored, and then three tab fragments sharing one argument
 * Bundle are built and bound to the ViewPager. The top-right label opens a one-to-one chat only
 * after that reply has filled Groupid. It refuses when the profile is the logged-in user's own,
 * and it sends users who aren't logged in to LoginActivity.
 */
package com.braletec.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.UserHeader;
import com.braletec.inter.SimpleCallback;
import com.braletec.adapter.TabFragmentAdapter;
import com.braletec.ui.fragment.AuthorFragment;
import com.braletec.ui.fragment.AuthorHuanglangFragement;
import com.braletec.ui.fragment.AuthorLibaryFragment;
import com.braletec.utils.TLog;
import com.braletec.utils.huanxinsql.UserApiModel;
import com.braletec.utils.huanxinsql.UserInfoCacheSvc;
import com.braletec.utils.tablayout.MyTabLayout;
import com.braletec.widget.DensityUtil;
import com.braletec.widget.Tablyout;

import org.xutils.common.Callback.CacheCallback;

import java.util.ArrayList;
import java.util.List;

public class AuthorActivity extends BaseActivity {
    private TextView mTextView;
    private TextView mTextView_center;
    private Toolbar mToolbar;
    /**
     * Profile user's id read from the intent. It is compared with the logged-in id and sent in the
     * header request.
     */
    private String ppuId;
    private MyTabLayout mTableLayout;
    private ViewPager mViewPager;
    private List<String> list_title = new ArrayList<>();
    private List<Fragment> list_fragment = new ArrayList<>();
    private AuthorFragment authorFragment;
    private AuthorLibaryFragment authorLibaryFragment;
    private AuthorHuanglangFragement authorHuanglangFragement;
    private String headerImg;
    private String headerName;
    private String headerAtt;
    private String headerClo;
    /**
     * The chat id, name and icon start empty and are filled only by the header reply.
     */
    private String Groupid = "";
    private String Groupname = "";
    private String Groupicon = "";
    private LoginInfoDetail mDetailLogin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null)
            ppuId = bundle.getString("ppuId");
        initView();
        initData();
        // Saves ppuId under "authorId" in the private "AuthorInfo" preferences. commit writes it
        // synchronously before onCreate returns.
        SharedPreferences mySharedPreferences = getSharedPreferences("AuthorInfo", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("authorId", ppuId);
        editor.commit();
    }

    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView.setOnClickListener(this);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        mTableLayout = (MyTabLayout) findViewById(R.id.tablayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        initToolbar();
    }

    @Override
    public void initData() {
        super.initData();
        getCallbackData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.textview_right:
                // Reads the login again on each tap, so a login made after the screen opened is
                // picked up.
                mDetailLogin = getLogin();
                if (mDetailLogin != null) {
                    // For one's own profile, the tap shows a toast and goes no further.
                    if (ppuId.equals("" + mDetailLogin.getId())) {
                        showshortToast("\u4e0d\u80fd\u4e0e\u81ea\u5df1\u804a\u5929");
                        break;
                    }
                    // Groupid stays empty until the header request succeeds, so an early tap is
                    // refused.
                    if (Groupid.isEmpty())
                        break;
                    Intent intent = new Intent(this, ChatActivity.class);
                    TLog.log("onSuccess: \u901a\u8baf\u5f55Groupid:  " + Groupid + "   " + Groupname + "   " + Groupicon);
                    // The chat user record takes Groupid as its id, its chat user name and its
                    // password. It is stored through UserInfoCacheSvc before ChatActivity starts
                    // with chatType 1 and that id.
                    UserApiModel userApiModel = new UserApiModel();
                    userApiModel.setId(Groupid);
                    userApiModel.setUsername(Groupname);
                    userApiModel.setEaseMobPassword(Groupid);
                    userApiModel.setHeadImg(Groupicon);
                    userApiModel.setEaseMobUserName(Groupid);
                    if (userApiModel != null) {
                        UserInfoCacheSvc.createOrUpdate(userApiModel);
                        intent.putExtra("chatType", 1);
                        intent.putExtra("userId", Groupid);
                        startActivity(intent);
                    }
                } else
                    startActivity(new Intent(this, LoginActivity.class));
                break;
        }
    }

    public void initToolbar() {
        frameLayout.setVisibility(View.GONE); // the older screen's bar, in the layout both share
        mTextView_center.setText("\u4e2a\u4eba\u8be6\u60c5");
        // ppuId is dereferenced here when a login exists, so the intent must carry it. Viewing
        // one's own profile hides the chat label altogether.
        mDetailLogin = getLogin();
        if (mDetailLogin != null) {
            if (ppuId.equals("" + mDetailLogin.getId()))
                mTextView.setVisibility(View.GONE);
            else
                mTextView.setText("\u53d1\u8d77\u804a\u5929");
        } else
            mTextView.setText("\u53d1\u8d77\u804a\u5929");
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initControls() {
        // Runs only from a successful header reply, since the fragment arguments come from the
        // fields that reply fills.
        list_title.clear();
        list_title.add("\u6652\u56fe");
        list_title.add("\u56fe\u5e93");
        list_title.add("\u753b\u5eca");
        authorFragment = new AuthorFragment();
        authorLibaryFragment = new AuthorLibaryFragment();
        authorHuanglangFragement = new AuthorHuanglangFragement();
        // All three fragments get the same Bundle instance, holding the header image, name, follow
        // count and picture count.
        Bundle args = new Bundle();
        args.putString("headerImg", headerImg);
        args.putString("headerName", headerName);
        args.putString("headerAtt", headerAtt);
        args.putString("headerClo", headerClo);
        authorFragment.setArguments(args);
        authorLibaryFragment.setArguments(args);
        authorHuanglangFragement.setArguments(args);
        list_fragment.add(authorFragment);
        list_fragment.add(authorLibaryFragment);
        list_fragment.add(authorHuanglangFragement);
    }

    private void initTableLayout() {
        // The title and fragment lists are paired by position, so both must be filled in the same
        // order.
        mViewPager.setAdapter(new TabFragmentAdapter(list_fragment, list_title, getFragmentManager(), this));
        mTableLayout.setupWithViewPager(mViewPager);
        // With three pages, a limit of 3 keeps every tab's fragment alive when switching tabs.
        mViewPager.setOffscreenPageLimit(3);
        mTableLayout.setTabMode(MyTabLayout.MODE_FIXED);
        float length = DensityUtil.dip2px(this, 30.0F);
        mTableLayout.setIndicatorLength(length);
        // Posted to the view's queue so the indicator is set after the tab layout has been laid
        // out.
        mTableLayout.post(new Runnable() {
            @Override
            public void run() {
                Tablyout.setIndicator(mTableLayout, 25, 25);
            }
        });
        mTableLayout.setTabTextColors(getResources().getColor(R.color.leyoutcolor), getResources().getColor(R.color.btn_pressed_background));
    }

    CacheCallback UserCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: \u83b7\u53d6\u5934\u90e8\u7684\u6570\u636e:  " + result);
            Gson mGson = new Gson();
            UserHeader userHeader = mGson.fromJson(result, UserHeader.class);
            String headUrl = userHeader.getPerson().getHead().getAppUrl();
            headerImg = headUrl;
            headerName = userHeader.getPerson().getNickname();
            headerAtt = "" + userHeader.getPerson().getUserExt().getFollowSum();
            headerClo = "" + userHeader.getPerson().getUserExt().getPicSum();
            // The chat id is the lower-cased chat-service name from the reply.
            Groupid = userHeader.getPerson().getEasemob().getEasemob_name().toLowerCase();
            Groupname = headerName;
            Groupicon = headUrl;
            // The tabs are built only here, so after an error the ViewPager stays without an
            // adapter.
            initControls();
            initTableLayout();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // On error, the reply is only logged. Groupid stays empty, so the chat label keeps
            // refusing taps.
            TLog.log("onError onSuccess: \u83b7\u53d6\u5934\u90e8\u7684\u6570\u636e:  " + ex.toString());
        }
    };

    void getCallbackData() {
        // Requests the header for ppuId, with "index" as the second argument. The reply goes to
        // UserCallback.
        xUtilsParams.addtargetAction(UserCallback, ppuId + "", "index");
    }
}
