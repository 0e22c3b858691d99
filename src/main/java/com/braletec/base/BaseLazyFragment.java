/*
 * Fragment for pagers that defers its data loading to lazyLoad. viewReady gates the visibility
 * callback, because a pager can report visibility before the view exists. onActivityCreated then
 * makes the first call once the view is in place.
 */
package com.braletec.base;

import android.os.Bundle;

/**
 * Fragment of a pager that loads its data only once it is shown: lazyLoad runs when its view is
 * ready and again each time the user turns to it. Subclasses check getUserVisibleHint() in
 * lazyLoad.
 */
public abstract class BaseLazyFragment extends BaseFragment {

    private boolean viewReady;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewReady = true;
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        // Cleared before the view goes away, so a later visibility change does not load into a
        // destroyed view.
        viewReady = false;
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewReady) {
            lazyLoad();
        }
    }

    /** Loads the fragment's data; called when it may have become visible. */
    protected abstract void lazyLoad();
}
