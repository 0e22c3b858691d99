/*
 * An alert dialog built in one constructor from four strings. It fills the shared dialog_sw_alert
 * layout, hides the title when it is blank and forwards taps on the two buttons to the listener
 * set through setClicklistener. The listener is read at tap time, so setting it after construction
 * or after show still works. With no listener, taps do nothing and the dialog stays open.
 */
package com.braletec.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.braletec.R;

/**
 * 确认框：标题、内容、左右两个按钮（多为“取消”“确定”），点击交给 ClickListenerInterface
 * 的 doLeft / doRight，对话框由它们自己关。标题为空白时不显示标题行。
 */
public class UIAlertView extends Dialog {

    private ClickListenerInterface mClickListener;
    /**
     * Protected so subclasses can restyle the confirm button, as UIAlertView1 does.
     */
    protected final TextView mRight;

    public UIAlertView(Context context, String title, String message, String leftText, String rightText) {
        super(context, R.style.sw_dialog);
        setContentView(R.layout.dialog_sw_alert);
        TextView titleView = (TextView) findViewById(R.id.sw_alert_title);
        // Null and whitespace-only titles both count as blank; "  " hides the title row.
        if (TextUtils.isEmpty(title == null ? null : title.trim())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        ((TextView) findViewById(R.id.sw_alert_message)).setText(message);
        TextView left = (TextView) findViewById(R.id.sw_alert_left);
        mRight = (TextView) findViewById(R.id.sw_alert_right);
        left.setText(leftText);
        mRight.setText(rightText);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.doLeft();
                }
            }
        });
        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.doRight();
                }
            }
        });
    }

    public void setClicklistener(ClickListenerInterface clickListener) {
        mClickListener = clickListener;
    }

    public interface ClickListenerInterface {
        void doLeft();

        void doRight();
    }
}
