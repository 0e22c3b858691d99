/*
 * A report dialog that passes taps on its cancel, close and confirm views to one listener. The
 * listener tells them apart by view id and reads the reason views itself; nothing here closes the
 * dialog.
 */
package com.braletec.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.braletec.R;

/**
 * 举报框：原因单选（check_group），选“其他”时填写（ll_edit_report、edit_report、surplus_words）。
 * 取消（btn_cancel）、关闭（close_dialog）、提交（btn_confirm）的点击都交给 OnMenuClickListener，
 * 对话框由它决定何时关。
 */
public class ReportDialog extends Dialog implements View.OnClickListener {

    /**
     * Read at tap time; with no listener set, the three buttons do nothing and the dialog stays
     * open.
     */
    private OnMenuClickListener mListener;

    public ReportDialog(Context context) {
        super(context, R.style.sw_dialog);
        setContentView(R.layout.dialog_report);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.close_dialog).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // Passes the tapped view on as it is; compare its getId with R.id.btn_cancel,
            // R.id.close_dialog or R.id.btn_confirm.
            mListener.onClick(v);
        }
    }

    public interface OnMenuClickListener {
        void onClick(View menuItem);
    }
}
