/*
 * Shows four child fragments in a ViewPager, kept in step with a RadioGroup of four tabs and an
 * underline that slides under the selected tab. Checking a tab moves the pager, and a page change
 * checks the matching tab and animates the underline. The index in ids matches the index in frags
 * and the pager position. initTabLine sets the underline view and the step width that the
 * animation reads.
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

public class ShiChangJingJiaFragment extends BaseFragment {


    private RadioGroup mRadioGroup;

    private ViewPager mViewPager;

    private ImageView mTabLine;

    private ViewPagerAdapter mViewPagerAdapter;

    /**
     * offset, bmpW and one are pixel sizes computed in initTabLine; currIndex is the tab the
     * underline currently sits under.
     */
    private int offset;
    private int bmpW;
    private int one;
    private int currIndex;

    /**
     * Radio button ids in tab order; position x in this array is page x of the pager.
     */
    private int[] ids = new int[]{
            R.id.button_shichang_all,
            R.id.button_shichang_ing,
            R.id.button_shichang_start,
            R.id.button_shichang_end
    };

    /**
     * The child fragments are new instances from getInstance, so every instance of this class
     * has four pages of its own.
     */
    private Fragment[] frags = new Fragment[]{
            JingjiaAllFragmen.getInstance(),
            JingjiaIngFragmen.getInstance(),
            JingjiaStartFragmen.getInstance(),
            JingjiaEndFragmen.getInstance()

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {

            view = inflater.inflate(R.layout.activitive_shichang_fragment, null);
        }
        initView();

        initData();

        return view;

    }

    @Override
    public void initView() {
        mRadioGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // A limit of 4 exceeds the three neighbours that four pages can have, so all pages stay
        // alive once created.
        mViewPager.setOffscreenPageLimit(4);
    }

    @Override
    public void initData() {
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
     * Maps the checked button to its page. setCurrentItem fires onPageSelected, which checks the
     * same button again; RadioGroup ignores a check of the already checked id, so the two
     * listeners do not loop.
     */
    RadioGroup.OnCheckedChangeListener mChangedListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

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
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The start uses currIndex before it is updated: going from tab 0 to tab 2 with one at
            // 250 slides the line from 0 to 500 pixels.
            TranslateAnimation animation = new TranslateAnimation(currIndex * one, one * position, 0, 0);
            TLog.log("offset:" + offset + ", bmpW :" + bmpW + "currIndex * one:" + currIndex * one + ",one:" + one);
            currIndex = position;
            // Fill-after keeps the line at the end position, because the animation moves only the
            // drawing, not the view.
            animation.setFillAfter(true);
            animation.setDuration(500);
            mTabLine.startAnimation(animation);
            mRadioGroup.check(ids[position]);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void initTabLine() {
        mTabLine = (ImageView) view.findViewById(R.id.image_bar1);
        // The cast requires the underline's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();

        // The usable width is the screen minus 20dp, split evenly into four tabs, so the underline
        // is one tab wide.
        bmpW = ((int) TDevice.getScreenWidth() - (int) TDevice.dpToPixel(20)) / 4;
        lp.width = bmpW;
        mTabLine.setLayoutParams(lp);


        // The expression is bmpW minus itself, so offset is always 0 and the matrix below adds no
        // shift.
        offset = (((int) TDevice.getScreenWidth() - (int) TDevice.dpToPixel(20)) / 4 - bmpW) / 2;

        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        mTabLine.setImageMatrix(matrix);
        // This is the distance between the starting points of neighbouring tabs in the animation.
        // With 1000px usable width, offset is 0, bmpW is 250 and one is 250.
        one = offset * 2 + bmpW;
    }
}
