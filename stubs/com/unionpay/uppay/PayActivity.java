// Stand-in for the UnionPay UPPay client (com.unionpay), a vendor jar not served by any registry
// here: no UnionPay payment can be made on this host, so the screen returns at once as cancelled.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        finish();
    }
}
