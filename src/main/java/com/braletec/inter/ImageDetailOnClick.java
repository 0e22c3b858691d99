/*
 * Callback that passes the tapped position and the picture list that position indexes.
 */
package com.braletec.inter;

import com.braletec.bean.HuaLangActivityBean;

import java.util.List;

public interface ImageDetailOnClick {
    public void OnClickItem(int position,List<HuaLangActivityBean.PicsBean> list);

}
