/*
 * Product management screen: the title bar's right button, labeled "添加", opens
 * AddCommodityActivity, and the body is a CommodityListFragment created with argument 0 and placed
 * in linearLayout_commodityFragment.
 */
package cn.ixnenia.activity.user.myshops;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.fragment.CommodityListFragment;

/**
 * 商品管理
 *
 */
public class CommodityManagerActivity extends BaseLibActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_commodity_manager);
        setTitleInfo(LehomeApplication.font, "商品管理", String.valueOf('\ue600'), null);
        // mBtnRight is inherited from BaseLibActivity and exists once setTitleInfo has run.
        mBtnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(CommodityManagerActivity.this, AddCommodityActivity.class);
				startActivity(intent);
			}
		});
        // The label and its size 16 are applied after the listener, so they only change the
        // button's text.
        setTitlebarRightText("添加", 16);
        initData();
    }


    /**
     * 初始化数据
     */
    private void initData() {
            // The index 0 is passed unchanged to the CommodityListFragment constructor.
            addFragment(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * 添加Fragment
     *
     */
    private void addFragment(int i) {
        // 开启Fragment事务
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        // Each call creates a new fragment, and replace drops any fragment already in the
        // container.
        Fragment fragment = new CommodityListFragment(i);
        // 使用当前Fragment替换linearLayout_commodityFragment中的内容
        fragmentTransaction.replace(R.id.linearLayout_commodityFragment, fragment);
        // 往Activity添加一个Fragment
        fragmentTransaction.commit();
    }
}
