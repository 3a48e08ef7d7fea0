// Stand-in for the Alipay client SDK (com.alipay.sdk), a vendor jar not served by any registry here:
// there is no Alipay app to hand the order to, so every payment ends as cancelled by the user (6001),
// never as paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
