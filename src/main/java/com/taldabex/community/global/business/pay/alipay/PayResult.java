package com.taldabex.community.global.business.pay.alipay;

import java.util.Map;

/**
 * The map that Alipay's payV2 returns, read by its keys: resultStatus ("9000" paid, "8000" being
 * confirmed), and result.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
