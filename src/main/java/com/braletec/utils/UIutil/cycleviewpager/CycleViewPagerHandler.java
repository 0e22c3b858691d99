/*
 * Handler that only keeps the context it was built with in a package-visible field and adds no
 * message handling of its own.
 */
package com.braletec.utils.UIutil.cycleviewpager;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {
	Context mContextActivity;

	public CycleViewPagerHandler(Context contextActivity) {
		this.mContextActivity = contextActivity;
	}
}
