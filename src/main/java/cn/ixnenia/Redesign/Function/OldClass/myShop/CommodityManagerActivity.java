/*
 * Hosts the goods list screen. The title bar's right button, labelled 添加, opens
 * AddCommodityActivity, and the body is a CommodityListFragment built with tag 0 and placed in the
 * commodity container.
 */
package cn.ixnenia.Redesign.Function.OldClass.myShop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.fragment.CommodityListFragment;

public class CommodityManagerActivity extends BaseLibActivity implements View.OnClickListener {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_commodity_manager);
        setTitleInfo(LehomeApplication.font, "商品管理", String.valueOf('\ue600'), null);
        // mBtnRight is the title bar's right button, inherited from BaseLibActivity.
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommodityManagerActivity.this, AddCommodityActivity.class);
                startActivity(intent);
            }
        });
        this.setTitlebarRightText("添加", 16);
        initData();
    }

    private void initData() {
        addFragment(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * 添加商品列表fragment
     */
    private void addFragment(int tag) {
        FragmentManager fm = getSupportFragmentManager();  //得到FragmentManager
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes whatever fragment sits in the container before adding the new one, so
        // the container holds a single list fragment.
        transaction.replace(R.id.linearLayout_commodityFragment, new CommodityListFragment(tag));
        // commit only schedules the transaction, so the fragment is attached after this method
        // returns, not at once.
        transaction.commit();
    }
}
