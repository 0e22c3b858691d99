// Stand-in for the Alipay SDK's payment call (com.alipay.sdk.app.PayTask), which hands an order to
// the Alipay app and waits for the buyer. Written from this app's callers (com.braletec.paid.alipay.Fiap,
// com.braletec.pay.ZhiFuPay and Payment); the real library is not served. There is no Alipay app,
// so every payment ends unpaid: resultStatus "6001" (the buyer left without paying), never "9000".
// Only a test may set another answer, through setResultForTests.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static Map<String, String> testResult;
    private static String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /**
     * Answers with a map holding "resultStatus", "result" and "memo", as the SDK does. Callers run
     * it off the main thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        lastOrderInfo = orderInfo;
        Map<String, String> answer = new HashMap<>();
        Map<String, String> forced = testResult;
        if (forced != null) {
            answer.putAll(forced);
            return answer;
        }
        answer.put("resultStatus", "6001");
        answer.put("result", "");
        answer.put("memo", "用户中途取消");
        return answer;
    }

    /**
     * FOR TESTS ONLY: the map every later payV2 call answers with (copied), or null to go back to
     * "unpaid". App code must never call this.
     */
    public static void setResultForTests(Map<String, String> result) {
        testResult = result == null ? null : new HashMap<>(result);
    }

    /** FOR TESTS ONLY: the order text of the last payV2 call. */
    public static String lastOrderInfoForTests() {
        return lastOrderInfo;
    }
}
