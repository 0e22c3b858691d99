package com.braletec.utils.UIutil.cycleviewpager;

import android.app.Fragment;

/**
 * The fragment slot of the looping banner (id fragment_content); the home screen removes it when
 * its view goes away.
 */
public class CycleViewPager extends Fragment {
}
