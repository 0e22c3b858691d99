/*
 * Popup window built from an inflated layout resource with a fixed width and height.
 * showPopupWindow and dissmissPopupWindow check isShowing first, so repeated calls to either do
 * nothing instead of showing twice or dismissing a closed popup.
 */
package com.braletec.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public class CustomPopupWindow extends PopupWindow {

	private View conentView;

	public CustomPopupWindow(Context context, int id, int width, int height) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(id, null);
		// 设置弹出窗体的View
		this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(width);
		// 设置弹出窗体的高
		this.setHeight(height);
		// Not focusable and not outside-touchable, so the popup does not take input focus and
		// stays up until it is dismissed in code.
		this.setFocusable(false);

		this.setOutsideTouchable(false);
		this.update();

		// A null background leaves only the inflated layout's own drawing.
		this.setBackgroundDrawable(null);

	}

	/**
	 * x and y are offsets from the position that gravity picks within parent's window.
	 */
	public void showPopupWindow(View parent, int gravity, int x, int y) {
		if (!this.isShowing()) {
			showAtLocation(parent, gravity, x, y);

		}
	}

	public void dissmissPopupWindow() {
		if (this.isShowing()) {
			this.dismiss();
		}
	}
}
