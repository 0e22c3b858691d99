/*
 * Serves a fixed array of fragments to a ViewPager and writes desc and keyword into each
 * fragment's arguments when it is fetched. The keys are "desc" and "keyword", and null or empty
 * values are stored as "".
 */
package com.braletec.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.text.TextUtils;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    private Fragment[] frag;
    private Bundle bundle;
    private String desc;
    private String keyword;

    public ViewPagerAdapter(FragmentManager fragmentManager, Fragment[] frag, String desc, String keyword) {
        super(fragmentManager);
        this.frag = frag;
        this.desc = desc;
        this.keyword = keyword;
    }

    @Override
    public Fragment getItem(int position) {
        // This bundle is filled with desc and keyword and attached to the fragment's arguments.
        Bundle bundle = new Bundle();
        // A null or empty value is replaced by "", and the field itself is overwritten, so later
        // calls also see "".
        if (TextUtils.isEmpty(desc)) {
            desc = "";
        }
        if (TextUtils.isEmpty(keyword)) {
            keyword = "";
        }
        bundle.putString("desc", desc);
        bundle.putString("keyword", keyword);
        Fragment fragment = frag[position];
        // Arguments the fragment already has are merged into, so its other keys remain; putAll
        // overwrites only desc and keyword.
        Bundle args = fragment.getArguments();
        if (args != null) {
            args.putAll(bundle);
        } else {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // getItem indexes the same array, so positions run from 0 to length minus 1.
        return frag.length;
    }

}
