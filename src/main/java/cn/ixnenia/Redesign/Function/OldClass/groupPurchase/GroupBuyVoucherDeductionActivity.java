/*
 * Shows the list of coupons passed in by the launching intent and returns the one the user taps to
 * the caller. onCreate reads the list once into listdata, and the item click listener then indexes
 * into it. A null or empty list hides the list view and shows the hint layout instead. Pressing
 * back finishes without setting a result.
 */
package cn.ixnenia.Redesign.Function.OldClass.groupPurchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Discovery.Model.groupbuying.CouponsListBean;
import cn.ixnenia.Redesign.Function.OldClass.adapter.groupPurchase.GroupBuyVoucherDeductionListAdapter;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseActivity;
import cn.ixnenia.application.LehomeApplication;

import java.util.List;

public class GroupBuyVoucherDeductionActivity extends BaseActivity {

    private ImageView back;
    private ListView myListView;
    /**
     * Used here only as the result code given to setResult when a coupon is chosen.
     */
    public static final int VOUCHERDEDUCTION_RESQUEST_CODE = 2;
    private LinearLayout sll_hint;
    private List<CouponsListBean> listdata;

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
        sll_hint = (LinearLayout) findViewById(R.id.ll_hint);

        myListView.setOnItemClickListener(new MyOnItemClick());
        // The unchecked cast accepts any List, but an extra that is not a List throws
        // ClassCastException here.
        listdata = (List<CouponsListBean>) getIntent().getSerializableExtra("CouponsList");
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
            // The row id, cast to int, is used as an index into listdata, so the adapter's ids
            // must match list positions or the wrong coupon is returned.
            CouponsListBean coupons = listdata.get((int) id);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The caller reads the chosen bean back from the result intent under the key
            // "Coupons".
            bundle.putSerializable("Coupons", coupons);
            intent.putExtras(bundle);
            setResult(VOUCHERDEDUCTION_RESQUEST_CODE, intent);
            finish();
        }
    }

}
