/*
 * Builds the banner view in code: a FrameLayout holding a BaseViewPager whose PicAdapter reads
 * mData, the list that setData fills. A main-thread Handler runs mSwitch every SWITCH_DELAY ms.
 * The chain is restarted by setData and by attaching the root view, and it is cut on detach. It
 * also ends by itself if mSwitch runs while the view is detached. A touch listener turns the given
 * SwipeRefreshLayout off during moves, and each page reports its position through
 * OnItemClickLitener when tapped.
 */
package com.braletec.utils.UIutil.cycleviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.braletec.R;
import com.braletec.bean.ADImgInfo;
import com.braletec.inter.OnItemClickLitener;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播广告: a pager of the advertisement pictures that moves on by itself every few seconds;
 * while it is dragged the page's pull-down refresh is off. A tap hands the advertisement's
 * position to the listener.
 */
public class HomeAutoSwitchPicHolder {

    private static final long SWITCH_DELAY = 4000;

    private final FrameLayout mRootView;
    private final BaseViewPager mViewPager;
    /**
     * Bound to the main looper, so mSwitch changes the pager on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<ADImgInfo> mData = new ArrayList<>();
    private OnItemClickLitener mOnItemClickLitener;

    private final Runnable mSwitch = new Runnable() {
        @Override
        public void run() {
            if (mData.size() > 1) {
                // Steps one page and wraps to 0 after the last, so with 3 ads page 2 goes to 0; a
                // single ad or none does not move.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mData.size(), true);
            }
            // Posting again only while attached lets the chain end once the view leaves its
            // window.
            if (mRootView.getWindowToken() != null) {
                mHandler.postDelayed(this, SWITCH_DELAY);
            }
        }
    };

    public HomeAutoSwitchPicHolder(Context context, final SwipeRefreshLayout refreshLayout) {
        mRootView = new FrameLayout(context);
        mViewPager = new BaseViewPager(context);
        mViewPager.setId(R.id.viewPagerad);
        mRootView.addView(mViewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mViewPager.setAdapter(new PicAdapter());
        mRootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removing first keeps a single pending mSwitch, so attach and setData never stack
                // two timers.
                mHandler.removeCallbacks(mSwitch);
                mHandler.postDelayed(mSwitch, SWITCH_DELAY);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                mHandler.removeCallbacks(mSwitch);
            }
        });
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Refresh is off during ACTION_MOVE and back on at any other action, e.g. UP or
                // CANCEL.
                boolean dragging = event.getAction() == MotionEvent.ACTION_MOVE;
                if (refreshLayout != null) {
                    refreshLayout.setEnabled(!dragging);
                }
                // Returning false leaves the event to the pager, so swiping still works.
                return false;
            }
        });
    }

    public View getRootView() {
        return mRootView;
    }

    /** Shows the advertisements and starts switching them. */
    public void setData(List<ADImgInfo> data) {
        // The elements are copied into mData, so later changes to the caller's list do not reach
        // the adapter; null shows no pages.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mViewPager.getAdapter().notifyDataSetChanged();
        mHandler.removeCallbacks(mSwitch);
        mHandler.postDelayed(mSwitch, SWITCH_DELAY);
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        mOnItemClickLitener = listener;
    }

    private class PicAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView iv = new ImageView(container.getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // xUtils loads the picture from the ad's getPaiPicSrc source into the view.
            x.image().bind(iv, mData.get(position).getPaiPicSrc());
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickLitener != null) {
                        // position is the adapter position, which is the ad's index in mData.
                        mOnItemClickLitener.onItemClick(v, position);
                    }
                }
            });
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page, so new data never
            // appears on stale views.
            return POSITION_NONE;
        }
    }
}
