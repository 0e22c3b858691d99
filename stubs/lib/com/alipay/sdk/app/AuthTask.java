// Stand-in for the Alipay SDK (com.alipay.sdk.app.AuthTask), which asks the Alipay app to
// authorise this app. Written from this app's callers; the real library is not served. There is
// no Alipay app, so every request ends not authorised: resultStatus "6001" (the user left
// without authorising), never "9000". Only a test may set another answer, through
// setResultForTests.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    private static Map<String, String> testResult;

    public AuthTask(Activity activity) {
    }

    /**
     * Answers with a map holding "resultStatus", "result" and "memo", as the SDK does. Callers run
     * it off the main thread.
     */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> answer = new HashMap<>();
        Map<String, String> forced = testResult;
        if (forced != null) {
            answer.putAll(forced);
            return answer;
        }
        answer.put("resultStatus", "6001");
        answer.put("result", "");
        answer.put("memo", "用户取消授权");
        return answer;
    }

    /**
     * FOR TESTS ONLY: the map every later authV2 call answers with (copied), or null to go back to
     * "not authorised". App code must never call this.
     */
    public static void setResultForTests(Map<String, String> result) {
        testResult = result == null ? null : new HashMap<>(result);
    }
}
