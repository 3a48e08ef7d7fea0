/*
 * Sends broadcasts straight to JpushMyReceiver, as the push SDK would, and checks the results. A
 * registration id is stored on the server for the signed-in user. Opened notifications start an
 * activity chosen from the is_jump and forward_value fields in their extra. Received messages with
 * is_pop set show a dialog before acting. The helpers build the intents and pull the next started
 * activity from the application's shadow, so each test checks exactly one started intent per
 * action.
 */
package cn.ixnenia.common.Manager.JPush;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.OpenWebViewActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.activity.find.collectcard.PersonalCardsActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.activity.smartCommunity.SocialNoticeActivity;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.host.Backend;
import cn.jpush.android.api.JPushInterface;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 74, push: the device's push id is uploaded; an opened notification goes where its message says. */
@RunWith(RobolectricTestRunner.class)
public class JpushMyReceiverTest {

    @Test
    public void uploadsThePushIdAndRoutesOpenedNotifications() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // A registration broadcast makes the receiver upload the id; settle() lets that request
        // reach the server.
        receive(new Intent(JPushInterface.ACTION_REGISTRATION_ID).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-7"));
        Backend.settle();
        JsonObject device = server.store.find("devices", "vendorClientId", "reg-7");
        // The signed-in user has id 1, so the device row is tied to that user.
        assertEquals("1", device.get("userId").getAsString());

        // forward_value is a JSON string nested inside the JSON extra, hence the double escaping.
        // LOCAL_APP with target 40002 starts SocialNoticeActivity.
        opened("{\"is_jump\":\"YES\",\"forward_value\":\"{\\\"type\\\":\\\"LOCAL_APP\\\",\\\"targetValue\\\":\\\"40002\\\",\\\"isNeedLogin\\\":\\\"NO\\\"}\"}");
        assertEquals(SocialNoticeActivity.class.getName(), next().getComponent().getClassName());

        // REMOTE_HTML5 opens the web view and passes targetValue as its url extra.
        opened("{\"is_jump\":\"YES\",\"forward_value\":\"{\\\"type\\\":\\\"REMOTE_HTML5\\\",\\\"targetValue\\\":\\\"http://h5.estate-service.example/act\\\",\\\"isNeedLogin\\\":\\\"NO\\\"}\"}");
        Intent web = next();
        assertEquals(OpenWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://h5.estate-service.example/act", web.getStringExtra("url"));

        // With neither jump nor pop set, the notification falls back to the home screen.
        opened("{\"is_jump\":\"NO\",\"is_pop\":\"NO\"}");
        assertEquals(LeHomeActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aReceivedPopAsksFirstAndAForceLogoutSignsOut() {
        // The home screen is set up first so the dialog has a screen to appear on; next() then
        // removes whatever it started, so later next() calls see only the push's results.
        Backend.signIn(Backend.start());
        Robolectric.buildActivity(LeHomeActivity.class).setup();
        Backend.settle();
        next();
        // With pop code 0011 the alert text fills the dialog, and nothing opens until sure is
        // pressed, which then opens the forward url.
        receive(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_ALERT, "明日停水")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"is_pop\":\"YES\",\"pop_value\":\"0011\",\"forward_value\":"
                        + "\"{\\\"type\\\":\\\"REMOTE_HTML5\\\",\\\"targetValue\\\":\\\"http://h5.estate-service.example/act\\\",\\\"filledMap\\\":{}}\"}"));
        assertEquals("明日停水", text(R.id.simple_sure_message_txt));
        ShadowDialog.getLatestDialog().findViewById(R.id.simple_sure_sure_txt).performClick();
        assertEquals("http://h5.estate-service.example/act", next().getStringExtra("url"));

        Backend.settle(); // (one push dialog in 1.5 s)
        // With pop code 0010 the dialog text comes from EXTRA_MESSAGE, and the saved token is
        // already empty before the user answers.
        receive(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "您的账号已在其他设备登录")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"is_pop\":\"YES\",\"pop_value\":\"0010\"}"));
        assertEquals("您的账号已在其他设备登录", text(R.id.simple_sure_message_txt));
        assertEquals("", SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).getToken());
        // Confirming this dialog opens the SMS login screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.simple_sure_sure_txt).performClick();
        assertEquals(LoginBySmsActivity.class.getName(), next().getComponent().getClassName());
    }

    /** An opened notification whose extra string is empty (neither pop nor jump) brings up the home screen. */
    @Test
    public void anOpenedNotificationWithAnEmptyExtraOpensHome() {
        // An empty extra string is handled like the is_jump NO case and opens home.
        opened("");
        assertEquals(LeHomeActivity.class.getName(), next().getComponent().getClassName());
    }

    /** An opened card push (business id Card) opens my cards at its card. */
    @Test
    public void anOpenedCardPushOpensMyCards() {
        // Here the push content is in EXTRA_MESSAGE, and businessContent is again a nested JSON
        // string; card type B is expected to arrive as picIndex 1.
        receive(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, "{}")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "{\"businessId\":\"Card\",\"msgId\":\"4201\","
                        + "\"businessContent\":\"{\\\"cardType\\\":\\\"B\\\",\\\"advertId\\\":\\\"9001\\\"}\"}"));
        Intent cards = next();
        assertEquals(PersonalCardsActivity.class.getName(), cards.getComponent().getClassName());
        assertEquals(1, cards.getIntExtra("picIndex", 0));
    }

    /** A prize push's own notification opens the draw at its advert, as the opened push does. */
    @Test
    public void aPrizeNotificationOpensTheDrawAtItsAdvert() {
        // parseMessage must run before update, because update reads the advert id parsed from the
        // business content.
        JpushOpenAwardMessage prize = new JpushOpenAwardMessage();
        prize.setBusinessContent("{\"cardType\":\"B\",\"advertId\":\"9002\"}");
        prize.parseMessage();
        prize.update(RuntimeEnvironment.getApplication(), new Bundle());
        Notification shown = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // The string 9002 reaches the notification's content intent as the int extra advertId.
        assertEquals(9002, shadowOf(shown.contentIntent).getSavedIntent().getIntExtra("advertId", 0));
    }

    /**
     * Reads a text view from the most recent dialog; it fails with a NullPointerException if no
     * dialog was shown or the id is absent.
     */
    private static String text(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /**
     * Sends a notification-opened broadcast carrying only the given extra string.
     */
    private static void opened(String extra) {
        receive(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extra));
    }

    /** As the push SDK hands a broadcast to the manifest's receiver. */
    private static void receive(Intent intent) {
        // A new receiver is created for each call, so no receiver state carries over between
        // broadcasts.
        new JpushMyReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
    }

    /**
     * Takes the oldest queued started intent off the shadow queue, or null if there is none.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
