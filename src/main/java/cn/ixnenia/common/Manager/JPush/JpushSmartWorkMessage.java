/*
 * Handles a smart work-order (repair) push. parseMessage must run before extendOperation, because
 * it uses Gson to fill orderId and orderStatus from the business content, and extendOperation
 * branches on those fields. A tap while the app is in the background opens the repair list. A
 * delivery while the app is in the foreground is forwarded to MessageManager under
 * "jiguangPushDialog", and every handleMessage call records an analytics event. In
 * extendOperation, when the activity on top of ActivityManager's stack is a repair detail screen,
 * the dialog posts a RepairDetailRefresh on EventBus; only the "Accepted" evaluate button can open
 * a new detail screen.
 */
package cn.ixnenia.common.Manager.JPush;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.activity.smartCommunity.workorder.RepairListActivity;
import cn.ixnenia.activity.smartCommunity.workorder.WorderOrderDetailActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.smartCommunityBean.RepairDetailRefresh;
import cn.ixnenia.Redesign.Manager.ActivityManager;
import cn.ixnenia.constance.Constance;
import cn.ixnenia.Redesign.message.MessageManager;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class JpushSmartWorkMessage extends JpushMessage {

    private transient AnimationDialog animationDialog = null;
    /**
     * Deserialized as JpushComplaintMessage's bean type, not as the nested class declared below.
     */
    JpushComplaintMessage.ComplaintJpushBean complaintJpushBean;

    /**
     * Passed as the "billId" extra when the work order detail screen is opened.
     */
    String orderId;
    /**
     * Selects the dialog that extendOperation builds: "Accepting", "Accepted", "Sent", or any
     * other value.
     */
    String orderStatus;

    @Override
    public void parseMessage() {
        Gson gson = new Gson();
        complaintJpushBean = gson.fromJson(getBusinessContent(), JpushComplaintMessage.ComplaintJpushBean.class);
        orderId = complaintJpushBean.getOrderId();
        orderStatus = complaintJpushBean.getOrderStatus();
    }

    @Override
    public void handleMessage(Context context, boolean isClick) {
        if (isClick) {
            //点击
            //应用不在前台时进入报修列表
            if (!LehomeApplication.shareInstance().isAppOnForeground()) {
                // Opens the repair list as a whole; orderId is not used on this path.
                Intent intent = new Intent(context, RepairListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            //弹出对话框
            if (LehomeApplication.shareInstance().isAppOnForeground()) {
                MessageManager.manager().sendMessage("jiguangPushDialog", new Object[]{this});
            }
        }

        //友盟统计
        Map<String, String> map = new HashMap<String, String>();
        // The event id comes from Constance.SQBJ_JPUSHZ_RECEIVE and carries the style label
        // "Complaint".
        map.put("style", "Complaint");
        MobclickAgent.onEvent(context, Constance.SQBJ_JPUSHZ_RECEIVE, map);
    }

    public void extendOperation(final Context context) {
        try {
            // If orderStatus is null, this call throws, the catch below logs it, and no dialog is
            // shown.
            if (orderStatus.equals("Accepting")) {
                // The empty left label leaves a single "我知道了" button, whose posted tag "zhidaole"
                // differs from the "hulue" and "shuaxin" tags used by the Accepted branch.
                animationDialog = AnimationDialogFactory.creatSimpleSure1(context, "新消息", getTitle(getMsgType()), getAlert(), "", "我知道了", new AnimationDialogFactory.AnimationDialogEventListener() {
                    @Override
                    public void clickAnimationView(View view, Object... obj) {
                        // The top activity is matched by a substring of its class name, so any
                        // class whose name contains "RepairDetailActivity" qualifies.
                        if (ActivityManager.shareInstance().peek() != null) {
                            if (ActivityManager.shareInstance().peek().getClass().getName().contains("RepairDetailActivity")) {
                                RepairDetailRefresh eventa = new RepairDetailRefresh();
                                eventa.setIsRefresh("zhidaole");
                                EventBus.getDefault().post(eventa);
                            }
                        }
                        // The dialog is dismissed after any event is posted, whatever screen is on
                        // top.
                        animationDialog.dismiss();
                    }
                });
            } else if (orderStatus.equals("Accepted")) {
                // Two buttons: index 0 ("忽略") ignores the evaluation, and any other index ("去评价")
                // goes to evaluate.
                animationDialog = AnimationDialogFactory.creatSimpleSure1(context, "新消息", getTitle(getMsgType()), getAlert(), "忽略", "去评价", new AnimationDialogFactory.AnimationDialogEventListener() {
                    @Override
                    public void clickAnimationView(View view, Object... obj) {
                        int index = (int) obj[0];
                        // Ignoring only posts "hulue" when a repair detail screen is on top;
                        // otherwise it simply closes the dialog.
                        if (index == 0) {//取消 忽略
                            if (ActivityManager.shareInstance().peek() != null) {
                                if (ActivityManager.shareInstance().peek().getClass().getName().contains("RepairDetailActivity")) {
                                    RepairDetailRefresh eventa = new RepairDetailRefresh();
                                    eventa.setIsRefresh("hulue");
                                    EventBus.getDefault().post(eventa);
                                }
                            }
                        } else { //确定 去评价
                            // When a repair detail screen is on top it is told to refresh
                            // ("shuaxin"); otherwise WorderOrderDetailActivity is opened with msg
                            // = 1 and the order id.
                            if (ActivityManager.shareInstance().peek() != null) {
                                if (ActivityManager.shareInstance().peek().getClass().getName().contains("RepairDetailActivity")) {
                                    RepairDetailRefresh eventa = new RepairDetailRefresh();
                                    eventa.setIsRefresh("shuaxin");
                                    EventBus.getDefault().post(eventa);
                                } else {
                                    Intent intents = new Intent(context, WorderOrderDetailActivity.class);
                                    intents.putExtra("msg", 1);
                                    // WorderOrderDetailActivity reads billId as a String.
                                    intents.putExtra("billId", orderId);
                                    context.startActivity(intents);
                                }
                            } else {
                                // This is the same launch, used when ActivityManager's stack has
                                // no top activity.
                                Intent intents = new Intent(context, WorderOrderDetailActivity.class);
                                intents.putExtra("msg", 1);
                                intents.putExtra("billId", orderId);
                                context.startActivity(intents);
                            }
                        }
                        animationDialog.dismiss();
                    }
                });
            } else if (orderStatus.equals("Sent")) {
                // "Sent" gets exactly the same acknowledge dialog and "zhidaole" event as
                // "Accepting".
                animationDialog = AnimationDialogFactory.creatSimpleSure1(context, "新消息", getTitle(getMsgType()), getAlert(), "", "我知道了", new AnimationDialogFactory.AnimationDialogEventListener() {
                    @Override
                    public void clickAnimationView(View view, Object... obj) {
                        if (ActivityManager.shareInstance().peek() != null) {
                            if (ActivityManager.shareInstance().peek().getClass().getName().contains("RepairDetailActivity")) {
                                RepairDetailRefresh eventa = new RepairDetailRefresh();
                                eventa.setIsRefresh("zhidaole");
                                EventBus.getDefault().post(eventa);
                            }
                        }
                        animationDialog.dismiss();
                    }
                });
            } else {
                // Any other status, including an unrecognised one, gets the acknowledge dialog as
                // well.
                animationDialog = AnimationDialogFactory.creatSimpleSure1(context, "新消息", getTitle(getMsgType()), getAlert(), "", "我知道了", new AnimationDialogFactory.AnimationDialogEventListener() {
                    @Override
                    public void clickAnimationView(View view, Object... obj) {
                        if (ActivityManager.shareInstance().peek().getClass().getName().contains("RepairDetailActivity")) {
                            RepairDetailRefresh eventa = new RepairDetailRefresh();
                            eventa.setIsRefresh("zhidaole");
                            EventBus.getDefault().post(eventa);
                        }
                        animationDialog.dismiss();
                    }
                });
            }
            // Only one of the four branches assigns the dialog, and it is shown once here.
            animationDialog.showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the same two fields that parseMessage reads, but parseMessage deserializes into
     * JpushComplaintMessage.ComplaintJpushBean rather than into this class.
     */
    class ComplaintJpushBean {
        private String orderId;
        private String orderStatus;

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
