/*
 * Adapter for a grid of ImageSort entries; each cell is a text view showing the entry's
 * getPptTypeName(). Cells are inflated once and reused through convertView. A null list gives an
 * empty grid.
 */
package com.braletec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.bean.ImageSort;

import java.util.List;

/**
 * 修改图片标签的弹窗里，分类名称的网格适配器（每格一个 my_tag_item_text）。
 */
public class MyGridViewAdapter extends BaseAdapter {
	private List<ImageSort> mList;
	private LayoutInflater mInflater;

	public MyGridViewAdapter(List<ImageSort> list, Context context) {
		this.mList = list;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the ImageSort itself, so a caller can cast getItem's result to read the chosen
		// category.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.library_tag_grid_item, parent, false);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.my_tag_item_text);
		tv.setText(mList.get(position).getPptTypeName());
		return convertView;
	}
}
