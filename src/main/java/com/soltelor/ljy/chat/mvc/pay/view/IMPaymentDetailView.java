/*
 * Builds the body of the payment-detail dialog: the order description and total, delivery (self
 * pickup or a shipping address), balance use, and the payment-channel row. The first creatView
 * call inflates the layout, and initView then wires everything. Delivery info comes from the
 * cached pickup data when it is present; otherwise it comes from the order plus an asynchronous
 * address request. setPayWay and openBlendPay pick a PaymentStyleData mode from the cached balance
 * and the balance switch, and push it to IMPaymentDetailFlow. Clicks go to the dialog listener as
 * the string constants below, and checkSureBtnStatus gates the confirm button.
 */
package com.soltelor.ljy.chat.mvc.pay.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.cachelib.SPCache;

import com.android.volley.VolleyError;
import com.soltelor.ljy.chat.R;
import com.soltelor.ljy.chat.bean.HttpAddressRspBean;
import com.soltelor.ljy.chat.bean.HttpAddressRsqBean;
import com.soltelor.ljy.chat.bean.pay.CashierChannelData;
import com.soltelor.ljy.chat.mvc.pay.IMPayBuild;
import com.soltelor.ljy.chat.mvc.pay.IMPayDirector;
import com.soltelor.ljy.chat.mvc.pay.IMPayPickUpCacheData;
import com.soltelor.ljy.chat.mvc.pay.IMPaymentDetailFlow;
import com.soltelor.ljy.chat.mvc.pay.PaymentStyle;
import com.soltelor.ljy.frame.cache.MemoryCache;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.StringUtil;
import com.soltelor.ljy.frame.view.dialog.DialogView;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;

public class IMPaymentDetailView extends DialogView {
    private static final String TAG = "IMPaymentDetailView";
    private View contentView;
    private ImageView cancleImg;
    private TextView descTxt;
    private TextView payWayTxt;
    private TextView costMoneyTxt;
    private TextView payMoneyTxt;
    private Button surePayBtn;
    private TextView selfPickUpTxt;
    private View addressLy;
    private View payWayLy;
    private TextView addressNameTxt;
    private TextView addressDescTxt;

    /**
     * When non-null, delivery info is read from this object instead of the order, and both
     * delivery rows are disabled so the choice cannot change.
     */
    private IMPayPickUpCacheData imPayPickUpCacheData;
    private IMPayDirector imPayDirector;
    private IMPayBuild imPayBuild;
    private IMPaymentDetailFlow imPaymentDetailFlow;

    /**
     * Address list from the server; getAddress sends no request while it holds at least one entry.
     */
    private ArrayList<HttpAddressRspBean.Address> addess;
    private HttpAddressRspBean.Address currentAddress;
    private CashierChannelData cashierChannelData;

    /**
     * Event names passed to dialogViewOptEvent by the click listeners set up in event().
     */
    public static final String CANCLE = "CANCLE";
    public static final String SEL_ADDRESS = "SEL_ADDRESS";
    public static final String SEL_PAY_WAY = "SEL_PAY_WAY";
    public static final String SURE_PAY = "SURE_PAY";
    private TextView deliveryWayTxt;
    /**
     * Read once when the object is built; an empty or non-positive value makes setPayWay skip the
     * balance path entirely.
     */
    private String userAmtStr = MemoryCache.manager().getString("blance");
    private RelativeLayout needPayRl;
    private TextView needPayTxt;
    private View smallChangeDiver;
    private SwitchButton switchSmallChangeBtn;
    private LinearLayout smallChangeLy;
    private TextView blanceTxt;
    private View needPayDiver;
    /**
     * One instance is mutated and passed to the flow again after every change, so the flow always
     * holds the latest mode and amounts.
     */
    private PaymentStyle.PaymentStyleData paymentStyleData;
    private String payType;

    public IMPaymentDetailView(Context context, String payType, IMPayPickUpCacheData imPayPickUpCacheData, IMPayDirector imPayDirector, IMPayBuild imPayBuild, IMPaymentDetailFlow imPaymentDetailFlow) {
        super(context);
        this.payType = payType;
        this.imPayPickUpCacheData = imPayPickUpCacheData;
        this.imPayDirector = imPayDirector;
        this.imPayBuild = imPayBuild;
        this.imPaymentDetailFlow = imPaymentDetailFlow;
    }

    @Override
    public View creatView() {
        // Inflates the layout only once, so later calls return the same view with its state and
        // listeners intact.
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_impayment_detail, null);
            contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            initView(contentView);
        }
        return contentView;
    }

    private void initView(View view) {

        cancleImg = (ImageView) view.findViewById(R.id.impayment_detail_cancle_img);
        descTxt = (TextView) view.findViewById(R.id.impayment_detail_desc_txt);
        // The order from getImCreateOrderMsg() must be non-null here, and again in the later order
        // lookups.
        descTxt.setText(imPayDirector.getImCreateOrderMsg().getOrder().getGoodsDesc());
        smallChangeLy = (LinearLayout) view.findViewById(R.id.small_change_ly);
        blanceTxt = (TextView) view.findViewById(R.id.blance_txt);
        costMoneyTxt = (TextView) view.findViewById(R.id.cost_money_txt);
        switchSmallChangeBtn = (SwitchButton) view.findViewById(R.id.switch_small_change_btn);
        // Checked means the balance is used, since openBlendPay receives !isChecked(). The check
        // is set before the listener is attached, so it does not trigger setPayWay.
        switchSmallChangeBtn.setChecked(true);
        switchSmallChangeBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Passing false recomputes only the amounts and mode, without fetching and
                // filtering the balance channel again.
                setPayWay(false);
            }
        });
        smallChangeDiver = view.findViewById(R.id.small_change_diver);
        needPayRl = (RelativeLayout) view.findViewById(R.id.need_pay_rl);
        needPayTxt = (TextView) view.findViewById(R.id.need_pay_txt);
        needPayDiver = view.findViewById(R.id.need_pay_diver);
        payWayLy = view.findViewById(R.id.impayment_detail_pay_way_ly);
        payWayTxt = (TextView) view.findViewById(R.id.impayment_detail_pay_way_txt);
        payMoneyTxt = (TextView) view.findViewById(R.id.impayment_detail_pay_money_txt);
        payMoneyTxt.setText(imPayDirector.getImCreateOrderMsg().getOrder().getTotalMoney() + "元");
        addressLy = view.findViewById(R.id.impayment_detail_address_ly);
        addressNameTxt = (TextView) view.findViewById(R.id.impayment_detail_address_name_txt);
        addressDescTxt = (TextView) view.findViewById(R.id.impayment_detail_address_desc_txt);
        deliveryWayTxt = (TextView) view.findViewById(R.id.impayment_detail_delivery_way_title_txt);
        selfPickUpTxt = (TextView) view.findViewById(R.id.impayment_detail_self_pickup_txt);
        surePayBtn = (Button) view.findViewById(R.id.impayment_detail_surepay_btn);

        // Cached pickup data takes precedence over the order's own flag; checkSureBtnStatus uses
        // the same rule.
        String isSelfpick;
        if (null != imPayPickUpCacheData) {
            isSelfpick = imPayPickUpCacheData.getIsSelfpick();
        } else {
            isSelfpick = imPayDirector.getImCreateOrderMsg().getOrder().getIsSelfpick();
        }

        // Any exception while filling the delivery rows falls back to showing self pickup.
        try {
            if (StringUtil.isNotEmpty(isSelfpick) && isSelfpick.equalsIgnoreCase("YES")) {
                selfPickUpTxt.setVisibility(View.VISIBLE);
                addressLy.setVisibility(View.GONE);
                deliveryWayTxt.setText("配送方式");
            } else {
                selfPickUpTxt.setVisibility(View.GONE);
                addressLy.setVisibility(View.VISIBLE);
                deliveryWayTxt.setText("收货地址");
                // The network fetch runs only when there is no cached address to show.
                if (imPayPickUpCacheData != null) {
                    setCurrentAddress(imPayPickUpCacheData.getAddress());
                } else {
                    getAddress();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "initView: ", e);
            selfPickUpTxt.setVisibility(View.VISIBLE);
            addressLy.setVisibility(View.GONE);
        }

        // Cached data locks both delivery rows, so they cannot be clicked to change the choice.
        if (imPayPickUpCacheData != null) {
            selfPickUpTxt.setEnabled(false);
            addressLy.setEnabled(false);
        } else {
            selfPickUpTxt.setEnabled(true);
            addressLy.setEnabled(true);
        }

        // No cashier channel has been set on this view yet, so the button starts disabled unless
        // one was supplied earlier.
        checkSureBtnStatus();
        event();
        // The default is OtherPay with the channel row hidden; setPayWay(true) then shows the row
        // or switches the mode according to the balance.
        payWayLy.setVisibility(View.GONE);
        paymentStyleData = new PaymentStyle.PaymentStyleData();
        paymentStyleData.setPaymentStyle(PaymentStyle.OtherPay);
        imPaymentDetailFlow.setPaymentStyleData(paymentStyleData);

        setPayWay(true);
    }

    private void setPayWay(boolean flag) {
        try {
            // A positive balance goes down the blend path; an unparsable value throws and is
            // caught below, leaving the defaults from initView.
            if (!StringUtil.isEmpty(userAmtStr) && !(Double.valueOf(userAmtStr) <= 0)) {
                if (flag) {
                    // Only the first call, from initView, fetches and filters the balance channel;
                    // later calls from the switch skip this.
                    imPaymentDetailFlow.getSmallChangeCashierChannel();
                    imPaymentDetailFlow.filterSmallChangeCashierChannel();
                }
                String totalMoney = imPayDirector.getImCreateOrderMsg().getOrder().getTotalMoney();
                // When decimalsubtip(balance, total) is non-negative, openBlendPay is called with
                // enoughBlance false, which is the branch where the balance covers the whole
                // total.
                double insufficient = Double.valueOf(MathUtil.decimalsubtip(userAmtStr, totalMoney));
                if (insufficient >= 0) {
                    openBlendPay(totalMoney, userAmtStr, false, !switchSmallChangeBtn.isChecked());
                } else {
                    openBlendPay(totalMoney, userAmtStr, true, !switchSmallChangeBtn.isChecked());
                }
            } else {
                // With no balance, the user must choose an external channel, so the row is shown
                // and the mode is OtherPay.
                payWayLy.setVisibility(View.VISIBLE);
                paymentStyleData.setPaymentStyle(PaymentStyle.OtherPay);
                imPaymentDetailFlow.setPaymentStyleData(paymentStyleData);
            }
        } catch (Exception e) {
            Log.e(TAG, "setPayWay: ", e);
        }

    }

    /**
     * enoughBlance true means the balance covers only part of the total; openSmallChagne true
     * means the switch is off, so the balance is not used. These two flags give four outcomes,
     * each setting the row visibility and the payment mode.
     */
    private void openBlendPay(String totalMoney, String userAmtStr, boolean enoughBlance, boolean openSmallChagne) {
        smallChangeLy.setVisibility(View.VISIBLE);
        smallChangeDiver.setVisibility(View.VISIBLE);
        // "%.2f" always shows two decimals; for example, a balance of 12.5 is shown as 12.50.
        blanceTxt.setText("余额" + String.format("%.2f", Double.valueOf(userAmtStr)) + "元");
        if (enoughBlance) {
            costMoneyTxt.setText("-" + String.format("%.2f", Double.valueOf(userAmtStr)) + "元");
            needPayRl.setVisibility(View.VISIBLE);
            needPayDiver.setVisibility(View.VISIBLE);
            payWayLy.setVisibility(View.VISIBLE);
            // Switch on and a partial balance: the rest is shown as need-to-pay, and the mode
            // mixes balance and another channel. The amounts are passed scaled by 100, so a 30.00
            // balance gives a change amount of 30.00 × 100, and the extra amount is total×100
            // minus balance×100.
            if (!openSmallChagne) {
                needPayTxt.setText(String.format("%.2f", Double.valueOf(MathUtil.decimalsubtip(totalMoney, userAmtStr))) + "元");
                paymentStyleData.setPaymentStyle(PaymentStyle.PocketMoneyAddOtherPay);
                paymentStyleData.setChangeAmt(MathUtil.decimalmultip(userAmtStr, "100"));
                paymentStyleData.setExtraAmt(MathUtil.decimalsubtip(MathUtil.decimalmultip(totalMoney, "100"), MathUtil.decimalmultip(userAmtStr, "100")));
                imPaymentDetailFlow.setPaymentStyleData(paymentStyleData);

            } else {
                // Switch off: the balance is ignored, so the full total is needed from an external
                // channel.
                needPayTxt.setText(String.format("%.2f", Double.valueOf(totalMoney)) + "元");
                paymentStyleData.setPaymentStyle(PaymentStyle.OtherPay);
                imPaymentDetailFlow.setPaymentStyleData(paymentStyleData);
            }
        } else {
            // The balance covers the total, so the deduction line shows the total and the
            // need-to-pay row is hidden.
            costMoneyTxt.setText("-" + String.format("%.2f", Double.valueOf(totalMoney)) + "元");
            needPayRl.setVisibility(View.GONE);
            needPayDiver.setVisibility(View.GONE);
            // Switch off: an external channel is still needed, so its row is shown and the channel
            // list is filtered again.
            if (openSmallChagne) {
                payWayLy.setVisibility(View.VISIBLE);
                paymentStyleData.setPaymentStyle(PaymentStyle.OtherPay);
                imPaymentDetailFlow.setPaymentStyleData(paymentStyleData);

                imPaymentDetailFlow.filterSmallChangeCashierChannel();
            } else {
                // Switch on: balance-only payment. The channel row is hidden, the change amount is
                // total×100, and the flow's channel is set to the balance channel.
                payWayLy.setVisibility(View.GONE);
                paymentStyleData.setPaymentStyle(PaymentStyle.PocketMoneyPay);
                paymentStyleData.setChangeAmt(MathUtil.decimalmultip(totalMoney, "100"));
                imPaymentDetailFlow.setPaymentStyleData(paymentStyleData);
                imPaymentDetailFlow.setCashierChannelData(imPaymentDetailFlow.getSmallChangeCashierChannel());
            }

        }
    }

    /**
     * Enables the confirm button only when delivery is settled (self pickup, or a current address)
     * and this view holds a cashier channel. It is re-run whenever the address or the channel is
     * set.
     */
    private void checkSureBtnStatus() {
        boolean addressFlag = false;
        boolean payFlag = false;

        // Cached pickup data takes precedence over the order's own flag, as in initView.
        String isSelfpick = null != imPayPickUpCacheData ? imPayPickUpCacheData.getIsSelfpick() : imPayDirector.getImCreateOrderMsg().getOrder().getIsSelfpick();
        // Calling equalsIgnoreCase on the literal returns false for a null flag instead of
        // throwing.
        boolean selfPickUp = "YES".equalsIgnoreCase(isSelfpick);
        if (selfPickUp || getCurrentAddress() != null) {
            addressFlag = true;
        }

        CashierChannelData channelData = getCashierChannelData();
        if (channelData != null) {
            payFlag = true;
        }

        if (addressFlag && payFlag) {
            surePayBtn.setEnabled(true);
        } else {
            surePayBtn.setEnabled(false);
        }

    }

    /**
     * Each listener forwards its constant to the dialog listener, and a click is ignored while no
     * listener is set.
     */
    private void event() {
        cancleImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDialogViewListener() != null) {
                    getDialogViewListener().dialogViewOptEvent(CANCLE);
                }
            }
        });

        addressLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDialogViewListener() != null) {
                    getDialogViewListener().dialogViewOptEvent(SEL_ADDRESS);
                }
            }
        });

        payWayLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDialogViewListener() != null) {
                    getDialogViewListener().dialogViewOptEvent(SEL_PAY_WAY);
                }
            }
        });

        surePayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDialogViewListener() != null) {
                    getDialogViewListener().dialogViewOptEvent(SURE_PAY);
                }
            }
        });

    }

    /**
     * Shows the current address, or else the first cached entry, or else starts a fetch. Unlike
     * setCurrentAddress, it neither marks the entry selected nor rechecks the confirm button.
     */
    private void setAddress() {
        if (currentAddress != null) {
            addressNameTxt.setText(currentAddress.getBuyerName() + " " + currentAddress.getPhone());
            addressDescTxt.setText(currentAddress.getDeliverAddress());
        } else {
            if (addess != null && addess.size() > 0) {
                currentAddress = addess.get(0);
                addressNameTxt.setText(currentAddress.getBuyerName() + " " + currentAddress.getPhone());
                addressDescTxt.setText(currentAddress.getDeliverAddress());
            } else {//从服务器获取地址
                getAddress();
            }
        }
    }

    /**
     * The URL is read from SPCache under "PAY_ADDRESS_URL", and the request is keyed by the
     * order's request id. The reply arrives asynchronously through the listener below.
     */
    private void getAddress() {
        if (addess != null && addess.size() > 0) {
            return;
        }
        String url = SPCache.manager(getContext()).get("PAY_ADDRESS_URL");
        HttpAddressRsqBean bean = new HttpAddressRsqBean();
        bean.setNearbyOrderRequestId(getImPayDirector().getImCreateOrderMsg().getOrder().getOrderRequestId());
        new JsonBeanRequestEngine.Builder<HttpAddressRspBean>(getContext(), url, HttpAddressRspBean.class).setReqEntity(bean).create().asyncRequest(new IJsonBeanListenerImpl<HttpAddressRspBean>(getContext()) {

            @Override
            public void onError(VolleyError error) {
                // A failure is only logged, so currentAddress stays null and the confirm button
                // stays disabled unless self pickup applies.
                Log.e(TAG, "onErrorResponse: ", error.getCause());
            }

            @Override
            public void onResponse(HttpAddressRspBean bean) {
                try {
                    // An empty or null item list leaves everything unchanged; otherwise the first
                    // item becomes the current address.
                    if (bean.getItems() != null && bean.getItems().size() > 0) {
                        addess = bean.getItems();
                        setCurrentAddress(addess.get(0));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onResponse: ", e);
                }

            }
        });
    }

    public IMPayDirector getImPayDirector() {
        return imPayDirector;
    }

    public void setImPayDirector(IMPayDirector imPayDirector) {
        this.imPayDirector = imPayDirector;
    }

    public IMPayBuild getImPayBuild() {
        return imPayBuild;
    }

    public void setImPayBuild(IMPayBuild imPayBuild) {
        this.imPayBuild = imPayBuild;
    }

    public IMPaymentDetailFlow getImPaymentDetailFlow() {
        return imPaymentDetailFlow;
    }

    public void setImPaymentDetailFlow(IMPaymentDetailFlow imPaymentDetailFlow) {
        this.imPaymentDetailFlow = imPaymentDetailFlow;
    }

    public View getContentView() {
        return contentView;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public ImageView getCancleImg() {
        return cancleImg;
    }

    public void setCancleImg(ImageView cancleImg) {
        this.cancleImg = cancleImg;
    }

    public TextView getDescTxt() {
        return descTxt;
    }

    public void setDescTxt(TextView descTxt) {
        this.descTxt = descTxt;
    }

    public View getPayWayLy() {
        return payWayLy;
    }

    public void setPayWayLy(View payWayLy) {
        this.payWayLy = payWayLy;
    }

    public TextView getPayWayTxt() {
        return payWayTxt;
    }

    public void setPayWayTxt(TextView payWayTxt) {
        this.payWayTxt = payWayTxt;
    }

    public TextView getPayMoneyTxt() {
        return payMoneyTxt;
    }

    public void setPayMoneyTxt(TextView payMoneyTxt) {
        this.payMoneyTxt = payMoneyTxt;
    }

    public Button getSurePayBtn() {
        return surePayBtn;
    }

    public void setSurePayBtn(Button surePayBtn) {
        this.surePayBtn = surePayBtn;
    }

    public TextView getSelfPickUpTxt() {
        return selfPickUpTxt;
    }

    public void setSelfPickUpTxt(TextView selfPickUpTxt) {
        this.selfPickUpTxt = selfPickUpTxt;
    }

    public View getAddressLy() {
        return addressLy;
    }

    public void setAddressLy(View addressLy) {
        this.addressLy = addressLy;
    }

    public TextView getAddressNameTxt() {
        return addressNameTxt;
    }

    public void setAddressNameTxt(TextView addressNameTxt) {
        this.addressNameTxt = addressNameTxt;
    }

    public TextView getAddressDescTxt() {
        return addressDescTxt;
    }

    public void setAddressDescTxt(TextView addressDescTxt) {
        this.addressDescTxt = addressDescTxt;
    }

    public ArrayList<HttpAddressRspBean.Address> getAddess() {
        return addess;
    }

    public void setAddess(ArrayList<HttpAddressRspBean.Address> addess) {
        this.addess = addess;
    }

    public HttpAddressRspBean.Address getCurrentAddress() {
        return currentAddress;
    }

    /**
     * The argument must be non-null, because setSelect is called on it. This setter also refreshes
     * both address labels and the confirm button state.
     */
    public void setCurrentAddress(HttpAddressRspBean.Address currentAddress) {
        this.currentAddress = currentAddress;
        currentAddress.setSelect(true);
        addressNameTxt.setText(currentAddress.getBuyerName() + " " + currentAddress.getPhone());
        addressDescTxt.setText(currentAddress.getDeliverAddress());
        checkSureBtnStatus();
    }

    public CashierChannelData getCashierChannelData() {
        return cashierChannelData;
    }

    /**
     * The argument must be non-null, because its getInstName fills the channel label; the confirm
     * button state is then rechecked.
     */
    public void setCashierChannelData(CashierChannelData cashierChannelData) {
        this.cashierChannelData = cashierChannelData;
        payWayTxt.setText(cashierChannelData.getInstName());
        checkSureBtnStatus();
    }
}
