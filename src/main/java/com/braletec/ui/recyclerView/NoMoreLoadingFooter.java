/*
 * Subclass of the XRecyclerView library's LoadingMoreFooter that adds no behavior; both
 * constructors only pass their arguments to the superclass.
 */
package com.braletec.ui.recyclerView;

import android.content.Context;
import android.util.AttributeSet;

import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;

public class NoMoreLoadingFooter extends LoadingMoreFooter {

	public NoMoreLoadingFooter(Context context) {

		super(context);

	}
	
	public NoMoreLoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

}
