/*
 * Builder collects the parts, and create assembles them into a vertical root layout (title, then
 * inflated content, then a button row) before sizing the dialog window. The ContentViewOperator
 * runs once inside create, right after the content is added, so it can fill in initial values. The
 * positive OnMultiClickListener gets that same content view when the dialog is confirmed. Each
 * create call builds a new dialog and a new content view.
 */
package com.braletec.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletec.R;

/**
 * 内容由调用方布局给出的对话框，用 Builder 拼：标题、内容布局（setContentView）、取得内容后的
 * 初始化（setContentViewOperator）、取消/确定按钮。点按钮先调它的 listener（确定还调
 * OnMultiClickListener，带上内容 view 以便取输入），然后关掉对话框。
 */
public class MDDialog extends Dialog {

    /**
     * Private, so dialogs are only made through Builder.create.
     */
    private MDDialog(Context context) {
        super(context, R.style.sw_dialog);
    }

    /** 拿到内容 view 后填初值 */
    public interface ContentViewOperator {
        void operate(View contentView);
    }

    /** 按钮点击，clickedView 是按钮，contentView 是内容布局 */
    public interface OnMultiClickListener {
        void onClick(View clickedView, View contentView);
    }

    public static class Builder {

        private final Context mContext;
        /**
         * 0 means no content layout; create then adds none, and the multi listener receives null.
         */
        private int mContentLayout;
        private ContentViewOperator mOperator;
        private String mTitle;
        private View.OnClickListener mNegativeListener;
        private View.OnClickListener mPositiveListener;
        private OnMultiClickListener mPositiveMultiListener;
        /**
         * 0 or less leaves the width at the full screen width.
         */
        private int mWidthMaxDp;
        private boolean mShowButtons = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setContentView(int layoutResId) {
            mContentLayout = layoutResId;
            return this;
        }

        public Builder setContentViewOperator(ContentViewOperator operator) {
            mOperator = operator;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setNegativeButton(View.OnClickListener listener) {
            mNegativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(View.OnClickListener listener) {
            mPositiveListener = listener;
            return this;
        }

        public Builder setPositiveButtonMultiListener(OnMultiClickListener listener) {
            mPositiveMultiListener = listener;
            return this;
        }

        /** 对话框最宽多少 dp（屏幕更窄时取屏幕宽） */
        public Builder setWidthMaxDp(int widthMaxDp) {
            mWidthMaxDp = widthMaxDp;
            return this;
        }

        public Builder setShowButtons(boolean showButtons) {
            mShowButtons = showButtons;
            return this;
        }

        public MDDialog create() {
            final MDDialog dialog = new MDDialog(mContext);
            float density = mContext.getResources().getDisplayMetrics().density;
            int padding = (int) (16 * density);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            if (mTitle != null) {
                TextView title = new TextView(mContext);
                title.setText(mTitle);
                title.setTextSize(17);
                title.setTextColor(mContext.getResources().getColor(R.color.font_black_2));
                title.setPadding(padding, padding, padding, 0);
                root.addView(title);
            }
            // Inflating against root without attaching gives the content LinearLayout parameters
            // from its XML; it is added right after.
            final View content = mContentLayout == 0 ? null
                    : LayoutInflater.from(mContext).inflate(mContentLayout, root, false);
            if (content != null) {
                root.addView(content);
                // This replaces any padding set in the content layout's XML.
                content.setPadding(padding, padding, padding, padding);
                if (mOperator != null) {
                    mOperator.operate(content);
                }
            }
            if (mShowButtons) {
                LinearLayout buttons = new LinearLayout(mContext);
                buttons.setGravity(Gravity.END);
                // Cancel comes first and Gravity.END right-aligns the row, so confirm sits at the
                // far right.
                buttons.addView(button("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mNegativeListener != null) {
                            mNegativeListener.onClick(v);
                        }
                        // The dialog closes after the listener returns, whatever the listener
                        // does; a button cannot keep it open.
                        dialog.dismiss();
                    }
                }, padding));
                buttons.addView(button("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both positive listeners may be set; the plain one runs first, then the
                        // multi one with the content view.
                        if (mPositiveListener != null) {
                            mPositiveListener.onClick(v);
                        }
                        if (mPositiveMultiListener != null) {
                            mPositiveMultiListener.onClick(v, content);
                        }
                        dialog.dismiss();
                    }
                }, padding));
                root.addView(buttons);
            }
            dialog.setContentView(root);
            int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            // Example: a 1080 px screen at density 3 with a 300 dp maximum gives min(1080, 900) =
            // 900, and the window is then 900 - 2 × 48 = 804 px wide.
            int width = mWidthMaxDp > 0 ? Math.min(screenWidth, (int) (mWidthMaxDp * density)) : screenWidth;
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = width - 2 * padding;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            return dialog;
        }

        /**
         * Buttons are plain TextViews whose shared padding also enlarges their touch area.
         */
        private TextView button(String text, View.OnClickListener listener, int padding) {
            TextView button = new TextView(mContext);
            button.setText(text);
            button.setTextSize(15);
            button.setTextColor(mContext.getResources().getColor(R.color.orange));
            button.setPadding(padding, padding, padding, padding);
            button.setOnClickListener(listener);
            return button;
        }
    }
}
