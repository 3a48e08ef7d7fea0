/*
 * Shows the user's delivery addresses in a list that is fetched from the server on every resume
 * and trimmed locally after a delete. onCreate reads intent extras that scope the GET request and
 * set what the add-address screen receives. Both the title-bar button and the empty-state button
 * open AddNewAddressActivity with the delivery type and, when present, the merchant id. Deletes
 * run through the Handler: a Message whose obj is an address id triggers a DELETE, and on success
 * that row is removed from the shared data list the adapter renders. Datas and its nested classes
 * are the Gson model for the response's "data" object.
 */
package cn.ixnenia.activity.user.address;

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
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.activity.login.LoginActivity;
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

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class MyAddressActivity extends BaseLibActivity implements View.OnClickListener {
    public static final int GET_ADDRESS_RESULT = 2;
    public static int SET_ADDRESS_PROVINCE = 1001;
    public static int GET_ADDRESS_PROVINCE = 2001;
    public static int SET_ADDRESS_CITY = 1002;
    public static int GET_ADDRESS_CITY = 2002;
    public static int SET_ADDRESS_COUNTYTOWN = 1003;
    public static int GET_ADDRESS_COUNTYTOWN = 2003;
    public static int SET_ADDRESS_COMMUNITY = 1004;
    public static int GET_ADDRESS_COMMUNITY = 2004;
    /**
     * Static flag read in onResume: when true the screen closes on resume instead of reloading.
     * Being static, it is shared by every instance of this activity.
     */
    public static boolean isFinish = false;

    private MyAddressActivityAdapter adapter;
    private Notice com;
    private Datas datas;
    private ListView mListView;
    private LinearLayout empty_address;
    private Button new_address;
    private ProgressiveDialog dialog;
    /**
     * Starts empty so the delete callback can loop over it before any load. Each successful GET
     * replaces it with the parsed list, and the adapter is built on that same list, so removing a
     * row here and calling notifyDataSetChanged updates the screen.
     */
    private ArrayList<Datas.Data> data = new ArrayList<Datas.Data>();

    /**
     * Set from the "isSetAddress" extra, default false, and cleared again in onDestroy.
     */
    private boolean isSetAddress = false;
    private int tabIndex;
    /**
     * These "" defaults hold only until initData, which overwrites all four with getStringExtra
     * and stores null for any extra that is absent. The TextUtils.isEmpty checks treat null and ""
     * alike.
     */
    private String merchantId = "";
    private String communityId = "";
    private String orderType = "";
    private String deliveryType = "";

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * Created during construction on the main thread, so messages are handled there and the
     * callback can touch views. msg.obj must be non-null; its toString() is the address id passed
     * to the DELETE request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            httpRequest(msg.obj.toString());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.myaddressactivity);
        setTitleInfo(LehomeApplication.font, "我的收货地址", String.valueOf('\ue600'), null);
        setTitlebarRightText("新建", 16);
        // Does the same as the new_address branch of onClick. It is wired separately because the
        // title-bar button is not covered by that switch.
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
        // Both must run here: onResume always follows onCreate and calls httpRequest(), which
        // needs the views found by initView and the ids read by initData.
        initView();
        initData();
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.myaddress);
        dialog = new ProgressiveDialog(this, "加载中");
        empty_address = (LinearLayout) findViewById(R.id.empty_address);
        new_address = (Button) findViewById(R.id.new_address);
        new_address.setOnClickListener(this);
    }

    private void initData() {
        merchantId = getIntent().getStringExtra("MerchantId");
        communityId = getIntent().getStringExtra("CommunityId");
        orderType = getIntent().getStringExtra("OrderType");
        isSetAddress = getIntent().getBooleanExtra("isSetAddress", false);
        // Falls back to 1 when the caller passes no "tabIndex" extra.
        tabIndex = getIntent().getIntExtra("tabIndex", 1);
        deliveryType = getIntent().getStringExtra("DeliveryType");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_address:
                Intent intent = new Intent();
                intent.setClass(this, AddNewAddressActivity.class);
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
     * Deletes one address by id. A non-null response counts as success, and the first row whose
     * id, turned to a string, equals msgIds is removed. For example, id 57 matches "57". If no row
     * matches, the list is left unchanged but the success toast still shows.
     */
    private void httpRequest(String msgIds) {
        VolleyUtil.execute(this, Request.Method.DELETE, HttpUrl.deleteaddress(msgIds), new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                try {
                    if (resonseObj != null) {
                        for (int i = 0; i < data.size(); i++) {
                            if (msgIds.equals("" + data.get(i).getId())) {
                                data.remove(i);
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Once the last row is removed, the list is swapped for the empty-state
                        // layout, as after a load that returns nothing.
                        if (data.size() == 0) {
                            empty_address.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        }
                        Toast.makeText(MyAddressActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MyAddressActivity.this, "删除失败！", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error, int tag) {
                // A 401 or 403 clears the stored token and sends the user to log in. Any other
                // status, or an error with no response at all, only shows the failure toast.
                if (error.networkResponse != null && (error.networkResponse.statusCode == 403
                        || error.networkResponse.statusCode == 401)) {
                    SharedPreferencesUtil.getInstance(MyAddressActivity.this).setToken("");
                    NetUtils.needReLogin(MyAddressActivity.this, LoginActivity.class);
                } else {
                    Toast.makeText(MyAddressActivity.this, "删除失败！", Toast.LENGTH_SHORT).show();
                }
            }
        }, 0, true);
    }

    /**
     * Reloads the whole list. The empty view is hidden and the list shown up front so an empty
     * state left by an earlier load or delete does not stick if this load returns rows.
     */
    public void httpRequest() {
        showDialog();
        empty_address.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getAddress(orderType, communityId, merchantId, "0", "999"), new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                dismissDialog();
                try {
                    // Only the "data" object is parsed. A null response or a missing key throws,
                    // which is caught and printed, leaving the dialog dismissed and the previous
                    // adapter, if any, in place.
                    Datas bean = new GsonBuilder().generateNonExecutableJson().create().fromJson(resonseObj.getJSONObject("data").toString(), new TypeToken<Datas>() {
                    }.getType());
                    // A null or empty listData shows the empty-state layout. Otherwise a new
                    // adapter is built on the fresh list each time.
                    data = bean.getListData();
                    if (data != null && data.size() > 0) {
                        adapter = new MyAddressActivityAdapter(MyAddressActivity.this, data);
                        mListView.setAdapter(adapter);
                    } else {
                        empty_address.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error, int tag) {
                // On failure only the dialog is closed. The list stays visible with whatever
                // adapter it already had.
                dismissDialog();
            }
        }, 0, false);
    }

    @Override
    protected void onDestroy() {
        isSetAddress = false;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the load here rather than in onCreate also refreshes the list when the user
        // returns from AddNewAddressActivity.
        if (isFinish) {
            finish();
        } else {
            httpRequest();
        }
    }

    /**
     * Gson fills listData from the JSON key of the same name, since no naming annotations are
     * used.
     */
    public class Datas {
        ArrayList<Data> listData;

        public ArrayList<Data> getListData() {
            return listData;
        }

        public void setListData(ArrayList<Data> listData) {
            this.listData = listData;
        }

        /**
         * Each field is read from the JSON key with the same name. The nested objects province,
         * city, county and community are all parsed as Region.
         */
        public class Data implements java.io.Serializable {

            public static final String IS_DEFAULT = "IsDefault";
            public static final String NOT_DEFAULT = "NotDefault";

            /**
             * Holds one level of an address's region as regionId, name and type strings, read from
             * keys of those names.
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

            /**
             * The delete callback matches rows by comparing this int's decimal string with the id
             * sent in the Message.
             */
            private int id;
            private int userId;
            private String phone;
            private String name;
            private String communityId;
            private String deliverAddress;
            private String houseNumber;
            private String isDeliverRange;
            private String isDefault;
            private Region province;
            private Region city;
            private Region county;
            private Region community;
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
        }
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    /**
     * Lets code outside this activity send a Message whose obj is an address id, which runs the
     * DELETE in httpRequest(String).
     */
    public Handler getMyHandler() {
        return handler;
    }

    /**
     * Replaces the handler that getMyHandler returns from then on. A replacement only triggers
     * deletes if it calls httpRequest(String) itself.
     */
    public void setMyHandler(Handler handler) {
        this.handler = handler;
    }
}
