/*
 * Fetches card data from the server as a blocking call. execute builds the request from the card's
 * type, version and open flag, submits it, and waits on a one-count latch that every listener
 * callback releases. The result starts as a generic HTTP error text and is overwritten only by a
 * success or by the server's own message. Because it can block for up to 60 seconds, execute must
 * not run on the main thread.
 */
package cn.ixnenia.Redesign.Function.nfc.command;

import android.content.Context;
import android.text.TextUtils;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.nfc.net.HCERequest;
import cn.ixnenia.Redesign.Function.nfc.net.mode.HCEReponseMode;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Common.HttpRspCd;

import com.brivilix.pay.nfc.card.ReqParams;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 向服务器获取卡片数据(开通或更新)，在子线程中同步等待结果
 */
public class AchieveCardDataJob {
    private static final String URL = "https://mapi.example/api/card/data";

    private final ReqParams params;
    private final Context context;

    public AchieveCardDataJob(ReqParams params, Context context) {
        this.params = params;
        this.context = context;
    }

    /**
     * 成功时content为要写入卡片的数据，失败时为错误信息
     */
    public Result execute() throws InterruptedException {
        final Result result = new Result();
        // The preset error text means network errors, failures and timeouts all return this
        // message with isSuccess false.
        result.content = context.getString(R.string.error_message_http);
        final CountDownLatch latch = new CountDownLatch(1);
        Map<String, Object> map = new HashMap<>();
        map.put("cardType", params.cardType);
        map.put("cardVersion", params.cardVersion);
        map.put("openNeeded", params.openNeeded);
        HCERequest request = new HCERequest();
        request.setUrl(URL);
        request.setParams(map);
        request.setHttpResponseListener(new HttpRequest.HttpResponseListener<HCERequest>() {
            @Override
            public void responseSuccess(HCERequest model) {
                HCEReponseMode mode = model.getHttpResponseModel();
                // Success needs both a parsed model and the success code. Otherwise, a non-empty
                // server message replaces the default text.
                if (mode != null && HttpRspCd.SUCCESS.equals(mode.getRspCd())) {
                    result.isSuccess = true;
                    result.content = model.getResponseData();
                } else if (mode != null && !TextUtils.isEmpty(mode.getRspInf())) {
                    result.content = mode.getRspInf();
                }
                latch.countDown();
            }

            @Override
            public void responseError(Object... values) {
                latch.countDown();
            }

            @Override
            public void responseFaile(Object... values) {
                latch.countDown();
            }
        });
        request.submitRequest();
        // The boolean that await returns is not checked. On a timeout, the result is returned as
        // it stands, which is the default error unless a callback has already filled it.
        latch.await(60, TimeUnit.SECONDS);
        return result;
    }

    public static class Result {
        public boolean isSuccess;
        public String content;
    }
}
