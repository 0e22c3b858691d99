/*
 * Keeps one RadioButton checked among all RadioButtons anywhere under this LinearLayout, not only
 * its direct children. Every button found by hook gets the shared mChildListener. When a button
 * becomes checked, that listener calls check, which unchecks the rest of the tree and records the
 * id. mChanging stops the setChecked calls made inside check from re-entering it. mCheckedId backs
 * getCheckedRadioButtonId and decides whether the outer listener fires.
 */
package com.braletec.utils.UIutil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 可以嵌套布局的单选组：RadioButton 放在子布局里也互斥（RadioGroup 只管直接子 view）。
 * 选中变化时回调 OnCheckedChangeListener，参数是组和选中按钮的 id。
 */
public class MutilRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MutilRadioGroup group, int checkedId);
    }

    private int mCheckedId = View.NO_ID;
    private boolean mChanging;
    private OnCheckedChangeListener mListener;

    /**
     * Reacts only to a button becoming checked, and not during check's own changes; unchecking
     * needs no action because check has already done it.
     */
    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (mChanging || !isChecked) {
                return;
            }
            check(button.getId());
        }
    };

    public MutilRadioGroup(Context context) {
        super(context);
    }

    public MutilRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Hooks the whole subtree of each added child, so buttons inside nested layouts are
        // covered too.
        hook(child);
    }

    /** 给 view（及其子 view）里的每个 RadioButton 挂上互斥监听 */
    private void hook(View view) {
        if (view instanceof RadioButton) {
            RadioButton rb = (RadioButton) view;
            rb.setOnCheckedChangeListener(mChildListener);
            // A button that is already checked when hooked becomes the current id without calling
            // the listener.
            if (rb.isChecked()) {
                mCheckedId = rb.getId();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hook(group.getChildAt(i));
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Walks the full inflated tree once more; setting the same listener again just replaces
        // it.
        hook(this);
    }

    /** 选中 id 对应的按钮，其余按钮取消 */
    public void check(int id) {
        mChanging = true;
        uncheckOthers(this, id);
        View v = findViewById(id);
        if (v instanceof RadioButton) {
            ((RadioButton) v).setChecked(true);
        }
        mChanging = false;
        // The listener fires only when the id differs from the stored one, so checking the current
        // button again is silent.
        if (mCheckedId != id) {
            mCheckedId = id;
            if (mListener != null) {
                mListener.onCheckedChanged(this, id);
            }
        }
    }

    private void uncheckOthers(View view, int id) {
        if (view instanceof RadioButton) {
            if (view.getId() != id) {
                ((RadioButton) view).setChecked(false);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                uncheckOthers(group.getChildAt(i), id);
            }
        }
    }

    public int getCheckedRadioButtonId() {
        return mCheckedId;
    }
}
