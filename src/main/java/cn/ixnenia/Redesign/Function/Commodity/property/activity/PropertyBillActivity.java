/*
 * Shows the property bills of the house passed in through the intent, lets the user pick bill
 * groups and pays for them. layout() reads the house and wires the expandable list adapter, and
 * onResume fetches the bills through getPropertyBilInfo. That call either shows an existing unpaid
 * order or preselects every bill group and takes the server total as payAmt. Tapping a group
 * header toggles its selection, keeping payAmt and orderList in step, and the pay button turns
 * orderList into an order in creatOrder whose number goes to gotoPay. Payment outcomes come back
 * through the pay flow listener, onActivityResult or onPayEnd: success runs intoBill, and failure
 * reloads the bills.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseExpandableListAdapter;
import cn.ixnenia.Redesign.Function.Commodity.Model.PropertyAccountingReq;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.PropertyStyleActivity;
import cn.ixnenia.Redesign.Function.Commodity.property.adapter.ProptyBilExpandlistAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.CreatPropertyOrderBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.CreatPropertyReqBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.PropertyBillChildBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.PropertyBillGroupBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.QueryUserHouseBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.response.CreatPropertyResp;
import cn.ixnenia.Redesign.Function.Commodity.property.model.response.GetPropertyBillResp;
import cn.ixnenia.Redesign.Function.Commodity.property.util.ScrollExpandableListView;
import cn.ixnenia.Redesign.Function.Financing.util.MethodUtils;
import cn.ixnenia.Redesign.Function.Financing.util.PreciseCompute;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Bill.BillActivity;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.Http.Pay.BizEntityEnum;
import cn.ixnenia.Redesign.Http.Pay.CashierChannelData;
import cn.ixnenia.Redesign.Http.Pay.HttpPayFlowUtil;
import cn.ixnenia.Redesign.Http.Pay.PayFlowEnum;
import cn.ixnenia.Redesign.Http.Pay.flow.SqbjCreateGigoldOrder;
import cn.ixnenia.analysis.AnalysisEventUtil;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.url.HttpUrl;

import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.lanvelix.cyberpay.assist.main.CyberPayListener;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 物业账单
 */
@LAYOUT(R.layout.activity_propertybill)
public class PropertyBillActivity extends BaseActivity implements CyberPayListener{
    /**
     * Running total of the selected groups. It is reset to 0 on every reload and then set to the
     * server's totalAmount. Group toggles add or subtract each group's total through
     * PreciseCompute. creatOrder refuses to start while it is exactly 0, and refreshBtnStatus
     * enables the pay button only while it is above 0.
     */
    private double payAmt=0;//需要支付的金额
    @ID(R.id.propertyBill_payImmediately)
    private Button payImmediately;

    @ID(R.id.propertyBill_billIcon)
    private ImageView billIcon;
    @ID(R.id.propertyBill_time)
    private TextView billnfo;

    @ID(R.id.propertyBill_amtRl)
    private RelativeLayout amtRl;
    @ID(R.id.propertyBill_totalAmt)
    private TextView amt;
    @ID(R.id.propertyBill_billItemRl)
    private RelativeLayout billItemRl;
    @ID(R.id.propertyBill_noDataRl)
    private RelativeLayout noDataRl;
    /**
     * Shows the house address set in layout().
     */
    @ID(R.id.propertyBill_billType)
    private TextView roomAddrs;
    @ID(R.id.propertyBill_expandalelistview)
    private ScrollExpandableListView expandalelistview;
    @ID(R.id.property_contact_txt)
    private TextView contactTxt;


    /**
     * Built once in layout(). Its sections are reset whenever list is replaced by a fresh server
     * response.
     */
    private ProptyBilExpandlistAdapter adapter;
    /**
     * Bill groups the adapter renders. getPropertyBilInfo replaces this reference with the
     * response's data list, so adapter.setSections must follow each replacement or the adapter
     * keeps showing the old list.
     */
    private ArrayList<PropertyBillGroupBean> list;
    /**
     * Child items of every currently checked group. Whole groups are added or removed together,
     * and items are matched by equals. creatOrder sends one order entry per element.
     */
    private ArrayList<PropertyBillChildBean> orderList;//记录选中的item列表

    /**
     * House read from the "queryUserHouseBean" extra. Its houseId keys every bill fetch, the
     * detail page, order creation and the reloads after payment.
     */
    private QueryUserHouseBean queryUserHouseBean;

    //未支付账单
    @ID(R.id.property_unpaidOrder_rl)
    private RelativeLayout unpaidOrderRl;
    @ID(R.id.property_orderDesc)
    private TextView descTxt;
    @ID(R.id.property_creatTime)
    private TextView creatTime;
    @ID(R.id.property_orderAmt)
    private TextView amtTxt;

    @ID(R.id.property_unpaidOrder_cancleOrder)
    private Button cancleOrdBtn;
    @ID(R.id.property_unpaidOrder_payOrder)
    private Button payOrderBtn;

    @ID(R.id.propertyBill_scrll)
    private ScrollView scrll;

    /**
     * Last parsed bill response, null until the first load succeeds. refreshBtnStatus reads it
     * without a null check, and the cancel and pay-order buttons check it before using its unpaid
     * order.
     */
    private GetPropertyBillResp getPropertyBillResp;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("物业账单");
        getTitleManager().getRightText().setVisibility(View.VISIBLE);
        getTitleManager().getRightText().setText("缴费记录");
        // The right title text opens BillActivity on fragment index 5, the same payment-records
        // screen intoBill opens after a successful payment.
        getTitleManager().getRightText().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalysisEventUtil.checkPayRecordBillInfo(PropertyBillActivity.this);
                //设置“缴费记录”
                Intent intent =new Intent(PropertyBillActivity.this,BillActivity.class);
                Bundle bundle =new Bundle();
                bundle.putInt("index",5);//指定要显示的fragment
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void layout() {
        try {
            // Any exception from here on, such as a missing extra, is caught and logged at the end
            // of the method. The rest of the setup after the failing line is then skipped.
            queryUserHouseBean = (QueryUserHouseBean)getIntent().getExtras().get("queryUserHouseBean");

            roomAddrs.setText(queryUserHouseBean.getAddress());
            //设置业主信息
            //正常    1.业主名字和手机号都有值，则显示名字和手机号
            if(!TextUtils.isEmpty(queryUserHouseBean.getHouseOwnerName()) && !TextUtils.isEmpty(queryUserHouseBean.getHouseOwnerPhone())){

                billnfo.setText("业主:"+queryUserHouseBean.getHouseOwnerName()+" 手机号:"+queryUserHouseBean.getHouseOwnerPhone());

            }else if(!TextUtils.isEmpty(queryUserHouseBean.getHouseOwnerName()) && TextUtils.isEmpty(queryUserHouseBean.getHouseOwnerPhone())){

                //异常    2.只有业主名字，没有手机号，则只显示名字
                billnfo.setText("业主:"+queryUserHouseBean.getHouseOwnerName());

            }else{
                //异常    3.都没有值，则不显示
                billnfo.setVisibility(View.GONE);
            }


            // Both lists start empty. The adapter holds this same list object until
            // getPropertyBilInfo swaps in the server data.
            list = new ArrayList<PropertyBillGroupBean>();
            orderList =  new ArrayList<PropertyBillChildBean>();
            adapter = new ProptyBilExpandlistAdapter(expandalelistview);
            adapter.setContext(this);
            adapter.setSections(list);
            adapter.setAdapterClickListener(new BaseExpandableListAdapter.AdapterClickListener() {

                @Override
                public void adapterClick(Object... obs) {
                    // obs[0] is a string tag for the event kind, and for "section" and "item"
                    // obs[1] is the tapped bean.
                    String type =(String) obs[0];
                    if("section".equals(type)){//点击bill名称   计算总金额，扩展成可视区
                        PropertyBillGroupBean billNameBean =(PropertyBillGroupBean) obs[1];
                        for(int i =0;i<list.size();i++){
                            // Groups are found by equals, so every element equal to the tapped
                            // group is toggled.
                            if(list.get(i).equals(billNameBean)){
                                // Checked group: uncheck it and all of its children, remove its
                                // items from orderList and subtract its total. For example, with
                                // groups of 120.5 and 30 both checked, payAmt is 150.5, and
                                // tapping the 30 group leaves 120.5.
                                if(list.get(i).isChech()){//折叠
                                    list.get(i).setChech(false);
                                    for(int j =0;j<list.get(i).getItemList().size();j++){
                                        list.get(i).getItemList().get(j).setChech(false);//将每项都设置为未选中
                                    }
                                    orderList.removeAll(billNameBean.getItemList());
                                    payAmt = PreciseCompute.sub(payAmt,billNameBean.getTotalAmount());
                                }else{//打开   计算
                                    // Unchecked group: check it, add its total and add all of its
                                    // items. The children's own check flags are not set on this
                                    // path.
                                    list.get(i).setChech(true);
                                    payAmt = PreciseCompute.add(payAmt,billNameBean.getTotalAmount());
                                    orderList.addAll(billNameBean.getItemList());

                                }
                            }
                        }

                        // Re-binding the adapter rebuilds the rows so they show the new check
                        // states. The amount text and the button state are then refreshed from the
                        // updated payAmt.
                        expandalelistview.setAdapter(adapter);
                        MethodUtils.getInstance().setAmt(PropertyBillActivity.this, payAmt+"", amt);
                        // refreshBtnStatus dereferences getPropertyBillResp, so this path relies
                        // on a bill response having already been loaded.
                        refreshBtnStatus();
                        scrll.postInvalidate();

                    }else if("refresh".equals(type)){
                        // A "refresh" event only asks the scroll view to redraw and changes no
                        // selection.
                        scrll.postInvalidate();
                    }else if("item".equals(type)){//点击每项
                        // Tapping a single item opens its detail page with the house id and the
                        // child bean. The selection is left unchanged.
                        PropertyBillChildBean propertyBillChildBean = (PropertyBillChildBean)obs[1];
                        Intent intent = new Intent(PropertyBillActivity.this,PropertyBillDetailActivity.class);
                        intent.putExtra("houseId",queryUserHouseBean.getHouseId());
                        intent.putExtra("propertyBillChildBean",propertyBillChildBean);
                        startActivity(intent);
                    }


                }
            });


            expandalelistview.setAdapter(adapter);
        } catch (Exception e) {
           NoteUtil.Log(e.toString());
        }

    }

    /**
     * Sets the pay button from the charging flag and payAmt. With charging enabled (flag 1) the
     * button is visible, fixed at 125x54 dp, and enabled only when payAmt > 0, so a payAmt of 0
     * leaves it visible but disabled. With any other flag the amount row is hidden and the button
     * is disabled, restyled and then set to GONE.
     */
    private void refreshBtnStatus(){
        if(getPropertyBillResp.getIsChargingEnabled() ==1){
            payImmediately.setVisibility(View.VISIBLE);
            if(payAmt>0){
                payImmediately.setEnabled(true);
            }else{
                payImmediately.setEnabled(false);
            }

            amtRl.setVisibility(View.VISIBLE);
            payImmediately.setText("立即缴费");
            payImmediately.setTextColor(getResources().getColor(R.color.white));
            int width = MethodUtils.getInstance().dip2px(this,125);
            int height = MethodUtils.getInstance().dip2px(this,54);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(width,height);
            payImmediately.setLayoutParams(ll);
        }else{
            amtRl.setVisibility(View.GONE);
            payImmediately.setEnabled(false);
            payImmediately.setText("缴费暂未开通");
            int height = MethodUtils.getInstance().dip2px(this,54);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);
            payImmediately.setLayoutParams(ll);
            payImmediately.setTextColor(getResources().getColor(R.color.textmain_gray));
            payImmediately.setVisibility(View.GONE);
        }


    }

    private void getPropertyBilInfo(long houseId){
        VolleyUtilMAPI.execute(this, Request.Method.GET, HttpUrl.getPropertyBill(houseId), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int delayedTime) {
                try {
                    // State from the previous load is cleared before parsing, so no earlier
                    // selection survives a reload. list may be the previous server list that the
                    // adapter still holds.
                    payAmt = 0;
                    list.clear();
                    orderList.clear();
                    if (response != null) {
                        Gson gs = new Gson();
                        TypeToken<GetPropertyBillResp> tt = new TypeToken<GetPropertyBillResp>() {
                        };
                        getPropertyBillResp = gs.fromJson(response.toString(), tt.getType());

                        // An existing unpaid order takes precedence. Only its panel is shown, and
                        // payAmt stays 0, so refreshBtnStatus below leaves the pay button
                        // disabled.
                        if(getPropertyBillResp!=null && getPropertyBillResp.getUnpaidOrder()!=null){
                            unpaidOrderRl.setVisibility(View.VISIBLE);
                            billItemRl.setVisibility(View.GONE);
                            noDataRl.setVisibility(View.GONE);

                            descTxt.setText(getPropertyBillResp.getUnpaidOrder().getDescription());
                            creatTime.setText(getPropertyBillResp.getUnpaidOrder().getCreateTime());
                            amtTxt.setText("￥"+getPropertyBillResp.getUnpaidOrder().getPayMoney());

                        }else{

                            unpaidOrderRl.setVisibility(View.GONE);

                            // Every group starts checked and all of its items are selected. payAmt
                            // is taken from the server's totalAmount rather than summed here, so
                            // later toggles stay consistent only while that total equals the sum
                            // of the group totals.
                            if(getPropertyBillResp.getData().size()>0){
                                for(PropertyBillGroupBean t:getPropertyBillResp.getData()){
                                    t.setChech(true);
                                    orderList.addAll(t.getItemList());
                                }
                                payAmt = getPropertyBillResp.getTotalAmount();
                                list =getPropertyBillResp.getData();
                                // list now points at the response data, so the adapter needs the
                                // new reference before re-binding.
                                adapter.setSections(list);
                                expandalelistview.setAdapter(adapter);
                                MethodUtils.getInstance().setAmt(PropertyBillActivity.this, payAmt+"", amt);
                                billItemRl.setVisibility(View.VISIBLE);
                                expandalelistview.setVisibility(View.VISIBLE);
                                noDataRl.setVisibility(View.GONE);
                                // refreshBtnStatus below re-applies the final button state from
                                // payAmt and the charging flag.
                                if(getPropertyBillResp.getIsChargingEnabled() ==1){
                                    payImmediately.setEnabled(true);
                                    payImmediately.setVisibility(View.VISIBLE);
                                }else{
                                    payImmediately.setEnabled(false);
                                    payImmediately.setVisibility(View.GONE);
                                }
                            }else{
                                // An empty data list shows the no-data panel instead of the bill
                                // list.
                                billItemRl.setVisibility(View.GONE);
                                noDataRl.setVisibility(View.VISIBLE);
                            }

                        }
                        // Appends the help text with its tappable "contact property staff" phrase.
                        // Both this and the button refresh run on every successful parse,
                        // whichever panel is shown.
                        phoneClick("如对以上账单有任何疑问，请联系物业人员解决\n如需发票或收据，请直接到物业处理",contactTxt);
                        refreshBtnStatus();
                    }
                }catch (Exception e){

                }

            }

            @Override
            public void onError(VolleyError error, int delayedTime) {
                // Network failures only show the error message. The current lists and panels stay
                // as they were.
                showShortToast(error.getMessage());
            }

        }, null, 1, true, false, true);

    }

    //“联系物业人员”点击跳转
    private void phoneClick(String str,TextView mtvContent){
        // Nothing is changed for an empty text, so the view keeps its previous content.
        if(TextUtils.isEmpty(str)){
            return;
        }
        SpannableString spanStr = new SpannableString(str);
        if(!TextUtils.isEmpty("联系物业人员")){
            // The phrase is six characters long, which gives end = start + 6. In the help text
            // passed in, it starts at index 13, so indices 13 to 19 become clickable and
            // recolored.
            int start = str.indexOf("联系物业人员");
            int end = start+6;
            ClickableSpan clickaSpan  = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Opens PropertyStyleActivity on index 2, passing the stored area id as a
                    // string.
                    Intent propertyIntent = new Intent(PropertyBillActivity.this,PropertyStyleActivity.class);
                    propertyIntent.putExtra("index", 2);
                    propertyIntent.putExtra("areaId",""+SharedPreferencesUtil.getInstance(PropertyBillActivity.this).getAreaId());
                    PropertyBillActivity.this.startActivity(propertyIntent);
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);  //隐藏下划线
                }
            };
            // The spans are applied only when the phrase is found and fits inside the text.
            // Otherwise the text is shown plain.
            if(-1 != start && end <= str.length()){
                spanStr.setSpan(clickaSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.new_btn_bg)),start,end,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        // 此处设置，才真正生效，否则点击没反应
        mtvContent.setText(spanStr);
        mtvContent.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * 设置点击事件
     *
     */
    @Override
    protected void event() {
        //立即缴费
        payImmediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                creatOrder();

            }
        });
        // Returning false leaves the click unconsumed, so the list still performs its default
        // expand and collapse on group taps.
        expandalelistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });

        //取消订单
        cancleOrdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getPropertyBillResp!=null && getPropertyBillResp.getUnpaidOrder()!=null){
                    // Cancels the pending order by its property order number. A successful cancel
                    // triggers a reload.
                    cancleOrderBill(getPropertyBillResp.getUnpaidOrder().getPropertyOrderNumber());
                }
            }
        });

        //支付订单
        payOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getPropertyBillResp!=null && getPropertyBillResp.getUnpaidOrder()!=null){
                    // Resumes payment of the existing unpaid order instead of creating a new one.
                    gotoPay(getPropertyBillResp.getUnpaidOrder().getPropertyOrderNumber(),"物业缴费","物业缴费","");
                }
            }
        });

    }

    private void cancleOrderBill(String orderNumber){
        // Sends a PUT to cancel the order. On success it reloads the bills, which hides the
        // unpaid-order panel once the server stops returning that order.
        VolleyUtilMAPI.execute(this, Request.Method.PUT, HttpUrl.cancleOrderBill(orderNumber), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int delayedTime) {
                if (response != null) {
                    showShortToast("取消成功");
                    getPropertyBilInfo(queryUserHouseBean.getHouseId());
                }
            }

            @Override
            public void onError(VolleyError error, int delayedTime) {
                // The error shown is picked in this order. A URL-decoded "API-Error-Message"
                // header wins. Without one, the error's own message is used, and with neither, the
                // generic "取消失败" appears.
                String apiMsg = (error.networkResponse != null && error.networkResponse.headers != null) ? error.networkResponse.headers.get("API-Error-Message") : null;
                apiMsg = apiMsg == null ? null : URLDecoder.decode(apiMsg);
                if(TextUtils.isEmpty(error.getMessage()) && TextUtils.isEmpty(apiMsg)){
                    showShortToast("取消失败");
                }else if(!TextUtils.isEmpty(apiMsg)){
                    showShortToast(apiMsg);
                }else{
                    showShortToast(error.getMessage());
                }
            }

        }, null, -1111, true, false, true);

    }

    //生成缴费单
    private void creatOrder(){
        // payAmt is 0 with no group selected and while an unpaid order is shown. In those cases
        // the user is only prompted to choose bill items.
        if(payAmt ==0){
            showShortToast("请选择缴费项");
            return;
        }

        ArrayList<CreatPropertyOrderBean> creatPropertyOrderBeans = new ArrayList<CreatPropertyOrderBean>();

        // Each selected item becomes one order entry. The nested scan finds the group holding the
        // item to take its type. If several groups contain an equal item, the last one wins, and
        // an item found in none is sent with an empty type.
        for(int i=0;i<orderList.size();i++){

            String type = "";

            for(int j =0;j<list.size();j++){
                for(int m =0;m<list.get(j).getItemList().size();m++){
                    if(orderList.get(i).equals(list.get(j).getItemList().get(m))){
                        type = list.get(j).getType();
                    }
                }
            }
            CreatPropertyOrderBean creatPropertyOrderBean = new CreatPropertyOrderBean();
            creatPropertyOrderBean.setObjectId(orderList.get(i).getItemId());
            creatPropertyOrderBean.setTotalAmount(orderList.get(i).getTotalAmount());
            creatPropertyOrderBean.setType(type);
            creatPropertyOrderBean.setChargeRecordIdList(orderList.get(i).getChargeRecordIdList());
            creatPropertyOrderBeans.add(creatPropertyOrderBean);
        }



        // The request carries the house id, the item entries and the community id from the stored
        // area id.
        CreatPropertyReqBean creatPropertyReqBean = new CreatPropertyReqBean();
        creatPropertyReqBean.setHouseId(queryUserHouseBean.getHouseId());
        creatPropertyReqBean.setItemList(creatPropertyOrderBeans);
        creatPropertyReqBean.setCommunityId(SharedPreferencesUtil.getInstance(this).getAreaId());
        // serializeNulls makes null bean fields appear as JSON nulls in the body instead of being
        // left out.
        GsonBuilder gsonBuilder = new GsonBuilder().serializeNulls();
        Gson gson = gsonBuilder.create();
        String json = gson.toJson(creatPropertyReqBean);

        // Sends the order as a PUT with the JSON body. A parsed order number goes straight into
        // gotoPay.
        VolleyUtilMAPI.execute(this, Request.Method.PUT, HttpUrl.creatPropertyOrder(), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int delayedTime) {
                if(response!=null){
                    try{
                        Gson gs = new Gson();
                        TypeToken<CreatPropertyResp> tt = new TypeToken<CreatPropertyResp>(){};
                        CreatPropertyResp creatPropertyResp = gs.fromJson(response.toString(), tt.getType());
                        // The order number from the new order feeds straight into the payment
                        // flow. On a parse error no payment starts and a failure message is shown.
                        gotoPay(creatPropertyResp.getData().getOrderNumber(),"物业缴费","物业缴费","");
                    }catch (Exception e){
                        showShortToast("缴费失败");
                    }
                }
            }

            @Override
            public void onError(VolleyError error, int delayedTime) {


            }

        }, json, 1, true, false, true);

    }


    /**
     * 缴费流程
     *
     *
     */
    private void gotoPay(final String orderNumber,String orderName,String srcOrderName,String auth){
        // Kept in a field because intoBill later reads it to post the accounting call for this
        // order.
        this.orderNumber = orderNumber;


        HttpPayFlowUtil.HttpPayFlowListener listener = new HttpPayFlowUtil.HttpPayFlowListener(){
            @Override
            public void payFlowDeal(Object... objects) {
                // objects[0] is the flow stage. For submit outcomes, objects[1] is a string.
                PayFlowEnum payFlowEnum = (PayFlowEnum) objects[0];
                switch(payFlowEnum){
                    case PayFlowEnumPlayOrder:
                        showLongToast("缴费失败");
                        break;
                    case PayFlowEnumPlayCashierNo:
                        showLongToast("缴费失败");
                        break;
                    case PayFlowEnumPlaySubmitPaySuccess:
                        String payId = (String) objects[1];
                        // A submit success goes to intoBill unless exactly three values arrive
                        // with a CashierChannelData third value. In that case nothing more happens
                        // in this listener.
                        if(objects.length !=3){
                            intoBill();
                            break;
                        }
                        if(!(objects[2] instanceof CashierChannelData)){
                            intoBill();
                            return ;
                        }
                        //商户页面支付
                        break;
                    case PayFlowEnumPlaySubmitPayFailure:
                        // A failed submit reloads the bills through gotoPayResult.
                        gotoPayResult("缴费失败",(String)objects[1], false);
                        break;
                    default:
                        break;
                }
            }
        };

        // Starts the payment flow for this order number with business code TRADE10001 and the
        // "PROPERTY_BILL" tag. Stage changes arrive in the listener above.
        HttpPayFlowUtil.Ipay(this, new SqbjCreateGigoldOrder(this,orderNumber,BizEntityEnum.TRADE10001.getCode(),"PROPERTY_BILL"),listener);
    }

    @Override
    protected void onResume() {
        // Reloads on every return to the screen, for example from the detail page or the payment
        // records. The null check skips it when layout() could not read the house.
        super.onResume();
        if(queryUserHouseBean!=null){
            getPropertyBilInfo(queryUserHouseBean.getHouseId());
        }
    }

    /**
     * Order most recently handed to gotoPay. It is null until a payment starts.
     */
    private String orderNumber;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data == null){
            return ;
        }
        // The "pay_result" extra is compared without regard to case. "success" runs intoBill,
        // while "fail" and "cancel" reload the bills, and any other value or a missing extra is
        // ignored.
        String str = data.getStringExtra("pay_result");
        if(str == null){
            return ;
        }
        if(str.equalsIgnoreCase("success")){
            intoBill();

        } else if(str.equalsIgnoreCase("fail")){
            gotoPayResult("缴费失败", "", false);
        } else if(str.equalsIgnoreCase("cancel")){
            gotoPayResult("缴费失败", "用户放弃付款", false);
        }
    }

    @Override
    public void onPayEnd(String code) {
        // "01" counts as success and goes to intoBill. "02" and "03" reload the bills, and any
        // other code does nothing.
        switch(code){
            case "01":
                intoBill();
                break;
            case "03":
                gotoPayResult("缴费失败", "用户放弃付款", false);
                break;
            case "02":
                gotoPayResult("缴费失败", "", false);
                break;
        }
    }
    /**
     * Posts the order number to the accounting endpoint. Both response and error are ignored, so
     * payment success handling does not wait on this call.
     */
    private void propertyAccounting(String id){
        PropertyAccountingReq rep = new PropertyAccountingReq();
        rep.setPropertyOrderNumber(id);
        JsonBeanRequestEngine<HttpCommonModel> engine = new JsonBeanRequestEngine.Builder<HttpCommonModel>(this,
                "https://api.property-app.example/bapi/propertyBillOrder/accounting.do",
                HttpCommonModel.class).setReqEntity(rep).create();

        engine.asyncRequest(new IJsonBeanListenerImpl<HttpCommonModel>(this) {
            @Override
            public void onError(com.android.volley.VolleyError volleyError) {
            }

            @Override
            public void onResponse(HttpCommonModel httpCommonModel) {
            }
        });
    }

    /**
     * Only reloads the bills for the current house. The result text arguments do not change the
     * screen.
     */
    private void gotoPayResult(final String typeName, final String resultMsg, final boolean isSuccess) {
        getPropertyBilInfo(queryUserHouseBean.getHouseId());
    }
    private void intoBill(){
        //支付成功
        //跳到缴费记录页面，同时向后台发请求修改账单状态，延迟5s。
        propertyAccounting(orderNumber);
        final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(this,"处理中");
        progressDialogUtil.show();
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable(){

            @Override
            public void run() {
                // The reload and the jump to the records screen both run after the delay. The
                // dialog is dismissed last.
                getPropertyBilInfo(queryUserHouseBean.getHouseId());

                Intent intent =new Intent(PropertyBillActivity.this,BillActivity.class);
                Bundle bundle =new Bundle();
                bundle.putInt("index",5);//指定要显示的fragment
                intent.putExtras(bundle);
                startActivity(intent);
                progressDialogUtil.dismiss();

            }}, 5000);

    }

}
