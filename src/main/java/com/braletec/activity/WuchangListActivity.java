/*
 * Hosts a ShiYongQuanFragment in the fl_goodsmanager_kind container and passes it the string
 * argument "key" = "53". Above it sits an action bar whose left image closes the screen.
 */
package com.braletec.activity;

import android.os.Bundle;
import android.view.View;

import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.fragment.ShiYongQuanFragment;

public class WuchangListActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wuchang_list);
        initView();

        ShiYongQuanFragment mFragment = new ShiYongQuanFragment();

        Bundle bundle = new Bundle();
        bundle.putString("key","53");
        // Arguments must be attached before the fragment is added. Setting them on an
        // already-added fragment throws.
        mFragment.setArguments(bundle);

        // replace drops any fragment already in the container. commitAllowingStateLoss commits
        // even after the activity's state was saved, accepting that the change may be lost on
        // restore instead of throwing.
        getFragmentManager().beginTransaction()
                .replace(R.id.fl_goodsmanager_kind,mFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void initView() {
        super.initView();
        initActionbarData();

        actionbar_left_img.setOnClickListener(this);
    }

    private void initActionbarData(){
        setActionbarIsVisible(0, 8, 8, 0, 8);
        setActionbarContent(R.drawable.login_fanhui_android, "无偿" ,R.string.empty);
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

}
