/*
 * Fluent helper that applies spans to one SpannableString over a stored range. getInstance sets
 * the string, the range and the flags. The set* methods add spans over that range and return this
 * for chaining, and getSpanner returns the string. reInit moves the range over the same string,
 * and clear drops the string.
 */
package com.braletec.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

public class SpannerHelper {
    public SpannableString spanName;
    private int start;
private int end;
private int mode;

 public interface OnItemNameClickListener{
    void onNameClick(View view,int position);
}


    public SpannerHelper getInstance(SpannableString spannableString,int start, int end, int mode){
        this.spanName = spannableString;
        this.start = start;
        this.end =end;
        this.mode=mode;
        return this;
    }

    public SpannerHelper reInit(int start, int end, int mode){
        this.start = start;
        this.end =end;
        this.mode=mode;
        return this;
    }
    /**
     * Adds three spans over the range: a foreground color, a click span, and an underline span
     * that draws the same color with underlining turned off.
     */
    public SpannerHelper setColorAndClickSpan(int color,int position,OnItemNameClickListener listener){
        this.setColorSpan(color).setClickSpan(position, listener)
                .setUnderLineSpan( false,color);

        return this;
    }
    public SpannerHelper setColorSpan(int color){
        spanName.setSpan(new ForegroundColorSpan(color),
                start, end, mode);
        return this;
    }

    /**
     * The click span always uses SPAN_INCLUSIVE_EXCLUSIVE instead of the stored mode, and it
     * reacts only when the TextView uses a LinkMovementMethod.
     */
    public SpannerHelper setClickSpan(int position,OnItemNameClickListener listener){
        spanName.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A null listener leaves the range clickable but without effect; position is
                // passed through unchanged.
                if (listener != null)
                    listener.onNameClick(widget,position);
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }
    /**
     * The anonymous span overrides the draw state, so flag decides whether the range is underlined
     * and color replaces the text color.
     */
    public SpannerHelper setUnderLineSpan(boolean flag, int color){
        spanName.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(flag);
            }
        }, start, end, mode);
        return this;
    }
    public SpannableString getSpanner(){
        return spanName;
    }

    /**
     * Resets the range to -1 and releases the string; getInstance must run again before the helper
     * is used.
     */
    public void clear(){
        spanName=null;
        start=-1;
        end=-1;
        mode=-1;
    }
}
