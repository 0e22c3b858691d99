/*
 * Alipay checkout. pay builds an order string from the order number, subject, body and amount. It
 * runs PayTask.payV2 on a new thread, because payV2 blocks until the cashier closes, and posts the
 * result map to the main thread. onPayResult then broadcasts PAID_SUCCESS for 9000, shows a
 * confirming toast for 8000, and shows a not-done toast for anything else.
 */
package com.braletec.paid.alipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;

import java.util.Locale;
import java.util.Map;

/**
 * 支付宝支付：把订单交给支付宝 SDK，支付成功（resultStatus 为 "9000"）时发送 Contacts.PAID_SUCCESS 广播，
 * 由发起支付的页面去刷新订单；未支付只提示，订单保持未支付。
 */
public class Fiap {
    private final Activity mActivity;
    /**
     * The handler is bound to the main looper so the toasts and the broadcast run on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public Fiap(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * @param price    金额（元）
     * @param subject  商品名称
     * @param body     商品描述
     * @param orderNum 本应用的订单号
     */
    public void pay(double price, String subject, String body, String orderNum) {
        // Locale.US keeps a dot as the decimal separator, and %.2f gives two places, so 12.5
        // becomes 12.50.
        final String orderInfo = "out_trade_no=" + orderNum
                + "&subject=" + subject
                + "&body=" + body
                + "&total_amount=" + String.format(Locale.US, "%.2f", price);
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask task = new PayTask(mActivity);
                // The second argument asks the SDK to show its loading indicator while it works.
                final Map<String, String> result = task.payV2(orderInfo, true);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPayResult(result);
                    }
                });
            }
        }).start();
    }

    private void onPayResult(Map<String, String> result) {
        // A null result map leads to a null status, which ends in the not-done toast like any
        // other status.
        String status = result == null ? null : result.get("resultStatus");
        TLog.log("支付宝支付结果：" + result);
        if (TextUtils.equals(status, "9000")) {
            Intent intent = new Intent();
            intent.setAction(Contacts.PAID_SUCCESS);
            mActivity.sendBroadcast(intent);
        } else if (TextUtils.equals(status, "8000")) {
            Toast.makeText(mActivity, "支付结果确认中", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mActivity, "支付未完成", Toast.LENGTH_SHORT).show();
        }
    }
}
