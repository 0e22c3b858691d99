/*
 * Callback for a list of image items that lets the host react to a tap, a delete or an edit of the
 * item at position.
 */
package com.braletec.inter;

import com.braletec.bean.AddImageDataBean;

import java.util.List;

public interface AddImageItemOnClick {

    public void ItemOnClick(int position, List<AddImageDataBean>dataBeenList);
    public void ItemDelete(int position, List<AddImageDataBean>dataBeenList);
    public void OnEditItem(int position, List<AddImageDataBean>dataBeenList);
}
