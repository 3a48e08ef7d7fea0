/*
 * Lets the user pick a community under a given region, or type one in by hand, and returns it to
 * the caller as a result. The region ID, region type, delivery type and shop ID come from the
 * launching intent. The shop value is normalised like the province screen's, and the region's
 * children are fetched and parsed into the province screen's Datas shape. A tap on a row or a
 * confirmed manual entry both finish with SET_ADDRESS_COMMUNITY and the same three result keys.
 */
package cn.ixnenia.activity.user.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public class AddressVillageActivity extends BaseLibActivity implements
        View.OnClickListener {
    private TextView confirm;
    private ListView mListView;
    /**
     * Parent region received from the caller. It drives the list request and is also returned as
     * the community ID for a typed-in entry.
     */
    private String regionId = "";
    private String regionType = "";
    private String deliveryType = "";
    private RelativeLayout villageRelative;
    private EditText villageEditText;
    private AddressProvinceActivity.Datas datas;
    private AddressVillageActivityAdapter adapter;
    private String shopId = "";
    private String communityId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_village_layout);// 设置主界面
        setTitleInfo(LehomeApplication.font, "选择小区", "\uE600", null);// 标题font：LehomeApplication.font
        // Expects the launching intent to carry extras.
        Bundle b = getIntent().getExtras();
        regionId = b.getString("RegionID");
        regionType = b.getString("Address_RegionType");
        deliveryType = b.getString("DeliveryType");
        shopId = b.getString("ShopId");
        // Example: ShopId "0" sets communityId from the stored area ID and sends an empty shop ID.
        // A missing ShopId sends both filters empty.
        if (!TextUtils.isEmpty(shopId)) {
            communityId = "" + SharedPreferencesUtil.getInstance(this).getAreaId();
            if ("0".equals(shopId))
            {
                shopId = "";
            }
        } else {
            shopId = "";
        }
        initView();
        initData(regionId);
        setListener();
    }

    private void initView() {
        villageRelative = (RelativeLayout) findViewById(R.id.input_layout);
        villageEditText = (EditText) findViewById(R.id.edit_village);
        confirm = (TextView) findViewById(R.id.village_input_confirm);
        confirm.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.village);
        // The manual input row is hidden for the two community delivery types and for an empty
        // string. A missing DeliveryType is null, which matches none of these, so the row stays
        // visible.
        if ("COMMUNITY_DELIVERY".equals(deliveryType) || "COMMUNITY_FAST_DELIVERY".equals(deliveryType)|| "".equals(deliveryType)) {
            villageRelative.setVisibility(View.GONE);
        }
    }

    private void initData(String regionId) {
        // Each row's regionId and name become the community ID and name returned on tap.
        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getProvince(regionId, shopId, communityId), new ResponseListener() {

            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                try {
                    Gson gs = (Gson) new GsonBuilder().generateNonExecutableJson().create();
                    datas = gs.fromJson(resonseObj.toString(), new TypeToken<AddressProvinceActivity.Datas>() {
                    }.getType());

                    // The adapter is attached only when data exists, so the adapter and the click
                    // handler never read a null datas.
                    if (datas != null && datas.getData().size() > 0) {
                        adapter = new AddressVillageActivityAdapter();
                        mListView.setAdapter(adapter);
                    } else {
                        Toast.makeText(AddressVillageActivity.this, "暂时没有数据", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // A response that fails to parse shows the same no-data message as an empty
                    // list.
                    e.printStackTrace();
                    Toast.makeText(AddressVillageActivity.this, "暂时没有数据", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(VolleyError error, int tag) {

            }
        }, 0, true);
    }

    private void setListener() {
        mListView.setOnItemClickListener(new MyOnItemClick());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.village_input_confirm:
                // Only a non-empty entry is accepted; whitespace alone passes this check.
                if (!"".equals(villageEditText.getText().toString())) {
                    Intent intent = new Intent();
                    Bundle b = new Bundle();
                    // A typed-in community has no ID of its own, so the parent region's ID and
                    // type are returned with the typed name.
                    b.putString("Address_VillageID", regionId);
                    b.putString("Address_VillageName", villageEditText.getText().toString());
                    b.putString("Address_RegionType", regionType);
                    intent.putExtras(b);
                    setResult(MyAddressActivity.SET_ADDRESS_COMMUNITY, intent);
                    finish();
                } else {
                    NoteUtil.showSpecToast(this,"请输入小区信息!");
                }
                break;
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
     * Each row shows the region name with its position text beneath it, in response order.
     */
    class AddressVillageActivityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datas.getData().size();
        }

        @Override
        public AddressProvinceActivity.Datas.Data getItem(int position) {
            return datas.getData().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(AddressVillageActivity.this,
                    R.layout.item_address_village_list, null);
            TextView name = (TextView) view.findViewById(R.id.village);
            TextView province = (TextView) view.findViewById(R.id.province);
            AddressProvinceActivity.Datas.Data data = getItem(position);
            name.setText(data.getName());
            province.setText(data.getPosition());
            return view;
        }
    }

    private class MyOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Intent intent = new Intent();
            // id equals position because getItemId returns the position, so this indexes the
            // parsed list directly.
            AddressProvinceActivity.Datas.Data bean = datas.getData().get((int) id);
            Bundle b = new Bundle();
            b.putString("Address_VillageID", bean.getRegionId());
            b.putString("Address_VillageName", bean.getName());
            b.putString("Address_RegionType", bean.getRegionType());
            intent.putExtras(b);
            // Same result code and keys as a manual entry, so the caller handles both paths alike.
            setResult(MyAddressActivity.SET_ADDRESS_COMMUNITY, intent);
            finish();
        }

    }

}
