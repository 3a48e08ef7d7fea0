/*
 * A background thread polls the server every three seconds to learn whether an order's QR code has
 * been scanned. Each tick hands checkScanStatus to the activity's UI thread, which picks the
 * request URL from the destination and reports either the scanner's id or a failure through the
 * callback. The isRequesting flag keeps at most one query in flight. Polling ends when isClose is
 * set by a scan, an error or setIsClose(true), or when the activity is finishing.
 */
package cn.ixnenia.thread;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.url.HttpUrl;

/**
 * 轮询订单二维码是否已被扫描
 */
public class LookRoundThread extends Thread {

    /** 用户自提单 -- 商家扫描 */
    public static final String USERBUSINESSLOOKROUND = "usertobusiness";
    /** 商家配送单 -- 商家扫描 */
    public static final String USERBUSINESSSELFLOOKROUND = "usertobusinessself";
    /** 用户配送单 -- 配送员扫描 */
    public static final String USERDELIVERLOOKROUND = "usertodeliver";
    /** 配送员提货 -- 商家扫描 */
    public static final String DELIVERYLOOKROUND = "delivery";

    /** 轮询间隔 */
    private static final long LOOK_ROUND_INTERVAL = 3 * 1000;

    /**
     * 扫描结果回调(主线程)
     */
    public interface OnThreadCallBack {
        /** 二维码已被扫描，参数为扫描方的id */
        void onGetScanSuccess(String s);

        /** 查询失败 */
        void onGetScanFail();
    }

    private Activity activity;
    private String destination;
    private OnThreadCallBack callBack;
    private String orderId;
    /**
     * Volatile because the polling loop reads it while setIsClose and the request callbacks set
     * it.
     */
    private volatile boolean isClose = false;
    /** 上一次查询是否还未返回 */
    private volatile boolean isRequesting = false;

    public LookRoundThread(Activity activity, String destination, OnThreadCallBack callBack, String orderId) {
        this.activity = activity;
        this.destination = destination;
        this.callBack = callBack;
        this.orderId = orderId;
    }

    /**
     * Passing true stops polling after the current sleep, and a response that arrives later is
     * dropped.
     */
    public void setIsClose(boolean isClose) {
        this.isClose = isClose;
    }

    @Override
    public void run() {
        while (!isClose && !activity.isFinishing()) {
            try {
                Thread.sleep(LOOK_ROUND_INTERVAL);
            } catch (InterruptedException e) {
                // Interrupting the thread ends polling at once, without any callback.
                return;
            }
            if (!isClose && !isRequesting) {
                // Set before posting, so a tick that comes while a query is still unanswered
                // skips. For example, a query posted at 3 s that replies at 8 s makes the 6 s tick
                // skip, and the 9 s tick queries again.
                isRequesting = true;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkScanStatus();
                    }
                });
            }
        }
    }

    private String getRequestUrl() {
        switch (destination) {
            case USERBUSINESSLOOKROUND:
                return HttpUrl.useScanCodeForSelfPick(orderId);
            case USERDELIVERLOOKROUND:
                return HttpUrl.useScanCodeForDeliver(orderId);
            case DELIVERYLOOKROUND:
                return HttpUrl.getDeliveryCode(orderId);
            // USERBUSINESSSELFLOOKROUND has no case of its own, so it and any other unmatched
            // value use the business URL here.
            default:
                return HttpUrl.createCodeForBusiness(orderId);
        }
    }

    private void checkScanStatus() {
        VolleyUtilMAPI.execute(activity, Request.Method.GET, getRequestUrl(), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject result, int operationType) {
                isRequesting = false;
                if (isClose) {
                    return;
                }
                try {
                    // A reply whose isScanned is not 1 leaves polling running. A missing key
                    // throws JSONException, which is ignored the same way.
                    if (result.getInt("isScanned") == 1) {
                        isClose = true;
                        // Only the deliver destination reads deliverymanId; every other
                        // destination reads merchantId.
                        String ownerId = USERDELIVERLOOKROUND.equals(destination)
                                ? result.getString("deliverymanId") : result.getString("merchantId");
                        callBack.onGetScanSuccess(ownerId);
                    }
                } catch (JSONException e) {
                    // 还未被扫描，继续轮询
                }
            }

            @Override
            public void onError(VolleyError volleyError, int operationType) {
                isRequesting = false;
                if (isClose) {
                    return;
                }
                // One failed request ends polling for good, and a new thread is needed to poll
                // again.
                isClose = true;
                callBack.onGetScanFail();
            }
        }, "", 0, false, false, true);
    }
}
