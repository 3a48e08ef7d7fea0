/*
 * Shows the outcome of a QR-code payment and provides the static entry point check, which decides
 * when this screen opens. On failure, check opens the screen at once. On success, it first polls
 * the pay-state service, up to 51 requests, and opens the screen only once the state reaches
 * ToAccount, adding that response to the extras. The extras keys match the names on the
 * RESOURE-annotated fields, and layout() builds either the success or the failure view from them.
 * One static progress dialog is shared across the polling calls, and it is created and dismissed
 * through posts to the main looper.
 */
package cn.ixnenia.Redesign.Function.Shop.UI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Financing.util.DateUtil;
import cn.ixnenia.Redesign.Function.Shop.Model.QrCodeOrderPayStateReq;
import cn.ixnenia.Redesign.Function.Shop.Model.QrCodeOrderPayStateResp;
import cn.ixnenia.Redesign.Manager.ActivityManager;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;

/**
 * The flow name here is the same string that backAction clears, so the two must be kept in step.
 */
@FLOW("qrcodePay")
@LAYOUT(R.layout.activity_qrcode_pay_result)
public class QrcodePayResultActivity extends BaseActivity {

    private static final String TAG = "QrcodePayResultActivity";
    @ID(R.id.qrcode_pay_result_issuccess_img)
    private ImageView isSuccessImg;

    @ID(R.id.qrcode_pay_result_title_txt)
    private TextView titleTxt;

    @ID(R.id.qrcode_pay_result_faildesc_txt)
    private TextView failDescTxt;

    @ID(R.id.qrcode_pay_result_paydetail_ly)
    private LinearLayout payDetailLy;

    @ID(R.id.qrcode_pay_result_paydetail_d1)
    private View payDetailDivider1;

    @ID(R.id.qrcode_pay_result_paydetail_d2)
    private View payDetailDivider2;

    @ID(R.id.qrcode_pay_result_ordernumber_txt)
    private TextView ordernumberTxt;

    @ID(R.id.qrcode_pay_result_payway_txt)
    private TextView paywayTxt;

    @ID(R.id.qrcode_pay_result_payway_ly)
    private View paywayView;

    @ID(R.id.qrcode_pay_result_paytime_txt)
    private TextView paytimeTxt;

    @ID(R.id.qrcode_pay_result_paytime_ly)
    private View paytimeView;

    @ID(R.id.qrcode_pay_result_fail_ly)
    private LinearLayout failLy;

    @ID(value = R.id.qrcode_pay_result_retry_txt,isBindListener = true)
    private TextView retryTxt;


    /**
     * Chooses which of the two layouts layout() builds; check writes it under the same key.
     */
    @RESOURE("isSuccess")
    private boolean isSuccess;

    /**
     * Only shown in the failure layout; a null or empty value falls back to a fixed hint instead.
     */
    @RESOURE("failDesc")
    private String failDesc;

    @RESOURE("orderNumber")
    private String orderNumber;

    /**
     * Static, so it holds the dialog from the most recent call that asked to show one, until it is
     * dismissed.
     */
    private static ProgressDialogUtil dialogUtil;

    /**
     * Hides the back arrow and shows a text close button instead, and registers this activity as
     * the title bar's action handler.
     */
    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("付款结果");
        getTitleManager().getBackBtn().setVisibility(View.GONE);
        getTitleManager().getBackTxt().setVisibility(View.VISIBLE);
        getTitleManager().getBackTxt().setText("关闭");
        getTitleManager().setActionImp(this);
    }

    /**
     * After the base back behaviour, clears the whole qrcodePay flow in ActivityManager rather
     * than only this screen.
     */
    @Override
    public void backAction() {
        super.backAction();
        ActivityManager.shareInstance().clearFlow("qrcodePay");
    }

    /**
     * For success, the data comes from the serialized response, not from the orderNumber field.
     * For failure, the detail block is hidden and only the title and reason are shown.
     */
    @Override
    protected void layout() {
        super.layout();
        if(isSuccess)
        {
            isSuccessImg.setImageResource(R.drawable.result_ico_2);
            failLy.setVisibility(View.GONE);
            showView();

            // Expects the response extra, which only check's success path adds; opening the screen
            // with isSuccess true and no such extra leaves nothing to read here.
            QrCodeOrderPayStateResp qrCodeOrderPayStateResp = (QrCodeOrderPayStateResp) getIntent().getExtras().getSerializable("qrCodeOrderPayStateResp");
            String payMoney = qrCodeOrderPayStateResp.getPayMoney();
            String ordernumber = qrCodeOrderPayStateResp.getOrderNumber();
            String payway = qrCodeOrderPayStateResp.getPayChannelDisplayName();
            long paytime = qrCodeOrderPayStateResp.getCreateTime();
            String timeStr = DateUtil.getInstance().formatDateLongToString(paytime,"yyyy-MM-dd HH:mm:ss");
            // payMoney must parse as a double; for example "12.5" is formatted with %.2f and shown
            // as 12.50 after the yuan sign.
            titleTxt.setText("成功付款¥"+String.format("%.2f",Double.valueOf(payMoney)));
            ordernumberTxt.setText(ordernumber);
            paywayTxt.setText(payway);
            paytimeTxt.setText(timeStr);
        }else{
            isSuccessImg.setImageResource(R.drawable.result_ico_1);
            titleTxt.setText("付款失败");
            failLy.setVisibility(View.VISIBLE);
            // Example: failDesc null or "" shows the default retry hint; any other text is shown
            // as given.
            if(StringUtil.isNotEmpty(failDesc))
            {
                failDescTxt.setText(failDesc);
            }else{
                failDescTxt.setText("请稍候重试");
            }
            payDetailLy.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the pay-state response once it reports ToAccount; check uses it to start this
     * screen with that response.
     */
    private interface QrcodePayDetailInterface{
        void qrcodePayDetai(QrCodeOrderPayStateResp resp);
    }

    /**
     * Polls the pay-state endpoint until payState equals "ToAccount" (ignoring case), then calls
     * the callback once. Every other outcome waits one second on a new thread and repeats: a
     * network error, a null response, any other state, or an exception while reading the response.
     * Retries pass isShowDialog false, so each check shows at most one dialog. The limit comes
     * from cout, the retries this check has made: each retry passes cout + 1, and once that passes
     * 50 polling ends without calling back. Example: a state that never reaches ToAccount gets 51
     * requests, with 50 retries and 51 one-second sleeps.
     */
    private static void getQrcodePayDetail(final Context context,final String orderNumber, final QrcodePayDetailInterface qrcodePayDetailInterface,final boolean isShowDialog,final int cout){
        // Posted to the main looper because showing a dialog needs the UI thread; as a result,
        // dialogUtil is assigned only when the post runs, not before the request below starts.
        if(isShowDialog)
        {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dialogUtil = new ProgressDialogUtil(context);
                    dialogUtil.show();
                }
            });
        }

        // The request carries only the order number; each retry builds a fresh request with the
        // same number.
        QrCodeOrderPayStateReq qrCodeOrderPayStateReq = new QrCodeOrderPayStateReq();
        qrCodeOrderPayStateReq.setOrderNumber(orderNumber);
        new JsonBeanRequestEngine.Builder<QrCodeOrderPayStateResp>(context, "https://api.community-app.example/bapi/orderQuery/queryQrCodeOrderPayState.do", QrCodeOrderPayStateResp.class).
                setReqEntity(qrCodeOrderPayStateReq).create().asyncRequest(new IJsonBeanListenerImpl<QrCodeOrderPayStateResp>(context,"查询二维码支付详情失败") {
            // When the limit is reached, only the dialog is dismissed and the callback is never
            // called, so check opens no result screen for this order.
            @Override
            public void onError(VolleyError error) {

                // 启一个线程，不堵塞线程 1秒循环一次
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Worked limits: cout 49 gives 50, which is not over 50, so one more
                        // request is sent with cout 50; cout 50 gives 51 and polling stops.
                        if (cout + 1 > 50)//这里是判断循环几次，你可以自己修改
                        {
                            dismissDialog();
                        } else {
                            getQrcodePayDetail(context, orderNumber, qrcodePayDetailInterface,false,cout + 1);
                        }
                    }
                }).start();
            }

            @Override
            public void onResponse(QrCodeOrderPayStateResp qrCodeOrderPayStateResp) {
                // A null payState makes equalsIgnoreCase throw; the catch below turns that into an
                // ordinary retry.
                try{
                    if(qrCodeOrderPayStateResp!=null)
                    {
                        if(qrCodeOrderPayStateResp.getPayState().equalsIgnoreCase("ToAccount"))
                        {
                            // The shared dialog is dismissed and cleared before the callback, so
                            // the result screen opens without the dialog still showing.
                            if(dialogUtil!=null)
                            {
                                dialogUtil.dismiss();
                                dialogUtil = null;
                            }
                            //回调
                            qrcodePayDetailInterface.qrcodePayDetai(qrCodeOrderPayStateResp);
                        }else{
                            // 启一个线程，不堵塞线程 1秒循环一次
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    if (cout + 1 > 50)//这里是判断循环几次，你可以自己修改
                                    {
                                        dismissDialog();
                                    } else {
                                        getQrcodePayDetail(context, orderNumber, qrcodePayDetailInterface,false,cout + 1);
                                    }
                                }
                            }).start();
                        }
                    }else {
                        // 启一个线程，不堵塞线程 1秒循环一次
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                if (cout + 1 > 50)//这里是判断循环几次，你可以自己修改
                                {
                                    dismissDialog();
                                } else {
                                    getQrcodePayDetail(context, orderNumber, qrcodePayDetailInterface,false,cout + 1);
                                }
                            }
                        }).start();
                    }
                }catch (Exception e)
                {
                    // Any exception here, including one thrown from the callback itself, is logged
                    // and then handled like an unfinished state.
                    Log.e(TAG, "onResponse: ",e );
                    // 启一个线程，不堵塞线程 1秒循环一次
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (cout + 1 > 50)//这里是判断循环几次，你可以自己修改
                            {
                                dismissDialog();
                            } else {
                                getQrcodePayDetail(context, orderNumber, qrcodePayDetailInterface,false,cout + 1);
                            }
                        }
                    }).start();

                }

            }
        });

    }

    /**
     * Called from the retry threads, so it posts to the main looper; clearing the field there
     * makes a second call do nothing.
     */
    private static void dismissDialog(){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(dialogUtil!=null)
                {
                    dialogUtil.dismiss();
                    dialogUtil = null;
                }
            }
        });
    }

    /**
     * Makes the success-only parts visible; layout() calls it only on the success branch.
     */
    private void showView(){
        isSuccessImg.setVisibility(View.VISIBLE);
        payDetailLy.setVisibility(View.VISIBLE);
        payDetailDivider1.setVisibility(View.VISIBLE);
        payDetailDivider2.setVisibility(View.VISIBLE);
        paywayView.setVisibility(View.VISIBLE);
        paytimeView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the same views that showView makes visible.
     */
    private void hideView(){
        isSuccessImg.setVisibility(View.GONE);
        payDetailLy.setVisibility(View.GONE);
        payDetailDivider1.setVisibility(View.GONE);
        payDetailDivider2.setVisibility(View.GONE);
        paywayView.setVisibility(View.GONE);
        paytimeView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the retry text was bound with isBindListener, so it is the one id handled here
        // beyond the base class.
        if(v.getId()==R.id.qrcode_pay_result_retry_txt)
        {
            retry();
        }
    }

    /**
     * Only closes this screen, returning to whatever started it; it sends no new request.
     */
    private void retry(){
        finishBase();
    }

    /**
     * Routes the hardware back key through backAction, so it clears the flow the same way as the
     * close button, and consumes the event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            backAction();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // isSuccess 是否成功 orderNumber  订单编号  failDesc  失败说明
    public static void check(final Context context, final boolean isSuccess, final String orderNumber, final String failDesc){
        // For success, the screen opens only after polling confirms the payment. For failure, it
        // opens at once with no request and no serialized response.
        if(isSuccess)
        {
            // This first call shows the dialog and starts the count at 0; the callback adds the
            // same three extras as the failure path, plus the response.
            getQrcodePayDetail(context, orderNumber, new QrcodePayDetailInterface() {
                @Override
                public void qrcodePayDetai(QrCodeOrderPayStateResp resp) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSuccess",isSuccess);//是否成功  true成功  false失败
                    bundle.putString("orderNumber",orderNumber); // 订单编号
                    bundle.putString("failDesc",failDesc); // 失败说明
                    bundle.putSerializable("qrCodeOrderPayStateResp",resp);
                    Intent intent = new Intent(context,QrcodePayResultActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            },true,0);

        }else{
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSuccess",isSuccess);//是否成功  true成功  false失败
            bundle.putString("orderNumber",orderNumber); // 订单编号
            bundle.putString("failDesc",failDesc); // 失败说明
            Intent intent = new Intent(context,QrcodePayResultActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

    }
}
