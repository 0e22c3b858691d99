// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview.LoadingMoreFooter), the row at the end
// of an XRecyclerView that shows "loading more" or "no more". Written from this app's callers
// (XRecyclerView, and com.braletec.ui.recyclerView.NoMoreLoadingFooter, which extends it); the
// real library is not served.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingMoreFooter extends LinearLayout {

    /**
     * The library's footer makes its states and setState public; here they are visible only inside
     * this package.
     */
    static final int STATE_LOADING = 0;
    static final int STATE_COMPLETE = 1;
    static final int STATE_NOMORE = 2;

    private ProgressBar progressBar;
    private TextView text;
    private int pad;

    public LoadingMoreFooter(Context context) {
        super(context);
        init(context);
    }

    public LoadingMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pad = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        text = new TextView(context);
        text.setTextColor(0xff999999);
        text.setPadding(pad, 0, 0, 0);
        addView(text);
        setState(STATE_COMPLETE);
    }

    /**
     * Loading: spinner and text; no more: the "no more" text only; complete: nothing, at no height
     * (a list row keeps its space even when GONE, so the row is emptied instead).
     */
    void setState(int state) {
        boolean shown = state == STATE_LOADING || state == STATE_NOMORE;
        progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        text.setVisibility(shown ? View.VISIBLE : View.GONE);
        text.setText(state == STATE_LOADING ? "正在加载..." : state == STATE_NOMORE ? "没有更多了" : "");
        if (shown) {
            setPadding(pad, pad, pad, pad);
        } else {
            // In this state the library hides the whole footer instead.
            setPadding(0, 0, 0, 0);
        }
    }
}
