/*
 * Builds the payment steps lazily and keeps one instance of each for reuse. Each step method
 * creates its flow object on the first call, using its arguments only then, and stores it in a
 * class-name map. On every call it starts that flow with the shared context. Each flow is given
 * the director and this builder, so it can call back into the director and fetch sibling flows
 * through getData.
 */
package com.soltelor.ljy.chat.mvc.pay;

import android.content.Context;
import android.util.Log;

import com.soltelor.ljy.chat.bean.pay.CashierChannelData;

import java.util.HashMap;
import java.util.Map;

public class IMPayCustomBuild implements IMPayBuild {

    private static final String TAG = "IMPayCustomBuild";

    private Context context;
    private IMPaymentDetailFlow imPaymentDetailFlow;
    private IMPaymentAddressFlow imPaymentAddressFlow;
    private IMPaymentWayFlow imPayWayFlow;
    private IMPaymentConfirmFlow imPaymentConfirmFlow;
    private IMPaymentVerifyPwdFlow imPaymentVerifyPwdFlow;
    private IMPayDirector imPayDirector;


    /**
     * Flow objects keyed by their runtime class name; the map is created on the first putData, so
     * it stays null until some step has run.
     */
    private Map<String, Object> dateCache;


    public IMPayCustomBuild(Context context, IMPayDirector imPayDirector) {
        this.context = context;
        this.imPayDirector = imPayDirector;
    }

    private IMPayCustomBuild() {


    }


    @Override
    public void paymentDetail(Object... args) {

        // Arguments are read only when the flow is first built; later calls ignore them and
        // restart the same instance, e.g. a second paymentDetail with another type still uses the
        // first type.
        if (imPaymentDetailFlow == null) {
            String type = args[0].toString();
            // args[1] must be an IMPayPickUpCacheData or null; a null args[0] throws
            // NullPointerException at toString.
            IMPayPickUpCacheData cacheData = (IMPayPickUpCacheData) args[1];
            imPaymentDetailFlow = new IMPaymentDetailFlow(context, type, cacheData, imPayDirector, this);

            putData(imPaymentDetailFlow);
        }
        imPaymentDetailFlow.startFlow(context);


    }

    @Override
    public void paymentAdress(Object... args) {


        if (imPaymentAddressFlow == null) {
            imPaymentAddressFlow = new IMPaymentAddressFlow(context, imPayDirector, this);
            putData(imPaymentAddressFlow);
        }

        imPaymentAddressFlow.startFlow(context);
    }

    @Override
    public void paymentWay(Object... args) {

        if (imPayWayFlow == null) {
            imPayWayFlow = new IMPaymentWayFlow(context, imPayDirector, this);
            putData(imPayWayFlow);
        }

        imPayWayFlow.startFlow(context);
    }

    @Override
    public void paymentConfirm(Object... args) {

        if (imPaymentConfirmFlow == null) {
            String type = args[0].toString();
            imPaymentConfirmFlow = new IMPaymentConfirmFlow(context, type, imPayDirector, this);
            putData(imPaymentConfirmFlow);
        }

        imPaymentConfirmFlow.startFlow(context);
    }

    @Override
    public void verifyPwd(Object... args) {

        if (imPaymentVerifyPwdFlow == null) {
            String from = args[0].toString();
            CashierChannelData cashierChannelData = (CashierChannelData) args[1];
            imPaymentVerifyPwdFlow = new IMPaymentVerifyPwdFlow(context, from, cashierChannelData, imPayDirector, this);
            putData(imPaymentVerifyPwdFlow);

        }

        imPaymentVerifyPwdFlow.startFlow(context);

    }

    @Override
    public <T> T getData(Class<T> clasz) {

        // Returns null until at least one flow exists, and also for any class whose flow has not
        // been built yet.
        if (dateCache == null) return null;

        try {
            return (T) dateCache.get(clasz.getName());
        } catch (Exception e) {

            Log.e(TAG, "getData: ", e);
            return null;
        }
    }

    private void putData(Object object) {

        if (object == null) return;


        if (dateCache == null) {
            dateCache = new HashMap<>();
        } else {
            // The first object stored under a class name is kept and later ones are dropped.
            if (dateCache.containsKey(object.getClass().getName())) return;

        }

        dateCache.put(object.getClass().getName(), object);

    }


}
