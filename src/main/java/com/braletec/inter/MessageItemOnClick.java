/*
 * Callback for a tapped conversation that passes the position, the conversation list and the
 * accompanying group list.
 */
package com.braletec.inter;

import com.hyphenate.chat.EMConversation;
import com.braletec.bean.MyGropBean;

import java.util.List;

public interface MessageItemOnClick {

    public void ItemOnClick(int position, List<EMConversation> list, List<MyGropBean.ResultListBean> groupList);
}
