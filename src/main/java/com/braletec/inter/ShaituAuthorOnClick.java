package com.braletec.inter;

import com.braletec.bean.ShaiTuNewBean;

import java.util.List;

/**
* @Title: ShaituAuthorOnClick监听器
*/
public interface ShaituAuthorOnClick {
    //头像点击事件
    void OnItemClick(int position, List<ShaiTuNewBean.ResultListBean> list);
    //点赞事件
    void onLoveItemClick(int position, List<ShaiTuNewBean.ResultListBean> list);
}
