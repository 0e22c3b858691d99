/*
 * Pager adapter that turns fragment classes into pages and keeps a tab strip in step. The
 * constructor installs the adapter on the pager and binds the strip, so tabs can be added right
 * after construction.
 */
package com.braletec.base;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class BaseViewPagerAdapter extends FragmentStatePagerAdapter {
	private final PagerSlidingTabStrip tabStrip;
	private final ViewPager pager;
	/**
	 * Parallel with bundles: index i in both lists belongs to the same tab.
	 */
	List<Class<?>> fragments = new ArrayList<Class<?>>();
	List<Bundle> bundles = new ArrayList<Bundle>();
	private Context context;

	public BaseViewPagerAdapter(FragmentManager fm,
			PagerSlidingTabStrip tabStrip, ViewPager pager, Context context) {
		super(fm);
		this.tabStrip = tabStrip;
		this.pager = pager;
		this.context = context;
		this.pager.setAdapter(this);
		tabStrip.setViewPager(pager);
	}

	public void addTab(String title, Class<?> fragment, Bundle bundle) {
		View v = View.inflate(context,
				R.layout.base_viewpage_fragment_tab_item, null);
		TextView title_tv = (TextView) v.findViewById(R.id.tab_title);
		title_tv.setText(title);
		tabStrip.addTab(v);

		// The bundle is stored before addFragment notifies the pager, so both lists already hold
		// the entry when pages are rebuilt.
		bundles.add(bundle);
		addFragment(fragment);
	}

	private void addFragment(Class<?> fragment) {
		fragments.add(fragment);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		// A new fragment is built on each call, and a null bundle gives it no arguments. For
		// example, after two addTab calls, position 1 uses the second class and the second bundle.
		return Fragment.instantiate(context, fragments.get(position).getName(),
				bundles.get(position));
	}

}
