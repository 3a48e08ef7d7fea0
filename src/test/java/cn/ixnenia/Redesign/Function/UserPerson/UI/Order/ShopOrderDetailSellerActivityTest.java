/*
 * Follows a seller's order from a push to completion. The push is handed to JpushMyReceiver as an
 * opened notification while the launcher is the top task. The order screen it starts shows 待确认,
 * accepting moves it to 已接单, and the complete row starts CaptureActivity with the order id. The
 * decoded QR code completes the order on the server and starts a success result, and the order
 * screen, given the scanner's result, hides its operation row.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Order;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import cn.ixnenia.R;
import cn.ixnenia.common.Manager.JPush.JpushMyReceiver;
import cn.ixnenia.host.Backend;
import cn.ixnenia.zxing.CaptureActivity;
import cn.jpush.android.api.JPushInterface;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 68, the seller's order push: 老张's shop's order opens from the push, is accepted, and the buyer's code scanned for it completes it. */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderDetailSellerActivityTest {

    @Test
    public void thePushedOrderIsAcceptedAndTheBuyersCodeCompletesIt() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        Application app = RuntimeEnvironment.getApplication();
        // The scanner screen built below runs on a host that reports a camera.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        app.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT); // no beep (the test host plays no sound)
        // the user, away from the app, taps the push's notification
        ActivityManager.RunningTaskInfo launcher = new ActivityManager.RunningTaskInfo();
        launcher.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Home");
        // A single running task whose top activity is the launcher matches the user being away
        // from the app.
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(launcher));
        // The message is JSON whose businessContent is itself a JSON string, hence the doubly
        // escaped quotes; it carries order GD6801 with delivery type NONE.
        new JpushMyReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_MESSAGE,
                "{\"businessId\": \"SellerOrder\", \"msgId\": \"SO6801\", \"businessContent\": \"{\\\"orderNumber\\\": \\\"GD6801\\\", \\\"deliveryType\\\": \\\"NONE\\\"}\"}")
                .putExtra(JPushInterface.EXTRA_ALERT, "您有一个新订单").putExtra(JPushInterface.EXTRA_EXTRA, "{}"));
        Backend.settle();
        // The order screen is built from the intent the receiver started on the application.
        ShopOrderDetailSellerActivity detail = Robolectric.buildActivity(ShopOrderDetailSellerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Backend.settle();
        assertEquals("待确认", text(detail, R.id.shop_order_detail_status_txt));

        detail.findViewById(R.id.shop_order_detail_op_txt).performClick(); // 接受订单
        Backend.settle();
        assertEquals("已接单", text(detail, R.id.shop_order_detail_status_txt));

        detail.findViewById(R.id.shop_order_detail_complete_ly).performClick(); // 确认完成: the scanner for this order
        Intent scanner = shadowOf(detail).getNextStartedActivity();
        // The scanner gets the order's id 6801, not its number GD6801.
        assertEquals("6801", scanner.getStringExtra("ORDER_ID"));
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, scanner).setup().get();
        // handleDecode is fed a QR result directly, and its URL carries a qr type and the same
        // order id 6801 the scanner was opened for.
        scan.handleDecode(new Result("http://qrcode.example/?qr_type=user_deliveryman_receive&order_id=6801&r=580613", null, null, BarcodeFormat.QR_CODE), null);
        Backend.settle();
        // The result screen is started on the application, and its isSuccess extra must be true.
        assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra("isSuccess", false));
        // The server order, found by its number GD6801, must have moved to Completed.
        assertEquals("Completed", server.store.find("merchant_orders", "orderNumber", "GD6801").get("processState").getAsString());

        shadowOf(detail).receiveResult(scanner, android.app.Activity.RESULT_OK, null); // back on the order: it reloads, completed
        Backend.settle();
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.shop_order_detail_op_ly).getVisibility()); // no 确认完成 left
    }

    private static String text(ShopOrderDetailSellerActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
