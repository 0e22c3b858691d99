/*
 * Payment-complete screen whose one button unwinds the screens opened for the payment. On tap it
 * asks AppManager which entry screen is still alive, checking them in a fixed order. It then
 * finishes that screen, the confirm or order screen in between, and itself. For the two video-list
 * entries it instead broadcasts "paySuccess" and closes itself one second later. The toolbar back
 * arrow closes only this screen and leaves the rest of the stack.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.utils.AppManager;
import com.braletec.video.RecyclerViewActivity;

public class PayOKActivity extends BaseActivity {
    private Toolbar mToolbar;
    private TextView mTextView;
    private TextView mTextView_center;
    private Button up_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payoklayout);
        initView();
        initData();

    }

    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        up_login = (Button) findViewById(R.id.up_login);
        initToolbar();
        // 关闭支付流程中打开的页面
        up_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first matching entry screen wins; if both image detail and bidding screens
                // exist, only the image detail branch runs.
                if (AppManager.getAppManager().getActivity(ImageDetailShowActivity.class) != null) {
                    // A live AffirmPayLikeActivity means payment came from the confirm page;
                    // otherwise it came from Order_detailsActivity1, and that screen is closed
                    // instead.
                    if (AppManager.getAppManager().getActivity(AffirmPayLikeActivity.class) != null) {
                        // Both finishActivity(PayOKActivity.class) and finish() target this
                        // screen.
                        AppManager.getAppManager().finishActivity(PayOKActivity.class);
                        AppManager.getAppManager().finishActivity(AffirmPayLikeActivity.class);
                        AppManager.getAppManager().finishActivity(ImageDetailShowActivity.class);
                        finish();
                    } else {
                        AppManager.getAppManager().finishActivity(PayOKActivity.class);
                        AppManager.getAppManager().finishActivity(Order_detailsActivity1.class);
                        AppManager.getAppManager().finishActivity(ImageDetailShowActivity.class);
                        finish();
                    }

                } else if (AppManager.getAppManager().getActivity(ImageDetailBiddingActivity.class) != null) {
                    if (AppManager.getAppManager().getActivity(AffirmPayLikeActivity.class) != null) {
                        AppManager.getAppManager().finishActivity(PayOKActivity.class);
                        AppManager.getAppManager().finishActivity(AffirmPayLikeActivity.class);
                        AppManager.getAppManager().finishActivity(ImageDetailBiddingActivity.class);
                        finish();
                    } else {
                        AppManager.getAppManager().finishActivity(PayOKActivity.class);
                        AppManager.getAppManager().finishActivity(Order_detailsActivity1.class);
                        AppManager.getAppManager().finishActivity(ImageDetailBiddingActivity.class);
                        finish();
                    }


                } else if (AppManager.getAppManager().getActivity(ShaituDetaiShowActivity.class) != null) {
                    if (AppManager.getAppManager().getActivity(AffirmPayLikeActivity.class) != null) {
                        AppManager.getAppManager().finishActivity(PayOKActivity.class);
                        AppManager.getAppManager().finishActivity(AffirmPayLikeActivity.class);
                        AppManager.getAppManager().finishActivity(ShaituDetaiShowActivity.class);
                        finish();
                    } else {
                        AppManager.getAppManager().finishActivity(PayOKActivity.class);
                        AppManager.getAppManager().finishActivity(Order_detailsActivity1.class);
                        AppManager.getAppManager().finishActivity(ShaituDetaiShowActivity.class);
                        finish();
                    }


                } else if (AppManager.getAppManager().getActivity(OrderManegeActivty.class) != null) {
                    // The order-management path closes Order_detailsActivity, not
                    // Order_detailsActivity1 as the detail paths do.
                    AppManager.getAppManager().finishActivity(PayOKActivity.class);
                    AppManager.getAppManager().finishActivity(Order_detailsActivity.class);
                    AppManager.getAppManager().finishActivity(OrderManegeActivty.class);
                    finish();
                } else if (AppManager.getAppManager().getActivity(ActionActivityshadowDetails.class) != null) {
                    // Activity-detail entries have no screen in between, so only the entry screen
                    // and this one are closed.
                    AppManager.getAppManager().finishActivity(PayOKActivity.class);
                    AppManager.getAppManager().finishActivity(ActionActivityshadowDetails.class);
                    finish();
                } else if (AppManager.getAppManager().getActivity(ActionActivitySpecialDetails.class) != null) {
                    AppManager.getAppManager().finishActivity(PayOKActivity.class);
                    AppManager.getAppManager().finishActivity(ActionActivitySpecialDetails.class);
                    finish();
                } else if (AppManager.getAppManager().getActivity(RecyclerViewActivity.class) != null) {
                    // The broadcast goes out at once, while this screen stays up for another 1000
                    // ms before closing.
                    setPayResult();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppManager.getAppManager().finishActivity(PayOKActivity.class);
                            finish();
                        }
                    }, 1000);
                } else if (AppManager.getAppManager().getActivity(VideoListSearchActivity.class) != null) {
                    setPayResult();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppManager.getAppManager().finishActivity(PayOKActivity.class);
                            finish();
                        }
                    }, 1000);
                }else {
                    // When no known entry screen is alive, only this screen is closed.
                    AppManager.getAppManager().finishActivity(PayOKActivity.class);
                    finish();
                }

            }
        });
    }

    /**
     * Sends a broadcast with action "paySuccess" and no extras; any receiver registered for that
     * action gets it.
     */
    private void setPayResult() {
        Intent intentFilter = new Intent();
        intentFilter.setAction("paySuccess");
        sendBroadcast(intentFilter);
    }


    public void initToolbar() {
        mTextView_center.setText("支付完成");
        mTextView.setVisibility(View.GONE);
        mTextView.setOnClickListener(this);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes only this screen, unlike up_login, which also unwinds the payment
                // screens.
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
