// Stand-in for FlowLayout (com.zhy.view.flowlayout.TagAdapter), which gives a TagFlowLayout one view
// per item of a list. Written from this app's callers; the real library is not served.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> data;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    int getCount() {
        return data == null ? 0 : data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }

    /** The view for one item; parent is the layout it will be added to. */
    public abstract View getView(FlowLayout parent, int position, T t);
}
