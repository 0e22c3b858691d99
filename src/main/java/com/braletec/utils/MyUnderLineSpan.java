/*
 * An UnderlineSpan that turns underlining off in updateDrawState, so the text it covers draws
 * without an underline.
 */
package com.braletec.utils;

import android.annotation.SuppressLint;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;

@SuppressLint("ParcelCreator")
public class MyUnderLineSpan extends UnderlineSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }


}
