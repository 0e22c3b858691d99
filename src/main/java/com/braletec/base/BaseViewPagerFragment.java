/*
 * Base for tabbed screens. It inflates a layout holding a tab strip and a pager, builds one
 * BaseViewPagerAdapter connected to both, and passes it to setupAdapter for the subclass to fill.
 * The tab fragments go through the child fragment manager, so they live and are restored with this
 * fragment rather than with the activity.
 */
package com.braletec.base;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braletec.R;
import com.braletec.widget.PagerSlidingTabStrip;

/**
 * A fragment showing tabs over a pager of child fragments; subclasses add the tabs in setupAdapter.
 */
public abstract class BaseViewPagerFragment extends BaseFragment {

    /** Key of the string argument that getBundle gives each tab's fragment. */
    public static final String BUNDLE_KEY = "key";

    protected PagerSlidingTabStrip mTabStrip;
    protected ViewPager mViewPager;
    protected BaseViewPagerAdapter mTabsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_viewpage_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.base_viewpage_tabstrip);
        mViewPager = (ViewPager) view.findViewById(R.id.base_viewpage_pager);
        // Built in onViewCreated, after the views exist, and replaced by a new adapter each time
        // the view is rebuilt.
        mTabsAdapter = new BaseViewPagerAdapter(getChildFragmentManager(), mTabStrip, mViewPager, getActivity());
        setupAdapter(mTabsAdapter);
    }

    /** Adds the tabs (title, fragment class, arguments) to the adapter. */
    public abstract void setupAdapter(BaseViewPagerAdapter adapter);

    /** Arguments for a tab's fragment: the given string under {@link #BUNDLE_KEY}. */
    protected Bundle getBundle(String value) {
        // A new bundle for each call, so no two tabs share an arguments object.
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY, value);
        return bundle;
    }
}
