/*
 * Draws pictures inside editable text by covering a run of characters with an ImageSpan, so the
 * text keeps the source string while the view shows a drawable. insertDefaultImage appends a
 * string under a placeholder picture. replaceImage later covers every copy of that exact string
 * with a loaded drawable. insertImage puts a new img tag at the selection.
 */
package com.braletec.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.braletec.R;
import com.braletec.app.BraletecApp;

/**
 * 插入编辑框中的图片
 *
 */
public class ImageEditText extends EditText {

    public ImageEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ImageEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageEditText(Context context) {
        super(context);
    }

    /**
     * 按要求加载默认图片
     *
     */
    public void insertDefaultImage(String imgSrc) {
        Drawable drawable = getResources().getDrawable(R.drawable.essay_default_pic);
        // The placeholder is a fixed 100 by 100 pixels, whatever the picture's real size.
        drawable.setBounds(0, 0, 100, 100);

        ImageSpan imgspan = new ImageSpan(drawable);
        SpannableString spanstr = new SpannableString(imgSrc);
        spanstr.setSpan(imgspan, 0, spanstr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The placeholder goes at the end of the text, not at the cursor.
        this.getText().append(spanstr);
    }

    /**
     * 用加载了的图片更换默认图片
     *
     */
    public void replaceImage(Drawable drawable, String imgSrc) {

        String text = getText().toString();
        // 已扫描过的文字长度，text 中的位置需加上它才是编辑框中的位置
        int offset = 0;
        // text is the unscanned tail and offset is its start in the editable: for "ab<X>cd<X>" and
        // imgSrc "<X>", pass one replaces 2..5, the tail becomes "cd<X>" with offset 5, and pass
        // two replaces 7..10.
        while(text.contains(imgSrc)) {
            // The width is screen width minus 100 and the height keeps the aspect ratio: 1080 and
            // a 400x300 picture give 980 by 735. An intrinsic width of 0 makes the division throw.
            drawable.setBounds(0, 0, BraletecApp.screenWidth - 100, (BraletecApp.screenWidth - 100) * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
            ImageSpan imgspan = new ImageSpan(drawable);
            SpannableString spanstr = new SpannableString(imgSrc);
            int start = text.indexOf(imgSrc);
            int end = start + imgSrc.length();
            spanstr.setSpan(imgspan, 0, spanstr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The replacement has the same length as the match, so positions after it stay valid.
            getText().replace(offset + start, offset + end, spanstr, 0, spanstr.length());
            text = text.substring(end);
            offset += end;
        }
    }

    /**
     * 新插入一张图片到编辑框中
     */
    public void insertImage(Drawable drawable, String imgSrc) {

        int index_start = getSelectionStart();
        int index_end = getSelectionEnd();

        drawable.setBounds(0, 0, BraletecApp.screenWidth - 100, (BraletecApp.screenWidth - 100) * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
        ImageSpan imgspan = new ImageSpan(drawable);
        SpannableString spanstr = new SpannableString("<img src=\"" + imgSrc + "\" />");
        spanstr.setSpan(imgspan, 0, spanstr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // min and max allow a selection made backwards. With no selection, both ends are the
        // cursor and the tag is inserted there.
        getText().replace(Math.min(index_start, index_end),
                Math.max(index_start, index_end), spanstr, 0, spanstr.length());

    }

}
