/*
 * A vertical footer view that inflates its layout once and keeps references to its loading, error
 * and no-data parts. It shows at most one part, chosen by the current State. setState is the only
 * place that changes what is shown. The end part sits in a ViewStub and is created only when
 * TheEnd is first needed, so footers that never reach the end never inflate it.
 */
package com.braletec.ui.recyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.braletec.R;

/**
 * Last row of a paged list (added by RecyclerViewStateUtils to a HeaderAndFooterRecyclerViewAdapter).
 * It shows one part per state: nothing (Normal), a spinner (Loading), an end line (TheEnd),
 * a retry line (NetWorkError) or a "no data" line (NoData).
 */
public class LoadingFooter extends LinearLayout {

    public enum State {
        /** Nothing to show; the next page may be asked for. */
        Normal,
        /** No further page. */
        TheEnd,
        /** A page request is running. */
        Loading,
        /** The last page request failed; a tap on the footer retries. */
        NetWorkError,
        /** The list has no rows at all. */
        NoData
    }

    /**
     * Starts as Normal, matching the setState(State.Normal) call at the end of init.
     */
    private State mState = State.Normal;

    private View mLoadingView;
    /**
     * Stays null until endView() inflates or finds the end part; it is not looked up in init.
     */
    private View mTheEndView;
    private View mNetworkErrorView;
    private View mNoDataView;

    public LoadingFooter(Context context) {
        super(context);
        init(context);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // Full width and only as tall as its content, so the footer spans the list row without
        // stretching it.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflating with this as the root adds the layout's children to this LinearLayout, so the
        // findViewById calls below search inside the footer.
        inflate(context, R.layout.recyclerview_loading_footer, this);
        mLoadingView = findViewById(R.id.list_footer_loading_view);
        mNetworkErrorView = findViewById(R.id.list_footer_error_view);
        mNoDataView = findViewById(R.id.list_footer_no_data_view);
        // Hides every part right after creation; the end stub is left uninflated because Normal
        // never calls endView().
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    /**
     * Shows the part of the given state and hides the others.
     */
    public void setState(State state) {
        // A null state is treated as Normal, which hides all parts.
        mState = state == null ? State.Normal : state;
        mLoadingView.setVisibility(mState == State.Loading ? VISIBLE : GONE);
        mNetworkErrorView.setVisibility(mState == State.NetWorkError ? VISIBLE : GONE);
        mNoDataView.setVisibility(mState == State.NoData ? VISIBLE : GONE);
        // For any state other than TheEnd, the end part is hidden only if it already exists,
        // either cached or found by id. This avoids inflating the stub just to hide it.
        if (mState == State.TheEnd) {
            endView().setVisibility(VISIBLE);
        } else if (mTheEndView != null || findViewById(R.id.list_footer_end_view) != null) {
            endView().setVisibility(GONE);
        }
    }

    /**
     * The end line lives in a ViewStub that is inflated the first time it is needed (here or by a
     * subclass that sets its own end text).
     */
    private View endView() {
        if (mTheEndView == null) {
            // If the stub was already inflated or the layout has no stub, the lookup finds no
            // ViewStub, and the end view is found directly by its id.
            View stub = findViewById(R.id.end_viewstub);
            if (stub instanceof ViewStub) {
                mTheEndView = ((ViewStub) stub).inflate();
            } else {
                mTheEndView = findViewById(R.id.list_footer_end_view);
            }
        }
        return mTheEndView;
    }
}
