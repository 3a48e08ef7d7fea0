/*
 * Shows a fixed order-failure screen: it only sets its layout and adds no data or listeners.
 */
package cn.ixnenia.shopmodule.activity.order;

import android.os.Bundle;

import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.shopmodule.R;

public class OrderFailedDetailActivity extends BaseModuleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spmodule_activity_order_failed_detail);
    }
}
