/*
 * A focusable drop-down list shown below an anchor view. Two lists run in step: the ActionItems
 * themselves, and the names of their titles that back the ArrayAdapter. A tapped row's position
 * therefore picks the matching item for the listener. Items are only ever appended.
 */
package com.braletec.ui.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down menu under a title-bar view: one row a ActionItem, showing its title's name; a tap
 * hands the item and its position to the listener.
 */
public class TitlePopup extends PopupWindow {

    /**
     * Same order as mNames; the click handler depends on each entry having the same index in both
     * lists.
     */
    private final List<ActionItem> mActionItems = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();
    private final ArrayAdapter<String> mAdapter;
    private OnItemOnClickListener mItemOnClickListener;

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }

    public TitlePopup(Context context, int width, int height) {
        super(context);
        setWidth(width);
        setHeight(height);
        // Focusable and outside-touchable, with a background drawable set below, so a tap outside
        // the menu or the back key closes it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        ListView listView = new ListView(context);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The adapter holds mNames itself, so appending a name and notifying is enough to show a
        // new row.
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, mNames);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set a tap does nothing, and the menu stays open either way.
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.onItemClick(mActionItems.get(position), position);
                }
            }
        });
        setContentView(listView);
    }

    public void addAction(ActionItem action) {
        // A null action is ignored; otherwise the item and its title's name are appended together,
        // which keeps the two lists aligned.
        if (action != null) {
            mActionItems.add(action);
            mNames.add(action.mTitle.getName());
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        mItemOnClickListener = listener;
    }

    /** Shows the menu just below the view that was tapped. */
    public void show(View anchor) {
        // With no offset the menu's top-left sits at the anchor's bottom-left.
        showAsDropDown(anchor);
    }
}
