/*
 * Loads the payment channels for an order, then the wallet balance, and then shows a payment
 * detail dialog that tracks which channel is selected. startFlow takes any channel already carried
 * in the pick-up data and calls getPayWay. Its response fills the channel list and picks a default
 * only when nothing is selected yet. It then chains to queryBlance, which stores the balance in
 * MemoryCache under "blance" and opens the dialog. Dialog events either close it or hand address
 * selection, channel selection and payment confirmation to IMPayDirector. Static helpers choose a
 * default channel, and instance helpers find, build or remove the "BALANCE" channel.
 */
package com.soltelor.ljy.chat.mvc.pay;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import cn.ixnenia.cachelib.SPCache;

import com.android.volley.VolleyError;
import com.soltelor.ljy.chat.bean.HttpBlanceRspBean;
import com.soltelor.ljy.chat.bean.pay.CashierChannelData;
import com.soltelor.ljy.chat.bean.pay.HttpPayCashierChannelRspBean;
import com.soltelor.ljy.chat.bean.pay.HttpPayCashierChannelRsqBean;
import com.soltelor.ljy.chat.bean.pay.PageTags;
import com.soltelor.ljy.chat.mvc.pay.view.IMPaymentDetailView;
import com.soltelor.ljy.frame.cache.MemoryCache;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.util.COptUtil;
import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.view.dialog.AnimationDialog;
import com.soltelor.ljy.frame.view.dialog.DialogView;

import java.util.ArrayList;

/**
 * [IM支付详情流程]<br/>
 */

public class IMPaymentDetailFlow implements IMPayFlow {
    private static final String TAG = "IMPaymentDetailFlow";


    /**
     * paymentDetailDialog 详情弹框
     */
    private AnimationDialog paymentDetailDialog;

    /**
     * imPaymentDetailView 详情弹框视图
     */
    private IMPaymentDetailView imPaymentDetailView;

    /**
     * cashierChannelDatas 支付方式列表
     */
    private ArrayList<CashierChannelData> cashierChannelDatas;

    /**
     * cashierChannelData 当前默认或者选择的支付方式
     */
    private CashierChannelData cashierChannelData;

    /**
     * smallChangeCashierChannel 零钱支付方式
     */
    private CashierChannelData smallChangeCashierChannel = null;

    private Context context;

    private String payType;

    /**
     * 拾取页传递的数据
     */
    private IMPayPickUpCacheData imPayPickUpCacheData;

    private IMPayDirector imPayDirector;

    private IMPayBuild imPayBuild;

    private PaymentStyle.PaymentStyleData paymentStyleData;

    public IMPaymentDetailFlow(Context context, String payType, IMPayPickUpCacheData imPayPickUpCacheData, IMPayDirector imPayDirector, IMPayBuild imPayBuild) {
        this.context = context;
        this.payType = payType;
        this.imPayPickUpCacheData = imPayPickUpCacheData;
        this.imPayDirector = imPayDirector;
        this.imPayBuild = imPayBuild;
    }

    private IMPaymentDetailFlow() {
    }

    @Override
    public void startFlow(Context context, Object... pickUpData) {
        // A channel chosen earlier on the pick-up page is kept: getPayWay only fills in a default
        // when this field is still null.
        if (imPayPickUpCacheData != null) {
            cashierChannelData = imPayPickUpCacheData.getCashierChannelData();
        }

        getPayWay();
    }

    /**
     * 展示支付详情弹框
     */
    private void showPaymentDetailDialog() {
        // The dialog and its view are built once and reused, so later calls only show the existing
        // dialog again.
        if (paymentDetailDialog == null) {
            // The view gets this flow as a collaborator as well as the director and builder.
            imPaymentDetailView = new IMPaymentDetailView(context, payType, imPayPickUpCacheData, imPayDirector, imPayBuild, IMPaymentDetailFlow.this);
            imPaymentDetailView.setDialogViewListener(new DialogView.DialogViewListener() {
                @Override
                public void dialogViewOptEvent(Object... arges) {
                    // The first event argument is the operation name; unknown names fall through
                    // the switch and are ignored.
                    String optName = arges[0].toString();
                    switch (optName) {
                        case "CANCLE":
                            cancle();
                            break;
                        case "SEL_ADDRESS":
                            selAddress();
                            break;
                        case "SEL_PAY_WAY":
                            selPayWay();
                            break;
                        case "SURE_PAY":
                            surePay();
                            break;
                    }
                }
            });

            paymentDetailDialog = new AnimationDialog(context, imPaymentDetailView);
            // The window is as wide as the screen and its height wraps the content.
            paymentDetailDialog.setWindow(context.getResources().getDisplayMetrics().widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
            // This runs only after imPaymentDetailView exists, because setCashierChannelData
            // pushes a non-null channel into the view.
            if (cashierChannelData != null) {
                setCashierChannelData(cashierChannelData);
            }
        }

        paymentDetailDialog.showDialog();
    }


    /**
     * queryBlance 查询余额
     */
    private void queryBlance() {
        // 余额查询
        String url = SPCache.manager(context).get("PAY_BLANCE_URL");
        JsonBeanRequestEngine engine = new JsonBeanRequestEngine.Builder<HttpBlanceRspBean>(context, url, HttpBlanceRspBean.class)
                .create();

        engine.asyncRequest(new IJsonBeanListenerImpl<HttpBlanceRspBean>(context){
            @Override
            public void onError(VolleyError error) {
                // A failed balance query still opens the dialog, with the balance recorded as "0".
                MemoryCache.manager().save("blance", "0");
                showPaymentDetailDialog();
            }

            @Override
            public void onResponse(HttpBlanceRspBean response) {
                // An empty balance string, or an exception while reading it, leaves the default
                // "0" in the cache.
                String blance = "0";
                try {
                    if (!TextUtils.isEmpty(response.getBalance())) {
                        blance = response.getBalance();
                    }
                } catch (Exception e) {
                   e.printStackTrace();
                }

                MemoryCache.manager().save("blance", blance);

                showPaymentDetailDialog();
            }
        });
    }

    /**
     * cancle 取消
     */
    private void cancle() {
        if (paymentDetailDialog != null) {
            paymentDetailDialog.closeDialog();
        }
    }

    /**
     * selAddress 选择地址
     */
    private void selAddress() {
        //地址选择
        imPayDirector.selectAddress();
    }

    /**
     * selPayWay 选择支付方式
     */
    private void selPayWay() {
        //选择支付方式
        imPayDirector.selectWay();
    }


    /**
     * surePay 确定支付
     */
    private void surePay() {
        // Payment cannot be confirmed until a channel is selected; the user sees a toast and the
        // director is not called.
        if (cashierChannelData == null) {
            COptUtil.showShortToast(context, "请选择付款方式");
            return;
        }

        imPayDirector.confirmPay();
    }

    @Override
    public void stopFlow(Context context, Object... pickUpData) {

        // Only closes the dialog; the cached lists, selected channel and view are kept, so a later
        // showPaymentDetailDialog reuses the same dialog.
        if (paymentDetailDialog != null) {
            paymentDetailDialog.closeDialog();
        }
    }

    /**
     * getPayWay 获取支付方式
     */
    private void getPayWay() {
        String url = SPCache.manager(context).get("PAY_CHANNEL_URL");
        HttpPayCashierChannelRsqBean httpPayCashierChannelRsqBean = new HttpPayCashierChannelRsqBean();
        // The request amount is the order's total money passed through MathUtil.decimalmultip
        // together with "100".
        httpPayCashierChannelRsqBean.setPayAmt(MathUtil.decimalmultip(imPayDirector.getImCreateOrderMsg().getOrder().getTotalMoney(), "100"));
        httpPayCashierChannelRsqBean.setProduct("STANDARD_CONSUME");
        JsonBeanRequestEngine engine = new JsonBeanRequestEngine.Builder<HttpPayCashierChannelRspBean>(context, url, HttpPayCashierChannelRspBean.class)
                .setReqEntity(httpPayCashierChannelRsqBean)
                .create();

        engine.asyncRequest(new IJsonBeanListenerImpl<HttpPayCashierChannelRspBean>(context){
            @Override
            public void onError(VolleyError error) {
                // When the channel request fails, the flow still goes on to the balance query, so
                // the dialog opens without a channel list.
                Log.e(TAG, "onErrorResponse: " ,error.getCause());
                queryBlance();
            }

            @Override
            public void onResponse(HttpPayCashierChannelRspBean response) {
                try {
                    // The returned list is stored as is and becomes the list that the filter and
                    // lookup methods below work on.
                    cashierChannelDatas = response.getPayChannels();
                    if (cashierChannelData == null) {
                        cashierChannelData = findSelectData(response.getPayChannels());
                    }

                    // The balance query starts only after the channel list has been handled, so
                    // the dialog shows a selection only once the channels have loaded or failed.
                    // An exception above skips this call.
                    queryBlance();
                } catch (Exception e) {
                    Log.e(TAG, "onResponse: ", e);
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * findSelectData 查找视图需要选择的数据
     *
     * @param cashierChannelDatas 支付方式列表
     * @return CashierChannelData
     */
    public static CashierChannelData findSelectData(ArrayList<CashierChannelData> cashierChannelDatas) {
        // Returns null for a null or empty list; otherwise it never returns null, because index 0
        // is the last fallback.
        if (cashierChannelDatas == null) {
            return null;
        } else {
            int size = cashierChannelDatas.size();
            if (size == 0) {
                return null;
            }

            CashierChannelData selectCashierChannelData = null;
            CashierChannelData defaultVisibilityCashierChannelData = null;

            for (int i = 0; i < size; i++) {
                //找到第一个默认状态，不继续轮询
                CashierChannelData cashierChannelData = cashierChannelDatas.get(i);

                PageTags pageTags = cashierChannelData.getPageTags();
                // A channel with no page tags can be neither a candidate nor the default, but it
                // can still be returned through the index-0 fallback.
                if (pageTags == null) {
                    continue;
                }

                // Remembers the first visible channel as the fallback in case no channel is
                // flagged default.
                if (pageTags.isVISIBILITY() && defaultVisibilityCashierChannelData == null) {
                    defaultVisibilityCashierChannelData = cashierChannelData;
                }

                // The first channel flagged default wins and ends the scan. For example, in [A
                // without tags, B visible, C visible and default], the result is C; in [B visible,
                // D visible], it is B.
                if (pageTags.isDEFAULT()) {
                    selectCashierChannelData = cashierChannelData;
                    break;
                }
            }

            if (selectCashierChannelData == null) {
                if (defaultVisibilityCashierChannelData == null) {
                    // When nothing is default or visible, the first channel is used, even if it
                    // has no tags. For example, [A without tags, E hidden] gives A.
                    selectCashierChannelData = cashierChannelDatas.get(0);
                } else {
                    selectCashierChannelData = defaultVisibilityCashierChannelData;
                }
            }

            return selectCashierChannelData;


        }
    }

    /**
     * findSelectDataExceptSmallChangeCashierChannel 查找视图需要选择的数据,排除零钱支付方式
     *
     * @param cashierChannelDatas 支付方式列表
     * @return CashierChannelData
     */
    public static CashierChannelData findSelectDataExceptSmallChangeCashierChannel(ArrayList<CashierChannelData> cashierChannelDatas) {
        if (cashierChannelDatas == null) {
            return null;
        } else {
            int size = cashierChannelDatas.size();
            if (size == 0) {
                return null;
            }

            CashierChannelData selectCashierChannelData = null;
            CashierChannelData defaultVisibilityCashierChannelData = null;

            for (int i = 0; i < size; i++) {
                //找到第一个默认状态，不继续轮询
                CashierChannelData cashierChannelData = cashierChannelDatas.get(i);
                PageTags pageTags = cashierChannelData.getPageTags();
                if (pageTags == null) {
                    continue;
                }

                // A channel counts as the balance channel when its api code or its channel type
                // equals "BALANCE", ignoring case. Such a channel is never picked as the visible
                // or default choice.
                boolean matchZero = false;
                if (cashierChannelData.getApiCode().equalsIgnoreCase("BALANCE") || cashierChannelData.getCashierChannelType().equalsIgnoreCase("BALANCE")) {
                    matchZero = true;
                }

                //微信优先级高于其他可见支付方式
                boolean getWeiXinDefault = false;
                // A visible channel whose api code or inst id contains "WEIXIN" replaces any
                // earlier visible candidate, so the last such channel found before the scan stops
                // is kept. For example, [BALANCE visible default, X visible, WEIXIN_APP visible]
                // gives WEIXIN_APP.
                if (cashierChannelData.getApiCode().contains("WEIXIN") || cashierChannelData.getInstId().contains("WEIXIN")) {
                    getWeiXinDefault = true;
                }

                if (pageTags.isVISIBILITY() && (defaultVisibilityCashierChannelData == null || getWeiXinDefault) && !matchZero) {
                    defaultVisibilityCashierChannelData = cashierChannelData;
                }

                if (pageTags.isDEFAULT() && !matchZero) {
                    selectCashierChannelData = cashierChannelData;
                    break;
                }
            }

            if (selectCashierChannelData == null) {
                if (defaultVisibilityCashierChannelData == null) {
                    // The fallback to index 0 skips the balance exclusion, so a list whose first
                    // entry is the balance channel can still return it here.
                    selectCashierChannelData = cashierChannelDatas.get(0);
                } else {
                    selectCashierChannelData = defaultVisibilityCashierChannelData;
                }
            }

            return selectCashierChannelData;


        }
    }

    public IMPaymentDetailView getImPaymentDetailView() {
        return imPaymentDetailView;
    }

    public void setImPaymentDetailView(IMPaymentDetailView imPaymentDetailView) {
        this.imPaymentDetailView = imPaymentDetailView;
    }

    public CashierChannelData getCashierChannelData() {
        return cashierChannelData;
    }

    /**
     * A non-null channel is forwarded to imPaymentDetailView, so the view must already exist,
     * which is the case after showPaymentDetailDialog has built the dialog. Null only clears the
     * field.
     */
    public void setCashierChannelData(CashierChannelData cashierChannelData) {
        this.cashierChannelData = cashierChannelData;

        if (cashierChannelData != null) {
            imPaymentDetailView.setCashierChannelData(cashierChannelData);
        }
    }

    public ArrayList<CashierChannelData> getCashierChannelDatas() {
        return cashierChannelDatas;
    }

    public void setCashierChannelDatas(ArrayList<CashierChannelData> cashierChannelDatas) {
        this.cashierChannelDatas = cashierChannelDatas;
    }

    public PaymentStyle.PaymentStyleData getPaymentStyleData() {
        return paymentStyleData;
    }

    public void setPaymentStyleData(PaymentStyle.PaymentStyleData paymentStyleData) {
        this.paymentStyleData = paymentStyleData;
    }


    public CashierChannelData getSmallChangeCashierChannel() {
        // On the first call, searches the list for a channel whose api code or channel type equals
        // "BALANCE" (ignoring case) and caches the first match.
        if (smallChangeCashierChannel == null) {
            if (cashierChannelDatas != null && cashierChannelDatas.size() > 0) {
                for (int i = 0; i < cashierChannelDatas.size(); i++) {
                    if (cashierChannelDatas.get(i).getApiCode().equalsIgnoreCase("BALANCE") || cashierChannelDatas.get(i).getCashierChannelType().equalsIgnoreCase("BALANCE")) {
                        smallChangeCashierChannel = cashierChannelDatas.get(i);
                        break;
                    }
                }

            }

            // If the list holds no balance channel, a local CashierChannelData is built with the
            // balance codes and display names, so callers always get a non-null result.
            if (smallChangeCashierChannel == null) {
                smallChangeCashierChannel = new CashierChannelData();
                smallChangeCashierChannel.setApiCode("BALANCE");
                smallChangeCashierChannel.setCashierChannelType("BALANCE");
                smallChangeCashierChannel.setInstId("INST_GIGOLD");
                smallChangeCashierChannel.setInstName("零钱支付");
                smallChangeCashierChannel.setShowName("零钱支付");
            }
        }

        return smallChangeCashierChannel;
    }

    /**
     * Removes every balance channel from the shared list and, if the selected channel was a
     * balance channel, reselects one with findSelectDataExceptSmallChangeCashierChannel.
     */
    public void filterSmallChangeCashierChannel() {
        if (cashierChannelDatas != null) {
            for (int i = 0; i < cashierChannelDatas.size(); i++) {
                if (cashierChannelDatas.get(i).getApiCode().equalsIgnoreCase("BALANCE") || cashierChannelDatas.get(i).getCashierChannelType().equalsIgnoreCase("BALANCE")) {
                    cashierChannelDatas.remove(i);
                    // 删除后下一项移到当前位置
                    i--;
                }
            }
        }


        if (cashierChannelData != null && (cashierChannelData.getApiCode().equalsIgnoreCase("BALANCE") || cashierChannelData.getCashierChannelType().equalsIgnoreCase("BALANCE"))) {
            // If the filtered list is empty, the reselection returns null and the selected channel
            // becomes null; a non-null result goes through setCashierChannelData and so needs the
            // dialog view to exist.
            setCashierChannelData(findSelectDataExceptSmallChangeCashierChannel(cashierChannelDatas));
        }
    }
}
