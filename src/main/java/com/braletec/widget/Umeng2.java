/*
 * Adds nothing to Umeng; only the values callers pass to initShare differ.
 */
package com.braletec.widget;

import android.content.Context;

/**
 * 分享视频的底部菜单：和 Umeng 相同，initShare 的链接给视频地址、图片给视频封面。
 */
public class Umeng2 extends Umeng {

    public Umeng2(Context context) {
        super(context);
    }
}
