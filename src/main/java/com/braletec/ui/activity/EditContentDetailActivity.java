/*
 * Edits one text value for a caller and returns it as an activity result. The caller passes
 * "type", which picks the title and how the field is prefilled, and "content", the current value.
 * initToolbar does all the setup; on save the trimmed text goes back under "mDatas" with result
 * code EDIT_RESULT_CODE_QIANMING.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.base.BaseActivity;

public class EditContentDetailActivity extends BaseActivity {
    private Toolbar mToolbar;
    private TextView mTextView;
    private TextView mTextView_center;
    /**
     * Used for every type, so callers tell edits apart by which request they started, not by this
     * code.
     */
    public static final int EDIT_RESULT_CODE_QIANMING = 1;
    private String mContent;
    private String mDatas;
    private EditText mEditText;
    private String type;
    private String typecommite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_content_detail_acticty);
        Intent intent = getIntent();
        // initToolbar calls equals on type, and on content for the two gallery types, so the
        // caller must supply these extras.
        type = intent.getStringExtra("type");
        mContent = intent.getStringExtra("content");
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mEditText = (EditText) findViewById(R.id.edit_query);

        // Caps input at 300 characters; longer typed or pasted text is cut to that length.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        initToolbar();
    }

    @Override
    public void initData() {
        super.initData();
    }

    public void initToolbar() {
        // Each type is its own if; the values differ so at most one branch runs, and an unknown
        // type leaves the title and field blank while save still works.
        if (type.equals("hualang")) {
            mTextView_center.setText("画廊介绍");
            // An empty value is replaced by prompt text set as real, editable text rather than a
            // hint, so saving untouched returns that prompt text.
            if (!mContent.equals("")) {
                mEditText.setText(mContent);
            } else {
                mEditText.setText("填写介绍");
            }
        }
        if (type.equals("hualang_name")) {
            mTextView_center.setText("画廊名称");
            if (!mContent.equals("")) {
                mEditText.setText(mContent);
            } else {
                mEditText.setText("填写名字");
            }
        }
        if (type.equals("sign")) {
            mTextView_center.setText("个性签名");
            mEditText.setText(mContent);
        }
        if (type.equals("name")) {
            mTextView_center.setText("真实姓名");
            mEditText.setText(mContent);
        }
        if (type.equals("number")) {
            mTextView_center.setText("电话号码");
            mEditText.setText(mContent);
        }

        if (type.equals("sex")) {
            mTextView_center.setText("民族");
            mEditText.setText(mContent);
        }
        if (type.equals("belong")) {
            mTextView_center.setText("通讯地址");
            mEditText.setText(mContent);
        }
        if (type.equals("jgname")) {
            mTextView_center.setText("机构名称");
            mEditText.setText(mContent);
        }
        if (type.equals("mail")) {
            mTextView_center.setText("邮箱");
            mEditText.setText(mContent);
        }

        if (type.equals("qq")) {
            mTextView_center.setText("qq号");
            mEditText.setText(mContent);
        }

        if (type.equals("weixin")) {
            mTextView_center.setText("微信");
            mEditText.setText(mContent);
        }

        if (type.equals("jgadress")) {
            mTextView_center.setText("机构地址");
            mEditText.setText(mContent);
        }

        if (type.equals("jgmail")) {
            mTextView_center.setText("机构邮编");
            mEditText.setText(mContent);
        }

        // Unlike the other types the old value becomes only a hint, so the field starts empty and
        // save is refused until something is typed.
        if (type.equals("描述")) {
            mTextView_center.setText("图片描述");
            mEditText.setHint(mContent);
        }
        mTextView.setText("保存");
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatas = mEditText.getText().toString().trim();

                // Text is trimmed first, so input of only spaces becomes empty and hits the toast,
                // keeping the screen open.
                if (mDatas.length() == 0 || mDatas.equals("")) {
                    ShowToast(EditContentDetailActivity.this, "不能为空");
                } else {
                    if (mDatas.equals(mContent)) {
                        // The incoming intent is reused as the result, so the caller gets back its
                        // original extras, type and content, alongside mDatas.
                        Intent intent = getIntent();
                        intent.putExtra("mDatas", mDatas);
                        setResult(EDIT_RESULT_CODE_QIANMING, intent);
                        finish();
                    }
                    Intent intent = getIntent();
                    intent.putExtra("mDatas", mDatas);
                    setResult(EDIT_RESULT_CODE_QIANMING, intent);
                    finish();
                }
            }
        });
    }
}
