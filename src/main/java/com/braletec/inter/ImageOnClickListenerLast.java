/*
 * Two tap callbacks: the first passes the position together with the photo list, and the second
 * passes the position alone.
 */
package com.braletec.inter;

import com.braletec.bean.ImageDetailBean;

import java.util.ArrayList;

public interface ImageOnClickListenerLast {
    public void OnclickItem(int position,ArrayList<ImageDetailBean.DataBean.CreatePhotoesBean> createPhotoesBeen);
    public void OnclickItem1(int position);

}
