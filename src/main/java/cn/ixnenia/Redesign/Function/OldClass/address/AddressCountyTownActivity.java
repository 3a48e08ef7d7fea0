/*
 * Shows the regions passed in under CountyTownList and returns the tapped one as a whole
 * serialized bean. The result code SET_ADDRESS_COUNTYTOWN and the key Address_County_Town are what
 * AddressCityActivity checks and reads in its onActivityResult.
 */
package cn.ixnenia.Redesign.Function.OldClass.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Model.Address.RegionItemBean;
import cn.ixnenia.Redesign.Function.UserPerson.Adapter.Address.AddressRegionActivityAdapter;

import java.util.ArrayList;

/**
 * Description:
 * 县镇地址选择
 * Notes: AddressCountyTownActivity.java
 */
@LAYOUT(R.layout.activity_pro_layout)
public class AddressCountyTownActivity extends BaseActivity implements
        View.OnClickListener {

    /**********************
     * Model(需要被赋值或已经绑定对象）
     **********************/

    private ArrayList<RegionItemBean> datas;

    /**********************
     * view(界面上要绑定的控件)
     **********************/

    @ID(R.id.province)
    private ListView mListView;

    /**********************
     * adapter(需要被实例或已经绑定对象）
     **********************/

    private AddressRegionActivityAdapter adapter;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("选择地区");
    }


    /**
     * With a null or empty list no adapter is built, so nothing can be tapped, and leaving with
     * back returns the default cancelled result.
     */
    @Override
    protected void layout() {
        datas = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        //取出传递来的县镇集合
        datas = (ArrayList<RegionItemBean>) bundle
                .getSerializable("CountyTownList");

        if (datas != null && datas.size() > 0) {
            adapter = new AddressRegionActivityAdapter();
            adapter.setContext(this);
            adapter.setList(datas);
            adapter.setListener(new BaseAdapter.AdapterItemListener() {
                @Override
                public boolean onAdapterItemListener(Object... obj) {
                    // The tapped bean arrives as the first argument; a null one is ignored and the
                    // screen stays open.
                    RegionItemBean bean = (RegionItemBean) obj[0];
                    if (bean != null) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The bean is stored as Serializable, so the caller gets its id, name and
                        // region type together.
                        bundle.putSerializable("Address_County_Town", bean);
                        intent.putExtras(bundle);
                        setResult(MyAddressActivity.SET_ADDRESS_COUNTYTOWN, intent);
                        finish();
                    }
                    return false;
                }

            });
            mListView.setAdapter(adapter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Counts and rows come from the datas field, and each getView call inflates a fresh item view
     * with the region name in its province text view.
     */
    class AddressCountyTownActivityAdapter extends android.widget.BaseAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public RegionItemBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(AddressCountyTownActivity.this,
                    R.layout.item_address_pro_list, null);
            TextView text = (TextView) view.findViewById(R.id.province);
            text.setText(getItem(position).getName());
            return view;
        }

    }

}
