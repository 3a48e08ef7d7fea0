/*
 * Shows the first level of a region hierarchy as a list and returns the picked region to the
 * caller as a result. On create it reads the shop ID, works out the shop and community filters,
 * and requests the top-level regions, parent "0", parsing the JSON into Datas for the adapter.
 * Tapping a leaf region returns its name, ID and type at once. Tapping a non-leaf fetches its
 * children in goCity and opens AddressCityActivity with them. That screen's answer comes back
 * through onActivityResult, where the names are joined and passed up with the same result code as
 * a direct pick.
 */
package cn.ixnenia.activity.user.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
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
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class AddressProvinceActivity extends BaseLibActivity implements
        View.OnClickListener {
    private ListView mListView;
    /**
     * Parsed response for the list. It is set only by the top-level request, and the adapter and
     * the click handler both read it.
     */
    private Datas datas;
    /**
     * Name of the region last tapped. It is kept across recreation so the child screen's answer
     * can be prefixed with it.
     */
    private String cityName;
    private String shopId = "";
    /**
     * Shop ID exactly as received, including "0", and forwarded to the next screen. shopId itself
     * is normalised for the request URL.
     */
    private String sendShopId = "";
    private String communityId = "";
    private AddressProvinceActivityAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the tapped region name after the activity is recreated, for example while the
        // child screen is in front.
        if (savedInstanceState != null) {
            cityName = savedInstanceState.getString("cityName");
        }
        setContentLayout(R.layout.activity_pro_layout);// 设置主界面
        setTitleInfo(LehomeApplication.font, "选择地区", "\uE600", null);// 标题font：LehomeApplication.font
        // Example: ShopId "0" leaves sendShopId "0", sets communityId from the stored area ID,
        // then clears shopId to "". A missing extra gives null, so shopId becomes "" and
        // communityId stays "".
        shopId  = getIntent().getStringExtra("ShopId");
        sendShopId=shopId;
        if(!TextUtils.isEmpty(shopId))
        {
        	communityId ="" + SharedPreferencesUtil.getInstance(this).getAreaId();
        	// "0" counts as no shop for the URL, but the community filter set just above is still
        	// sent.
        	if("0".equals(shopId))
        	{
        		shopId="";
        	}
        }else{
        	shopId="";
        }

        initView();
        initData();
        setListener();
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.province);
    }

    private void initData() {
        // Parent ID "0" asks for the top level; goCity asks for the children of a tapped region
        // with the same filters.
        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getProvince("0",shopId,communityId),new ResponseListener() {

            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                try {
                    // generateNonExecutableJson only changes what toJson writes, so this parses
                    // like a plain Gson.
                    Gson gs = (Gson) new GsonBuilder()
                            .generateNonExecutableJson().create();
                    datas = gs.fromJson(resonseObj.toString(),
                            new TypeToken<Datas>() {
                            }.getType());
                    // The adapter is attached only when there is at least one region, so its size
                    // and index reads never see a null datas.
                    if (datas != null && datas.getData().size() > 0) {
                        adapter = new AddressProvinceActivityAdapter();
                        mListView.setAdapter(adapter);
                    } else {
                        Toast.makeText(AddressProvinceActivity.this, "暂时没有数据", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError error, int tag) {
                Toast.makeText(AddressProvinceActivity.this, "加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        }, 0, true);
    }

    private void setListener() {
        mListView.setOnItemClickListener(new MyOnItemClick());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Rows are built straight from datas.getData() in list order; a row's position is also its
     * index into that list.
     */
    class AddressProvinceActivityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datas.getData().size();
        }

        @Override
        public Datas.Data getItem(int position) {
            return datas.getData().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(AddressProvinceActivity.this,
                    R.layout.item_address_pro_list, null);
            TextView name = (TextView) view.findViewById(R.id.province);
            Datas.Data data = getItem(position);
            name.setText(data.getName());
            return view;
        }
    }

    private class MyOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Because getItemId returns the position, id here is the same index into
            // datas.getData().
            Datas.Data bean = datas.getData().get((int) id);
            cityName = bean.getName();
            // 非末节点时继续加载下一级地区
            if ("NO".equals(bean.getIsEnd())) {
                goCity(bean);
            } else {
                Intent intent = new Intent();
                Bundle b = new Bundle();
                b.putString("CityName", cityName);
                b.putString("CountyTownID", bean.getRegionId());
                b.putString("Address_RegionType", bean.getRegionType());
                intent.putExtras(b);
                setResult(MyAddressActivity.SET_ADDRESS_PROVINCE, intent);
                finish();
            }
        }

    }
    /**
     * Fetches the children of a tapped region and hands them to the city screen as a serialized
     * Datas. The province list stays unchanged, so the screen is not replaced by the child list.
     */
    private void goCity(Datas.Data bean) {
        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getProvince(bean.getRegionId(), shopId, communityId), new ResponseListener() {

            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                try {
                    Gson gs = (Gson) new GsonBuilder()
                            .generateNonExecutableJson().create();
                    Datas data = gs.fromJson(resonseObj.toString(),
                            new TypeToken<Datas>() {
                            }.getType());

                    // The city screen is opened only when the region has at least one child;
                    // otherwise nothing visible happens.
                    if (data != null && data.getData().size() > 0) {
                        Intent intent = new Intent();
                        Bundle b = new Bundle();
                        b.putSerializable("CityList", data);
                        // Sends the original shop value, "0" included, so the next screen can
                        // apply the same normalisation itself.
                        if (!TextUtils.isEmpty(sendShopId))
                            b.putString("ShopId", sendShopId);
                        intent.putExtras(b);
                        intent.setClass(AddressProvinceActivity.this, AddressCityActivity.class);
                        // The request code tells onActivityResult which answer to handle.
                        startActivityForResult(intent, MyAddressActivity.GET_ADDRESS_CITY);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError error, int tag) {

            }
        }, 0, true);
    }
    /**
     * Serializable so it can travel in an Intent to AddressCityActivity. Gson fills the data field
     * from the JSON key of the same name.
     */
    public class Datas implements Serializable {
        ArrayList<Data> data;

        public ArrayList<Data> getData() {
            return data;
        }

        public void setData(ArrayList<Data> data) {
            this.data = data;
        }

        public class Data implements Serializable {
            private String name;
            private String regionId;
            private String regionType;// 地区类型
            private String isEnd;//是否末节点 NO 非末节点
            /**
             * Not shown on this screen; the village list shows it under each name.
             */
            private String position;
            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getRegionId() {
                return regionId;
            }

            public void setRegionId(String regionId) {
                this.regionId = regionId;
            }

            public String getRegionType() {
                return regionType;
            }

            public void setRegionType(String regionType) {
                this.regionType = regionType;
            }

            public String getIsEnd() {
                return isEnd;
            }

            public void setIsEnd(String isEnd) {
                this.isEnd = isEnd;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the tapped name so the join in onActivityResult still has its first part after
        // recreation.
        outState.putString("cityName", cityName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a finished selection from the city screen is passed up; a back press or any other
        // result code leaves this screen open.
        if (requestCode == MyAddressActivity.GET_ADDRESS_CITY && resultCode == MyAddressActivity.SET_ADDRESS_CITY) {
            String CityName = intent.getExtras().getString("CityName");
            String CountyTownID = intent.getExtras().getString("CountyTownID");
            // Example: a tapped "A" and a returned "B" give "A B"; the ID and type come unchanged
            // from the deeper pick.
            cityName = cityName + " " + CityName;
            Bundle b = new Bundle();
            b.putString("CityName", cityName);
            b.putString("CountyTownID", CountyTownID);
            b.putString("Address_RegionType", intent.getExtras().getString("Address_RegionType"));
            // Reuses the child's intent; putExtras overwrites these keys and leaves any other
            // extras it carried.
            intent.putExtras(b);
            setResult(MyAddressActivity.SET_ADDRESS_PROVINCE, intent);
            finish();
        }
    }
}
