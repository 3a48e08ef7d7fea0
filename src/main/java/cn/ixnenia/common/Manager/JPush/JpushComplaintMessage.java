/*
 * Handles a complaint push message. parseMessage reads orderId and orderStatus from the business
 * content with Gson. handleMessage opens the repair list when the notification is tapped while the
 * app is in the background, and asks MessageManager for the in-app dialog when the message arrives
 * in the foreground. extendOperation builds that dialog and picks its buttons from orderStatus.
 * When the repair detail screen is on top, clicks are sent to it as EventBus string events instead
 * of opening a new screen. parseMessage must run before extendOperation, because the dialog
 * branches on the parsed fields.
 */
package cn.ixnenia.common.Manager.JPush;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.activity.propertySteward.PropertyRepairDetailActivity;
import cn.ixnenia.activity.propertySteward.PropertyRepairListActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.Redesign.Manager.ActivityManager;
import cn.ixnenia.constance.Constance;
import cn.ixnenia.Redesign.message.MessageManager;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class JpushComplaintMessage extends JpushMessage {
    /**
     * Kept in a field so the anonymous click listeners can dismiss their own dialog; transient
     * keeps it out of serialization of the message object.
     */
    private transient AnimationDialog animationDialog;
    /**
     * Filled by parseMessage; orderStatus chooses the dialog variant and orderId becomes the
     * detail screen's billId.
     */
    ComplaintJpushBean complaintJpushBean;
    String orderId;
    String orderStatus;
    @Override
    public void parseMessage() {
        Gson gson = new Gson();
        // Gson maps the JSON keys orderId and orderStatus onto the bean fields by name, and a
        // missing key leaves its field null.
        complaintJpushBean = gson.fromJson(getBusinessContent(),ComplaintJpushBean.class);
        orderId = complaintJpushBean.getOrderId();
        orderStatus = complaintJpushBean.getOrderStatus();
    }

    @Override
    public void handleMessage(Context context, boolean isClick) {
        // A tap opens the repair list only when the app is in the background; a tap in the
        // foreground does nothing here except log the analytics event.
        if (isClick){
            if (!LehomeApplication.shareInstance().isAppOnForeground()){
                Intent it = new Intent(context, PropertyRepairListActivity.class);
                // NEW_TASK is needed because the context passed in may not be an Activity.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);
            }
        }else {
            LehomeApplication application = LehomeApplication.shareInstance();
            if (application.isAppOnForeground()) {
                // Hands this message object to the listener registered for "jiguangPushDialog", so
                // the dialog is shown there rather than here.
                MessageManager.manager().sendMessage("jiguangPushDialog", this);
            }
        }
        // The receive event is logged for taps and arrivals alike, tagged with style Complaint.
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("style", "Complaint");
        MobclickAgent.onEvent(context, Constance.SQBJ_JPUSHZ_RECEIVE, maps);
    }

    @Override
    public void extendOperation(final Context context) {
        // Any exception while building or showing the dialog, such as a null orderStatus from an
        // incomplete payload, is only printed, and then no dialog appears.
        try {
            if (orderStatus.equals("Accepting")) {
                animationDialog = AnimationDialogFactory.creatSimpleSure1(context, "新消息", getTitle(getMsgType()), getAlert(), "", "我知道了", new AnimationDialogFactory.AnimationDialogEventListener() {

                    @Override
                    public void clickAnimationView(View v, Object... values) {
                        // peek returns the top tracked activity; the event is posted only when its
                        // class name contains PropertyRepairDetailActivity.
                        if (ActivityManager.shareInstance().peek() != null) {
                            if (ActivityManager.shareInstance().peek().getClass().getName().contains("PropertyRepairDetailActivity")) {
                                EventBus.getDefault().post("zhidaole");
                        }
                        }
                        animationDialog.dismiss();
                    }
                });
            }else if (orderStatus.equals("Accepted")){
                animationDialog = AnimationDialogFactory.creatSimpleSure1(context, "新消息", getTitle(getMsgType()), getAlert(), "忽略", "去评价", new AnimationDialogFactory.AnimationDialogEventListener() {

                    @Override
                    public void clickAnimationView(View v, Object... values) {
                        // values[0] holds the clicked button index: 0 is handled as ignore, and
                        // any other value as the rate action.
                        if (((Integer) values[0]).intValue() == 0) {
                            if (ActivityManager.shareInstance().peek() != null) {
                                if (ActivityManager.shareInstance().peek().getClass().getName().contains("PropertyRepairDetailActivity")) {
                                    EventBus.getDefault().post("hulue");
                                }
                            }
                        }else{
                            // Opens the detail screen only if it is not already on top, so no
                            // second copy is stacked; when no activity is tracked it opens in any
                            // case. billId is orderId parsed as an int, e.g. "1024" becomes 1024.
                            if (ActivityManager.shareInstance().peek() != null) {
                                if (!ActivityManager.shareInstance().peek().getClass().getName().contains("PropertyRepairDetailActivity")) {
                                    Intent it = new Intent(context, PropertyRepairDetailActivity.class);
                                    it.putExtra("msg",1);
                                    it.putExtra("billId",Integer.parseInt(orderId));
                                    context.startActivity(it);
                                }
                            }else{
                                Intent it = new Intent(context, PropertyRepairDetailActivity.class);
                                it.putExtra("msg",1);
                                it.putExtra("billId",Integer.parseInt(orderId));
                                context.startActivity(it);
                            }
                        }
                        // Dismissed in both the ignore and the rate branch, after any event or
                        // navigation.
                        animationDialog.dismiss();
                    }
                });
            }else{
                // Any status other than Accepting or Accepted gets the same acknowledge-only
                // dialog as Accepting.
                animationDialog = AnimationDialogFactory.creatSimpleSure1(context, "新消息", getTitle(getMsgType()), getAlert(), "", "我知道了", new AnimationDialogFactory.AnimationDialogEventListener() {

                    @Override
                    public void clickAnimationView(View v, Object... values) {
                        if (ActivityManager.shareInstance().peek() != null) {
                            if (ActivityManager.shareInstance().peek().getClass().getName().contains("PropertyRepairDetailActivity")) {
                                EventBus.getDefault().post("zhidaole");
                            }
                        }
                        animationDialog.dismiss();
                    }
                });
            }
            // Exactly one branch above assigned animationDialog, so it is set by the time it is
            // shown.
            animationDialog.showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //投诉消息推送返回bean
    class ComplaintJpushBean{
        private String orderId;//订单ID
        private String orderStatus;//订单状态

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }
    }

}
