/*
 * Wraps the chat server's HTTP calls: sending messages, delivery receipts, read marks, processing
 * confirmations, history paging, resource upload and file download. Each call reads its endpoint
 * URL from SPCache under an IMKey constant, fills a request bean and sends an async JSON request
 * through JsonBeanRequestEngine. The callbacks update the local store through DBIMUtil and report
 * to an HttpIMMsgOptListener, whose varargs carry a different payload for each operation. A
 * message with an empty clientId is first stored and its pending view broadcast on PUSH_NEAR_IM,
 * so the conversation list can show it before the server answers. All downloads share one lazily
 * created ThinDownloadManager.
 */
package com.soltelor.ljy.chat.common;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import cn.ixnenia.cachelib.SPCache;

import com.android.volley.VolleyError;
import com.soltelor.ljy.chat.bean.HttpCommonRspBean;
import com.soltelor.ljy.chat.bean.HttpHistoryIMMsgRspBean;
import com.soltelor.ljy.chat.bean.HttpHistoryIMMsgRsqBean;
import com.soltelor.ljy.chat.bean.HttpIdRsqBean;
import com.soltelor.ljy.chat.bean.HttpReceiveCallbackRsqBean;
import com.soltelor.ljy.chat.bean.HttpSendIMMsgRspBean;
import com.soltelor.ljy.chat.bean.HttpSendIMMsgRsqBean;
import com.soltelor.ljy.chat.mvc.IMMsg;
import com.soltelor.ljy.chat.mvc.IMNearMsg;
import com.soltelor.ljy.chat.mvc.category.ReceiveStatus;
import com.soltelor.ljy.frame.manager.MessageManager;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.net.upload.MultiPartStringRequest;
import com.soltelor.ljy.frame.net.upload.UploadUtil;
import com.soltelor.ljy.frame.util.StringUtil;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpIMApiUtil {

    private static final String TAG = "HttpIMApiUtil";

    /**
     * Created on first use by getDownloadManager and then reused for every downResource call, so
     * all downloads share one queue.
     */
    private static ThinDownloadManager sDownloadManager;

    /**
     * Synchronized on the class so two threads starting their first download together cannot each
     * create a separate manager.
     */
    private static synchronized ThinDownloadManager getDownloadManager() {
        if (sDownloadManager == null) {
            sDownloadManager = new ThinDownloadManager();
        }
        return sDownloadManager;
    }

    /**
     * Passes isRetry "0", a first attempt, so the success branch that restamps times and
     * republishes the near view is skipped.
     */
    public static void sendIMMsg(Context context, final IMMsg chatMsg, final HttpIMMsgOptListener httpIMMsgOptListener) {
        sendIMMsg(context,chatMsg,"0",httpIMMsgOptListener);
    }
    /**
     * 发送消息
     */
    public static void sendIMMsg(final Context context, final IMMsg imMsg
            , final String isRetry, final HttpIMMsgOptListener httpIMMsgOptListener) {
        // An empty clientId marks a message that has not been stored yet. The DBIMUtil call has to
        // come first, because the request below reads imMsg.getClientId() for clientMsgId. A
        // resend that already has a clientId skips this block.
        if (StringUtil.isEmpty(imMsg.getClientId())) {

            // 生成clientId唯一标识
            DBIMUtil.insertIMMsgBindClientId(context, imMsg);
            // 生成view
            IMNearMsg nearMsg = IMMsgFactory.createIMNearMsg(imMsg, true);
            DBIMUtil.insertIMNearMsg(context, nearMsg);
            // Other components get the new IMNearMsg through MessageManager under PUSH_NEAR_IM
            // before the network call is made.
            MessageManager.manager().sendMessageCommon(IMKey.MsgTag.PUSH_NEAR_IM, nearMsg);
        }

        String sendUrl = SPCache.manager(context).get(IMKey.SEND_IMMESSAGE_URL);
        HttpSendIMMsgRsqBean reqBean = new HttpSendIMMsgRsqBean();
        reqBean.setClientMsgId(imMsg.getClientId());
        reqBean.setIsRetry(isRetry);
        reqBean.setSendId(imMsg.getSendId());
        reqBean.setReceiveId(imMsg.getReceiveId());
        reqBean.setBusinessId(imMsg.getBusinessId());
        reqBean.setBusinessContent(imMsg.getBusinessContent());

        // The request is asynchronous and the method returns at once. Both callbacks later change
        // the same imMsg object the caller passed in.
        new JsonBeanRequestEngine.Builder<HttpSendIMMsgRspBean>(context, sendUrl,HttpSendIMMsgRspBean.class)
                .setReqEntity(reqBean).create().asyncRequest(new IJsonBeanListenerImpl<HttpSendIMMsgRspBean>(context, false) {
            @Override
            public void onError(VolleyError volleyError) {
                // On a network or server error the message is saved with status Fail, and the
                // listener gets (imMsg, "faile") so the caller can offer a resend.
                imMsg.setReceiveStatus(ReceiveStatus.Fail.toString());
                DBIMUtil.insertIMMsg(context, imMsg);
                if (httpIMMsgOptListener != null) {
                    httpIMMsgOptListener.optIMMsg(imMsg,"faile");
                }
            }

            @Override
            public void onResponse(HttpSendIMMsgRspBean httpSendIMMsgRspBean) {

                // On success the current time and the clientId are logged at error level, which
                // lets a sent message be traced in the log.
                Log.e("timeSuccess-time",System.currentTimeMillis()+"\n");
                Log.e("timeSuccess-clientId",imMsg.getClientId());
                try {
                    // The server's id is set on the message. UnReceive marks it as accepted by the
                    // server but not yet received by the other side.
                    imMsg.setId(httpSendIMMsgRspBean.getId());
                    imMsg.setReceiveStatus(ReceiveStatus.UnReceive.toString());
                    // Only isRetry "1" (any case) counts as a resend. The created and updated
                    // times are then set to now, as epoch milliseconds in a decimal string, and
                    // the near view is rebuilt and rebroadcast with that time.
                    if (isRetry.equalsIgnoreCase("1")) {
                        imMsg.setCreatedTime("" + new Date().getTime());
                        imMsg.setUpdatedTime(imMsg.getCreatedTime());
                        IMNearMsg nearMsg = IMMsgFactory.createIMNearMsg(imMsg, true);
                        DBIMUtil.insertIMNearMsg(context, nearMsg);
                        MessageManager.manager().sendMessageCommon(IMKey.MsgTag.PUSH_NEAR_IM, nearMsg);
                    }

                    // The message is saved only after its id, status and any new times are set, so
                    // the stored row matches what the listener receives.
                    DBIMUtil.insertIMMsg(context, imMsg);
                    if (httpIMMsgOptListener != null) {
                        httpIMMsgOptListener.optIMMsg(imMsg,"success");
                    }
                } catch (Exception ex) {

                    // A null response bean or any other failure while applying the response is
                    // only logged here. The listener is not called, and the message keeps whatever
                    // state it had reached.
                    Log.e("HttpIMApiUtil sendIMMsg", "onResponse: ", ex);
                }

            }
        });
    }

    /**
     * 发送消息，businessContentStr 非空时替换业务内容
     */
    public static void sendIMMsg(final Context context, final IMMsg imMsg, String businessContentStr
            , String isRetry, final HttpIMMsgOptListener httpIMMsgOptListener) {
        // Follows the same steps as the four-argument overload. The only difference is the
        // business content sent to the server.
        if (StringUtil.isEmpty(imMsg.getClientId())) {

            // 生成clientId唯一标识
            DBIMUtil.insertIMMsgBindClientId(context, imMsg);
            // 生成view
            IMNearMsg nearMsg = IMMsgFactory.createIMNearMsg(imMsg, true);
            DBIMUtil.insertIMNearMsg(context, nearMsg);
            MessageManager.manager().sendMessageCommon(IMKey.MsgTag.PUSH_NEAR_IM, nearMsg);
        }

        String sendUrl = SPCache.manager(context).get(IMKey.SEND_IMMESSAGE_URL);
        HttpSendIMMsgRsqBean reqBean = new HttpSendIMMsgRsqBean();
        reqBean.setClientMsgId(imMsg.getClientId());
        reqBean.setIsRetry(isRetry);
        reqBean.setSendId(imMsg.getSendId());
        reqBean.setReceiveId(imMsg.getReceiveId());
        reqBean.setBusinessId(imMsg.getBusinessId());
        // The override affects only the outgoing request. imMsg keeps its own business content, so
        // the local store saves the original content.
        if(StringUtil.isNotEmpty(businessContentStr)) {
            reqBean.setBusinessContent(businessContentStr);
        } else {
            reqBean.setBusinessContent(imMsg.getBusinessContent());
        }

        new JsonBeanRequestEngine.Builder<HttpSendIMMsgRspBean>(context, sendUrl,HttpSendIMMsgRspBean.class)
                .setReqEntity(reqBean).create().asyncRequest(new IJsonBeanListenerImpl<HttpSendIMMsgRspBean>(context, false) {
            @Override
            public void onError(VolleyError volleyError) {
                // Before the failure is recorded and reported, the cause of the Volley error is
                // logged.
                Log.e("HttpIMApiUtil sendIMMsg", "onErrorResponse: ", volleyError.getCause());
                imMsg.setReceiveStatus(ReceiveStatus.Fail.toString());
                DBIMUtil.insertIMMsg(context, imMsg);
                if (httpIMMsgOptListener != null) {
                    httpIMMsgOptListener.optIMMsg(imMsg,"faile");
                }
            }

            @Override
            public void onResponse(HttpSendIMMsgRspBean httpSendIMMsgRspBean) {

                try {
                    imMsg.setId(httpSendIMMsgRspBean.getId());
                    imMsg.setReceiveStatus(ReceiveStatus.UnReceive.toString());
                    if (isRetry.equalsIgnoreCase("1")) {
                        imMsg.setCreatedTime("" + new Date().getTime());
                        imMsg.setUpdatedTime(imMsg.getCreatedTime());
                        IMNearMsg nearMsg = IMMsgFactory.createIMNearMsg(imMsg, true);
                        DBIMUtil.insertIMNearMsg(context, nearMsg);
                        MessageManager.manager().sendMessageCommon(IMKey.MsgTag.PUSH_NEAR_IM, nearMsg);
                    }

                    DBIMUtil.insertIMMsg(context, imMsg);
                    if (httpIMMsgOptListener != null) {
                        httpIMMsgOptListener.optIMMsg(imMsg,"success");
                    }
                } catch (Exception ex) {

                    Log.e("HttpIMApiUtil sendIMMsg", "onResponse: ", ex);
                }

            }
        });
    }

    /**
     * 消息回执
     */
    public static void signIMMsg(Context context, String messageArrayStr) {

        // Sends a delivery receipt to the SIGN endpoint. The response is only logged, and nothing
        // is changed locally.
        String signUrl = SPCache.manager(context).get(IMKey.SIGN_IMMESSAGE_URL);
        HttpReceiveCallbackRsqBean reqBean = new HttpReceiveCallbackRsqBean();
        // The whole string becomes one element of receiveIdList and is not split, so a
        // comma-separated value reaches the server as a single entry.
        reqBean.setReceiveIdList(new String[]{messageArrayStr});
        new JsonBeanRequestEngine.Builder<HttpCommonRspBean>(context, signUrl,HttpCommonRspBean.class)
                .setReqEntity(reqBean).create().asyncRequest(new IJsonBeanListenerImpl<HttpCommonRspBean>(context, false) {

            @Override
            public void onError(VolleyError volleyError) {
                Log.e("HttpIMApiUtil signIMMsg", "onErrorResponse:", volleyError.getCause());
            }

            @Override
            public void onResponse(HttpCommonRspBean httpCommonRspBean) {

                try {
                    // The call succeeds only when rspCd equals HttpRspCd.SUCCESS ("000000"),
                    // ignoring case. A null rspCd throws and is caught and logged below.
                    if(httpCommonRspBean.getRspCd().equalsIgnoreCase(HttpRspCd.SUCCESS)) {
                        Log.i("HttpIMApiUtil signIMMsg", "sign IMMsg success");
                    } else {
                        Log.i("HttpIMApiUtil signIMMsg", "sign IMMsg fail");
                    }
                } catch (Exception ex) {

                    Log.e("HttpIMApiUtil signIMMsg", "onResponse: ", ex);
                }
            }
        });
    }

    /**
     * 设置已读
      */
    public static void signReadIMMsg(Context context, String messageArrayStr, final HttpIMMsgOptListener httpIMMsgOptListener) {
        // Wraps the single id in a one-element array, so it goes through the same checks as the
        // array overload.
        signReadIMMsg(context, new String[]{messageArrayStr}, httpIMMsgOptListener);
    }

    /**
     * 设置已读
     */
    public static void signReadIMMsg(Context context, String[] readArray, final HttpIMMsgOptListener httpIMMsgOptListener) {
        // A null or empty array sends no request, and the listener is never called.
        if(readArray == null || readArray.length <= 0) { // 无数据直接过滤
            return ;
        }



        //检验readArray[i]是不是数字。如果此id非int类型，则直接过滤
        for(int i = 0;i<readArray.length;i++){
            String item = readArray[i];
            try{
                int j = Integer.valueOf(item);
            }catch(Exception e){
                return;
            }
        }

        String signUrl = SPCache.manager(context).get(IMKey.SIGN_IMMESSAGE_URL);
        HttpReceiveCallbackRsqBean reqBean = new HttpReceiveCallbackRsqBean();
        // The SIGN URL is the same one signIMMsg uses, but the ids go in readIdList rather than
        // receiveIdList. Which list is filled tells a receipt apart from a read mark.
        reqBean.setReadIdList(readArray);
        new JsonBeanRequestEngine.Builder<HttpCommonRspBean>(context, signUrl,HttpCommonRspBean.class)
                .setReqEntity(reqBean).create().asyncRequest(new IJsonBeanListenerImpl<HttpCommonRspBean>(context, false) {

            @Override
            public void onError(VolleyError volleyError) {
                Log.e("HttpIMApiUtil signIMMsg", "onErrorResponse:", volleyError.getCause());
            }

            @Override
            public void onResponse(HttpCommonRspBean httpCommonRspBean) {

                try {
                    // The response code is not checked here. Any response that parses calls the
                    // listener with no arguments.
                    Log.i("HttpIMApiUtil signIMMsg", "sign IMMsg success");
                    if(httpIMMsgOptListener != null) {
                        httpIMMsgOptListener.optIMMsg();
                    }
                } catch (Exception ex) {

                    Log.e("HttpIMApiUtil signIMMsg", "onResponse: ", ex);
                }
            }
        });
    }
    /**
     * 确认消息已经被收到
     */
    public static void processIMMsg(Context context, String id) {

        // Sends one message id to the PROCESS endpoint. The result is only logged, as success or
        // fail based on rspCd.
        String proUrl = SPCache.manager(context).get(IMKey.PROCESS_IMMESSAGE_URL);
        HttpIdRsqBean reqBean = new HttpIdRsqBean();
        reqBean.setId(id);
        new JsonBeanRequestEngine.Builder<HttpCommonRspBean>(context, proUrl,HttpCommonRspBean.class)
                .setReqEntity(reqBean).create().asyncRequest(new IJsonBeanListenerImpl<HttpCommonRspBean>(context, false) {

            @Override
            public void onError(VolleyError volleyError) {
                Log.e("HttpIMApiUtil proIMMsg", "onErrorResponse:", volleyError.getCause());
            }

            @Override
            public void onResponse(HttpCommonRspBean httpCommonRspBean) {

                try {
                    if(httpCommonRspBean.getRspCd().equalsIgnoreCase(HttpRspCd.SUCCESS)) {
                        Log.i("HttpIMApiUtil proIMMsg", "process IMMsg success");
                    } else {
                        Log.i("HttpIMApiUtil proIMMsg", "process IMMsg fail");
                    }
                } catch (Exception ex) {

                    Log.e("HttpIMApiUtil proIMMsg", "onResponse: ", ex);
                }
            }
        });
    }

    /**
     * Fetches one page of history between sendId and receiveId. lastId is sent as the id field and
     * page as the num field.
     */
    public static void historyIMMsg(Context context, String sendId, String receiveId, String lastId, String page,final HttpIMMsgOptListener httpIMMsgOptListener) {

        String historyUrl = SPCache.manager(context).get(IMKey.HISTORY_IMMESSAGE_URL);
        HttpHistoryIMMsgRsqBean reqBean = new HttpHistoryIMMsgRsqBean();
        reqBean.setId(lastId);
        reqBean.setSendId(sendId);
        reqBean.setReceiveId(receiveId);
        reqBean.setNum(page);
        new com.soltelor.ljy.frame.net.JsonBeanRequestEngine.Builder<HttpHistoryIMMsgRspBean>(context, historyUrl,HttpHistoryIMMsgRspBean.class)
                .setReqEntity(reqBean).create().asyncRequest(new IJsonBeanListenerImpl<HttpHistoryIMMsgRspBean>(context, false) {

            @Override
            public void onError(VolleyError volleyError) {
                Log.e("HttpIMApiUtil history", "onErrorResponse: ", volleyError.getCause());
            }

            @Override
            public void onResponse(HttpHistoryIMMsgRspBean httpHistoryIMMsgRspBean) {

                try {

                    // The listener is called only when rspCd is success and the item list is
                    // non-empty. A failed or empty page leaves the caller with no callback.
                    if(httpHistoryIMMsgRspBean.getRspCd().equalsIgnoreCase(HttpRspCd.SUCCESS)) {
                        if(httpHistoryIMMsgRspBean.getItems() != null && httpHistoryIMMsgRspBean.getItems().size() > 0) {
                            if(httpIMMsgOptListener != null) {
                                // Passing the List to the varargs method gives a one-element
                                // array, so the listener finds the whole list in os[0].
                                httpIMMsgOptListener.optIMMsg(httpHistoryIMMsgRspBean.getItems());
                            }

                        }
                    }
                } catch (Exception ex) {

                    Log.e("HttpIMApiUtil history", "onResponse: ", ex);
                }

            }
        });
    }

    public static void updateFile(Context context, File uploadFile, MultiPartStringRequest.FileUpLoadResult fileUpLoadResult) {
        // Uses the server folder "icons" when the caller names none.
        updateFile(context, uploadFile, "icons", fileUpLoadResult);
    }

    public static void updateFile(Context context, File uploadFile, String path, MultiPartStringRequest.FileUpLoadResult fileUpLoadResult) {

        // A null file returns with no upload and no call to fileUpLoadResult.
        if (uploadFile == null) {

            return ;
        }

        try {
            // Files go under the multipart field "resources", and the "path" parameter names the
            // server folder. The list overload uses the same field and parameter.
            Map<String, List<File>> fileParams = new HashMap<String, List<File>>();
            List<File> files = new ArrayList<File>();
            files.add(uploadFile);
            fileParams.put("resources", files);
            Map<String, String> params = new HashMap<String, String>();
            params.put("path", path);
            String uploadUrl = SPCache.manager(context).get(IMKey.UPLOAD_RESOURCE_URL);
            UploadUtil.upLoad(context, uploadUrl, fileParams, params, fileUpLoadResult);
        } catch (Exception ex) {

            Log.e(TAG, "updateFile: ", ex);
        }
    }

    /**
     * This overload always uploads to the folder "goodsimgs". fileUpLoadResult must not be null,
     * because it is dereferenced for logging before the try block.
     */
    public static void updateFile(Context context, String localPath, MultiPartStringRequest.FileUpLoadResult fileUpLoadResult) {

        Log.i(TAG, "updateFile address: " + fileUpLoadResult.toString());
        if (StringUtil.isEmpty(localPath)) {

            return ;
        }

        try {
            Map<String, List<File>> fileParams = new HashMap<String, List<File>>();
            List<File> files = new ArrayList<File>();

            // The file is not checked for existence. File.length() reports 0 for a missing path,
            // and the upload is still attempted.
            File file =  new File(localPath);

            Log.i(TAG, "updateFile size: " + file.length());
            files.add(file);
            fileParams.put("resources", files);
            Map<String, String> params = new HashMap<String, String>();
            params.put("path", "goodsimgs");
            String uploadUrl = SPCache.manager(context).get(IMKey.UPLOAD_RESOURCE_URL);
            UploadUtil.upLoad(context, uploadUrl, fileParams, params, fileUpLoadResult);
        } catch (Exception ex) {

            Log.e(TAG, "updateFile: ", ex);
        }
    }

    public static void downResource(String imgUrl,String destinationPath, DownloadStatusListenerV1 downloadStatusListenerV1) {

        // One shared manager is reused for all downloads and the request is queued on it.
        ThinDownloadManager downloadManager = getDownloadManager();
        Uri downloadUri = Uri.parse(imgUrl);

        Uri destinationUri = Uri.parse("file://"+destinationPath);
        // Uses the library's default retry policy and high priority. All progress, completion and
        // failure events go to the caller's listener.
        DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                .addCustomHeader("Auth-Token", "YourTokenApiKey")
                .setRetryPolicy(new DefaultRetryPolicy())
                .setDestinationURI(destinationUri)
                .setPriority(DownloadRequest.Priority.HIGH)
                .setStatusListener(downloadStatusListenerV1);

        downloadManager.add(downloadRequest);
    }

    /**
     * A null list returns at once. The caller's list goes straight into the request, and an empty
     * list still sends a request with no files.
     */
    public static void updateFile(Context context, List<File> files, MultiPartStringRequest.FileUpLoadResult fileUpLoadResult) {

        if (files == null) {

            return ;
        }

        try {
            Map<String, List<File>> fileParams = new HashMap<String, List<File>>();
            fileParams.put("resources", files);
            Map<String, String> params = new HashMap<String, String>();
            params.put("path", "goodsimgs");
            String uploadUrl = SPCache.manager(context).get(IMKey.UPLOAD_RESOURCE_URL);
            UploadUtil.upLoad(context, uploadUrl, fileParams, params, fileUpLoadResult);
        } catch (Exception ex) {

            Log.e(TAG, "updateFile: ", ex);
        }
    }

    /**
     * The varargs differ by operation: sendIMMsg passes (IMMsg, "success" or "faile"),
     * signReadIMMsg passes nothing, and historyIMMsg passes the item list as its one argument.
     */
    public interface  HttpIMMsgOptListener{

        void optIMMsg(Object... os);
    }
}
