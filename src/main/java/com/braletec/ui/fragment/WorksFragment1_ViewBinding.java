/*
 * Fills the fragment's five view fields by looking each id up in the source view, and clears them
 * again on unbind. findRequiredViewAsType throws when a view is missing or has the wrong type, so
 * the layout must contain all five ids.
 */
package com.braletec.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletec.R;
import com.braletec.utils.EmptyLayout;

public class WorksFragment1_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; null after unbind, which is how a second unbind is detected.
     */
    private WorksFragment1 target;

    @UiThread
    public WorksFragment1_ViewBinding(WorksFragment1 target, View source) {
        this.target = target;

        target.rv_worklayout_content = Utils.findRequiredViewAsType(source, R.id.rv_worklayout_content, "field 'rv_worklayout_content'", RecyclerView.class);
        target.rv_worklayout_comments = Utils.findRequiredViewAsType(source, R.id.rv_worklayout_comments, "field 'rv_worklayout_comments'", RecyclerView.class);
        target.error_layout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'error_layout'", EmptyLayout.class);
        target.ll_work_comments = Utils.findRequiredViewAsType(source, R.id.ll_work_comments, "field 'll_work_comments'", LinearLayout.class);
        target.content_no_laouty = Utils.findRequiredViewAsType(source, R.id.content_no_laouty, "field 'content_no_laouty'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorksFragment1 target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
        target.rv_worklayout_content = null;
        target.rv_worklayout_comments = null;
        target.error_layout = null;
        target.ll_work_comments = null;
        target.content_no_laouty = null;
    }
}
