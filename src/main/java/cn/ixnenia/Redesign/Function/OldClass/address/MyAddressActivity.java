/*
 * Shows the user's delivery addresses as a list, lets them delete one, and opens a screen for
 * adding a new one. Launch extras read in onCreate scope the list request (order type, community,
 * merchant) and are passed on to the add screen. Each time the screen comes to the front, onResume
 * reloads the whole list unless the static isFinish flag asks it to close. A deletion starts when
 * a message whose obj is an address id reaches the handler. That sends an HTTP DELETE and, on
 * success, removes the matching row from the data list the adapter shows. The nested Datas types
 * are the Gson targets for the list response.
 */
package cn.ixnenia.Redesign.Function.OldClass.address;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.adapter.MyAddressActivityAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.Notice;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 收货地址列表展示，设置收货地址
 *
 */
public class MyAddressActivity extends BaseLibActivity implements View.OnClickListener {
    private Button   new_address;
    private ListView mListView;
    /**
     * Rows shown by the adapter. Each successful load replaces this list with the parsed one, and
     * a successful delete removes rows from it in place.
     */
    private ArrayList<Datas.Data>   data    = new ArrayList<Datas.Data>();
    private MyAddressActivityAdapter adapter;
    private Datas          datas;
    private boolean        isSetAddress = false;//是否是设置收货地址，如果不是就是常规的管理收货地址的操作
    /**
     * The "" default is overwritten in initData by the launch extra, which can be null. The
     * TextUtils.isEmpty checks before forwarding treat null and "" the same.
     */
    private String         merchantId = "";
    private String         communityId = "";
    private String         orderType = "";
    private String         deliveryType = "";
    public static int GET_ADDRESS_PROVINCE = 2001;
    public static int GET_ADDRESS_CITY = 2002;
    public static int GET_ADDRESS_COUNTYTOWN = 2003;
    public static int GET_ADDRESS_COMMUNITY = 2004;
    public static int SET_ADDRESS_PROVINCE = 1001;
    public static int SET_ADDRESS_CITY = 1002;
    public static int SET_ADDRESS_COUNTYTOWN = 1003;
    public static int SET_ADDRESS_COMMUNITY = 1004;
    private LinearLayout empty_address;
    private ProgressiveDialog dialog;
    public static final int GET_ADDRESS_RESULT = 2;
    /**
     * Static, so it is shared by every instance of this screen. onResume checks it before
     * reloading, and this class only reads it.
     */
    public static boolean isFinish = false;
    private Notice        com;
    /**
     * Taken from the "tabIndex" extra, defaulting to 1 when absent.
     */
    private int          tabIndex;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView runs findViewById, or the lookups would return
        // null.
        setContentLayout(R.layout.myaddressactivity);
        setTitleInfo(LehomeApplication.font, "我的收货地址", String.valueOf('\ue600'), null);
        setTitlebarRightText("新建",16);
        // The "新建" title button does the same as the new_address button. DeliveryType is always
        // forwarded, even when null, while MerchantId is added only when it is non-empty.
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MyAddressActivity.this, AddNewAddressActivity.class);
                intent.putExtra("DeliveryType", deliveryType);
                if(!TextUtils.isEmpty(merchantId)){
                    intent.putExtra("MerchantId", merchantId);
                }
                startActivity(intent);

            }
        });

        // initView must finish before the first onResume, because httpRequest() changes the
        // visibility of empty_address and mListView; onCreate always runs before onResume in the
        // activity lifecycle.
        initView();
        initData();


    }

    @Override
    protected void initView() {

        mListView = (ListView) findViewById(R.id.myaddress);
        dialog = new ProgressiveDialog(this, "加载中");

        empty_address = (LinearLayout)findViewById(R.id.empty_address);
        new_address = (Button) findViewById(R.id.new_address);
        new_address.setOnClickListener(this);
    }

    private void initData(){
        // getStringExtra returns null for a missing extra, so these fields can hold null. They are
        // passed to HttpUrl.getAddress exactly as they are.
        merchantId = getIntent().getStringExtra("MerchantId");
        communityId = getIntent().getStringExtra("CommunityId");
        orderType = getIntent().getStringExtra("OrderType");
        isSetAddress = getIntent().getBooleanExtra("isSetAddress", false);
        tabIndex = getIntent().getIntExtra("tabIndex", 1);
        deliveryType = getIntent().getStringExtra("DeliveryType");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_address:
                Intent intent = new Intent();
                intent.setClass(MyAddressActivity.this, AddNewAddressActivity.class);
                intent.putExtra("DeliveryType", deliveryType);
                if(!TextUtils.isEmpty(merchantId)){
                    intent.putExtra("MerchantId", merchantId);
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    /**
     * Exposes the deletion handler so another component can ask for an address to be deleted by
     * sending a Message whose obj is the address id.
     */
    public Handler getMyHandler() {
        return handler;
    }
    public void setMyHandler(Handler handler) {
        this.handler = handler;
    }
    // 收到的消息内容为要删除的收货地址 id
    private Handler handler = new Handler() {
        // msg.obj must be non-null, and its toString() becomes the id used in both the DELETE URL
        // and the row match. For example, obj = Integer 12 gives "12", which matches the row whose
        // getId() is 12.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            httpRequest(msg.obj.toString());
        }
    };

    /**
     * Mirrors the "data" object of the list response. Gson fills listData by field name, and it
     * stays null if the key is absent.
     */
    public static class Datas {//收货地址列表返回数据对象
        ArrayList<Data> listData;

        public ArrayList<Data> getListData() {
            return listData;
        }

        public void setListData(ArrayList<Data> listData) {
            this.listData = listData;
        }

        /**
         * Serializable, so rows can be put into Intent extras or Bundles.
         */
        public static class Data implements Serializable {
            public static final String IS_DEFAULT = "IsDefault";
            public static final String NOT_DEFAULT = "NotDefault";
            /**
             * Numeric id. Deletion matches it against the id string from the handler message by
             * comparing "" + id.
             */
            private int id;
            private int userId;
            private String phone;
            private String name;
            private String communityId;
            private String deliverAddress;
            private String isDeliverRange;
            private String isDefault;
            private Region community;
            private Region province;
            private Region city;
            private Region county;
            private String houseNumber;
            private String serviceAreaId;
            private String type;
            public String getIsDefault() {
                return isDefault;
            }

            public void setIsDefault(String isDefault) {
                this.isDefault = isDefault;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCommunityId() {
                return communityId;
            }

            public void setCommunityId(String communityId) {
                this.communityId = communityId;
            }

            public String getDeliverAddress() {
                return deliverAddress;
            }

            public void setDeliverAddress(String deliverAddress) {
                this.deliverAddress = deliverAddress;
            }

            public String getIsDeliverRange() {
                return isDeliverRange;
            }

            public void setIsDeliverRange(String isDeliverRange) {
                this.isDeliverRange = isDeliverRange;
            }

            public Region getCommunity() {
                return community;
            }

            public void setCommunity(Region community) {
                this.community = community;
            }

            public Region getProvince() {
                return province;
            }

            public void setProvince(Region province) {
                this.province = province;
            }

            public Region getCity() {
                return city;
            }

            public void setCity(Region city) {
                this.city = city;
            }

            public Region getCounty() {
                return county;
            }

            public void setCounty(Region county) {
                this.county = county;
            }

            public String getHouseNumber() {
                return houseNumber;
            }

            public void setHouseNumber(String houseNumber) {
                this.houseNumber = houseNumber;
            }

            public String getServiceAreaId() {
                return serviceAreaId;
            }

            public void setServiceAreaId(String serviceAreaId) {
                this.serviceAreaId = serviceAreaId;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * A region id/name/type triple, used for the community, province, city and county
             * levels of an address.
             */
            public class Region implements Serializable {
                public String regionId;
                public String name;
                public String type;

                public String getRegionId() {
                    return regionId;
                }

                public void setRegionId(String regionId) {
                    this.regionId = regionId;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }
    }

    /**
     * msgIds is a single address id string, used both to build the DELETE URL and to find the
     * local row to remove.
     */
    private void httpRequest(final String msgIds) {
        VolleyUtil.execute(this, Request.Method.DELETE, HttpUrl.deleteaddress(msgIds),
                new ResponseListener() {

                    @Override
                    public void onResponse(JSONObject json, int method) {
                        try {
                            // A null body counts as failure and the list is left unchanged.
                            if (null == json) {
                                Toast.makeText(MyAddressActivity.this, "删除失败！", Toast.LENGTH_SHORT).show();
                            } else {

                                // Removes only the first row whose id string equals msgIds and
                                // then stops. If no row matches, the list stays as it is but the
                                // success toast is still shown.
                                for (int i = 0; i < data.size(); i++) {
                                    if (msgIds.equals("" + data.get(i).getId())) {
                                        data.remove(i);
                                        break;
                                    }
                                }
                                // The adapter holds the same list object, so notifying it is
                                // enough to redraw without the removed row.
                                adapter.notifyDataSetChanged();
                                // Removing the last address switches to the empty layout, the same
                                // state a load with no rows produces.
                                if(data.size() == 0){
                                    empty_address.setVisibility(View.VISIBLE);
                                    mListView.setVisibility(View.GONE);
                                }
                                Toast.makeText(MyAddressActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError, int method) {
                        // Errors with no HTTP response, such as timeouts or no connection, have a
                        // null networkResponse and go straight to the failure toast.
                        if(volleyError.networkResponse != null) {
                            // 401 and 403 clear the stored token and send the user to SMS login
                            // instead of showing a toast.
                            if (volleyError.networkResponse.statusCode == 403 || volleyError.networkResponse.statusCode == 401) {
                                SharedPreferencesUtil.getInstance(MyAddressActivity.this).setToken("");
                                NetUtils.needReLogin(MyAddressActivity.this, LoginBySmsActivity.class);
                                return;
                            }
                        }
                        Toast.makeText(MyAddressActivity.this, "删除失败！", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                }, 0, true);
    }

    @Override
    protected void onDestroy() {
        isSetAddress = false;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the flag is set, the screen closes and the return skips the reload request.
        if(isFinish){
            finish();
            return;
        };
        httpRequest();

    }

    /**
     * Loads the full list. It shows the progress dialog and resets the screen to list mode before
     * the request, so an earlier empty state does not remain. The three launch extras and the
     * fixed strings "0" and "999" go into the URL.
     */
    public void httpRequest() {
        showDialog();
        empty_address.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getAddress(orderType, communityId, merchantId, "0", "999"),
                new ResponseListener() {

                    @Override
                    public void onResponse(JSONObject json, int method) {
                        dismissDialog();
                        try {
                            GsonBuilder gb = new GsonBuilder();
                            // generateNonExecutableJson only changes what Gson writes. Parsing
                            // with fromJson here is unaffected.
                            Gson myGson = gb.generateNonExecutableJson().create();
                            // Parses only the "data" object. If the key is missing, JSONException
                            // is caught below and the screen keeps its previous list and
                            // visibility.
                            Datas datas = myGson.fromJson(json.getJSONObject("data").toString(),
                                    new TypeToken<Datas>() {
                                    }.getType());
                            // Replaces the field with the new list. If the response had no
                            // listData, data becomes null and the else branch shows the empty
                            // layout.
                            data = datas.getListData();
                            if(data != null && data.size() > 0){
                                // A new adapter is built on each load, bound to the list that has
                                // just been parsed.
                                adapter = new MyAddressActivityAdapter(MyAddressActivity.this, data);
                                mListView.setAdapter(adapter);
                            }else{
                                empty_address.setVisibility(View.VISIBLE);
                                mListView.setVisibility(View.GONE);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError, int method) {
                        // On failure the dialog is closed and no message is shown. The list view
                        // stays visible, showing whatever adapter it last had.
                        dismissDialog();
                    }
                }, 0, false);
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }
}
