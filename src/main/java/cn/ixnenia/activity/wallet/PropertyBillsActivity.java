/*
 * Shows a house's unpaid property bills as an expandable list of fee groups and their charge
 * items, and turns the user's selection into a bill that is then paid. onCreate finds the views,
 * attaches the adapter to the empty parentList and reads houseId and bean from the Intent.
 * onResume fills the header from bean and reloads the bills with a GET each time the screen comes
 * back. getBills replaces parentList and marks every group and item selected. createBill reads
 * those isClick flags back from parentList, PUTs the chosen charge record ids, and passes the
 * returned order number to pay, which runs the payment flow and opens the result screen.
 */
package cn.ixnenia.activity.wallet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Http.Pay.BizEntityEnum;
import cn.ixnenia.Redesign.Http.Pay.HttpPayFlowUtil;
import cn.ixnenia.Redesign.Http.Pay.OrderInfo;
import cn.ixnenia.Redesign.Http.Pay.PayFlowEnum;
import cn.ixnenia.Redesign.Http.Pay.flow.SqbjCreateGigoldOrder;
import cn.ixnenia.Redesign.Util.StringUtil;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.activity.wallet.property.PayRecordActivity;
import cn.ixnenia.adapter.property.PropertyExpandableAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.property.OrderBean;
import cn.ixnenia.bean.property.PropertyBean;
import cn.ixnenia.bean.property.PropertyChildBean;
import cn.ixnenia.bean.property.PropertyListBean;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.pay.wechatpay.CoreMathUtils;
import cn.ixnenia.lib.ui.widget.ListViewForScrollView;
import cn.ixnenia.url.HttpUrl;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物业账单列表页
 *
 */
public class PropertyBillsActivity extends BaseLibActivity
        implements View.OnClickListener {
    /**
     * Created in initData; getBills later sets its moneyTotal and hands it each new group list.
     */
    private PropertyExpandableAdapter propertyExpandableAdapter;
    /**
     * Groups from the last bills response; getBills replaces the whole list, and createBill and
     * the child-click listener read it, so the isClick flags on its objects are the selection that
     * gets billed.
     */
    private List<PropertyBean> parentList = new ArrayList<PropertyBean>();
    private TextView tv_address, mBuildingNo, tv_Name, tv_Phone, tvMoneyTotal, mPayApply, phoneIcon;
    private String orderNumber;

    /**
     * Receives a Double in msg.obj and writes it into the total view; see handleMessage.
     */
    public MyHandler handler = new MyHandler();
    private ListViewForScrollView listViewForScrollView;
    private String houseId;
    private PropertyListBean bean = new PropertyListBean();
    /**
     * These four keys name the fields of the intermediate maps in mapList and also the JSON fields
     * of each itemList entry sent by createBill.
     */
    private static final String OBJECT_ID = "objectId";
    private static final String TYPE = "type";
    private static final String CHARGE_RECORD_ID_LIST = "chargeRecordIdList";
    private static final String TOTAL_AMOUNT = "totalAmount";
    /**
     * One map per group to be billed; cleared and rebuilt on every createBill call.
     */
    private List<Map<String, Object>> mapList = new ArrayList<>();
    public OrderBean orderBean = new OrderBean();
    private LinearLayout layout_hint;
    private OrderInfo orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.property_comen_layout);
        //设置标题
        setTitleInfo(LehomeApplication.font, "我的账单", String.valueOf('\ue600'), "缴费记录");
        setTitlebarRightText("缴费记录", 16);
        // Views must be found first, because initData and initExpandableListView both use
        // listViewForScrollView.
        intViewOther();

        initData();
        initExpandableListView();

        // These extras are read after the list setup; they are first used in onResume, which runs
        // after onCreate returns.
        houseId = getIntent().getStringExtra("houseId");
        bean = (PropertyListBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置需要显示的一些信息
        tv_address.setText("小区名：" + bean.getCommunityName());
        mBuildingNo.setText("门牌号：" + bean.getAddress());
        tv_Name.setText(bean.getHouseOwnerName());
        tv_Phone.setText(bean.getHouseOwnerPhone());
        //发送请求
        if (!TextUtils.isEmpty(houseId)) {
            // Runs on every resume, so the bills reload after returning from the detail, record or
            // payment screens.
            getBills(houseId);
        }
    }

    /**
     * Binds the views, draws the phone icon as a glyph of the app's icon font, and routes clicks
     * on the pay button, the title's right button and the phone number to onClick.
     */
    private void intViewOther() {
        listViewForScrollView = (ListViewForScrollView) findViewById(R.id.expandble_listview);
        layout_hint = (LinearLayout) findViewById(R.id.layout_hint);
        tv_address = (TextView) findViewById(R.id.tv_address);
        mBuildingNo = (TextView) findViewById(R.id.tv_no);
        tv_Name = (TextView) findViewById(R.id.tv_name);
        tv_Phone = (TextView) findViewById(R.id.tv_phone);
        tvMoneyTotal = (TextView) findViewById(R.id.tv_money_total);
        mPayApply = (TextView) findViewById(R.id.tv_pay);
        phoneIcon = (TextView) findViewById(R.id.tv_phone_icon);
        phoneIcon.setTypeface(LehomeApplication.font);
        phoneIcon.setText(String.valueOf('\ue63d'));

        mPayApply.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
        tv_Phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Bundle bundle = new Bundle();
        switch (id) {
            // The title's right button opens the payment record list for the same house.
            case R.id.title_right:
                //跳转到缴费记录
                bundle.putString("houseId", houseId);
                openActivity(PayRecordActivity.class, bundle);
                break;
            case R.id.tv_pay:
                createBill();
                break;
            case R.id.tv_phone: //打电话
                // ACTION_CALL places the call directly instead of opening the dialer, using the
                // number shown in tv_Phone (filled from bean in onResume).
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + tv_Phone.getText().toString()));
                startActivity(intent);
                break;

        }
    }


    /**
     * The adapter starts on the empty list; getBills later passes the filled list through
     * updataAdapter.
     */
    private void initData() {
        propertyExpandableAdapter = new PropertyExpandableAdapter(this, parentList);
        listViewForScrollView.setAdapter(propertyExpandableAdapter);
    }


    private void initExpandableListView() {
        // Passing null removes the default expand/collapse arrow of each group.
        listViewForScrollView.setGroupIndicator(null);

        listViewForScrollView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves the click unhandled, so the default expand/collapse still
                // happens.
                return false;
            }
        });

        listViewForScrollView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Opens the detail screen for the tapped charge item with the address, owner name,
                // itemId and houseId; the item object itself goes in as chargList, and the cast
                // throws ClassCastException unless PropertyChildBean is Serializable.
                Bundle bundle = new Bundle();
                bundle.putString("address", bean.getAddress());
                bundle.putString("name", bean.getHouseOwnerName());
                bundle.putString("itemId", parentList.get(groupPosition).getItemList().get(childPosition).getItemId());
                bundle.putString("houseId", houseId);
                bundle.putSerializable("chargList", (Serializable) parentList.get(groupPosition).getItemList().get(childPosition));
                openActivity(BillDetailsActivity.class, bundle);

                return false;
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Loads the bills for one house. The response's data array is parsed into PropertyBean groups,
     * totalAmount goes into the total view as text, and isChargingEnabled "0" hides the pay button
     * (INVISIBLE keeps its space). Only JSONException is caught.
     */
    private void getBills(String houseId) {

        VolleyUtilMAPI.execute(this, Request.Method.GET, HttpUrl.getBills(houseId),
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                        if (resonseObj != null) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<PropertyBean>>() {
                            }.getType();
                            try {
                                parentList = gson.fromJson(resonseObj.get("data").toString(), type);
                                String momeyTotal = resonseObj.getString("totalAmount");
                                tvMoneyTotal.setText(momeyTotal);
                                if (resonseObj.getString("isChargingEnabled").equals("0")) {
                                    mPayApply.setVisibility(View.INVISIBLE);
                                }
                                // An empty list shows the hint layout instead of the list.
                                if (parentList.size() == 0) {
                                    layout_hint.setVisibility(View.VISIBLE);
                                    listViewForScrollView.setVisibility(View.GONE);
                                } else {
                                    layout_hint.setVisibility(View.GONE);
                                    listViewForScrollView.setVisibility(View.VISIBLE);

                                    //上级分组默认全部选中
                                    for (int i = 0; i < parentList.size(); i++) {
                                        // Every group and item starts selected, so paying straight
                                        // away bills everything that is owed.
                                        parentList.get(i).setIsClick(true); //设置父类默认为真

                                        //下级分组默认全部选中
                                        for (int j = 0; j < parentList.get(i).getItemList().size(); j++) {
                                            parentList.get(i).getItemList().get(j).setIsClick(true);
                                        }
                                    }
                                    //给总金额重新赋值（double 类型）
                                    propertyExpandableAdapter.moneyTotal = Double.parseDouble(momeyTotal);
                                    // parentList now points to the newly parsed list, so it is
                                    // handed to the adapter explicitly; the adapter's total is set
                                    // from the same totalAmount string, e.g. "128.50" gives 128.5.
                                    propertyExpandableAdapter.updataAdapter(parentList);

                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onError(VolleyError error, int tag) {

                    }
                }, 2, true, false, true);
    }

    //创建物业缴费账单接口
    private void createBill() {
        // Builds {houseId, itemList:[{totalAmount, chargeRecordIdList, type, objectId}]}. A
        // selected group is sent whole, using the group's own totalAmount and the ids of all its
        // items whatever their flags. An unselected group sends only its selected items. Example:
        // items A (12.5, ids [1,2]) selected and B (3.0, id [3]) not selected give totalAmount
        // 12.5 and ids [1,2].
        mapList.clear();
        JSONObject object = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        double money = 0;

        for(int i = 0,length = parentList.size(); i< length;i++){
            //若上级分组全部选中，则包含上级数据
            if(parentList.get(i).isClick()){
                List<Long> lists = new ArrayList<>();
                Map<String,Object> map = new HashMap<>();
                StringBuffer ids = new StringBuffer();
                map.put(OBJECT_ID,parentList.get(i).getObjectId());
                map.put(TYPE,parentList.get(i).getType());
                map.put(TOTAL_AMOUNT,parentList.get(i).getTotalAmount());
                for(int j = 0,lengthList = parentList.get(i).getItemList().size();j<lengthList;j++){
                    for(int z = 0,size = parentList.get(i).getItemList().get(j).getChargeRecordIdList().size();z<size;z++){
                        lists.add(parentList.get(i).getItemList().get(j).getChargeRecordIdList().get(z));
                    }
                }
                map.put(CHARGE_RECORD_ID_LIST,lists);
                mapList.add(map);
            }else { //若上级分组不全部选中，下级item部分选中
                Map<String,Object> mapData = new HashMap<>();
                List<Long> listData = new ArrayList<>();
                // The running sum restarts for each partly selected group.
                money = 0;
                for(int j = 0;j < parentList.get(i).getItemList().size();j++){
                    if(parentList.get(i).getItemList().get(j).isClick()){
                        // Item totalAmount is a string and is parsed here; a non-numeric value
                        // throws NumberFormatException.
                        money = CoreMathUtils.add(Double.parseDouble(parentList.get(i).getItemList().get(j).getTotalAmount()) + money);
                        for(int z = 0,size = parentList.get(i).getItemList().get(j).getChargeRecordIdList().size();z<size;z++){
                            listData.add(parentList.get(i).getItemList().get(j).getChargeRecordIdList().get(z));
                        }
                    }
                }
                // Inclusion depends on collected ids, not on the amount: selected items that have
                // no charge record ids leave the group out.
                if(listData.size() != 0) { //若部分选中有数据添加
                    mapData.put(OBJECT_ID, parentList.get(i).getObjectId());
                    mapData.put(TYPE, parentList.get(i).getType());
                    mapData.put(CHARGE_RECORD_ID_LIST, listData);
                    mapData.put(TOTAL_AMOUNT, money);
                    mapList.add(mapData);
                }
            }
        }
        // Turns each map into a JSON object, copying the id list into a JSONArray of Long values.
        for(int i = 0,length = mapList.size();i < length;i++){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(TOTAL_AMOUNT,mapList.get(i).get(TOTAL_AMOUNT));

                JSONArray array = new JSONArray();
                for(int j = 0,size  = ((List) mapList.get(i).get(CHARGE_RECORD_ID_LIST)).size();j < size;j++){
                    array.put(((List) mapList.get(i).get(CHARGE_RECORD_ID_LIST)).get(j));
                }
                jsonObject.put(CHARGE_RECORD_ID_LIST,array);

                jsonObject.put(TYPE,mapList.get(i).get(TYPE));
                jsonObject.put(OBJECT_ID,mapList.get(i).get(OBJECT_ID));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }

        try {
            // houseId must be a decimal integer string; Long.parseLong throws
            // NumberFormatException otherwise, and only JSONException is caught. If nothing is
            // selected, itemList is sent empty.
            object.put("houseId", Long.parseLong(houseId));
            object.put("itemList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Logs the full request body at error level.
        Log.e("-------", object.toString());
        // PUT with the JSON body as a string; a successful response must carry data.orderNumber,
        // which goes straight to pay.
        VolleyUtilMAPI.execute(this, Request.Method.PUT, HttpUrl.createBill(), null,
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                        try {
                            String orderNumber = resonseObj.getJSONObject("data").getString("orderNumber");
                            pay(orderNumber);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error, int tag) {

                    }
                }, object.toString(), 3, true,
                false, true);
    }

    /**
     * An empty order number does nothing. Otherwise the listener maps the flow's events: the two
     * early failures show a toast, and the final submit opens the result screen with a title and a
     * success flag.
     */
    private void pay(String orderNumber) {
        if (!StringUtil.isEmpty(orderNumber)) {
            HttpPayFlowUtil.HttpPayFlowListener httpPayFlowListener = new HttpPayFlowUtil.HttpPayFlowListener() {
                @Override
                public void payFlowDeal(Object... parames) {
                    // parames[0] is expected to be a PayFlowEnum; values not listed here are
                    // ignored.
                    switch ((PayFlowEnum) parames[0]) {
                        case PayFlowEnumPlayOrder:
                            //支付下单失败
                            showToast("支付下单失败");
                            break;
                        case PayFlowEnumPlayCashierNo:
                            //创建收银流水失败
                            showToast("创建收银流水失败");
                            break;
                        case PayFlowEnumPlaySubmitPaySuccess:
                            HttpPayFlowUtil.startPayReselt(PropertyBillsActivity.this, "支付成功", "", true);
                            break;
                        case PayFlowEnumPlaySubmitPayFailure:
                            HttpPayFlowUtil.startPayReselt(PropertyBillsActivity.this, "支付失败", "", false);
                            break;

                    }

                }
            };

            // Starts the payment flow with an order request built from the order number and the
            // TRADE10001 business code.
            HttpPayFlowUtil.Ipay(this, new SqbjCreateGigoldOrder(this, orderNumber, BizEntityEnum.TRADE10001.getCode()), httpPayFlowListener);
        }
    }


    /**
     * msg.obj must be a Double. Zero shows "0.00"; any other value is shown with Double.toString,
     * e.g. 128.5 gives "128.5", and values of 10^7 or more appear in scientific form such as
     * "1.0E7".
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Double message = (Double) msg.obj;
            DecimalFormat decimalFormat = new DecimalFormat("###.00");
            if (message == 0) {
                tvMoneyTotal.setText("0.00");
            } else {
                tvMoneyTotal.setText(message + "");
            }
        }
    }

}
