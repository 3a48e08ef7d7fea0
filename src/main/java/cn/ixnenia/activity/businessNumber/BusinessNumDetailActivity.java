/*
 * Inflates activity_business_num_detail as this screen's content on creation; the activity keeps
 * no state and handles no input itself.
 */
package cn.ixnenia.activity.businessNumber;

import android.os.Bundle;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseActivity;

/**
 * 企业号详情
 */

public class BusinessNumDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_num_detail);
    }
}
