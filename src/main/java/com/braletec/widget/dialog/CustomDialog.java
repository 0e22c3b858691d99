/*
 * Centered dialog showing the dialog_remove_item layout, with a window width derived from the
 * screen width. The constructor sizes and fills the window at once, so callers only need to show
 * it.
 */
package com.braletec.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.braletec.R;
import com.braletec.utils.TDevice;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme, Activity activity) {
		super(context, theme);
		this.customDialog(activity);
	}

	private void customDialog(Activity activity) {
		Window dialogWindow = this.getWindow();

		// Width is the screen width plus whatever TDevice.pxToDp returns for 100, each truncated
		// to int on its own before they are added.
		int dialogWidth = (int) TDevice.getScreenWidth() + (int) TDevice.pxToDp(100);
		WindowManager.LayoutParams p = dialogWindow.getAttributes();

		p.width = dialogWidth;

		dialogWindow.setAttributes(p);

		dialogWindow.setGravity(Gravity.CENTER);

		this.setContentView(R.layout.dialog_remove_item);

	}

	/**
	 * Dismisses first, then lets the base class handle back, which cancels too when the dialog is
	 * cancelable.
	 */
	@Override
	public void onBackPressed() {
		this.dismiss();
		super.onBackPressed();
	}
}
