/*
 * Hosts the phone recharge H5 page in a JsWebView and acts as its native bridge: the page calls
 * the @JavascriptInterface methods to run HTTP requests, pick contacts, look up relations, show
 * alerts and start payment, and answers go back through the proxy of the app-to-JS object. On
 * layout the page is loaded, the logged-in phone and its saved history are pushed one second
 * later, and the members of the default house are fetched into list for the contact picker.
 * currentPhone is shared state: it is set from the order params or a picked contact, and it is
 * written into the saved recharge history once the success dialog is confirmed. Payment results
 * arrive by three routes (the pay-flow listener, onActivityResult and onPayEnd), and each ends in
 * either the success dialog or PaymentResultActivity.
 */
package cn.ixnenia.Redesign.Function.PhoneRecharge.UI;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.activity.PaymentResultActivity;
import cn.ixnenia.Redesign.Function.Financing.util.BottomMsgDialog;
import cn.ixnenia.Redesign.Function.PhoneRecharge.HttpJsCallAppUtil;
import cn.ixnenia.Redesign.Function.PhoneRecharge.Interface.JsCallAppHttpCallback;
import cn.ixnenia.Redesign.Function.PhoneRecharge.Interface.PhoneRechargeAppCallJsInterf;
import cn.ixnenia.Redesign.Function.PhoneRecharge.Interface.PhoneRechargeJsCallAppInterf;
import cn.ixnenia.Redesign.Function.PhoneRecharge.Model.ContactBean;
import cn.ixnenia.Redesign.Function.PhoneRecharge.Model.RechargeHistoryBean;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Bill.BillActivity;
import cn.ixnenia.Redesign.Http.Pay.BizEntityEnum;
import cn.ixnenia.Redesign.Http.Pay.CashierChannelData;
import cn.ixnenia.Redesign.Http.Pay.HttpPayFlowUtil;
import cn.ixnenia.Redesign.Http.Pay.PayFlowEnum;
import cn.ixnenia.Redesign.Http.Pay.flow.GigoldCreateOrder;
import cn.ixnenia.Redesign.Js.AppCallJsInterfaceObj;
import cn.ixnenia.Redesign.Js.JsCallAppInterfaceObj;
import cn.ixnenia.Redesign.Js.JsManager;
import cn.ixnenia.Redesign.Js.JsWebView;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.square.responseBean.FamilyUserHouseData;
import cn.ixnenia.bean.square.responseBean.FamilyUserHouseResp;
import cn.ixnenia.bean.square.responseBean.UserFamilyMemberFamilyItem;
import cn.ixnenia.bean.square.responseBean.UserFamilyMemberListData;
import cn.ixnenia.bean.square.responseBean.UserFamilyMemberListResp;
import cn.ixnenia.bean.square.responseBean.UserHouseItem;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.lanvelix.cyberpay.assist.main.CyberPayListener;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The activity itself implements the page's JS-to-app interface and CyberPayListener, so it is the
 * object handed to JsCallAppInterfaceObj and it also receives onPayEnd.
 */
@LAYOUT(R.layout.activity_phonerecharge_webview)
public class PhoneRechargeActivity extends BaseActivity implements PhoneRechargeJsCallAppInterf, CyberPayListener {

    @ID(R.id.phoneRecharge_webview)
    private JsWebView webView;
    @ID(R.id.phoneRecharge_back)
    private Button back;

    /**
     * Result code the contact picker must return for onActivityResult to treat the returned data
     * as a chosen phone number.
     */
    public static int ACTIVITYRESULT = 1;
    /**
     * Has no initializer, so it starts at 0; Native_address sends it as the request code and
     * onActivityResult matches against the same value.
     */
    public static int ACTIVITYFORRESULT;

    /**
     * Read by showDialog's confirm button through saveRecord, and set to null in finish.
     */
    private String currentPhone = ""; // 当前缴费电话

    /**
     * Family members of the default house, appended asynchronously by getMembers and passed to
     * PhoneBooksActivity; it is still empty if the page asks for the address book before that
     * request finishes.
     */
    private ArrayList<ContactBean> list = new ArrayList<>();

    @Override
    protected void layout() {
        super.layout();
        // Starts as the logged-in user's phone until an order's consNo or a picked contact
        // replaces it.
        currentPhone = SharedPreferencesUtil.getInstance(this).getPhone();

        // App与H5页面的交互对象
        webView.setAppCallJsInterfaceObj(new AppCallJsInterfaceObj(new PhoneRechargeAppCallJsInterf() {
            // Nothing here calls these empty methods directly; every app-to-page call in this
            // class goes through getProxy() of this object, cast to the same interface.
            @Override
            public void Native_POST_result(String url, String status, String response) {

            }

            @Override
            public void Native_HISTORY(String phoneHistory) {

            }

            @Override
            public void setCurrentMobile(String mobile, String fromWhere) {

            }
        }));
        // H5调用App的接口由本Activity实现
        webView.setJsCallAppInterfaceObj(new JsCallAppInterfaceObj(this));
        // Both bridge objects are attached before the page is loaded.
        JsManager.manager().loadAssetsHtml(webView, "phoneRecharge/phoneRecharge.html");


        // Runs on the main thread one second after loading starts, and reads the phone again at
        // that moment instead of using currentPhone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String mobile = SharedPreferencesUtil.getInstance(PhoneRechargeActivity.this).getPhone();
                // "oneself" tells the page the number is the user's own; onActivityResult sends
                // "other" for any different number.
                initRechargeData(mobile, "oneself");
            }
        }, 1000);

        // 查询我的家
        checkFamilyHouses();

    }

    /**
     * 向H5传递当前手机号码，并刷新本地历史记录
     */
    private void initRechargeData(String mobile, String fromWhere) {
        // app调用html代码
        ((PhoneRechargeAppCallJsInterf) webView.getAppCallJsInterfaceObj().getProxy()).setCurrentMobile(
                mobile, fromWhere);

        // The history is resent each time a mobile is pushed, always after the setCurrentMobile
        // call.
        setHistory();

    }

    @Override
    protected void event() {
        super.event();
        // The back button only finishes, which also clears currentPhone.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneRechargeActivity.this.finish();
            }
        });
    }

    /**
     * 放置历史记录（没有单独作为接口显出）
     */
    private void setHistory() {
        // 本地查询

        ArrayList<RechargeHistoryBean> localList = SharedPreferencesUtil.getInstance(this).getRechargeHistory();
        // 设置历史记录，每次刷新都会一并的传递过去
        if (null != localList && localList.size() > 0) {
            // Only the entry whose phone equals the logged-in phone is used; entries kept for
            // other accounts in the same stored list are skipped.
            for (RechargeHistoryBean historyBean: localList) {
                if (historyBean.getPhone().equals(SharedPreferencesUtil.getInstance(this).getPhone())) {
                    // An entry with a null or empty list sends nothing, so the page keeps whatever
                    // history it already shows.
                    if (null != historyBean.getList() && historyBean.getList().size() > 0) {
                        String recordJson = new Gson().toJson(historyBean.getList());
                        ((PhoneRechargeAppCallJsInterf) webView.getAppCallJsInterfaceObj()
                                .getProxy()).Native_HISTORY(recordJson);
                    }

                    // Stops at the first match; saveRecord also adds only to the first matching
                    // entry.
                    break;
                }
            }
        }
    }

    @Override
    @JavascriptInterface
    public void Native_address() {
        // Family members from list go along as an extra; the picked number comes back in
        // onActivityResult.
        Intent intent = new Intent(this, PhoneBooksActivity.class);
        intent.putExtra("list", list);
        startActivityForResult(intent, ACTIVITYFORRESULT);
    }

    @Override
    @JavascriptInterface
    public void Native_POST(final String url, final String params) {

        // Only the order-creation call changes currentPhone: the consNo field of its JSON params
        // becomes the number later saved to history. For example, {"consNo":"X"} sets currentPhone
        // to "X", while a params string without consNo sets it to null.
        if (url.equals("createIndustryPayOrder.do")) {
            HashMap hashMap = new HashMap();

            Gson gson = new Gson();
            // consNo must be a JSON string, otherwise the String cast throws ClassCastException
            // before any request is sent.
            hashMap = gson.fromJson(params, hashMap.getClass());
            currentPhone = (String) hashMap.get("consNo");
        }

        // The progress dialog stays up for the whole request and is dismissed in both callbacks.
        final ProgressDialogUtil dialogUtil = new ProgressDialogUtil(this);
        dialogUtil.show();

        // The page passes only a relative path; it is appended to the fixed base URL.
        HttpJsCallAppUtil.sendPostRequest(
                this, "https://pos.pay.example/industrypay/" + url, params, new JsCallAppHttpCallback() {
                    @Override
                    public void onHttpResponse(String json) {
                        // The page receives the same url it asked for, so it can match the answer
                        // to its request.
                        dialogUtil.dismiss();
                        // 向Html传递Http执行结果
                        ((PhoneRechargeAppCallJsInterf) webView.getAppCallJsInterfaceObj().getProxy()).
                                Native_POST_result(url, "success", json);
                    }

                    @Override
                    public void onHttpReqFail(String e) {
                        // The error text e is dropped; the page gets only the "failed" status and
                        // an empty body.
                        dialogUtil.dismiss();
                        // 向Html传递Http执行失败消息。
                        ((PhoneRechargeAppCallJsInterf) webView.getAppCallJsInterfaceObj().getProxy()).
                                Native_POST_result(url, "failed", "");
                    }
                });
    }

    @Override
    @JavascriptInterface
    public void Native_GET(final String url, final String params) {
        // Same flow as Native_POST without the consNo capture; GET answers are also reported
        // through Native_POST_result, so the page tells them apart only by url.
        final ProgressDialogUtil dialogUtil = new ProgressDialogUtil(this);
        dialogUtil.show();

        HttpJsCallAppUtil.sendGetRequest(
                this, "https://pos.pay.example/industrypay/" + url, params, new JsCallAppHttpCallback() {
                    @Override
                    public void onHttpResponse(String json) {
                        dialogUtil.dismiss();
                        // 向Html传递Http执行结果
                        ((PhoneRechargeAppCallJsInterf) webView.getAppCallJsInterfaceObj().getProxy()).
                                Native_POST_result(url, "success", json);
                    }

                    @Override
                    public void onHttpReqFail(String e) {
                        dialogUtil.dismiss();
                        // 向Html传递Http执行失败消息。
                        ((PhoneRechargeAppCallJsInterf) webView.getAppCallJsInterfaceObj().getProxy()).
                                Native_POST_result(url, "failed", "");
                    }
                });
    }

    @Override
    @JavascriptInterface
    public void Native_DELETE_HISTORY() {
        // Passes null for the whole stored list rather than removing one account's entry; both
        // readers here, setHistory and saveRecord, accept a null history.
        SharedPreferencesUtil.getInstance(this).setRechargeHistory(null);
    }

    @Override
    @JavascriptInterface
    public String getFamilyRelation(String number) {

        // 本地查询
        ContactBean existedContact = null;

        // This local list shadows the field: it holds the saved phone books, not the family
        // members.
        ArrayList<ContactBean> list = SharedPreferencesUtil.getInstance(this).getPhoneBooks();

        if (null == list || list.size() <= 0) {
            // The page gets an empty string both when no phone books are saved and when the number
            // is not found.
            return "";
        }

        for (ContactBean bean : list) {
            if (number.equals(bean.getMobileNum())) {
                existedContact = bean;
                break;
            }
        }
        // 通讯录中没有查询到则返回空串
        if (null == existedContact) {
            return "";
        }

        // Returns the first contact whose mobile matches, serialized as JSON.
        return new Gson().toJson(existedContact);
    }

    @Override
    @JavascriptInterface
    public void paymentRequests(String mobile, String productAmount, String productName, String productCode) {
        // Amount, name and code are passed on as strings, unchanged.
        gotoPay(mobile, productAmount, productName, productCode);
    }

    @Override
    @JavascriptInterface
    public void Native_alert(String msg) {
        // The page's alert text is shown as a native short toast.
        showShortToast(msg);
    }

    private void gotoPay(String mobile, final String productAmount, String productName, String productCode) {

        HttpPayFlowUtil.HttpPayFlowListener flowListener = new HttpPayFlowUtil.HttpPayFlowListener() {
            @Override
            public void payFlowDeal(Object... objs) {
                // objs[0] is always the stage; the meaning of the remaining elements depends on
                // that stage.
                switch ((PayFlowEnum) objs[0]) {
                    // Failures while placing the order or getting a cashier number show only a
                    // toast; no result page is opened.
                    case PayFlowEnumPlayOrder:
                        // 下单失败请调用失败处理
                        showLongToast("缴费失败");
                        break;
                    case PayFlowEnumPlayCashierNo:
                        // 下单失败请调用失败处理
                        showLongToast("缴费失败");
                        break;
                    case PayFlowEnumPlaySubmitPaySuccess:
                        // 支付结果
                        final String result_uuid = (String) objs[1];

                        // With three elements, a CashierChannelData third element is left to the
                        // cashier flow; any other third element opens the success page directly.
                        if (objs.length == 3) {
                            // 收银渠道数据时此处不做处理
                            if (!(objs[2] instanceof CashierChannelData)) {
                                gotoPayResult("支付成功", "", true);
                            }
                        } else {
                            // Any other length shows the success dialog, whose confirm button
                            // saves the history record.
                            showDialog(R.drawable.result_ico_2, "支付成功", "预计10分钟到账,\n充值高峰可能会有延迟，请以运营商通知为准");
                        }
                        break;
                    case PayFlowEnumPlaySubmitPayFailure:
                        // 支付失败处理
                        final String message = (String) objs[1];
                        // objs[1] must be the failure text; it becomes the result page's
                        // description.
                        gotoPayResult("支付失败", message, false);
                        break;
                    // Other stages of the pay flow are ignored here.
                    default:
                        break;
                }
            }
        };

        // 开始支付流程（金额在 totalAmt 位，产品名在其后）
        HttpPayFlowUtil.Ipay(this, new GigoldCreateOrder(this, mobile, productAmount, productName,
                BizEntityEnum.PUC10001.getCode(), "手机充值缴费", productCode, "NO-NEED-TO-NOTIFY"), flowListener);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picker or payment screen that returns no Intent is ignored.
        if (null == data) {
            return;
        }

        // The contact picker is identified by request code 0 (ACTIVITYFORRESULT) together with
        // result code 1.
        if (requestCode == ACTIVITYFORRESULT && resultCode == ACTIVITYRESULT) {
            String phoneNumber = (String) data.getExtras().get("phone");
            // Only the length is checked, so any 11-character string is accepted as a phone
            // number.
            if (phoneNumber.length() != 11) {
                NoteUtil.showSpecToast(this, "请输入正确的手机号码");
                return;
            }
            currentPhone = phoneNumber;

            // The page is told whether the picked number is the user's own, which decides
            // "oneself" or "other".
            if (phoneNumber.equals(SharedPreferencesUtil.getInstance(this).getPhone())) {
                initRechargeData(phoneNumber, "oneself");
            } else {
                initRechargeData(phoneNumber, "other");
            }
        } else {
            // Any other request is read as a payment result; values other than success, fail or
            // cancel (compared case-insensitively) do nothing.
            String payInfo = data.getExtras().getString("pay_result");
            if (payInfo.equalsIgnoreCase("success")) {
                showDialog(R.drawable.result_ico_2, "支付成功", "预计10分钟到账，\n充值高峰可能会有延迟，请以运营商通知为准");
            } else if (payInfo.equalsIgnoreCase("fail")) {
                gotoPayResult("支付失败", "", false);
            } else if (payInfo.equalsIgnoreCase("cancel")) {
                gotoPayResult("支付失败", "用户放弃付款", false);
            }
        }
    }
    
    /**
     * 中信银行支付回调
     */
    @Override
    public void onPayEnd(String resultCode) {

        // Codes other than "01", "02" and "03" fall through with no effect.
        switch (resultCode) {
            //支付成功
            case "01":
                showDialog(R.drawable.result_ico_2, "支付成功", "预计10分钟到账，\n充值高峰可能会有延迟，请以运营商通知为准");
                break;
            //支付失败
            case "02":
                gotoPayResult("支付失败", "", false);
                break;
            //用户放弃
            case "03":
                gotoPayResult("支付失败", "用户放弃付款", false);
                break;
        }
    }

    /**
     * 跳转到支付结果界面
     */
    private void gotoPayResult(String title, String message, boolean lodingSuccess) {
        // title, desc and isSuccess carry the outcome to PaymentResultActivity.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("desc", message);
        bundle.putBoolean("isSuccess", lodingSuccess);
        openActivity(PaymentResultActivity.class, bundle);
    }

    private void showDialog(int type, String title, String message) {
        // The confirm button opens the bill list on tab index 0, then records currentPhone and
        // resends the history to the page.
        BottomMsgDialog dialog = new BottomMsgDialog(this, type, title, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent5 = new Intent(PhoneRechargeActivity.this, BillActivity.class);
                //用Bundle携带数据
                Bundle bundle = new Bundle();
                bundle.putInt("index", 0);
                intent5.putExtras(bundle);
                startActivity(intent5);
                // 保存记录
                saveRecord(currentPhone);
                setHistory();
            }
        }, "确定", false);
        dialog.show();
    }

    /**
     * 保存历史记录
     */
    private void saveRecord(String mobile) {
        // Stored history is grouped by the logged-in phone; mobile is the number that was
        // recharged.
        String currentMobile = SharedPreferencesUtil.getInstance(this).getPhone();// 当前登录用户的手机号码

        // success acts as a flag: 1 means the number should be added, 0 means skip.
        int success = 0;
        // 查询客户信息
        ArrayList<RechargeHistoryBean> rechargeHistory = SharedPreferencesUtil.getInstance(this).getRechargeHistory();

        // 查询历史是否存在含有相同的手机号码
        if (null != rechargeHistory && rechargeHistory.size() > 0) {
            // Assumes an add until the number is found in the current account's list.
            success = 1;// 默认进入新增按钮中
            for (int i = 0; i < rechargeHistory.size(); i++) {

                // 找到当前历史
                if (currentMobile.equals(rechargeHistory.get(i).getPhone())) {
                    // 历史记录存在相同的手机号码，则必定不需要添加
                    // 查询历史是否存在含有相同的手机号码
                    for (ContactBean phoneBook : rechargeHistory.get(i).getList()) {

                        // A number already in the current account's list sets the flag back to 0,
                        // so repeated recharges to one number leave the history unchanged.
                        if (mobile.equals(phoneBook.getMobileNum())) {
                            success = 0;// 已经存在相同的号码了
                            break;
                        }

                    }
                }
            }
        } else {
            // With no stored history, a new list is started and the number is always added.
            rechargeHistory = new ArrayList<>();
            success = 1;
        }

        // A saved phone-book contact is preferred, so its name and relation go into the history.
        if (success == 1) {
            // 1.查询通讯录是否存在相同的手机号码
            ContactBean cacheBean = null;
            boolean isContactExist = false; // 联系人是否已经存在
            ArrayList<ContactBean> list = SharedPreferencesUtil.getInstance(this).getPhoneBooks();

            if (null != list && list.size() > 0) {
                for (ContactBean bean : list) {
                    if (mobile.equals(bean.getMobileNum())) {
                        cacheBean = bean;
                        isContactExist = true;
                        break;
                    }
                }
            }

            //2.如果通讯录没有，则重新建立
            if (!isContactExist) {
                cacheBean = new ContactBean();
                cacheBean.setMobileNum(mobile);
                cacheBean.setName("");
                // A new contact for the user's own number gets the "自己" relation; any other number
                // gets an empty relation.
                if (mobile.equals(SharedPreferencesUtil.getInstance(this).getPhone())) {
                    cacheBean.setRelation("自己");
                } else {
                    cacheBean.setRelation("");
                }
            }

            // Stays true when no entry exists yet for the logged-in phone, which triggers a new
            // entry in 3.2.
            boolean isHistoryEmpty = true;  //是否为添加记录
            //3.添加历史记录
            // 3.1 如果有当前用户的缓存，则添加到第一条匹配的记录中
            if (null != rechargeHistory && rechargeHistory.size() > 0) {
                for (int i = 0; i < rechargeHistory.size(); i++) {
                    // 找到对应的手机号码，并添加上去，按照从首到下的顺序
                    if (currentMobile.equals(rechargeHistory.get(i).getPhone())) {
                        isHistoryEmpty = false; // 已经添加了手机号码

                        // 3.1.1添加记录
                        rechargeHistory.get(i).getList().add(cacheBean);

                        // 3.1.2 历史排序
                        ArrayList<ContactBean> recordList = rechargeHistory.get(i).getList();

                        // 将新增置前
                        for (int j = recordList.size() - 1; j > 0; j--) {
                            // Rotates the appended contact to the front. Example: [a,b,c] plus x
                            // gives [a,b,c,x]; the swaps at j=3, 2 and 1 turn it into [a,b,x,c],
                            // then [a,x,b,c], then [x,a,b,c].
                            Collections.swap(recordList, j, j - 1);
                        }
                        // The slot already holds cacheBean after the rotation, so this set keeps
                        // the same order.
                        recordList.set(0, cacheBean);

                        // Keeps at most three recent numbers; in the example above, c is dropped
                        // and [x,a,b] remains.
                        if (recordList.size() > 3) {
                            recordList.remove(recordList.get(recordList.size() - 1));
                        }
                        // 3.1.3 保存数据
                        rechargeHistory.get(i).setList(recordList);
                        break;
                    }
                }
            }

            // 3.2 如果没有当前用户的缓存，则新建
            if (isHistoryEmpty) {
                // The first record for this account becomes a new entry keyed by the logged-in
                // phone.
                ArrayList<ContactBean> list1 = new ArrayList<>();
                list1.add(cacheBean);
                RechargeHistoryBean historyBean = new RechargeHistoryBean();
                historyBean.setPhone(SharedPreferencesUtil.getInstance(PhoneRechargeActivity.this).getPhone());
                historyBean.setList(list1);
                rechargeHistory.add(historyBean);
            }

            //插入具体的缓存数据
            SharedPreferencesUtil.getInstance(PhoneRechargeActivity.this).setRechargeHistory(rechargeHistory);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Cleared after super.finish(), so a pay callback that still runs would save a null
        // number.
        currentPhone = null;
    }

    /**
     * Tied to the activity lifecycle; the request runs on the IO scheduler and its result is
     * handled on the main thread by the io_main transformer.
     */
    private void checkFamilyHouses() {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).
                mGutUserFamilyHouse()
                .compose(this.<FamilyUserHouseResp> bindToLifecycle())
                .compose(RxSchedulersHelper.<FamilyUserHouseResp> io_main())
                .subscribe(churchOrderResp -> {
                    if (churchOrderResp.isSuccess()) {
                        FamilyUserHouseData data = churchOrderResp.getData();
                        if (data != null) {
                            data.getUserBindCommunityItems();
                            ArrayList<UserHouseItem> userHouses = data.getUserHouseItemList();

                            if (null != userHouses && userHouses.size() > 0) {
                                for (UserHouseItem houseItem : userHouses) {
                                    // Only the first house marked "YES" as default is used to load
                                    // members; without a default house, list stays empty.
                                    if ("YES".equals(houseItem.getIsDefault())) {
                                        getMembers(houseItem.getId());
                                        break;
                                    }
                                }

                            }
                        }

                    }
                }, throwable -> {
                    // Failures are only logged, so the picker then opens without family members.
                    Logger.e(throwable.getMessage());
                });
    }

    /**
     * Every member received is appended to list, which is what Native_address hands to the picker.
     */
    private void getMembers(String houseId) {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).
                mGetUserFamilyMemberList(houseId)
                .compose(this.<UserFamilyMemberListResp> bindToLifecycle())
                .compose(RxSchedulersHelper.<UserFamilyMemberListResp> io_main())
                .subscribe(memberResp -> {
                    if (memberResp.isSuccess()) {
                        UserFamilyMemberListData listData = memberResp.getData();
                        if (listData != null) {
                            List<UserFamilyMemberFamilyItem> familyItems = listData.getFamilyItems();
                            if (familyItems != null && familyItems.size() > 0) {
                                for (UserFamilyMemberFamilyItem familyItem : familyItems) {
                                    ContactBean bean = new ContactBean();
                                    String phone = SharedPreferencesUtil.getInstance(PhoneRechargeActivity.this).getPhone();
                                    // The logged-in user's own entry is labelled "自己" and no
                                    // remark is set for it.
                                    if (phone.equals(familyItem.getPhone())) {
                                        bean.setRelation("自己");
                                    } else {
                                        String remark = familyItem.getRemarkRelationship();
                                        // A missing remark, or one of the two placeholder values,
                                        // falls back to the nickname as the relation while the raw
                                        // remark is still stored.
                                        if (TextUtils.isEmpty(remark)|| "无".equals(remark) || "空".equals(remark)) {
                                            bean.setRemark(remark);
                                            bean.setRelation(familyItem.getNickName());
                                        }else {
                                            bean.setRelation(remark);
                                        }
                                    }
                                    bean.setMobileNum(familyItem.getPhone());
                                    bean.setMember(true);
                                    // 头像
                                    bean.setPhotoId(0L);
                                    bean.setEdhIndex("我的家人");
                                    bean.setName(familyItem.getNickName());
                                    // Added without checking for duplicates; with
                                    // checkFamilyHouses running once per layout, each member is
                                    // added once.
                                    list.add(bean);
                                }
                            }
                        }

                    } else {
                        // A response that is not successful shows its error message as a toast.
                        ToastUtil.showShort(memberResp.getErrorMsg());
                    }

                }, throwable -> {
                    Logger.e(throwable.getMessage());
                });
    }
}
