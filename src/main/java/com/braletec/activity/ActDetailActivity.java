/*
 * Shows one activity record in two tabs, a detail fragment and a participants fragment, switched
 * by a radio group. onCreate reads the activity id and type from the launching intent, then builds
 * views and data in that order. Each fragment is created once and is then hidden or shown in the
 * same container rather than replaced, so each one keeps its state between switches.
 * onAttachFragment picks up fragments the system attaches again, so they are reused instead of
 * duplicated.
 */
package com.braletec.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.fragment.ActDetailFragment;
import com.braletec.fragment.ActPersonFragment;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;

/**
 * 发起的活动
 *
 */
public class ActDetailActivity extends BaseActivity {

    private RadioGroup mRadioGroup;
    /**
     * Set in initData; changeFragmentState needs it and must not run earlier.
     */
    private FragmentManager fragmentManager;

    /**
     * Null until first shown or attached, then reused on every switch.
     */
    private Fragment mActDetailFragment;
    private Fragment mActPersonFragment;

    private RadioButton rb_act_detail;
    private RadioButton rb_act_person;
    //活动id
    private String paId;
    //传到fragment里面的活动类型
    private String type;
    /**
     * Tab codes passed to changeFragmentState.
     */
    private final int ACT_DETAIL_FRAGMENT = 0;
    private final int ACT_PERSON_FRAGMENT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before initData so the fragments built there get them; a missing
        // extra is passed on as null.
        paId = getIntent().getStringExtra(Contacts.ACTIVITY_ID);
        type = getIntent().getStringExtra(Contacts.ACTIVITY_TYPE);
        setContentView(R.layout.activity_action_detail);
        // initView must come first because initData sets a listener on the radio group and
        // changeFragmentState checks the buttons.
        initView();
        initData();
        setStatuBar(2);
    }

    @Override
    public void initView() {
        super.initView();
        initActionbarData();
        mRadioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        rb_act_detail = (RadioButton) findViewById(R.id.rb_act_detail);
        rb_act_person = (RadioButton) findViewById(R.id.rb_act_person);
        mRadioGroup = (RadioGroup) findViewById(R.id.radiogroup);
    }

    @Override
    public void initData() {
        super.initData();
        TLog.log("ActDetailActivity===" + paId);
        fragmentManager = getFragmentManager();
        mRadioGroup.setOnCheckedChangeListener(new MyCheckChanged());
        // Opens the detail tab on start.
        changeFragmentState(ACT_DETAIL_FRAGMENT);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back image has a case here; it closes the screen.
        switch (v.getId()) {
            // 返回
            case R.id.actionbar_left_img:
                finish();
                break;
        }
    }

    private class MyCheckChanged implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Any other checked id does nothing.
            switch (checkedId) {
                case R.id.rb_act_detail:
                    changeFragmentState(ACT_DETAIL_FRAGMENT);
                    break;
                case R.id.rb_act_person:
                    changeFragmentState(ACT_PERSON_FRAGMENT);
                    break;
            }

        }
    }

    /**
     * 页面切换
     */
    private void changeFragmentState(int fragment) {
        // Hiding and then adding or showing happen in one transaction, so only the chosen tab
        // stays visible.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (fragment) {
            case ACT_DETAIL_FRAGMENT:
                // When the switch comes from a user click the button is already checked, so this
                // changes nothing; it matters for the first call from initData.
                rb_act_detail.setChecked(true);
                // Example: detail to person creates and adds the person fragment and hides detail;
                // switching back only shows the existing detail fragment.
                if (mActDetailFragment == null) {
                    mActDetailFragment = ActDetailFragment.newInstance(paId);
                    transaction.add(R.id.fragment_content, mActDetailFragment);
                } else {
                    transaction.show(mActDetailFragment);
                }
                break;
            case ACT_PERSON_FRAGMENT:
                rb_act_person.setChecked(true);
                if (mActPersonFragment == null) {
                    mActPersonFragment = ActPersonFragment.newInstance(paId, type);
                    transaction.add(R.id.fragment_content, mActPersonFragment);
                } else {
                    transaction.show(mActPersonFragment);
                }
                break;

        }
        // Commits even after the state has been saved, so this change may be lost on restore
        // instead of throwing.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Only fragments that exist and are visible are hidden.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mActDetailFragment != null && !mActDetailFragment.isHidden()) {
            transaction.hide(mActDetailFragment);
        }
        if (mActPersonFragment != null && !mActPersonFragment.isHidden()) {
            transaction.hide(mActPersonFragment);
        }
    }

    /**
     * 未持有fragment时，用系统附加的fragment赋值
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Only fills a reference that is not yet held, so the field then points at the instance
        // the system actually attached, such as after recreation.
        if (mActDetailFragment == null)
            if (fragment instanceof ActDetailFragment)
                mActDetailFragment = fragment;
        // Checked on its own, so both fields can be filled from separate attach calls.
        if (mActPersonFragment == null)
            if (fragment instanceof ActPersonFragment)
                mActPersonFragment = fragment;
    }

    /**
     * Sets the back icon and title, and sends back clicks to onClick.
     */
    private void initActionbarData() {
        setActionbarIsVisible(0, 8, 8, 0, 8);
        actionbar_left_img.setImageResource(R.drawable.login_fanhui_android);
        actionbar_center_text.setText("我发起的活动");
        actionbar_left_img.setOnClickListener(this);
    }
}
