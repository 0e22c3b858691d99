/*
 * Shows the "About" screen: server-supplied text plus the installed app's version name. initData
 * fetches the content through xUtilsParams.CompetversionAction only when the network is available.
 * Otherwise it sets an error state on the empty layout. CompetitionCallback parses the reply with
 * Gson into a Version and fills both text views. The version label is therefore set only after a
 * successful reply.
 */
package com.braletec.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.Version;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.TLog;

//关于
public class VersionInfoActivity extends BaseActivity {
    private TextView mTextView;        //Toolbar右面的编辑
    private TextView mTextView_center;        //Toolbar中间的编辑
    private android.support.v7.widget.Toolbar mToolbar;        //ToolBart
    TextView versionInfo;
    TextView Contentss;
    private EmptyLayout mEmptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_info);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        versionInfo = (TextView) findViewById(R.id.version_info);
        Contentss = (TextView) findViewById(R.id.contents);
        // The empty layout is used only to show the offline error state.
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        initToolbar();
    }

    //    自定义Toolbar
    public void initToolbar() {
        frameLayout.setVisibility(View.GONE); // the older screen's bar, in the layout both share
        mTextView_center.setText("关于");
        mTextView.setVisibility(View.GONE);
        mTextView.setOnClickListener(this);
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
        // Without a network the request is skipped, so neither the content text nor the version
        // label is ever filled.
        if (braletecApp.checkNetworkAvailable()) {
            getCompetitionData();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    //  获取当前应用程序的版本号
    public String getVersion() {
        // The empty default is replaced either by the package's versionName or, on error, by a
        // string resource.
        String versionName = "";
        try {
//            获取应用的版本信息的管理者类
            PackageManager manager = this.getPackageManager();
//            获取版本号
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in the package lookup falls back to the can_not_find_version_name
            // string, so the method always returns a value.
            versionName = getString(R.string.can_not_find_version_name);
        }
        return versionName;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void getCompetitionData() {
        // The reply goes to CompetitionCallback.
        xUtilsParams.CompetversionAction(CompetitionCallback);
    }

    org.xutils.common.Callback.CacheCallback CompetitionCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 关于(  " + result);
            Gson gson = new Gson();
            try {
                // A reply with no data object makes getData() return null here, and the catch
                // below takes that case as well as parse errors.
                Version version = gson.fromJson(result, Version.class);
                String Contents = version.getData().getInfo();
                Contentss.setText(Contents);
                // The version label is set after the content text, so when the content fails to
                // parse the version is left unset too.
                versionInfo.setText("版本 : " + getVersion());
            } catch (Exception e) {
                TLog.log(e.toString() + "onSuccess: 关于*" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Errors are only logged; the screen stays blank and the empty layout's state is not
            // changed.
            TLog.log("onError: 关于:  " + ex.toString());
        }
    };
}
