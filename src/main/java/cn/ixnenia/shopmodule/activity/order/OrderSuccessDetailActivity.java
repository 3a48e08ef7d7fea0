/*
 * Shows the order detail layout and nothing more: onCreate sets the content view and binds no
 * data, listeners or requests.
 */
package cn.ixnenia.shopmodule.activity.order;

import android.os.Bundle;

import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.shopmodule.R;

public class OrderSuccessDetailActivity extends BaseModuleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spmodule_activity_order_detail);
    }
}
