/*
 * Bottom share menu built on CommonDialog. The public constructor picks the dialog_bottom2 style
 * and delegates to a private one, which inflates share_dialog_layout, routes every row's clicks to
 * this dialog and shows or hides the report row. onCreate then pins the window to the bottom and
 * narrows it. Each row click is forwarded to the listener set through setOnMenuClickListener.
 */
package com.braletec.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.braletec.R;
import com.braletec.app.BraletecApp;

public class ImageMenuDialog extends CommonDialog implements
		android.view.View.OnClickListener {

	/**
	 * Null until setOnMenuClickListener is called; until then taps are ignored.
	 */
	private OnMenuClickListener mListener;

	private ImageMenuDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * Every row, the report row included, is routed to onClick below, so rows are told apart by
	 * their view ids.
	 */
	private ImageMenuDialog(Context context, int defStyle, int isVisibility) {
		super(context, defStyle);

		View view = getLayoutInflater().inflate(R.layout.share_dialog_layout,
				null);
		view.findViewById(R.id.ll_wechat).setOnClickListener(this);
		view.findViewById(R.id.ll_wechat_friend).setOnClickListener(this);
		view.findViewById(R.id.ll_sina).setOnClickListener(this);
		view.findViewById(R.id.ll_qq).setOnClickListener(this);
		view.findViewById(R.id.ll_qq_zone).setOnClickListener(this);
		view.findViewById(R.id.ll_cancel).setOnClickListener(this);
		view.findViewById(R.id.ll_report).setOnClickListener(this);
		// isVisibility works as a flag: 0 shows the report row, and any other value removes it
		// from the layout with GONE.
		if (isVisibility == 0)
			view.findViewById(R.id.ll_report).setVisibility(View.VISIBLE);
		else
			view.findViewById(R.id.ll_report).setVisibility(View.GONE);
		setContent(view);
	}

	public ImageMenuDialog(Context context, int isVisibility) {
		this(context, R.style.dialog_bottom2, isVisibility);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.BOTTOM);
		WindowManager m = getWindow().getWindowManager(); // 获取窗口管理器
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// Example: on a 1080px-wide display where 20dp converts to 60px, the dialog becomes 1020px
		// wide, leaving a margin on each side.
		p.width = d.getWidth() - BraletecApp.newInstance().dip2px(20);
		// 宽度为屏幕宽度减去20dp
		getWindow().setAttributes(p);
	}

	public void setOnMenuClickListener(OnMenuClickListener l) {
		mListener = l;
	}

	/**
	 * Receives the tapped row; its id tells which share target or action was chosen.
	 */
	public interface OnMenuClickListener {

		public void onClick(LinearLayout layout);
	}

	@Override
	public void onClick(View v) {
		// The cast relies on each view wired in the constructor being a LinearLayout in the
		// layout.
		if (mListener != null)
			mListener.onClick((LinearLayout) v);
	}

}
