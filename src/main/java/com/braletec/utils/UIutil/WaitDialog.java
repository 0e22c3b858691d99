/*
 * A dialog without a title bar that shows wait_dialog_layout; setText writes a message into its
 * wait_text view.
 */
package com.braletec.utils.UIutil;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.braletec.R;

public class WaitDialog extends Dialog {

    TextView textView;

    public WaitDialog(Context context) {
        super(context);
        // Window features must be requested before content is set, so this call has to come before
        // setView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);                //隐藏窗口标题

        setView();
    }

    public void setView(){
        setContentView(R.layout.wait_dialog_layout);
    }

    public void setText(String string){
        textView = (TextView) findViewById(R.id.wait_text);
        textView.setText(string);
    }

}
