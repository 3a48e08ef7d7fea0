/*
 * Shows the property bills of the user's house in the current community and lets the user pay
 * them. On each resume queryRoom reads the cached house list, keeps the houses of the current
 * community, picks the first one and calls getPropertyBilInfo. That call either shows a pending
 * unpaid order or fills the expandable list of bill groups, preselecting items according to
 * paymentRuleType. Submitting gathers the checked child items into an order request, and the
 * returned order number, or that of the pending unpaid order, goes to gotoPay, which runs the
 * cashier flow. On success intoBill asks the server to account the order, then after five seconds
 * reloads the bills and opens the bill history; houseId, groupList and getPropertyBillResp are
 * shared by all these steps and rewritten on each reload or house choice.
 */
package cn.ixnenia.activity.propertySteward;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Commodity.Model.PropertyAccountingReq;
import cn.ixnenia.Redesign.Function.Commodity.property.activity.PropertyBillDetailActivity;
import cn.ixnenia.Redesign.Function.Commodity.property.adapter.PropertyBillRoomListAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.CreatPropertyOrderBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.CreatPropertyReqBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.PropertyBillChildBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.PropertyBillGroupBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.QueryUserHouseBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.response.CreatPropertyResp;
import cn.ixnenia.Redesign.Function.Commodity.property.model.response.GetPropertyBillResp;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Bill.BillActivity;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.Http.Pay.BizEntityEnum;
import cn.ixnenia.Redesign.Http.Pay.CashierChannelData;
import cn.ixnenia.Redesign.Http.Pay.HttpPayFlowUtil;
import cn.ixnenia.Redesign.Http.Pay.PayFlowEnum;
import cn.ixnenia.Redesign.Http.Pay.flow.SqbjCreateGigoldOrder;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.adapter.PropertyBillExpandableAdapter;
import cn.ixnenia.bean.square.responseBean.UserHouseItem;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.view.ExpandableInScrollView;

import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 物业账单
 */
@LAYOUT(R.layout.activity_new_property_bill_layout)
public class PropertyBillActivity extends BaseActivity {

    @ID(R.id.image_icon)
    private ImageView imageIcon;
    @ID(R.id.tv_title)
    private TextView mTvTitle;
    @ID(R.id.tv_ower)
    private TextView mTvOwer;
    @ID(R.id.tv_toast)
    private TextView mTvToast;
    @ID(R.id.layout_address)
    private RelativeLayout mLayoutAddress;
    @ID(R.id.image_right)
    private ImageView mRight;
    @ID(R.id.layout_scrollview)
    private RelativeLayout layout_scrollview;
    @ID(R.id.linealayout_bill)
    private LinearLayout  linealayout_bill;
    /**
     * Expandable list of bill groups; its children are the payable items, and a child tap opens
     * the detail screen.
     */
    @ID(R.id.expandablelistview)
    private ExpandableInScrollView mExpandableListView;

    @ID(R.id.layout_bottom)
    private RelativeLayout layoutBottom;//账单费用

    @ID(R.id.tv_total)
    public TextView mMoneyTotal;//总金额

    @ID(R.id.btn_submit)
    public Button mBtnSubmit;//提交按钮

    /**
     * Besides rendering, the adapter holds payAmt, the amount currently selected; onClick reads it
     * to block an empty submit and getPropertyBilInfo resets it to 0 on every reload.
     */
    private PropertyBillExpandableAdapter propertyBillExpandableAdapter;
    /**
     * Set by queryRoom to the first matching house or by a choice in the house popup; every bill
     * reload, the detail screen and the order request use it.
     */
    private long houseId;//当前选择房屋ID
    /**
     * Replaced, not just refilled, by the response's group list on reload, so the adapter receives
     * the new list through updateAdapter; creatOrder walks it to find the checked items and their
     * group types.
     */
    private List<PropertyBillGroupBean> groupList = new ArrayList<>();
    /**
     * Rebuilt by creatOrder on each submit from the checked child items, in group order.
     */
    private List<PropertyBillChildBean> orderList = new ArrayList<>();
    /**
     * Last parsed bill response; the cancel and pay buttons of the unpaid order banner read its
     * unpaid order.
     */
    public GetPropertyBillResp getPropertyBillResp;
    /**
     * Stays -1 until a response with bills arrives; submit does nothing unless it is exactly 1.
     */
    public int IsChargingEnabled=-1;//是否开启（1：开启）
    /**
     * Replaced in layout by the intent extra; when the extra is absent getStringExtra gives null,
     * which matches neither "ALL" nor "CS", so groups are tagged "AC" on reload.
     */
    public String paymentRuleType="CS";
    /**
     * Saved by gotoPay so intoBill can send the accounting request once the pay flow reports
     * success.
     */
    private String orderNumber;

    @Override
    protected void layout() {
        super.layout();
        paymentRuleType=getIntent().getStringExtra("paymentRuleType");
        //圆形图标
        Glide.with(this).load(Integer.valueOf(R.drawable.home_property_button_4)).asBitmap().centerCrop()
                .into(new BitmapImageViewTarget(imageIcon) {
            // Wraps the loaded bitmap in a circular drawable instead of showing it square.
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imageIcon.setImageDrawable(circularBitmapDrawable);
            }
        });
        getTitleManager().setTitle("账单缴费");
        getTitleManager().getRightText().setText("缴费记录");
        // Opens the bill history on its property tab, the same screen intoBill opens after a
        // payment.
        getTitleManager().getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PropertyBillActivity.this, BillActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("index",5);//跳转到物业账单
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        getTitleManager().getRightText().setVisibility(View.VISIBLE);
        // All four views share the activity's onClick, which dispatches by view id.
        mBtnSubmit.setOnClickListener(this);
        cancleOrdBtn.setOnClickListener(this);
        payOrderBtn.setOnClickListener(this);
        mLayoutAddress.setOnClickListener(this);
        // The adapter starts with the empty groupList; because a reload assigns a new list, later
        // data reaches it only through updateAdapter.
        propertyBillExpandableAdapter = new PropertyBillExpandableAdapter(this, groupList);
        mExpandableListView.setAdapter(propertyBillExpandableAdapter);

        for (int i = 0; i < groupList.size(); i++) {
            mExpandableListView.collapseGroup(i);
        }

        // Rotates the group's arrow by 180 degrees around its centre over 300 ms; the direction
        // comes from the state before the toggle, so an expanded group turns 180 to 0 and a
        // collapsed one 0 to 180.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView adapterView, View view, int i, long l) {
                // The group view's tag must be the adapter's GroupViewholder, or this cast fails.
                PropertyBillExpandableAdapter.GroupViewholder holder = (PropertyBillExpandableAdapter.GroupViewholder) view.getTag();
                RotateAnimation rotateAnimation = null;
                if (mExpandableListView.isGroupExpanded(i)) {
                    rotateAnimation = new RotateAnimation(180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);	//当前状态—>关闭状态
                } else {
                    rotateAnimation = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);	//关闭状态—>当前状态
                }
                rotateAnimation.setRepeatCount(0);
                // Keeps the arrow at its end angle after the animation instead of snapping back.
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setDuration(300);
                holder.ivDown.setAnimation(rotateAnimation);
                rotateAnimation.startNow();
                // Returning false leaves the expand or collapse itself to the list.
                return false;
            }
        });


        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                // i is the group position and i1 the child position; the child bean is passed as
                // Serializable, so its class must implement that interface or the cast throws.
                Intent intent = new Intent(PropertyBillActivity.this, PropertyBillDetailActivity.class);
                intent.putExtra("houseId",houseId);
                intent.putExtra("propertyBillChildBean", (Serializable) groupList.get(i).getItemList().get(i1));
                startActivity(intent);
                return false;
            }
        });
        // The loading dialog opened here is closed by the bill query callbacks, or by queryRoom
        // when the community has none of the user's houses. A dim amount of 0 leaves the screen
        // behind it undimmed.
        lodingDialog = new LodingDialog(this);
        lodingDialog.show();
        lodingDialog.getWindow().setDimAmount(0f);
    }

    public PopupWindow popupWindow;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the house and its bills are read again after returning from the
        // detail, pay or history screens.
        queryRoom();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                //提交账单
                if(IsChargingEnabled!=1){
                    return;
                }

                // A payAmt of 0 means no item is selected, so no order is created and a hint toast
                // is shown.
                if(propertyBillExpandableAdapter.payAmt==0){
                    ToastUtils.showMessage(this,"请选择缴费项");
                    return;
                }

                creatOrder();
                break;

            case R.id.layout_address:
                //选择地址
                openPopupwin(v, R.layout.dialog_select_room_layout);
                break;
            // The two unpaid order buttons act only when the last parsed response holds an unpaid
            // order.
            case R.id.property_unpaidOrder_cancleOrder:
                //取消账单
                if (getPropertyBillResp!=null&&getPropertyBillResp.getUnpaidOrder()!=null) {
                    cancleOrderBill(getPropertyBillResp.getUnpaidOrder().getPropertyOrderNumber());
                }
                break;
            case R.id.property_unpaidOrder_payOrder:
                //缴费账单
                if (getPropertyBillResp!=null&&getPropertyBillResp.getUnpaidOrder()!=null) {
                    // Pays the existing unpaid order by its number instead of creating a new one.
                    gotoPay(getPropertyBillResp.getUnpaidOrder().getPropertyOrderNumber(), "物业缴费", "物业缴费","");
                }
                break;
            default:
                break;
        }

    }

    @ID(R.id.property_creatTime)
    private TextView creatTime;//创建日期
    @ID(R.id.property_orderAmt)
    private TextView amtTxt;//缴费金额
    @ID(R.id.property_orderDesc)
    private TextView descTxt;//缴费项描述

    @ID(R.id.propertyBill_noDataRl)
    private RelativeLayout noDataRl;
    @ID(R.id.property_unpaidOrder_cancleOrder)
    private Button cancleOrdBtn;
    @ID(R.id.property_unpaidOrder_payOrder)
    private Button payOrderBtn;
    /**
     * Banner for a pending unpaid order; when it is shown, the bill list and the no-data view are
     * hidden.
     */
    @ID(R.id.property_unpaidOrder_rl)
    private RelativeLayout unpaidOrderRl;

    /**
     * 取消物业账单
     */
    private void cancleOrderBill(String payNo){
        // Sends a PUT to the cancel endpoint for the given order number; any non-null response
        // counts as success and reloads the bills of the current house so the banner reflects the
        // new state.
        VolleyUtilMAPI.execute(this,
                Request.Method.PUT,
                HttpUrl.cancleOrderBill(payNo), null, new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject response, int flag) {
                        if (response != null) {
                            showShortToast("取消成功");
                            getPropertyBilInfo(houseId);
                        }
                    }

                    @Override
                    public void onError(VolleyError error, int code) {
                        // Prefers the URL-decoded API-Error-Message header, then the error's own
                        // message, and falls back to a generic cancel-failed toast only when both
                        // are empty.
                        String apiErrorMessage = null;
                        if (error.networkResponse != null && error.networkResponse.headers != null
                                && error.networkResponse.headers.get("API-Error-Message") != null) {
                            apiErrorMessage = URLDecoder.decode(error.networkResponse.headers.get("API-Error-Message"));
                        }
                        if (TextUtils.isEmpty(error.getMessage()) && TextUtils.isEmpty(apiErrorMessage)) {
                            showShortToast("取消失败");
                        } else {
                            if (!TextUtils.isEmpty(apiErrorMessage)) {
                                showShortToast(apiErrorMessage);
                            } else {
                                showShortToast(error.getMessage());
                            }
                        }

                    }
                }, null, -1111, true, false, true);
    }



    //查询房屋
    private void queryRoom() {
        ArrayList<QueryUserHouseBean> userHouse = new ArrayList<QueryUserHouseBean>();
        //获取缓存所有房屋信息
        SPCache cache = SPCache.manager(this);
        // The cached houses are a JSON array of UserHouseItem; an empty or missing cache entry
        // leaves the list empty, which leads to the no-house branch below.
        String basicInfoStr = cache.get("family_user_houses");
        Type type_basicInfo = new TypeToken<ArrayList<UserHouseItem>>() {}.getType();
        ArrayList<UserHouseItem> mUserHouseList = new ArrayList<>();
        if (!TextUtils.isEmpty(basicInfoStr)) {
            Gson gson = new Gson();
            mUserHouseList = gson.fromJson(basicInfoStr, type_basicInfo);
        }
        userHouse.clear();
        //筛选选择的小区房屋信息
        String currentCommunity=SharedPreferencesUtil.getInstance(getApplicationContext()).getCommunityExtId();
        for (int i = 0; i < mUserHouseList.size(); i++) {
            // Keeps only houses whose community id equals the currently selected community.
            if (mUserHouseList.get(i).getCommunityExtId().equals(currentCommunity)) {
                QueryUserHouseBean queryUserHouseBean = new QueryUserHouseBean();
                // Long.parseLong throws NumberFormatException if a cached house id is not numeric.
                queryUserHouseBean.setHouseId(Long.parseLong(mUserHouseList.get(i).getHouseId()));
                queryUserHouseBean.setCommunityName(mUserHouseList.get(i).getCommunityName());
                queryUserHouseBean.setAddress(mUserHouseList.get(i).getHouseAddress());
                queryUserHouseBean.setHouseOwnerName(SharedPreferencesUtil.getInstance(this).getRealName());
                queryUserHouseBean.setHouseOwnerName(SharedPreferencesUtil.getInstance(this).getphone_name());
                userHouse.add(queryUserHouseBean);
            }
        }

        //绑定房屋
        if(userHouse.size()>0){
            // The first matching house becomes the default selection, and its bills are queried at
            // once.
            QueryUserHouseBean userHouseBean=userHouse.get(0);
            mTvTitle.setText(userHouseBean.getAddress());
            mTvOwer.setText("业主：" + userHouseBean.getHouseOwnerName());
            houseId = userHouseBean.getHouseId();
            //查询账单
            getPropertyBilInfo(houseId);
            //多房屋提示
            if(userHouse.size()==1){
                // With one house the address row is not clickable and the arrow is hidden, so the
                // house popup cannot open.
                mLayoutAddress.setClickable(false);
                mRight.setVisibility(View.GONE);
            } else {
                // With several houses the popup list gets a copy of them, with the first marked as
                // selected to match the house shown.
                houseList.clear();
                houseList.addAll(userHouse);
                houseList.get(0).setClick(true);
                mRight.setVisibility(View.VISIBLE);
                mLayoutAddress.setClickable(true);
            }
        } else if (lodingDialog != null && lodingDialog.isShowing()) {
            // No house here means no bill query, whose callbacks would close the loading dialog.
            lodingDialog.dismiss();
        }
    }

    //加载等待框
    LodingDialog lodingDialog;

    /**
     * 查询账单信息
     *
     * @param houseId 房屋id
     */
    private void getPropertyBilInfo(long houseId) {
        // Loads the bills of the given house; both callbacks close the loading dialog, which
        // layout opened.
        VolleyUtilMAPI.execute(this, Request.Method.GET, HttpUrl.getPropertyBill(houseId), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int flag) {
                if (lodingDialog != null && lodingDialog.isShowing()) {
                    lodingDialog.dismiss();
                }
                try {

                    // The total, the selection and both lists are reset before parsing, so an
                    // empty response leaves nothing selected and a total of 0.0.
                    propertyBillExpandableAdapter.payAmt=0;
                    mMoneyTotal.setText("0.0");
                    groupList.clear();
                    orderList.clear();
                    if (response != null) {
                        Gson gson = new Gson();
                        // Guava's TypeToken supplies the generic Type; Gson accepts any Type here.
                        com.google.common.reflect.TypeToken<GetPropertyBillResp> typeToken = new com.google.common.reflect.TypeToken<GetPropertyBillResp>() {
                        };
                        getPropertyBillResp = gson.fromJson(response.toString(), typeToken.getType());

                        //如果存在未支付的账单
                        if(getPropertyBillResp!=null&&getPropertyBillResp.getUnpaidOrder()!=null){
                            unpaidOrderRl.setVisibility(View.VISIBLE);
                            linealayout_bill.setVisibility(View.GONE);
                            noDataRl.setVisibility(View.GONE);
                            descTxt.setText(getPropertyBillResp.getUnpaidOrder().getDescription());
                            creatTime.setText(getPropertyBillResp.getUnpaidOrder().getCreateTime());
                            // The pay amount is shown with a yuan sign in front.
                            amtTxt.setText("￥"+getPropertyBillResp.getUnpaidOrder().getPayMoney());
                        } else {
                            //加载账单费用列表
                            unpaidOrderRl.setVisibility(View.GONE);
                            //判断是否有可以缴纳的账单
                            if (getPropertyBillResp.getData().size() > 0) {
                                groupList = getPropertyBillResp.getData();
                                // In "ALL" mode every group and every item is checked, and payAmt
                                // is set to the server's total, so the user pays everything at
                                // once; in "CS" and other modes the groups are only tagged and
                                // selection is left to the adapter.
                                if(TextUtils.equals(paymentRuleType,"ALL")){
                                    for (PropertyBillGroupBean billGroupBean : groupList) {
                                        billGroupBean.setPaymentRuleType("ALL");
                                        billGroupBean.setChech(true);//自动选中
                                        for (int i1 = 0; i1 < billGroupBean.getItemList().size(); i1++) {
                                            billGroupBean.getItemList().get(i1).setChech(true);
                                        }
                                    }
                                    //计算已选择项目
                                    propertyBillExpandableAdapter.payAmt=getPropertyBillResp.getTotalAmount();
                                }else  if(TextUtils.equals(paymentRuleType,"CS")){
                                    for (PropertyBillGroupBean billGroupBean : groupList) {
                                        billGroupBean.setPaymentRuleType("CS");
                                    }
                                }else{
                                    for (PropertyBillGroupBean billGroupBean : groupList) {
                                        billGroupBean.setPaymentRuleType("AC");
                                    }
                                }
                                // groupList now points at the response's list, so the adapter has
                                // to be given it here.
                                propertyBillExpandableAdapter.updateAdapter(groupList);

                                noDataRl.setVisibility(View.GONE);
                                linealayout_bill.setVisibility(View.VISIBLE);
                                IsChargingEnabled=getPropertyBillResp.getIsChargingEnabled();
                                //判断是否开通缴费
                                if (IsChargingEnabled == 1) {
                                    mBtnSubmit.setText("立即缴费");
                                    mBtnSubmit.setEnabled(true);
                    } else {
                                    mBtnSubmit.setText("缴费暂未开通");
                                    mBtnSubmit.setEnabled(false);

                                    mBtnSubmit.setBackgroundColor(getResources().getColor(R.color.gray_divider));
                                }
                            } else {
                                // No payable bills: only the no-data view is shown.
                                noDataRl.setVisibility(View.VISIBLE);
                                linealayout_bill.setVisibility(View.GONE);
                                unpaidOrderRl.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing or binding is swallowed here, leaving the views
                    // as far as they got.
                    if (lodingDialog != null && lodingDialog.isShowing()) {
                        lodingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onError(VolleyError error, int code) {
                // On a failed request the previous content stays and only the dialog is closed.
                if (lodingDialog != null && lodingDialog.isShowing()) {
                    lodingDialog.dismiss();
                }
            }
        }, null, 1, false, false, false);
    }

    /**
     * 提交账单
     */
    private void creatOrder(){
        //下单
        orderList.clear();
        // Example: with groups A {a1 checked, a2} and B {b1 checked}, orderList becomes [a1, b1].
        for (int i = 0; i < groupList.size(); i++) {
            List<PropertyBillChildBean> list=groupList.get(i).getItemList();
            for (int j = 0; j < list.size(); j++) {
                if(list.get(j).isChech()){
                    orderList.add(list.get(j));
                }
            }
        }

        List<CreatPropertyOrderBean> orderBeanList=new ArrayList();
        for (int i = 0; i < orderList.size(); i++) {
            //注意type，从groupList里取
            String type="";
            // Finds each selected item's group by comparing it with every item of every group; the
            // last group that holds an equal item supplies the type, so an item found only in B
            // gets B's type.
            for (int j = 0; j < groupList.size(); j++) {
                for (int k = 0; k < groupList.get(j).getItemList().size(); k++) {
                    if(orderList.get(i).equals(groupList.get(j).getItemList().get(k))){
                        type=groupList.get(j).getType();
                    }
                }
            }
            CreatPropertyOrderBean bean=new CreatPropertyOrderBean();
            // Each order entry carries the item id, its amount, the group type and the charge
            // record ids from the child bean.
            bean.setObjectId(orderList.get(i).getItemId());
            bean.setTotalAmount(orderList.get(i).getTotalAmount());
            bean.setType(type);
            bean.setChargeRecordIdList(orderList.get(i).getChargeRecordIdList());
            orderBeanList.add(bean);
        }

        CreatPropertyReqBean creatPropertyReqBean=new CreatPropertyReqBean();
        creatPropertyReqBean.setHouseId(houseId);
        creatPropertyReqBean.setItemList(orderBeanList);
        // Integer.parseInt throws NumberFormatException if the stored community id is not a whole
        // number.
        creatPropertyReqBean.setCommunityId(Integer.parseInt(SharedPreferencesUtil.getInstance(this).getCommunityExtId()));

        GsonBuilder gsonBuilder = new GsonBuilder();
        // serializeNulls makes null fields appear as JSON null in the body instead of being left
        // out.
        gsonBuilder.serializeNulls();
        Gson gson = gsonBuilder.create();
        String jsonStr = gson.toJson(creatPropertyReqBean);
        // The request is a PUT with the JSON body; the response's order number goes straight to
        // the cashier flow.
        VolleyUtilMAPI.execute(this, Request.Method.PUT, HttpUrl.creatPropertyOrder(), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int flag) {
                if (response != null) {
                    try {
                        Gson gson=new Gson();
                        com.google.common.reflect.TypeToken<CreatPropertyResp> type=new com.google.common.reflect.TypeToken<CreatPropertyResp>(){};
                        CreatPropertyResp baseResp=gson.fromJson(response.toString(),type.getType());
                        gotoPay(baseResp.getData().getOrderNumber(),"物业缴费","物业缴费","");
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onError(VolleyError error, int code) {
            }
        }, jsonStr, 1, true, false, true);
    }

    //缴费收银台
    private void gotoPay(String orderNumber, String goodsName, String goodsType, String goodsDesc) {
        this.orderNumber=orderNumber;
        //支付回调
        HttpPayFlowUtil.HttpPayFlowListener payFlowListener = new HttpPayFlowUtil.HttpPayFlowListener() {
            @Override
            public void payFlowDeal(Object... args) {
                // The pay flow passes its outcome as the first argument; later arguments depend on
                // that outcome.
                PayFlowEnum payFlowEnum = (PayFlowEnum) args[0];

                switch (payFlowEnum) {
                    case PayFlowEnumPlayOrder:
                        showLongToast("缴费失败");
                        break;
                    case PayFlowEnumPlayCashierNo:
                        showLongToast("缴费失败");
                        break;
                    // On success args[1] is the pay number; with other than three arguments
                    // intoBill runs, with a CashierChannelData third argument nothing more
                    // happens, and with any other third argument intoBill runs.
                    case PayFlowEnumPlaySubmitPaySuccess://支付结果
                        String payNo = (String) args[1];
                        if(args.length!=3){
                            intoBill();
                            return;
                        }
                        if(args[2] instanceof CashierChannelData){
                            return;
                        }
                        intoBill();
                        break;
                    // args[1] carries the failure message, and gotoPayResult is called with it.
                    case PayFlowEnumPlaySubmitPayFailure://支付结果
                        String msg = (String) args[1];
                        gotoPayResult("缴费失败", msg, false);
                        break;

                }
            }
        };
        // Starts the cashier flow for the order number with the TRADE10001 business code and the
        // "PROPERTY_BILL" tag; results come back through payFlowListener.
        HttpPayFlowUtil.Ipay(this,new SqbjCreateGigoldOrder(this,orderNumber, BizEntityEnum.TRADE10001.getCode(),"PROPERTY_BILL"), payFlowListener);


    }

    /**
     * 支付结果处理
     *
     * @param title
     * @param msg
     * @param success
     */
    private void gotoPayResult(String title, String msg, boolean success) {
        // Only reloads the bills of the current house; title, message and success flag do not
        // affect the result.
        getPropertyBilInfo(houseId);
    }

    private void intoBill(){
        // The accounting request is sent first and its result is not awaited; the progress dialog
        // then stays up for 5000 ms.
        propertyAccounting(orderNumber);
        final ProgressDialogUtil progressDialogUtil=new ProgressDialogUtil(PropertyBillActivity.this,"处理中");
        progressDialogUtil.show();
        // After the delay the bills are reloaded, the bill history opens on its property tab and
        // the progress dialog closes; the Handler posts to the main thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getPropertyBilInfo(houseId);
                Intent intent = new Intent(PropertyBillActivity.this, BillActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("index",5);//跳转到物业账单
                intent.putExtras(bundle);
                startActivity(intent);
                progressDialogUtil.dismiss();
        }
        },5000);
    }


    /**
     * 通知服务端核算
     */
    private void propertyAccounting(String propertyOrderNumber){
        // Sends the order number to the accounting endpoint; both callbacks are empty, so success
        // and failure look the same to the user.
        PropertyAccountingReq req=new PropertyAccountingReq();
        req.setPropertyOrderNumber(propertyOrderNumber);
        new JsonBeanRequestEngine.Builder<HttpCommonModel>(this, "http://api.community.example/bapi/propertyBillOrder/accounting.do", HttpCommonModel.class)
                .setReqEntity(req)
                .create().asyncRequest(new IJsonBeanListenerImpl<HttpCommonModel>(this) {
            @Override
            public void onError(com.android.volley.VolleyError error) {
            }
            @Override
            public void onResponse(HttpCommonModel response) {
            }
        });
    }

    /**
     * Filled by queryRoom only when the community has more than one house; the popup lists these
     * and marks the chosen one.
     */
    ArrayList<QueryUserHouseBean> houseList = new ArrayList<QueryUserHouseBean>();

    /**
     * 选择房屋列表
     *
     * @param v
     * @param layout
     */
    public void openPopupwin(View v, int layout) {
        // A new adapter is made on each opening, but it shows the shared houseList, so the
        // selection marks persist between openings.
        PropertyBillRoomListAdapter adapter = new PropertyBillRoomListAdapter();
        adapter.setContext(this);
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup viewgroup = (ViewGroup) mLayoutInflater.inflate(layout, null, true);
        ListView listView = (ListView) viewgroup.findViewById(R.id.listview);
        ImageView close = (ImageView) viewgroup.findViewById(R.id.image_back);
        adapter.setList(houseList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the tapped house as selected so the list shows one choice.
                for (int i = 0; i < houseList.size(); i++) {
                    if (position == i) {
                        houseList.get(i).setClick(true);
                    } else {
                        houseList.get(i).setClick(false);
                    }
                }
                mTvTitle.setText(houseList.get(position).getAddress());
                mTvOwer.setText("业主：" + houseList.get(position).getHouseOwnerName());
                // Switching house updates the header and reloads the bills for the new house id
                // before the popup closes.
                houseId = houseList.get(position).getHouseId();
                getPropertyBilInfo(houseId);
                adapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // This listener is the one in effect, since setOnClickListener keeps only the last one
        // set; it dismisses the popup only while it is showing.
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // The popup fills the screen and is focusable, so it takes input until dismissed.
        popupWindow = new PopupWindow(viewgroup,ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // With a background drawable set and outside touches enabled, a tap outside the popup
        // content dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // The popup is anchored just below the address row that was tapped.
        popupWindow.showAsDropDown(v, 0, 0);
        popupWindow.update();
    }


}
