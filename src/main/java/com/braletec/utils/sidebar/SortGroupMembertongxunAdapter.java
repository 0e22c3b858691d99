/*
 * Feeds a contact list to a ListView, showing each member's name and circular avatar, plus a
 * letter header above the first member of each letter group. Sections are keyed by the first
 * character of a member's sort letters. getView asks getSectionForPosition for the row's
 * character, then asks getPositionForSection for the first row with that character, and shows the
 * header only when the two positions match. The list is held by reference and not copied, so
 * members with the same letter must be adjacent for each group to get exactly one header.
 */
package com.braletec.utils.sidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.braletec.R;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.util.List;

/**
 * 通讯录：按首字母分组的好友列表，点一行与他聊天。
 */
public class SortGroupMembertongxunAdapter extends BaseAdapter implements SectionIndexer {

    private final List<GroupMemberBean> list;
    private final Context mContext;
    private final ImageOptions options;

    public SortGroupMembertongxunAdapter(Context context, List<GroupMemberBean> list) {
        this.mContext = context;
        this.list = list;
        // All rows share one set of options: circular avatars, with the default avatar drawable
        // shown both while loading and when loading fails.
        options = new ImageOptions.Builder().setCircular(true)
                .setLoadingDrawableId(R.drawable.nav_icon_avatar)
                .setFailureDrawableId(R.drawable.nav_icon_avatar).build();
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.circle_sort_member_item, parent, false);
            // The checkbox is hidden only at inflation, because a recycled view came from this
            // adapter and already has it hidden.
            view.findViewById(R.id.sort_check).setVisibility(View.GONE);
        }
        TextView catalog = (TextView) view.findViewById(R.id.sort_catalog);
        GroupMemberBean bean = list.get(position);
        // Example: with sort letters A, A, B, rows 0 and 2 show the headers "A" and "B", while row
        // 1 finds the first A at row 0 and hides its header. Both branches set visibility because
        // recycled views keep the previous row's state.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            catalog.setVisibility(View.VISIBLE);
            catalog.setText(bean.getSortLetters());
        } else {
            catalog.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.sort_name)).setText(bean.getName());
        x.image().bind((ImageView) view.findViewById(R.id.sort_icon), bean.getIcon(), options);
        return view;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            // The uppercased first char is compared with the section as a char code. The method
            // returns -1 when no member matches.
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
}
