/*
 * Stand-in for the Alipay SDK's PayTask, a billing service that can't be had here. No payment is
 * ever made: every order is answered unpaid, resultStatus 4000 (payment failed).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Blocks as the SDK does (call it off the main thread) and answers resultStatus, result, memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "4000");
        answer.put("result", "");
        answer.put("memo", "Alipay is not available");
        return answer;
    }
}
