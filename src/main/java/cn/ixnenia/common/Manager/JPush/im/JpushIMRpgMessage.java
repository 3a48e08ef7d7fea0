/*
 * Handles a red-packet instant message that arrives by push. It stamps and parses the message and
 * stores neighbor-type packets as nearby messages. A notification tap opens the red-packet screen,
 * while an in-app push with the app in front broadcasts this object. extendOperation opens a claim
 * dialog whose button calls the check endpoint, then the snatch endpoint, and a successful snatch
 * opens the detail screen. The claim dialog sits in a static field shared by every instance, while
 * the progress and prompt dialogs belong to each instance and are reassigned by the request
 * callbacks.
 */
package cn.ixnenia.common.Manager.JPush.im;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import cn.ixnenia.Redesign.Dialog.Base.AnimationDialog;
import cn.ixnenia.Redesign.Dialog.Base.DialogView;
import cn.ixnenia.Redesign.Function.Friendly.IMRedPacketMsg;
import cn.ixnenia.Redesign.Function.Friendly.RedPacketAstActivity;
import cn.ixnenia.Redesign.Function.Friendly.RedPacketDetailActivity;
import cn.ixnenia.Redesign.Function.Friendly.http.HttpSnatchRpgCheckRspBean;
import cn.ixnenia.Redesign.Function.Friendly.http.HttpSnatchRpgCheckRsqBean;
import cn.ixnenia.Redesign.Function.Friendly.http.HttpSnatchRpgRspBean;
import cn.ixnenia.Redesign.Function.Friendly.http.HttpSnatchRpgRsqBean;
import cn.ixnenia.Redesign.Function.Friendly.view.PacketGetDialogView;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.ShowUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.chat.common.DBIMUtil;
import com.soltelor.ljy.chat.common.IMMsgFactory;
import com.soltelor.ljy.chat.mvc.IMMsg;
import com.soltelor.ljy.chat.mvc.IMNearMsg;
import com.soltelor.ljy.frame.manager.MessageManager;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.net.OperationError;
import com.soltelor.ljy.frame.util.ProgressDialogUtil;
import com.soltelor.ljy.frame.util.StringUtil;

public class JpushIMRpgMessage extends JpushIMMessage {
    private static final String TAG = "JpushIMRpgMessage";
    /**
     * Static, so one claim dialog is shared across all messages: showRedPacketGotDialog returns
     * early while it is showing, and the callbacks close whichever dialog was last assigned here.
     */
    private static transient AnimationDialog getDialog;
    /**
     * Created only when gotRedPacket runs without a completion; its callbacks repeat the same null
     * check to decide whether to dismiss this.
     */
    private transient ProgressDialogUtil progressDialogUtil;
    /**
     * Reassigned by each error prompt; the click listeners dismiss through this field, so they
     * close the most recently created prompt.
     */
    private transient cn.ixnenia.Redesign.View.AnimationDialog promtDialog;

    @Override
    public void optIMMsg(Context context, IMMsg imMsg, boolean nitification) {
        if (imMsg == null) {
            return;
        }
        // The receiver id comes from the cached user id and is set before parser() runs, on both
        // the notification and in-app paths.
        imMsg.setReceiveId(SPCache.manager(LehomeApplication.shareInstance().getApplicationContext()).get("USER_ID"));
        imMsg.parser();

        // Notification taps stop after parsing, so the nearby-message record is written only on
        // the in-app path.
        if (nitification) {
            return;
        }
        // The neighbor test reads the instance's own message from getImMsg(), not the imMsg
        // argument; handleMessage passes that same object.
        if (getImMsg() instanceof IMRedPacketMsg && ((IMRedPacketMsg) getImMsg()).getIsNeighbor().equalsIgnoreCase("Y")) {
            creatNeighbor(context, imMsg);
        }
    }

    private void creatNeighbor(Context context, IMMsg imMsg) {
        // The boolean given to the factory says whether the current user is the sender, compared
        // case-insensitively against the cached user id.
        IMNearMsg nearMsg = IMMsgFactory.createIMNearMsg(imMsg, SPCache.manager(context).get("USER_ID").equalsIgnoreCase(imMsg.getSendId()));
        if (nearMsg != null) {
            // The related message is cleared and the description is set from getAlert() before
            // saving, so the broadcast carries the same object that was stored.
            nearMsg.setRelatedMsg(null);

            nearMsg.setDescription(getAlert());

            DBIMUtil.insertIMNearMsg(context, nearMsg);

            // Two broadcasts follow the insert: one carrying the new nearby message and a bare one
            // with no payload.
            MessageManager.manager().sendMessageCommon("PUSH_NEAR_IM", nearMsg);
            MessageManager.manager().sendMessageCommon("havaMessage");
        }
    }

    @Override
    public void handleMessage(Context context, boolean nitification) {
        // optIMMsg already ignores a null message, so the null check here only guards the branches
        // below.
        optIMMsg(context, getImMsg(), nitification);
        if (getImMsg() == null) {
            return;
        }
        if (nitification) {
            //点击通知
            Intent intent = new Intent(context, RedPacketAstActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a RedPacketAstActivity already on top instead of
            // stacking another, and NEW_TASK lets a non-activity context start it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // In-app pushes do nothing while the app is in the background.
            if(LehomeApplication.shareInstance().isAppOnForeground()) {
                //通知时,判断app是否在前台
                try{
                    // A non-empty packet id broadcasts this object itself as the payload, and
                    // without one only a refresh signal is sent. If the message is not an
                    // IMRedPacketMsg, the cast throws and the catch only logs it.
                    if(StringUtil.isNotEmpty(((IMRedPacketMsg) getImMsg()).getRpgId())) {
                        cn.ixnenia.Redesign.message.MessageManager.manager().sendMessage("jiguangPushDialog", new Object[]{this});
                    } else {
                        MessageManager.manager().sendMessageCommon("redpacketRefresh");
                    }
                }catch(Exception e){
                    Log.i(TAG,"handleMessage: " + e.toString());
                }
            }
        }
    }

    @Override
    public void extendOperation(final Context context) {
        super.extendOperation(context);
        // instanceof is false for null, so this also skips a missing message.
        if (getImMsg() instanceof IMRedPacketMsg){
            showRedPacketGotDialog(context, ((IMRedPacketMsg) getImMsg()).getRpgId());
        }
    }

    private void showRedPacketGotDialog(final Context context, final String rpgId){
        // A push that arrives while a claim dialog is open is ignored and does not replace it.
        if(getDialog!=null && getDialog.isShowing()){
            return;
        }
        IMRedPacketMsg imRedPacketMsg = (IMRedPacketMsg) getImMsg();
        // Only the id, title, merchant name and merchant picture are copied into the view's data.
        IMRedPacketMsg.RedPacketData redPacketData = new IMRedPacketMsg.RedPacketData();
        redPacketData.setRpgId(imRedPacketMsg.getRpgId());
        redPacketData.setRpgTitle(imRedPacketMsg.getRpgTitle());
        redPacketData.setAttMerchantName(imRedPacketMsg.getAttMerchantName());
        redPacketData.setAttMerPicUrl(imRedPacketMsg.getAttMerPicUrl());
        final PacketGetDialogView packetGetDialogView = new PacketGetDialogView(context, redPacketData);
        packetGetDialogView.setDialogViewListener(new DialogView.DialogViewListener() {
            @Override
            public void dialogViewOptEvent(Object... objects) {
                // The button calls isGotRedPacket on the view, then starts the server check for
                // the packet id captured when the dialog was built.
                packetGetDialogView.isGotRedPacket();
                checkRedPacket(context, rpgId, packetGetDialogView);
            }
        });
        getDialog = new AnimationDialog(context, packetGetDialogView);
        getDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_CENTER);
        getDialog.setCanceledOnTouchOutside(true);
        getDialog.showDialog();
    }


    private void checkRedPacket(final Context context, final String rpgId, final PacketGetDialogView packetGetDialogView){
        // Clicks stay disabled during the check. Every branch below turns them back on, and the
        // F6115 branch does so only when its reminder button is pressed.
        packetGetDialogView.canClick(false);
        HttpSnatchRpgCheckRsqBean rsqBean = new HttpSnatchRpgCheckRsqBean();
        rsqBean.setRpgId(rpgId);
        // The check and the snatch request send the same channel value.
        rsqBean.setRpgGetChl("2");
        JsonBeanRequestEngine<HttpSnatchRpgCheckRspBean> creditRequestEngine = new JsonBeanRequestEngine.Builder<HttpSnatchRpgCheckRspBean>(context, "http://api.service.example/mkt/snatchRpgCheck.do",HttpSnatchRpgCheckRspBean.class).setReqEntity(rsqBean).create();
        creditRequestEngine.asyncRequest(new IJsonBeanListenerImpl<HttpSnatchRpgCheckRspBean>(context, false) {
            @Override
            public void onError(VolleyError error) {
                if (error instanceof OperationError) {
                    // Code F6115 keeps the claim dialog open and shows a reminder that a
                    // successful door opening is needed to get a packet.
                    if (((OperationError) error).getOperationInfo().getRspCd().equalsIgnoreCase("F6115")) {
                        promtDialog = AnimationDialogFactory.creatSimpleSure1(context, "提醒",
                                "", "需要成功开门才有机会领取红包哟!", "", "知道了", new AnimationDialogFactory.AnimationDialogEventListener() {
                                    @Override
                                    public void clickAnimationView(View view, Object... objects) {
                                        packetGetDialogView.canClick(true);
                                        promtDialog.dismiss();
                                    }
                                });

                        promtDialog.showDialog();
                    } else {
                        // Any other business error closes the claim dialog and still goes on to
                        // the snatch request. That request shows its own progress dialog because
                        // no completion is passed.
                        packetGetDialogView.canClick(true);
                        getDialog.closeDialog();
                        gotRedPacket(context,null, rpgId);
                    }
                } else {
                    // Network-level failures keep the claim dialog open so the button can be
                    // pressed again.
                    showErrorMsg(error, true);
                    packetGetDialogView.canClick(true);
                }
            }

            @Override
            public void onResponse(HttpSnatchRpgCheckRspBean responseBean) {
                // With isHaveRpg "Y", the claim dialog stays open during the snatch and is closed
                // by the completion once the snatch succeeds or fails. Any other value closes it
                // first, and the snatch runs behind a progress dialog.
                if (responseBean.getIsHaveRpg().equalsIgnoreCase("Y")) {
                   gotRedPacket(context, new Runnable() {
                       @Override
                       public void run() {
                           packetGetDialogView.canClick(true);
                           getDialog.closeDialog();
                       }
                   }, rpgId);
                } else {
                    packetGetDialogView.canClick(true);
                    getDialog.closeDialog();
                    gotRedPacket(context,null, rpgId);
                }
            }
        });
    }

    private void gotRedPacket(final Context context, final Runnable complete, final String rpgId) {
        // A null completion means the caller has already closed the claim dialog, so a progress
        // dialog covers the request instead.
        if (complete==null) {
            progressDialogUtil = new ProgressDialogUtil(context, "操作中");
            progressDialogUtil.show();
        }
        HttpSnatchRpgRsqBean rsqBean = new HttpSnatchRpgRsqBean();
        rsqBean.setRpgId(rpgId);
        rsqBean.setRpgGetChl("2");
        JsonBeanRequestEngine<HttpSnatchRpgRspBean> creditRequestEngine = new JsonBeanRequestEngine.Builder<HttpSnatchRpgRspBean>(context, "http://api.service.example/mkt/snatchRpg.do",HttpSnatchRpgRspBean.class).setReqEntity(rsqBean).create();
        creditRequestEngine.asyncRequest(new IJsonBeanListenerImpl<HttpSnatchRpgRspBean>(context, false) {
            @Override
            public void onError(VolleyError error) {
                if (complete==null) {
                    progressDialogUtil.dismiss();
                } else {
                    // The completion is posted to the main looper so its view and dialog calls run
                    // on the UI thread.
                    new Handler(Looper.getMainLooper()).post(complete);
                }
                if (error instanceof OperationError) {
                    String showResultMsg = null;
                    OperationError operationError = (OperationError)error;
                    // The server's response text is read for every business error but shown only
                    // for codes other than F6115, with a generic failure toast when it is empty.
                    showResultMsg = operationError.getOperationInfo().getRspInf();
                    if (operationError.getOperationInfo().getRspCd().equalsIgnoreCase("F6115")) {
                        promtDialog = AnimationDialogFactory.creatSimpleSure1(context, "提醒",
                                "", "需要成功开门才有机会领取红包哟!", "", "知道了", new AnimationDialogFactory.AnimationDialogEventListener() {
                                    @Override
                                    public void clickAnimationView(View view, Object... objects) {
                                        promtDialog.dismiss();
                                    }
                                });

                        promtDialog.showDialog();
                    } else {
                        if (StringUtil.isNotEmpty(showResultMsg)) {
                            ShowUtil.showShortToast(context, showResultMsg);
                        } else {
                            ShowUtil.showShortToast(context, "操作失败");
                        }
                    }
                } else {
                    showErrorMsg(error, true);
                }
            }

            @Override
            public void onResponse(HttpSnatchRpgRspBean responseBean) {
                if (complete==null) {
                    progressDialogUtil.dismiss();
                } else {
                    new Handler(Looper.getMainLooper()).post(complete);
                }
                //打开领取红包详情
                Intent intent = new Intent(context, RedPacketDetailActivity.class);
                intent.putExtra("rpgId", rpgId);
                intent.putExtra("httpSnatchRpgRspBean", responseBean);
                context.startActivity(intent);
            }
        });
    }
}
