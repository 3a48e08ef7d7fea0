/*
 * Shows the spmodule_activity_test layout as a BaseModuleActivity; onCreate only runs the parent
 * setup and then sets that content view.
 */
package cn.ixnenia.shopmodule.test;

import android.os.Bundle;

import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.shopmodule.R;

public class TestActivity extends BaseModuleActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spmodule_activity_test);

    }

}
