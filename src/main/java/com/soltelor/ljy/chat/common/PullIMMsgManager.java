/*
 * Polls the chat server for messages on a repeating timer run by a main-thread Handler, with the
 * request and the delay supplied by a swappable policy object. startLoop installs the policy that
 * fetches not-yet-obtained messages. switchPullModel replaces the policy, cancels the pending tick
 * and runs one pull at once. Each tick calls the policy's pullEvent, which sends an async request
 * and stores returned messages through DBIMUtil, then schedules the next tick after the policy's
 * delay; that tick first posts the caller's additionalRunnable. Both policies shorten the delay
 * after a response with data and lengthen it after an empty one, within fixed bounds.
 */
package com.soltelor.ljy.chat.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.ixnenia.cachelib.SPCache;

import com.android.volley.VolleyError;
import com.soltelor.ljy.chat.activity.ChatActivity;
import com.soltelor.ljy.chat.bean.HttpPullIMMsgRspBean;
import com.soltelor.ljy.chat.bean.HttpPullIMMsgRsqBean;
import com.soltelor.ljy.chat.mvc.IMMsg;
import com.soltelor.ljy.chat.mvc.category.ReceiveStatus;
import com.soltelor.ljy.frame.manager.MessageManager;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 主动拉取 消息管理
 */
public class PullIMMsgManager {

    //此处Status 相对NotObtain 多了一个判断修改状态接口的请求
    public static final String PullIMMsgStatus ="PullIMMsgStatus";
    public static final String PullNotObtainIMMsg ="PullNotObtainIMMsg";
    private static final String TAG = "PullIMMsgManager";
    /**
     * performHandler and performRunnable are replaced on every tick, so they hold only the most
     * recently scheduled one, which is what switchPullModel cancels.
     */
    private Handler performHandler;
    private Runnable performRunnable;
    private Runnable additionalRunnable;

    /**
     * Remembered from the three-argument startLoop and handed to the policy, which passes it to
     * DBIMUtil.asynPullIMMsg when it is set.
     */
    private DBIMUtil.IsMeSenderImp isMeSenderImp;

    /**
     * Eagerly created singleton, so every caller of instance() shares the policy, timer and
     * callbacks held here.
     */
    private static final PullIMMsgManager instance=new PullIMMsgManager();

    public static PullIMMsgManager instance(){
        return instance;
    }

    private PullIMMsgPolicyImp pullIMMsgPolicyImp;

    /**
     * Selects the not-yet-obtained policy on every call. An IsMeSenderImp stored by an earlier
     * three-argument call is still passed on when this overload is called directly.
     */
    public void startLoop(Context context, Runnable additionalRunnable){
        setAdditionalRunnable(additionalRunnable);
        if(isMeSenderImp!=null){
            switchPullModel(context, PullNotObtainIMMsg,isMeSenderImp);
        }else {
            switchPullModel(context, PullNotObtainIMMsg);
        }

    }

    /**
     * Stores the sender check before delegating, so later two-argument startLoop calls keep using
     * it.
     */
    public void startLoop(Context context, Runnable additionalRunnable,DBIMUtil.IsMeSenderImp isMeSenderImp){
        this.isMeSenderImp=isMeSenderImp;
        startLoop(context,additionalRunnable);

    }

    /**
     * objects go unchanged to the policy constructor, which reads only the first element. An
     * unrecognised mode leaves the current policy in place and still restarts the loop with it.
     */
    public void switchPullModel(final Context context, String pullMode,Object...objects){

        switch (pullMode){
            case PullNotObtainIMMsg:
                setPullIMMsgPolicyImp(new PullNotObtainIMMsgPolicy(objects));
                break;
            case PullIMMsgStatus:
                setPullIMMsgPolicyImp(new PullIMMsgStatusPolicy(objects));
                break;
            default:
                break;
        }

        // Cancels the pending tick before the immediate pull below. Without this, each switch
        // would start a second timer chain running alongside the first.
        if(performHandler!=null&&performRunnable!=null){
            performHandler.removeCallbacks(performRunnable);
        }
        //这个地方pullIMMsgLooper()方法会通知页面更新列表
        pullIMMsgLooper(context);


    }

    /**
     * Does one pull now and schedules the next; each tick re-enters this method. With a null
     * policy nothing is pulled and no further tick is scheduled, which ends the loop.
     */
    private void pullIMMsgLooper(final Context context){

        if(pullIMMsgPolicyImp==null){
            return;
        }
        pullIMMsgPolicyImp.pullEvent(context);

        performHandler=new Handler(Looper.getMainLooper());
        performRunnable=new Runnable() {
            @Override
            public void run() {
                if(additionalRunnable!=null){
                    //发送一个任务，通知页面更新列表
                    new Handler(Looper.getMainLooper()).post(additionalRunnable);
                }
                pullIMMsgLooper(context);
            }
        };
        // The delay is read right after pullEvent has only started its asynchronous request, so it
        // reflects an earlier response, not this one.
        performHandler.postDelayed(performRunnable,pullIMMsgPolicyImp.getPullTimeDuration());

    }

    public PullIMMsgPolicyImp getPullIMMsgPolicyImp() {
        return pullIMMsgPolicyImp;
    }

    public void setPullIMMsgPolicyImp(PullIMMsgPolicyImp pullIMMsgPolicyImp) {
        this.pullIMMsgPolicyImp = pullIMMsgPolicyImp;
    }

    public Runnable getAdditionalRunnable() {
        return additionalRunnable;
    }

    public void setAdditionalRunnable(Runnable additionalRunnable) {
        this.additionalRunnable = additionalRunnable;
    }

    /**
     * One tick calls pullEvent and then getPullTimeDuration. The duration call changes the
     * policy's internal delay, so it is meant to run once per tick.
     */
    public interface PullIMMsgPolicyImp{
        /**
         * 需要执行请求的事件
         */
        public void pullEvent(Context context);

        /**
         * 每次执行请求的时间间隔
         */
        public long getPullTimeDuration();
    }

    /**
     * Asks for status updates on messages the local user sent that are still unreceived on the
     * open chat screen, along with any new messages, waiting 5 to 30 seconds between polls.
     */
    public static class PullIMMsgStatusPolicy implements PullIMMsgPolicyImp{

        private final long MAX_DURATION=1000*30;
        private final long MIN_DURATION=1000*5;
        private final long ADD_DURATION=1000*5;

        /**
         * Starts at the floor. Because havaMsg starts true, the first computed delay is 5000 -
         * 5000 = 0, which is clamped back to 5000.
         */
        private long currentDuration=MIN_DURATION;


        /**
         *对消息是否进行请求过
         */
        private boolean havaMsg=true;

        private DBIMUtil.IsMeSenderImp isMeSenderImp;

        /**
         * Only objects[0] is read. An empty array throws inside the try and is logged, and a value
         * of another type is ignored; either way isMeSenderImp stays null.
         */
        public PullIMMsgStatusPolicy(Object...objects){
            try {
                Object object=objects[0];
                if(object!=null&&object instanceof DBIMUtil.IsMeSenderImp){
                    isMeSenderImp=(DBIMUtil.IsMeSenderImp)object;
                }
            }catch (Exception e){
                Log.e(TAG, "PullIMMsgStatusPolicy: ",e );
            }
        }
        @Override
        public long getPullTimeDuration() {
            // Example: three empty responses in a row move the delay from 5 s to 10 s, 15 s and 20
            // s, then one response with data drops it to 15 s.
            if(havaMsg){
                currentDuration=currentDuration-ADD_DURATION;
            }else {
                currentDuration=currentDuration+ADD_DURATION;
            }
            if(currentDuration>MAX_DURATION)
            {
                currentDuration=MAX_DURATION;
            }
            if(currentDuration<MIN_DURATION){
                currentDuration=MIN_DURATION;
            }
            return currentDuration;
        }

        @Override
        public void pullEvent(final Context context) {
            Log.i(TAG, "pullEvent: msgStatus");
            SPCache spCache=SPCache.manager(context);
            String token=spCache.get("TOKEN");
            // With no stored token nothing is sent, but the caller still schedules the next tick.
            if(StringUtil.isEmpty(token)) return;

            // Requests only while a chat screen exists with a message list; otherwise this tick
            // sends nothing.
            if(ChatActivity.instance!=null&&ChatActivity.instance.getImAdapter()!=null&&ChatActivity.instance.getImAdapter().getList()!=null){
                List<IMMsg> list=ChatActivity.instance.getImAdapter().getList();
                List<IMMsg> unReceivedList=new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {

                    IMMsg imMsg=list.get(i);
                    //该消息未发送成功，并且是由我发出的，才更新状态
                    if(imMsg.getReceiveStatus().equalsIgnoreCase(ReceiveStatus.UnReceive.toString())
                            && imMsg.isMeSend(context)){
                        unReceivedList.add(imMsg);
                    }
                }

                String [] msgIDs=null;
                // When no message qualifies, msgIDs stays null and the request goes out without an
                // id list.
                if(unReceivedList!=null&&unReceivedList.size()!=0){
                    msgIDs=new String[unReceivedList.size()];
                    for (int i = 0; i < unReceivedList.size(); i++) {
                        msgIDs[i]=unReceivedList.get(i).getId();
                    }
                }

                final String url=spCache.get("PULL_IMMESSAGE_URL");
                HttpPullIMMsgRsqBean httpPullIMMsgRsqBean=new HttpPullIMMsgRsqBean();
                httpPullIMMsgRsqBean.setAsRead(false);

                if(msgIDs!=null){
                    httpPullIMMsgRsqBean.setIdList(msgIDs);
                }

                JsonBeanRequestEngine<HttpPullIMMsgRspBean> jsonBeanRequestEngine=new JsonBeanRequestEngine.Builder<HttpPullIMMsgRspBean>(context,url,HttpPullIMMsgRspBean.class).setReqEntity(httpPullIMMsgRsqBean).create();

                jsonBeanRequestEngine.asyncRequest((new IJsonBeanListenerImpl<HttpPullIMMsgRspBean>(context,false) {
                    @Override
                    public void onResponse(HttpPullIMMsgRspBean response) {
                        try {
                            // Reset first, so the next delay grows unless this response carries
                            // status items or new messages.
                            havaMsg=false;
                            if(response.getStatusItems()!=null&&response.getStatusItems().length>0){
                                havaMsg=true;
                                // Status items go to listeners under PULL_IMMSG_STATUS, wrapped in
                                // a one-element Object array.
                                MessageManager.manager().sendMessageCommon("PULL_IMMSG_STATUS",new Object[]{response.getStatusItems()});
                            }

                            if(response.getItems()!=null&&response.getItems().size()>0){
                                havaMsg=true;
                                if(isMeSenderImp!=null){
                                    DBIMUtil.asynPullIMMsg(context,response.getItems(),isMeSenderImp);
                                }else {
                                    DBIMUtil.asynPullIMMsg(context,response.getItems());
                                }
                            }

                        }catch (Exception e){
                            Log.e(TAG, "onResponse: ",e );
                        }
                    }

                    @Override
                    public void onError(VolleyError e) {
                        // An error leaves havaMsg unchanged, so the delay keeps following the last
                        // successful response.
                        Log.e(TAG, "onErrorResponse: ",e.getCause() );
                    }
                }));
            }
        }
    }

    /**
     * Polls for messages not yet obtained, sending no id list, and waits between 1 and 5 minutes
     * between polls.
     */
    public static class PullNotObtainIMMsgPolicy implements PullIMMsgPolicyImp{


        private final long MAX_DURATION=1000*60*5;
        private final long MIN_DURATION=1000*60;
        private final long ADD_DURATION=1000*60;

        private long currentDuration=MIN_DURATION;

        /**
         *对消息是否进行请求过
         */
        private boolean havaMsg=true;
        private DBIMUtil.IsMeSenderImp isMeSenderImp;

        public PullNotObtainIMMsgPolicy(Object...objects){

            try {
                Object object=objects[0];
                if(object!=null&&object instanceof DBIMUtil.IsMeSenderImp){
                    isMeSenderImp=(DBIMUtil.IsMeSenderImp)object;
                }
            }catch (Exception e){
                Log.e(TAG, "PullIMMsgStatusPolicy: ",e );
            }
        }
        @Override
        public long getPullTimeDuration() {
            // Example: from 60 s, empty responses raise the delay to 120 s, 180 s and on up to the
            // 300 s ceiling, and each response with messages takes 60 s off.
            if(havaMsg){
                currentDuration=currentDuration-ADD_DURATION;
            }else {
                currentDuration=currentDuration+ADD_DURATION;
            }
            if(currentDuration>MAX_DURATION)
            {
                currentDuration=MAX_DURATION;
            }
            if(currentDuration<MIN_DURATION){
                currentDuration=MIN_DURATION;
            }
            return currentDuration;
        }

        @Override
        public void pullEvent(final Context context) {

            Log.i(TAG, "pullEvent: notObtainIMMsg");
            SPCache spCache=SPCache.manager(context);
            String token=spCache.get("TOKEN");
            // With no token the request is skipped, but the loop still schedules the next tick.
            if(StringUtil.isEmpty(token)) return;

            final String url=spCache.get("PULL_IMMESSAGE_URL");
            HttpPullIMMsgRsqBean httpPullIMMsgRsqBean=new HttpPullIMMsgRsqBean();
            httpPullIMMsgRsqBean.setAsRead(false);
            JsonBeanRequestEngine<HttpPullIMMsgRspBean> jsonBeanRequestEngine=new JsonBeanRequestEngine.Builder<HttpPullIMMsgRspBean>(context,url,HttpPullIMMsgRspBean.class).setReqEntity(httpPullIMMsgRsqBean).create();

            jsonBeanRequestEngine.asyncRequest((new IJsonBeanListenerImpl<HttpPullIMMsgRspBean>(context,false) {
                @Override
                public void onResponse(HttpPullIMMsgRspBean response) {
                    try {
                        if(response.getItems()!=null&&response.getItems().size()>0){
                            // Listeners get the new items under PULL_IMMSG before they are stored
                            // through DBIMUtil.
                            MessageManager.manager().sendMessageCommon("PULL_IMMSG",response.getItems());
                            if(isMeSenderImp!=null){
                                DBIMUtil.asynPullIMMsg(context,response.getItems(),isMeSenderImp);
                            }else {
                                DBIMUtil.asynPullIMMsg(context,response.getItems());
                            }
                            havaMsg=true;
                        }else{
                            havaMsg=false;
                        }

                    }catch (Exception e){
                        Log.e(TAG, "onResponse: ",e );
                    }
                }

                @Override
                public void onError(VolleyError e) {
                    Log.e(TAG, "onErrorResponse: ",e.getCause() );
                    // Unlike the status policy, an error here counts as an empty response and
                    // lengthens the next delay.
                    havaMsg=false;
                }
            }));
        }
    }
}
