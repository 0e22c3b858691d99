/*
 * Orders members by their sortLetters string; equal letters compare as 0, so a stable sort such as
 * Collections.sort keeps the existing order within a group. Every member's sortLetters must be
 * non-null.
 */
package com.braletec.utils.sidebar;

import java.util.Comparator;

/**
 * 按分组字母排序，"#" 排在最后。
 */
public class PinyinComparator implements Comparator<GroupMemberBean> {

    @Override
    public int compare(GroupMemberBean o1, GroupMemberBean o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        }
        if (o1.getSortLetters().equals("#")) {
            return 1;
        }
        if (o2.getSortLetters().equals("#")) {
            return -1;
        }
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
