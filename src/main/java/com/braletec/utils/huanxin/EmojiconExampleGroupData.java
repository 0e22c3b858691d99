/*
 * Builds one emoji group on the first getData call and returns that same object on every later
 * call; the method is synchronized, so two threads cannot both build it.
 */
package com.braletec.utils.huanxin;

import com.braletec.R;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面自带的一组表情：图标和识别码一一对应。
 */
public class EmojiconExampleGroupData {

    private static final int[] icons = {
            R.drawable.circle_em_smile, R.drawable.circle_em_laugh,
            R.drawable.circle_em_sad, R.drawable.circle_em_heart
    };

    private static EaseEmojiconGroupEntity data;

    public static synchronized EaseEmojiconGroupEntity getData() {
        if (data == null) {
            List<EaseEmojicon> list = new ArrayList<>();
            for (int i = 0; i < icons.length; i++) {
                // Codes run upward from em_1000 by index, so the four icons get em_1000 to
                // em_1003; reordering icons changes which code maps to which picture.
                list.add(new EaseEmojicon(icons[i], "em_" + (1000 + i)));
            }
            data = new EaseEmojiconGroupEntity(list);
        }
        return data;
    }
}
