/*
 * Builds its content in code: a white vertical panel with a hint line above a square image, inside
 * a sw_dialog-styled dialog. setBitmap puts the QR image into that view and can be called before
 * or after show.
 */
package com.braletec.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletec.R;

/**
 * 分享二维码的对话框：显示 setBitmap 给的二维码图，点外面关闭。
 */
public class CodeDialog extends Dialog {

    private final ImageView mCode;

    public CodeDialog(Context context) {
        super(context, R.style.sw_dialog);
        // Sizes are given in dp and converted with the screen density.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setBackgroundColor(context.getResources().getColor(R.color.white));
        content.setPadding(padding, padding, padding, padding);
        TextView hint = new TextView(context);
        hint.setText("扫一扫二维码，分享给好友");
        hint.setTextColor(context.getResources().getColor(R.color.font_black_2));
        content.addView(hint);
        mCode = new ImageView(context);
        // Example at density 2: the padding is 32 px and the image is a 400 px square.
        int size = (int) (200 * density);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.topMargin = padding;
        content.addView(mCode, lp);
        setContentView(content);
        setCanceledOnTouchOutside(true);
    }

    public void setBitmap(Bitmap bitmap) {
        mCode.setImageBitmap(bitmap);
    }
}
