// Stand-in for lib_zxing (com.uuzuche.lib_zxing.activity.CaptureActivity), the camera scan screen
// that answers the text of the QR code it read. Written from this app's caller (MainActivity's
// scan button); the real library is not served, and the camera is a device: here the text the
// camera would read is typed into the screen. "OK" answers it as CodeUtils.RESULT_SUCCESS with
// CodeUtils.RESULT_STRING; leaving the screen answers nothing (RESULT_CANCELED).
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

    private EditText codeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        codeText = new EditText(this);
        codeText.setHint("QR code text");
        layout.addView(codeText);
        Button ok = new Button(this);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanned(codeText.getText().toString());
            }
        });
        layout.addView(ok);
        setContentView(layout);
    }

    private void scanned(String text) {
        Bundle bundle = new Bundle();
        bundle.putInt(CodeUtils.RESULT_TYPE, text.isEmpty() ? CodeUtils.RESULT_FAILED : CodeUtils.RESULT_SUCCESS);
        bundle.putString(CodeUtils.RESULT_STRING, text);
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }
}
