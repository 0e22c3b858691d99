/*
 * Callbacks for a HuaLangBean user list, covering a tap on the item, on its head view or on
 * attention; the attention tap also passes an id list and a TextView.
 */
package com.braletec.inter;

import android.widget.TextView;

import com.braletec.bean.HuaLangBean;

import java.util.List;

public interface HuaLangItemOnClick {
    public void ItemOnClick(int position , List<HuaLangBean.UsersBean> dataBeenList);
    public void ItemHeadOnClick(int position , List<HuaLangBean.UsersBean> dataBeenList);
    public void AttentionOnClick(int position , List<HuaLangBean.UsersBean> dataBeenList , List<Integer> ids, TextView textView);
}
