/*
 * A Dialog base that removes the window title in both constructors, before any content exists;
 * setContent just passes the view to setContentView.
 */
package com.braletec.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Base of the app's own dialogs: a window without a title whose whole content is one view.
 */
public class CommonDialog extends Dialog {

	public CommonDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		// requestWindowFeature has to come before content is added, which is why it sits in the
		// constructor; called after setContentView it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public CommonDialog(Context context, int theme) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/** Sets the view shown as the dialog's whole content. */
	public void setContent(View view) {
		setContentView(view);
	}
}
