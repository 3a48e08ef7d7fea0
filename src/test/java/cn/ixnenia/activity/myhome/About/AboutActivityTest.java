/*
 * Checks the about screen for a signed-in user against the local server: the version label, an
 * update check that reports the app is current, and feedback sent from the opinion screen. The
 * send button stays disabled until text is typed. A sent opinion shows a success toast, is stored
 * once in "feedbacks" and closes the opinion screen.
 */
package cn.ixnenia.activity.myhome.About;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.ixnenia.R;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 52, about: the version, the update check, and feedback sent and stored. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheVersionChecksForUpdatesAndSendsFeedback() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("邻家 v1.0", about.<TextView>findViewById(R.id.soft_about_version_txt).getText().toString());

        about.findViewById(R.id.soft_about_update_ly).performClick();
        Backend.settle();
        assertEquals("已经是最新版本了", ShadowToast.getTextOfLatestToast());

        about.findViewById(R.id.soft_about_opinion_ly).performClick();
        // The opinion screen is built from the intent the about screen started, so it gets
        // whatever extras that tap passed.
        OpinionActivity opinion = Robolectric.buildActivity(OpinionActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        assertFalse(opinion.findViewById(R.id.soft_opinion_sure_btn).isEnabled());
        opinion.<EditText>findViewById(R.id.soft_opinion_edt).setText("门禁有时开不了");
        opinion.findViewById(R.id.soft_opinion_sure_btn).performClick();
        Backend.settle();
        assertEquals("意见反馈成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.where("feedbacks", "content", "门禁有时开不了").size());
        assertTrue(opinion.isFinishing());
    }
}
