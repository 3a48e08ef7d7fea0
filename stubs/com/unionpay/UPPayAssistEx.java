// Stand-in for the UnionPay UPPay client (com.unionpay), a vendor jar not served by any registry
// here: it opens the payment screen for a trade number; that screen never reports paid by itself.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    /** The request code the result comes back under, with a "pay_result" extra. */
    public static final int REQUEST_CODE = 10;

    public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvide,
                                     String tn, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
