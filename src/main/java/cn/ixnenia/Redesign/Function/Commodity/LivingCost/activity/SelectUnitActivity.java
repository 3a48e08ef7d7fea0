/*
 * Lists the payment units passed in under payments and hands the tapped one back to the caller.
 * initData casts that extra to ArrayList<PaymentsBean> and gives the same list to
 * SelectUintAdapter. The click handler indexes that list by position, so the adapter and list must
 * stay in step. The chosen bean returns under paymentsBean with result code 1. That is not
 * RESULT_OK (-1), so the caller must compare against 1.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.adapter.SelectUintAdapter;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean.PaymentsBean;
import cn.ixnenia.Redesign.Function.Financing.util.Global;

import java.util.ArrayList;

@LAYOUT(R.layout.activity_selectunit)
public class SelectUnitActivity extends BaseActivity {

    private ArrayList<PaymentsBean> list;
    @ID(R.id.selectunit_listview)
    private ListView listView;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        this.getTitleManager().setTitle("选择缴费单位");
    }

    @Override
    protected void event() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                PaymentsBean bean = list.get(position);
                // The intent only carries the result back. setResult does not start
                // WaterPaymentActivity.
                Intent intent = new Intent(SelectUnitActivity.this,
                        WaterPaymentActivity.class);
                intent.putExtra("paymentsBean", bean);
                setResult(1, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        list = (ArrayList<PaymentsBean>) this.getIntent().getExtras().get("payments");
        // list.get(0) needs at least one element. An empty or absent list throws here, before the
        // adapter is attached.
        Global.debug("list=" + list.get(0).getPaymentName());
        SelectUintAdapter adapter = new SelectUintAdapter();
        adapter.setContext(this);
        adapter.setList(list);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

}
