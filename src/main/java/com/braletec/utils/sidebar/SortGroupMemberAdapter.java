/*
 * Backs a ListView of friends already sorted by sortLetters. Each row shows a letter header only
 * when it is the first of its group, plus the name, a circular avatar loaded with xUtils, and a
 * checkbox read from the static isSelected map. The adapter only reads that map; other code writes
 * it through getIsSelected. Because the map is static, each new adapter replaces it, so
 * getIsSelected returns the map of the adapter built last.
 */
package com.braletec.utils.sidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.braletec.R;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.util.HashMap;
import java.util.List;

/**
 * 邀请好友入圈时的好友列表：按首字母分组，每行可勾选；勾选状态按行号记在 getIsSelected() 里。
 */
public class SortGroupMemberAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Keyed by row number, so its entries match the rows only while the list keeps its order and
     * size.
     */
    private static HashMap<Integer, Boolean> isSelected = new HashMap<>();

    private final List<GroupMemberBean> list;
    private final Context mContext;
    private final ImageOptions options;

    public SortGroupMemberAdapter(Context context, List<GroupMemberBean> list) {
        this.mContext = context;
        this.list = list;
        // Every row starts unchecked.
        isSelected = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            isSelected.put(i, false);
        }
        // The default avatar shows while an image loads and when loading fails.
        options = new ImageOptions.Builder().setCircular(true)
                .setLoadingDrawableId(R.drawable.nav_icon_avatar)
                .setFailureDrawableId(R.drawable.nav_icon_avatar).build();
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row number serves as the id, so ids change when rows move.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SortViewHolder holder;
        // Views are inflated and looked up only when no recycled row is given; otherwise the
        // holder stored in the row's tag is reused.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.circle_sort_member_item, parent, false);
            holder = new SortViewHolder();
            holder.catalog = (TextView) view.findViewById(R.id.sort_catalog);
            holder.icon = (ImageView) view.findViewById(R.id.sort_icon);
            holder.name = (TextView) view.findViewById(R.id.sort_name);
            holder.cb = (CheckBox) view.findViewById(R.id.sort_check);
            view.setTag(holder);
        } else {
            holder = (SortViewHolder) view.getTag();
        }
        GroupMemberBean bean = list.get(position);
        // 每组第一行显示字母
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(bean.getSortLetters());
        } else {
            holder.catalog.setVisibility(View.GONE);
        }
        holder.name.setText(bean.getName());
        x.image().bind(holder.icon, bean.getIcon(), options);
        Boolean checked = isSelected.get(position);
        // A missing entry counts as unchecked, so rows added after construction show unchecked.
        holder.cb.setChecked(checked != null && checked);
        return view;
    }

    @Override
    public Object[] getSections() {
        // No section array is given; a section number here is just the letter's char value.
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            // A linear scan returns the first row whose upper-cased first letter matches, or -1
            // when no row has that letter.
            if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return list.get(position).getSortLetters().charAt(0);
    }

    public static class SortViewHolder {
        public TextView catalog;
        public ImageView icon;
        public TextView name;
        public CheckBox cb;
    }
}
