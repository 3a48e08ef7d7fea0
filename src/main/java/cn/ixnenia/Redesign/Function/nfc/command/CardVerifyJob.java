/*
 * Asks the server whether a card serial number is valid and belongs to the current user. It blocks
 * the calling thread on a latch until a listener callback fires or 60 seconds pass. Only a reply
 * carrying the success code fills the result. Errors, failures and timeouts leave every field at
 * its default: false, false, false and 0. Run it off the main thread.
 */
package cn.ixnenia.Redesign.Function.nfc.command;

import android.content.Context;

import cn.ixnenia.Redesign.Function.nfc.net.CardVerifyRequest;
import cn.ixnenia.Redesign.Function.nfc.net.mode.CardVerifyResponseMode;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Base.HttpUtil;
import cn.ixnenia.Redesign.Http.Common.HttpRspCd;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 向服务器校验卡片，在子线程中同步等待结果
 */
public class CardVerifyJob {
    private static final String URL = "https://mapi.example/api/card/verify/";

    private final int serialNo;
    private final Context context;

    public CardVerifyJob(int serialNo, Context context) {
        this.serialNo = serialNo;
        this.context = context;
    }

    public CardVerifyResult execute() throws InterruptedException {
        final CardVerifyResult result = new CardVerifyResult();
        final CountDownLatch latch = new CountDownLatch(1);
        CardVerifyRequest request = new CardVerifyRequest();
        // The serial is appended to the path as decimal text. For example, serial 1234 gives the
        // base path ending in verify/1234, and a negative serial adds a minus sign.
        request.setUrl(URL.concat(String.valueOf(serialNo)));
        request.setHttpResponseListener(new HttpRequest.HttpResponseListener<CardVerifyRequest>() {
            @Override
            public void responseSuccess(CardVerifyRequest model) {
                CardVerifyResponseMode mode = model.getHttpResponseModel();
                if (mode != null && HttpRspCd.SUCCESS.equals(mode.getRspCd())) {
                    result.isSuccess = true;
                    result.isValid = mode.isValid();
                    result.isSelf = mode.isSelf();
                    result.cardVersion = mode.getCardVersion();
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
        // Sent as GET with the id in the path, whereas AchieveCardDataJob submits a parameter map.
        request.submitRequest(HttpUtil.RequestType.RequestTypeGet);
        latch.await(60, TimeUnit.SECONDS);
        return result;
    }

    public static class CardVerifyResult {
        public boolean isSuccess;
        public boolean isValid;
        public boolean isSelf;
        public int cardVersion;
    }
}
