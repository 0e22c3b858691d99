/*
 * Dialog that lists fixed like amounts in a three-column grid. It exposes the grid, its adapter, a
 * text view, an edit text and a custom-number container as public fields, for the caller to wire
 * up after construction. Back always closes it.
 */
package com.braletec.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.ui.adapter.CustomDoLikeAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomDoLikeDialog extends Dialog{
    public RecyclerView mRecyclerView;
    /**
     * The adapter is created over this same list instance.
     */
    public List<String>mDatas=new ArrayList<>();
    public CustomDoLikeAdapter mDialogAdapter;
    public TextView mTextView;
    public RelativeLayout mRelativeLayout;
    public EditText mEditText;
    public CustomDoLikeDialog(@NonNull Context context) {
        super(context, R.style.dolikedialogstyle);
        customDialog();
    }
    private void customDialog() {
        //自定义Dialog的属性以及内容
        initData();
        Window dialogWindow = getWindow();

        setContentView(R.layout.custom_dolike_dialog_view);
        // Full width, height fitted to the content.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        mRecyclerView = (RecyclerView) findViewById(R.id.custom_recyclerView);
        mRelativeLayout =(RelativeLayout) findViewById(R.id.rl_other_number);
        mEditText = (EditText) findViewById(R.id.et_number);
        mDialogAdapter = new CustomDoLikeAdapter(getContext(),mDatas);
        mTextView = (TextView) findViewById(R.id.tv_like_money);
        mRecyclerView.setAdapter(mDialogAdapter);
        // With three columns, the nine entries form three full rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//垂直
        mRecyclerView.setLayoutManager(gridLayoutManager);
    }
    private void initData() {
        // Clearing first means another call does not add the entries twice.
        mDatas.clear();
        // The first entry is a single like, the last is a custom amount, and the numeric amounts
        // between them are kept as strings.
        mDatas.add("赞一次");
        mDatas.add("1");
        mDatas.add("5");
        mDatas.add("10");
        mDatas.add("20");
        mDatas.add("50");
        mDatas.add("100");
        mDatas.add("200");
        mDatas.add("自定义");
    }
    public void onBackPressed() {
        super.onBackPressed();
        // Closes the dialog even when it is not cancelable.
        dismiss();
    }
}
