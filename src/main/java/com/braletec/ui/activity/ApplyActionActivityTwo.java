/*
 * Builds the exhibition application screen: a toolbar whose back arrow closes the activity, and a
 * ViewPager of two framework fragments tied to MyTabLayout. The offline fragment gets its type
 * through an arguments bundle before it is handed to TabFragmentAdapter along with the tab titles.
 */
package com.braletec.ui.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.adapter.TabFragmentAdapter;
import com.braletec.base.BaseActivity;
import com.braletec.ui.fragment.YingZhanXianXiaFragment;
import com.braletec.ui.fragment.YingzhanXianShanFragment;
import com.braletec.utils.tablayout.MyTabLayout;

import java.util.Arrays;
import java.util.List;

/**
 * 申请影展: two tabs, the online exhibition form (YingzhanXianShanFragment) and the offline one
 * (YingZhanXianXiaFragment, given type 2 for the exhibition wording).
 */
public class ApplyActionActivityTwo extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_apply_action);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.textview_center)).setText("申请影展");
        // Hides the right toolbar text, leaving only the centre title and the back arrow.
        findViewById(R.id.textview_right).setVisibility(View.GONE);
        toolbar.setNavigationIcon(R.mipmap.icon_return);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        YingZhanXianXiaFragment offline = new YingZhanXianXiaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        // The arguments are attached before the fragment is added to any manager, while
        // setArguments is still allowed.
        offline.setArguments(bundle);
        // Page order must match the title list below: index 0 is the online page and index 1 the
        // offline page.
        List<Fragment> pages = Arrays.<Fragment>asList(new YingzhanXianShanFragment(), offline);
        ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
        // The adapter gets the framework FragmentManager, which matches the android.app.Fragment
        // pages it holds.
        pager.setAdapter(new TabFragmentAdapter(pages, Arrays.asList("线上影展", "线下影展"), getFragmentManager(), this));
        ((MyTabLayout) findViewById(R.id.tablayout)).setupWithViewPager(pager);
    }
}
