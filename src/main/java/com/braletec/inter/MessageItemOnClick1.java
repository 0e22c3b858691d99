/*
 * Callback that passes the tapped position and the list of conversations it indexes.
 */
package com.braletec.inter;

import com.hyphenate.chat.EMConversation;

import java.util.List;

public interface MessageItemOnClick1 {

    public void ItemOnClick(int position,List<EMConversation> list);
}
