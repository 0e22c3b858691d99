/*
 * Item-click callback that passes the position and the full list of classify results.
 */
package com.braletec.inter;

import com.braletec.bean.ClassifyItemBean;

import java.util.List;

public interface ClassifyItemOnClick {
	public void onItemClick(int position,List<ClassifyItemBean.ResultListBean> commentList);
}
