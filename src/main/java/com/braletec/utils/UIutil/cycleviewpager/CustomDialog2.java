/*
 * Bottom-anchored dialog showing the custom_dialog_view2 layout, lifted 20dp above the screen's
 * bottom edge. The constructor sets up the window at once, so the position and content are in
 * place before the caller shows it.
 */
package com.braletec.utils.UIutil.cycleviewpager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.braletec.R;
import com.braletec.activity.MainActivity;
import com.braletec.app.BraletecApp;

public class CustomDialog2 extends Dialog {
	/**
	 * The constructor always overwrites this with the activity passed in.
	 */
	public Activity activity = new MainActivity();

	public CustomDialog2(Context context, int theme, Activity ac) {
		super(context, theme);
		this.activity = ac;
		customDialog(activity);
	}

	private void customDialog(Activity ac) {
		Window dialogWindow = this.getWindow();

		WindowManager.LayoutParams p = dialogWindow.getAttributes();

		// With BOTTOM gravity, y is an offset up from the bottom edge, so 20dp converted to pixels
		// becomes the gap under the dialog.
		p.y = BraletecApp.dip2px(20);

		dialogWindow.setAttributes(p);

		dialogWindow.setGravity(Gravity.BOTTOM);

		this.setContentView(R.layout.custom_dialog_view2);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.dismiss();
	}
}
