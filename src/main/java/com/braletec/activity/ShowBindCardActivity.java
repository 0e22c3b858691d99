/*
 * Shows the bank card handed over in the launching intent, masking the holder's name and the card
 * number, and offers a button to change the card. onCreate sets the layout and then calls initView
 * before initData, because initData writes into the views that initView looks up. The back arrow
 * closes the screen, and the change button opens MyCardActivity in change mode.
 */
package com.braletec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.base.BaseActivity;

public class ShowBindCardActivity extends BaseActivity {

    private TextView tv_mybankname;
    private TextView tv_mybank_username;
    private TextView tv_mybank_number;
    private Button btn_changecard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_bind_card);
        initView();
        initData();
        setStatuBar(2);
    }

    @Override
    public void initView() {
        super.initView();
        initActionbarData();
        tv_mybankname = (TextView) findViewById(R.id.tv_mybankname);
        tv_mybank_username = (TextView) findViewById(R.id.tv_mybank_username);
        tv_mybank_number = (TextView) findViewById(R.id.tv_mybank_number);
        btn_changecard = (Button) findViewById(R.id.btn_changecard);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // All three extras come from the caller. The name and the card number must be present,
        // because the StringBuilder constructors below need non-null text.
        String mybankName = intent.getStringExtra("mybankName");
        String mycardNum = intent.getStringExtra("mycardNum");
        String myusername = intent.getStringExtra("myusername");
        // Replaces only the first character with an asterisk, so "Wang" becomes "*ang". An empty
        // name becomes "*" because the end index is clamped to the length.
        String hidden_username = new StringBuilder(myusername).replace(0, 1, "*").toString();
        StringBuilder sb_cardNumber = new StringBuilder(mycardNum);
        // Keeps the first four and last four characters and puts exactly eight asterisks in
        // between, whatever the length. "6222021234567890" becomes "6222********7890". The number
        // needs at least eight characters, or the start index passes the end index.
        String hidden_cardNmber = sb_cardNumber.replace(4, sb_cardNumber.length() - 4, "********").toString();
        // The empty-string prefix turns a missing bank name into the text "null" rather than
        // failing.
        tv_mybankname.setText("" + mybankName);
        tv_mybank_username.setText("" + hidden_username);
        tv_mybank_number.setText("" + hidden_cardNmber);
        btn_changecard.setOnClickListener(this);
        actionbar_left_img.setOnClickListener(this);
    }

    private void initActionbarData() {
        setActionbarIsVisible(0, 8, 8, 0, 8);
        setActionbarContent(R.drawable.login_fanhui_android, R.string.bingcard, R.string.empty);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = null;
        switch (v.getId()) {
            case R.id.actionbar_left_img:
                finish();
                break;
            case R.id.btn_changecard:
                // Finishing after the start means Back from MyCardActivity skips this screen,
                // which would otherwise show the old card.
                Intent myintent = new Intent(ShowBindCardActivity.this, MyCardActivity.class);
                myintent.putExtra("isChange", true);
                startActivity(myintent);
                finish();
                break;
        }
        if (intent != null)
            startActivity(intent);
    }
}
