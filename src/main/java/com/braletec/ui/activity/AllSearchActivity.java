/*
 * Hosts a search screen of five tabbed fragments under a shared search box. initControls fills two
 * parallel lists, titles and fragments, matched by index. initTableLayout binds them to the
 * ViewPager and tab bar, and initData then moves to the tab whose title ends with the Intent's
 * "type". The search box is a public static field, set in initView and cleared in onDestroy, so
 * other classes can reach it while the activity is alive.
 */
package com.braletec.ui.activity;

import android.os.Bundle;
import android.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.adapter.TabFragmentAdapter;
import com.braletec.ui.fragment.CooperationFragment;
import com.braletec.ui.fragment.PhotographerFragment;
import com.braletec.ui.fragment.PhotographerFragment5;
import com.braletec.ui.fragment.SearchHuaLangFragment;
import com.braletec.ui.fragment.SearchPhotoFragment;
import com.braletec.utils.tablayout.MyTabLayout;
import com.braletec.widget.DensityUtil;
import com.braletec.utils.UIutil.XEditText;

import java.util.ArrayList;
import java.util.List;

public class AllSearchActivity extends BaseActivity {
    private  TextView  mTextView;
    private  MyTabLayout mTableLayout;
    private ViewPager mViewPager;
    /**
     * Because it is static, this field keeps the view reachable until onDestroy sets it back to
     * null.
     */
    public static XEditText mAllSearchEditText;
    List<String> list_title = new ArrayList<>();
    private List<Fragment> list_fragment = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Panning instead of resizing keeps the tab layout from being squeezed when the keyboard
        // opens; it is set before the content view is inflated.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_all_search_layout);
        initView();
        initData();

    }

    @Override
    public void initView() {
        super.initView();
        mTableLayout = (MyTabLayout) findViewById(R.id.tablayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTextView=(TextView)findViewById(R.id.actionbar_right_text) ;
        mAllSearchEditText=(XEditText) findViewById(R.id.actionbar_search_bar);
        mAllSearchEditText.setVisibility(View.VISIBLE);
        mTextView.setText(R.string.cancel);
        // The word that "查看更多" hands over; each tab searches it once it is shown.
        mAllSearchEditText.setText(getIntent().getStringExtra("content"));
        mTextView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Order matters here: the lists must be filled before the adapter is built, and
        // setCurrentItem below needs that adapter in place.
        initControls();
        initTableLayout();
        // The tab of the kind of result it came from opens first; "机构" is the tab "摄影机构".
        String type = getIntent().getStringExtra("type");
        // A null type skips the loop and leaves the first tab, "图片", showing. The first title that
        // matches wins; for example, "用户" selects index 1.
        for (int i = 0; type != null && i < list_title.size(); i++) {
            if (list_title.get(i).endsWith(type)) {
                mViewPager.setCurrentItem(i);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.actionbar_right_text:
                finish();
                break;
        }
    }
    /**
     * 初始化fragment和标题
     */
    void initControls() {
        // Clearing first means a second call rebuilds the lists instead of growing them to ten
        // entries.
        list_fragment.clear();
        list_title.clear();
        list_title.add("图片");
        list_title.add("用户");
        list_title.add("摄影师");
        list_title.add("摄影机构");
        list_title.add("画廊");

        SearchPhotoFragment  mSearchPhotoFragment=new SearchPhotoFragment();
        PhotographerFragment  mPhotographerFragment=new PhotographerFragment();
        PhotographerFragment5  mPhotographerFragment5=new PhotographerFragment5();
        CooperationFragment  mCooperationFragment=new CooperationFragment();
        SearchHuaLangFragment  mSearchHuaLangFragment=new SearchHuaLangFragment();
        // Added in the same order as the titles, so fragment i is shown under title i.
        list_fragment.add(mSearchPhotoFragment);
        list_fragment.add(mPhotographerFragment);
        list_fragment.add(mPhotographerFragment5);
        list_fragment.add(mCooperationFragment);
        list_fragment.add(mSearchHuaLangFragment);
    }
    void initTableLayout() {
        mViewPager.setAdapter( new TabFragmentAdapter(list_fragment, list_title, getFragmentManager(), this));
        mTableLayout.setupWithViewPager(mViewPager);// 关联标签和viewpager
        mTableLayout.setTabMode(MyTabLayout.MODE_FIXED);
        float fromRawDp = DensityUtil.dip2px(this, 30.0F);
        // The indicator length is set to the value returned by dip2px for 30, after
        // setupWithViewPager has created the tabs.
        mTableLayout.setIndicatorLength(fromRawDp);
        mTableLayout.setTabTextColors(getResources().getColor(R.color.leyoutcolor),getResources().getColor(R.color.btn_pressed_background));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mAllSearchEditText=null;
    }
}
