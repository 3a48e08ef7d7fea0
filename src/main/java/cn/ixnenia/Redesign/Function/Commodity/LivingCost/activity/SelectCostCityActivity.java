/*
 * Lists the cities passed in the citysList extra, sorted by PinyinComparator, and returns the one
 * the user taps. Because names is built from list after the sort, row position i in the ListView
 * always matches list.get(i).
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean.CitysBean;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.utils.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 选择缴费城市，按拼音排序，选中后以 resultCode 2 把 citysBean 返回给 WaterPaymentActivity
 */
@LAYOUT(R.layout.activity_selectunit)
public class SelectCostCityActivity extends BaseActivity {

    private ArrayList<CitysBean> list;
    @ID(R.id.selectunit_listview)
    private ListView listView;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        this.getTitleManager().setTitle("选择城市");
    }

    @Override
    protected void event() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                CitysBean bean = list.get(position);
                Intent intent = new Intent(SelectCostCityActivity.this,
                        WaterPaymentActivity.class);
                // Only this citysBean extra and result code 2 reach the caller's onActivityResult;
                // the target class named in the Intent plays no part in setResult.
                intent.putExtra("citysBean", bean);
                setResult(2, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The launching Intent must carry an extras Bundle. A missing citysList key is tolerated,
        // because Bundle.get then returns null.
        list = (ArrayList<CitysBean>) this.getIntent().getExtras().get("citysList");
        if (list == null) {
            list = new ArrayList<CitysBean>();
        }
        // The sort works in place and runs before names is built, which keeps row order and list
        // order the same.
        Collections.sort(list, new PinyinComparator());
        ArrayList<String> names = new ArrayList<String>();
        for (CitysBean bean : list) {
            names.add(bean.getAreaName());
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }

}
