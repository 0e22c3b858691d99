/*
 * Hosts five list fragments in a ViewPager, with a RadioGroup of tabs and an underline image that
 * slides to the selected tab. Checking a button moves the pager, and selecting a page animates the
 * underline from currIndex to the new position and checks the matching button, so ids and frags
 * must keep the same order. initData sets the listeners and then calls initTabLine, which sizes
 * the underline and computes the step one that onPageSelected uses.
 */
package com.braletec.fragment;

import android.app.Fragment;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.braletec.R;
import com.braletec.adapter.ViewPagerAdapter;
import com.braletec.base.BaseFragment;
import com.braletec.utils.TDevice;
import com.braletec.utils.TLog;

/**
 * 活动大厅fragment
 */

public class ActFragment extends BaseFragment {
    private RadioGroup mRadioGroup;
    private ViewPager mViewPager;
    private ViewPagerAdapter mViewPagerAdapter;
    //下划线
    private ImageView mTabLine;
    /**
     * Radio button ids in page order: ids[x] is the button for frags[x].
     */
    private int[] ids = {R.id.button_all, R.id.button_event, R.id.button_festival, R.id.button_gallery, R.id.button_bids};
    private int bmpW;// 横线图片宽度
    /**
     * Tab the underline now sits under; onPageSelected reads it as the animation's start before
     * replacing it.
     */
    private int currIndex;
    private int one, offset;
    /**
     * Built from each fragment's getInstance, which returns a new fragment, so every ActFragment
     * has pages of its own.
     */
    private Fragment[] frags = {ActAllFragmen.getInstance(), ActEventFragmen.getInstance(), ActFestivalFragmen.getInstance(), ActGalleryFragmen.getInstance(), ActBidsFragmen.getInstance()};
    RadioGroup.OnCheckedChangeListener mChangedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Looks up the checked button in ids, and its index becomes both the pager page and
            // currIndex.
            for (int x = 0; x < ids.length; x++) {
                if (checkedId == ids[x]) {
                    mViewPager.setCurrentItem(x);
                    currIndex = x;
                }
            }
        }
    };
    ViewPager.OnPageChangeListener mPageChange = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Animates the underline from the old tab to the new one, using one pixel step per
            // tab. With one = 204, moving from tab 1 to 3 goes from 204 to 612.
            TranslateAnimation animation = new TranslateAnimation(one * currIndex, one
                    * position, 0, 0);

            TLog.log("offset:" + offset + ", bmpW :" + bmpW + "currIndex * one:" + one * currIndex + ",one:" + one);

            // Updated only after the animation is built, so the animation still starts from the
            // old tab.
            currIndex = position;

            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(500);// 动画持续时间
            mTabLine.startAnimation(animation);

            // Keeps the buttons in step when the page changes by swiping; checking also fires
            // mChangedListener, which sets the pager to this same position.
            mRadioGroup.check(ids[position]);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == view) {
            view = inflater.inflate(R.layout.activitive_fragment, null);
        }
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        mRadioGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // A limit of 5 keeps all five pages alive around the current one, so their lists are not
        // rebuilt when switching tabs.
        mViewPager.setOffscreenPageLimit(5);
    }

    @Override
    public void initData() {
        // Pages come from frags in order, so page x is the fragment for ids[x].
        mViewPagerAdapter = new ViewPagerAdapter(getFragmentManager(), frags, null, null);
        mRadioGroup.setOnCheckedChangeListener(mChangedListener);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setOnPageChangeListener(mPageChange);
        initTabLine();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 初始化下划线
     */
    private void initTabLine() {
        mTabLine = (ImageView) view.findViewById(R.id.image_bar1);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();

        // Each tab gets a fifth of the screen width less 20 dp. For example, 1080 px at 3x density
        // gives (1080 - 60) / 5 = 204 px.
        bmpW = ((int) TDevice.getScreenWidth() - (int) TDevice.dpToPixel(20)) / 5;
        lp.width = bmpW;
        mTabLine.setLayoutParams(lp);

        // With the same numbers, offset = 0, which centres the line within one tab of the reduced width.
        offset = (((int) TDevice.getScreenWidth() - (int) TDevice.dpToPixel(20)) / 5 - bmpW) / 2;
        Matrix matrix = new Matrix();
        // Shifts the image by offset as the underline's starting position.
        matrix.postTranslate(offset, 0);
        mTabLine.setImageMatrix(matrix);// 设置动画初始位置

        // Tab step = 2 × offset + bmpW. For example, 2 × 0 + 204 = 204.
        one = offset * 2 + bmpW;
    }
}
