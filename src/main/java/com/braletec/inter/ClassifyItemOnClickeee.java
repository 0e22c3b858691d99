/*
 * Item-click callback that passes the position and the list of GoodsCartsBeanX entries.
 */
package com.braletec.inter;

import com.braletec.bean.MoneyDab;

import java.util.List;

public interface ClassifyItemOnClickeee {
	public void onItemClick(int position,List<MoneyDab.ResultListBean.GoodsCartsBeanX> commentList);
}
