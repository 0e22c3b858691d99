/*
 * Backs a ListView of saved input history, one row per HistoryInfo showing its content text,
 * reusing recycled rows when the list view offers them.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.db.HistoryInfo;

import java.util.List;

/**
 * 输入历史: one row of text per saved entry.
 */
public class HistoryAdapter extends BaseAdapter {
    private Context context;
    private List<HistoryInfo> list;

    public HistoryAdapter(Context context, List<HistoryInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty history, so getItem and getView are not asked for any
        // position.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled one is offered; the text is set on every call
        // because a reused row still shows its previous entry.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_input_history, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_history_content);
        tv.setText(list.get(position).getContent());
        return convertView;
    }
}
