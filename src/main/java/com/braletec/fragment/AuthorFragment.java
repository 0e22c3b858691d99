/*
 * Builds a three-tab pager. Each tab gets its title, its fragment class and a bundle from
 * getBundle with the codes "-1", "0" and "1" in that order.
 */
package com.braletec.fragment;

import com.braletec.base.BaseViewPagerAdapter;
import com.braletec.base.BaseViewPagerFragment;

public class AuthorFragment extends BaseViewPagerFragment {
	@Override
	public void setupAdapter(BaseViewPagerAdapter adapter) {
		adapter.addTab("图库", AuthorLibraryFragment.class,
				getBundle("-1"));
		adapter.addTab("晒图", AuthorShaituFragment.class,
				getBundle("0"));
		adapter.addTab("资料", AuthorInfoFragment.class,
				getBundle("1"));
	}
}
