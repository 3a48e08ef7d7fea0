/*
 * Tests what the scan screen does with a decoded code, passing results straight to handleDecode
 * instead of using the camera. A merchant code opens the pay screen when that merchant takes code
 * payment and shows a toast otherwise. A goods code opens the goods page, and any other address
 * asks in a dialog before opening the web view. Two tests check the decode handler that getHandler
 * exposes: it is null once back closes the camera, and it is replaced once a failed lookup
 * restarts scanning. The last test checks that scanning starts once the camera permission is
 * granted.
 */
package cn.ixnenia.zxing;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import cn.ixnenia.Redesign.Function.Discovery.UI.ShopGoodsDetailActivity;
import cn.ixnenia.Redesign.Function.Shop.UI.QrcodePayDetailActivity;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 68, scanning from the home title bar: a merchant's code opens paying it, a goods code its page, a merchant without code payment says so, a web address opens after asking. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void scannedCodesOpenWhatTheyMean() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // the phone is on silent: no beep (the test host plays no sound)
        RuntimeEnvironment.getApplication().getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // The test expects merchant 3001 to accept code payment and 3002 not to. No bitmap is
        // passed with the result.
        scan.handleDecode(qr("http://qrcode.example/?qr_type=MERCHANT&merchant_id=3001&merchant_name=楼下便利店"), null);
        Backend.settle();
        // The pay screen is looked up among the application's started activities, while the web
        // view is looked up among the scan activity's own.
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QrcodePayDetailActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("3001", pay.getStringExtra("merchant_id"));

        // A fresh scan activity is built for the refused merchant and then reused for the goods
        // code, so the refusal must leave it able to decode again.
        scan = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        scan.handleDecode(qr("http://qrcode.example/?qr_type=MERCHANT&merchant_id=3002&merchant_name=街角水果店"), null);
        Backend.settle();
        assertEquals("该商户暂不支持扫码消费", ShadowToast.getTextOfLatestToast());

        scan.handleDecode(qr("http://qrcode.example/?qr_type=GOODS&goods_id=8001"), null);
        Backend.settle();
        assertEquals(ShopGoodsDetailActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // any other address: asked first, then the web page
        scan = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        scan.handleDecode(qr("http://www.example.com/news"), null);
        // The confirmation is the latest dialog shown; its positive button opens the page.
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ask.findViewById(cn.ixnenia.R.id.style_alert_positive).performClick();
        Intent web = shadowOf(scan).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.example.com/news", web.getStringExtra("url"));
    }

    @Test
    public void backWhileALookupFailsLeavesTheCameraClosed() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        RuntimeEnvironment.getApplication().getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        scan.handleDecode(qr("http://qrcode.example/?qr_type=MERCHANT&merchant_id=3002&merchant_name=街角水果店"), null);
        // the answer comes back, the scan is to go on in two seconds, and the user presses back first
        for (int i = 0; i < 100 && !"该商户暂不支持扫码消费".equals(ShadowToast.getTextOfLatestToast()); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        scan.onBackPressed();
        Backend.settle();
        // The handler must still be null after settling, so the pending resume does not reopen
        // scanning once back was pressed.
        assertNull(scan.getHandler());
    }

    /** An event code while the network is down: the app says so and scans again. */
    @Test
    public void aFailedEventLookupSaysSoAndScansAgain() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        RuntimeEnvironment.getApplication().getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // The handler from before the lookup is kept to compare with the one after it.
        Object decoding = scan.getHandler();
        server.stop(); // offline
        scan.handleDecode(qr("http://qrcode.example/?qr_type=join_event&event_id=7"), null);
        Backend.settle();
        assertEquals("活动信息读取失败", ShadowToast.getTextOfLatestToast());
        // A different handler object shows that scanning was started again after the failure.
        assertNotSame(decoding, scan.getHandler());
    }

    /** The preview surface comes while the camera permission is still asked for: once the user allows it, scanning starts. */
    @Test
    @Config(shadows = CameraNeedingPermission.class)
    public void allowingTheCameraStartsScanning() {
        RuntimeEnvironment.getApplication().getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // surfaceCreated is called by hand while the camera permission is not yet granted, so the
        // screen asks for it.
        scan.surfaceCreated(((SurfaceView) scan.findViewById(cn.ixnenia.R.id.preview_view)).getHolder());
        ShadowActivity.PermissionsRequest ask = shadowOf(scan).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        // The permission is granted in the shadow application first. The result array is new
        // int[n], so every entry is 0, which is PackageManager.PERMISSION_GRANTED.
        scan.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
        assertNotNull(scan.getHandler());
    }

    /** The phone's camera, which opens only once the app holds the camera permission. */
    @Implements(Camera.class)
    public static class CameraNeedingPermission extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            // Throws while CAMERA is not granted; once it is granted, this delegates to
            // ShadowCamera.open.
            if (RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                throw new RuntimeException("Fail to connect to camera service");
            }
            return ShadowCamera.open();
        }
    }

    /**
     * Wraps the text as a QR_CODE result with no raw bytes and no result points, the form fed to
     * handleDecode in these tests.
     */
    private static Result qr(String text) {
        return new Result(text, null, null, BarcodeFormat.QR_CODE);
    }
}
