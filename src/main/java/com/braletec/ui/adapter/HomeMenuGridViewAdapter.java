/*
 * Feeds one page of a paged home menu grid. Given the full menu list, a page index and a page
 * size, it exposes only that page's slice and maps a local position to list index page * pageSize
 * + position. Each entry is drawn as its icon and name.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.HomeMenuBean;

import java.util.List;

/**
 * 首页菜单的一页: the entries of page `page` (pageSize a page) of the menu, icon over name.
 */
public class HomeMenuGridViewAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<HomeMenuBean> mDatas;
    private final int mPage;
    private final int mPageSize;

    public HomeMenuGridViewAdapter(Context context, List<HomeMenuBean> datas, int page, int pageSize) {
        this.mContext = context;
        this.mDatas = datas;
        this.mPage = page;
        this.mPageSize = pageSize;
    }

    /** The last page holds what is left, e.g. 10 entries at 4 a page leave 2 on page 2. */
    @Override
    public int getCount() {
        // Math.max(0, ...) keeps a page past the end from giving a negative count: page 3 of 10
        // entries at 4 a page gives 10 - 12 = -2, so 0.
        return Math.max(0, Math.min(mPageSize, mDatas.size() - mPage * mPageSize));
    }

    @Override
    public HomeMenuBean getItem(int position) {
        // Position 1 on page 2 at 4 a page reads entry 2 * 4 + 1 = 9 of the full list.
        return mDatas.get(mPage * mPageSize + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the entry's index in the whole list, so ids do not repeat across pages.
        return mPage * mPageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_menu_gridview, parent, false);
        }
        HomeMenuBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.proName)).setText(bean.getName());
        ((ImageView) convertView.findViewById(R.id.imgUrl)).setImageResource(bean.getIcon());
        return convertView;
    }
}
