/*
 * Lets the user pick one group-buy coupon from a list passed in by the caller and hands the choice
 * back as the activity result. The coupons arrive as a serialized list under the "CouponsList"
 * extra. If that list is missing or empty, the list view is hidden and the no-coupon hint is shown
 * instead. Tapping a row returns that coupon under the "Coupons" key and closes the screen.
 */
package cn.ixnenia.activity.groupPurchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseActivity;
import cn.ixnenia.adapter.groupPurchase.GroupBuyVoucherDeductionListAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.groupbuying.GroupBuyOrder;

import java.util.List;

public class GroupBuyVoucherDeductionActivity extends BaseActivity {

    /**
     * Used below as the result code, not as a request code, so the caller's onActivityResult sees
     * resultCode 2 when a coupon was picked.
     */
    public static final int VOUCHERDEDUCTION_RESQUEST_CODE = 2;
    private List<GroupBuyOrder.Coupons> listdata;
    private ListView myListView;
    private LinearLayout sll_hint;//抵用券没数据的提示
    private ImageView back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voucher_deduction_activity);


        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        myListView = (ListView) findViewById(R.id.listView_voucherList);
        sll_hint = (LinearLayout) findViewById(R.id.ll_hint);//抵用券没数据的提示
        myListView.setOnItemClickListener(new MyOnItemClick());
        listdata = (List<GroupBuyOrder.Coupons>) getIntent().getSerializableExtra("CouponsList");
        // A null extra and an empty list are handled the same way, so the caller may omit
        // "CouponsList" entirely.
        if (listdata != null && listdata.size() > 0) {
            myListView.setAdapter(new GroupBuyVoucherDeductionListAdapter(this, listdata, LehomeApplication.font));
        } else {
            myListView.setVisibility(View.GONE);
            sll_hint.setVisibility(View.VISIBLE);
        }


    }


    private class MyOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            GroupBuyOrder.Coupons bean = listdata.get((int) id);

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("Coupons", bean);
            intent.putExtras(bundle);
            // Pressing back finishes without calling setResult, so the caller can tell a pick
            // (result code 2) from a cancel.
            setResult(VOUCHERDEDUCTION_RESQUEST_CODE, intent);
            finish();
        }

    }

}
