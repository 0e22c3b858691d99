/*
 * Callback a list invokes to ask for its next page, passing a View.
 */
package com.braletec.ui.recyclerView;

import android.view.View;

public interface OnListLoadNextPageListener {
	void onLoadNextPage(View view);
}
