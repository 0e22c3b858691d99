// Stand-in for the IM service's UI kit (EaseUI), part of stubs/: turns message text into the
// spannable text shown in lists. Written from this app's callers; the stand-in draws no emoji
// images, so the text is shown as it is.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text != null ? text : "");
    }
}
