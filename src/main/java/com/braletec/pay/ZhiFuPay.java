/*
 * Alipay checkout with an order string signed elsewhere. payV2 runs PayTask on a background thread
 * and posts the result to the main thread. For status 9000 it opens PayOKActivity by class name;
 * any other status only shows a failure toast.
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
 * 支付宝支付（订单串由后台签好，见 ZHifuqianmingBean.msg）：支付成功打开“支付完成”页 PayOKActivity，
 * 由它关闭支付流程中打开的页面；未支付只提示。
 */
public class ZhiFuPay {
    /**
     * The name must match the activity's real package and class, or startActivity throws
     * ActivityNotFoundException.
     */
    private static final String PAY_OK_ACTIVITY = "com.braletec.ui.activity.PayOKActivity";
    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public ZhiFuPay(Activity activity) {
        this.mActivity = activity;
    }

    public void payV2(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the cashier closes, so it runs here and not on the main
                // thread.
                final Map<String, String> result = new PayTask(mActivity).payV2(orderInfo, true);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        TLog.log("支付宝支付结果：" + result);
                        if (TextUtils.equals(result.get("resultStatus"), "9000")) {
                            Intent intent = new Intent();
                            // by name: the page closes the screens of the pay flow, which this class must not depend on
                            intent.setClassName(mActivity, PAY_OK_ACTIVITY);
                            // No flags are added, so PayOKActivity opens on top of the paying
                            // activity in the same task.
                            mActivity.startActivity(intent);
                        } else {
                            Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }
}
