/*
 * Shares from a plain activity through ShareUtils. The first step records a share row for the
 * signed-in user, and choosing the friend channel stores channel 1 on that row. A second share
 * through the SMS option starts the messaging app for a result, with a body that contains the
 * share link. Each step waits on Backend.settle() before the store is read.
 */
package cn.ixnenia.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.ixnenia.R;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 72, sharing: the share link comes from the stand-in, the chosen channel is reported; SMS carries the link. */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilsShareTest {

    @Test
    public void sharesToWeChatAndSms() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // startShare asks the server for a link first, which is why settle() is needed before the
        // row exists and the dialog is shown.
        ShareUtils.getShareUitls(screen).startShare("9", null, true); // as the house-verified screen shares
        Backend.settle();
        JsonObject share = server.store.find("shares", "shareId", "9");
        // The share row is tied to the signed-in user, id 1.
        assertEquals("1", share.get("userId").getAsString());

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing the friend channel reports channel 1 back to the server.
        dialog.findViewById(R.id.tv_share_wx_friend).performClick();
        Backend.settle();
        // The row read earlier is checked again here, so the test expects the channel on that same
        // returned object.
        assertEquals("1", share.get("channel").getAsString()); // the WeChat SDK itself reports nothing

        // A new share call is needed, because choosing a channel ends the previous dialog's use.
        ShareUtils.getShareUitls(screen).startShare("9", null, true);
        Backend.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_sms).performClick();
        // The SMS channel is started for a result, so it is read from the for-result queue, not
        // getNextStartedActivity.
        Intent sms = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertTrue(sms.getStringExtra("sms_body").contains("http://share.estate-service.example/s/"));
    }
}
