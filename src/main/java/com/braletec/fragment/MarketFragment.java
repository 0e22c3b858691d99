/*
 * Shows a two-tab screen whose tabs switch between a SheFragment and a KuFragment placed in the
 * same container. The first inflation builds and adds both child fragments with Ku hidden, then
 * finds the tab views. onActivityCreated wires both tab layouts to onClick, so initView must have
 * run before initData. Each tap opens a new transaction that swaps which child is visible, then
 * restyles the cursor bars, icons and labels so the tapped tab is highlighted.
 */
package com.braletec.fragment;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.base.BaseFragment;

public class MarketFragment extends BaseFragment {

    private ImageView image_bar1;
    private ImageView image_bar2;
    private LinearLayout she_layout;
    private LinearLayout ku_layout;
    private ImageView she_img;
    private ImageView ku_img;
    private TextView she_text;
    private TextView ku_text;
    FragmentManager fManager;
    FragmentTransaction fTransaction;
    SheFragment sheFrag;
    KuFragment kuFrag;

    boolean isVip = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inflated view is kept and reused, and initView runs only with the first inflation,
        // so the child fragments added then stay the one pair the tabs show and hide.
        if (view == null) {
            view = inflater.inflate(R.layout.wophotograph_fragment, null);
            initView();
        }
        return view;
    }
  

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        initFragment();
        image_bar1 = (ImageView) view.findViewById(R.id.image_bar1);
        image_bar2 = (ImageView) view.findViewById(R.id.image_bar2);
        she_layout = (LinearLayout) view.findViewById(R.id.she_layout);
        ku_layout = (LinearLayout) view.findViewById(R.id.ku_layout);
        she_img = (ImageView) view.findViewById(R.id.she_image);
        ku_img = (ImageView) view.findViewById(R.id.ku_image);
        she_text = (TextView) view.findViewById(R.id.she_text);
        ku_text = (TextView) view.findViewById(R.id.ku_text);
    }

    /**
     * Builds both child fragments and commits one transaction that adds them to braletec_layout
     * and hides kuFrag, so only sheFrag is visible at start; without the hide both would show
     * stacked in the same container.
     */
    private void initFragment() {
        sheFrag = new SheFragment();
        kuFrag = new KuFragment();

        fManager = getFragmentManager();

        fTransaction = fManager.beginTransaction();
        addFragment(R.id.braletec_layout, sheFrag, kuFrag);
        hideFragment(fTransaction, kuFrag);
        fTransaction.commit();
    }

    /**
     * 添加Fragment
     * @param ResID  id
     * @param fragment1  Fragment
     * @param fragment2 Fragment
     */
    private void addFragment(int ResID , Fragment fragment1 ,Fragment fragment2) {
        // Adds both fragments to the same container on the shared fTransaction, which initFragment
        // must already have begun; nothing is committed here.
        fTransaction.add(ResID, fragment1).add(ResID, fragment2);
    }

    /**
     * 显示某一个Fragment
     * @param fTransaction Transaction
     * @param f Fragment
     */
    private void showFragment(FragmentTransaction fTransaction, Fragment f) {
        fTransaction.show(f);
    }

    /**
     * 隐藏某一个Fragment
     * @param fTransaction Transaction
     * @param f Fragment
     */
    private void hideFragment(FragmentTransaction fTransaction, Fragment f) {
        fTransaction.hide(f);
    }

    /**
     * 显示或者隐藏Frag
     * @param fTransaction Transaction
     * @param f1 Fragment
     * @param f2 Fragment
     */
    private void showhideFrag(FragmentTransaction fTransaction, Fragment f1,
            Fragment f2) {
        // Shows f1, hides f2 and commits only when f1 is hidden; tapping the tab already shown
        // commits nothing and leaves the transaction unused. Example: with She visible, tapping Ku
        // finds kuFrag hidden, so Ku is shown and She hidden.
        if (f1.isHidden()) {
            showFragment(fTransaction, f1);
            hideFragment(fTransaction, f2);
            fTransaction.commit();
        }
    }

    @Override
    public void initData() {
        
        // The fragment itself is the click listener, so taps on either tab reach onClick.
        she_layout.setOnClickListener(this);
        ku_layout.setOnClickListener(this);
    }
 

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onClick(View v) {
        // A fresh transaction is needed per tap because a transaction can be committed only once,
        // and fTransaction was already committed in initFragment.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        switch (v.getId()) {
            case R.id.she_layout:


                showhideFrag(ft, sheFrag, kuFrag);

                // The styling is applied even when showhideFrag changed nothing, so tapping the
                // shown tab just reapplies the same look.
                image_bar1.setBackgroundResource(R.drawable.cursor);
                image_bar2.setBackgroundResource(R.color.transparent);
                she_img.setImageResource(R.drawable.image_she_light);
                ku_img.setImageResource(R.drawable.image_ku_normol);

                she_text.setTextColor(getResources().getColor(R.color.btn_pressed_background));
                ku_text.setTextColor(getResources().getColor(R.color.gray_6));

                break;
            case R.id.ku_layout:
                showhideFrag(ft, kuFrag, sheFrag);

                image_bar1.setBackgroundResource(R.color.transparent);
                image_bar2.setBackgroundResource(R.drawable.cursor);
                she_img.setImageResource(R.drawable.image_she_normol);
                ku_img.setImageResource(R.drawable.image_ku_light);

                she_text.setTextColor(getResources().getColor(R.color.gray_6));
                ku_text.setTextColor(getResources().getColor(R.color.btn_pressed_background));

                break;
        }
    }

}
