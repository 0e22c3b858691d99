/*
 * Alipay checkout for buying a video. payV2 runs PayTask with a ready order string on a background
 * thread. Then, on the main thread, it shows a success toast and broadcasts paySuccess for status
 * 9000, or shows a failure toast for any other status.
 */
package com.braletec.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.braletec.utils.TLog;

import java.util.Map;

/**
 * 视频购买的支付宝支付：支付成功发送 "paySuccess" 广播，视频页收到后刷新购买状态；未支付只提示。
 */
public class Payment {
    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public Payment(Activity activity) {
        this.mActivity = activity;
    }

    public void payV2(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.payV2 blocks until the cashier closes, which is why it runs on this
                // thread and not the main one.
                final Map<String, String> result = new PayTask(mActivity).payV2(orderInfo, true);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        TLog.log("视频支付结果：" + result);
                        // Any status other than 9000 is shown as a failure here.
                        if (TextUtils.equals(result.get("resultStatus"), "9000")) {
                            Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            // The action is a plain string, so receivers must register for exactly
                            // paySuccess.
                            intent.setAction("paySuccess");
                            mActivity.sendBroadcast(intent);
                        } else {
                            Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }
}
