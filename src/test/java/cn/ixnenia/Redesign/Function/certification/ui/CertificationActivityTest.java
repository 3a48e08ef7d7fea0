/*
 * Drives house verification end to end under Robolectric. The test signs in, walks the community,
 * building and room lists by tapping rows, and tries a wrong and then a right completion of the
 * owner's phone. It then types the SMS code the server recorded and checks both the result screen
 * and the stored house. Two helpers carry the flow: tapRow lays out a list and clicks a row by its
 * text, and next checks which screen was started and builds it from the same intent.
 * Backend.settle follows every click or screen start before anything is read.
 */
package cn.ixnenia.Redesign.Function.certification.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.UserPerson.UI.HouseAuthenticate.HouseAuthenticateResultActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.HouseAuthenticate.HouseMasterAuthenticateActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.HouseAuthenticate.HouseMobilePhoneAuthenticateActivity;
import cn.ixnenia.Redesign.View.SQBJPwdView;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static cn.ixnenia.Redesign.Function.Commodity.UI.Property.AccessControlActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: community, building and room from the store, the owner's phone completed and its SMS code: the house is verified. */
@RunWith(RobolectricTestRunner.class)
public class CertificationActivityTest {

    /**
     * One pass through the whole flow; any screen in the chain other than the expected one fails
     * the test at that step.
     */
    @Test
    public void theOwnersCodeVerifiesTheHouse() {
        // The store behind this server is read at the end and supplies the SMS code in the middle,
        // so the test keeps a handle to it.
        StandIn server = Backend.start();
        Backend.signIn(server);
        // setup() takes the activity through create, start and resume, so its list request has
        // been sent before settle waits for it.
        Activity screen = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        Backend.settle();
        // Each step taps a row by its visible text, then lets next assert which activity that tap
        // started before building it.
        screen = next(tapRow(screen, R.id.rv_certification_list, "阳光小区"), SelectStoriedBuildingActivity.class);
        screen = next(tapRow(screen, R.id.recyclerView, "3号楼"), SelectFloorRoomActivity.class);
        screen = next(tapRow(screen, R.id.recyclerView, "201"), HouseMasterAuthenticateActivity.class);

        ((SQBJPwdView) screen.findViewById(R.id.house_master_authenticate_pwd_view)).getPwdEdit().setText("1234");
        // With "1234" the screen refuses the completion and shows the toast checked below, without
        // starting the next screen.
        screen.findViewById(R.id.house_master_authenticate_next_btn).performClick();
        assertEquals("您补全的手机号不正确，请与业主确认后再进行认证", ShadowToast.getTextOfLatestToast());
        ((SQBJPwdView) screen.findViewById(R.id.house_master_authenticate_pwd_view)).getPwdEdit().setText("1390");
        // With "1390" the check passes; settle lets the resulting request answer before the
        // started intent is read.
        screen.findViewById(R.id.house_master_authenticate_next_btn).performClick();
        Backend.settle();
        screen = next(screen, HouseMobilePhoneAuthenticateActivity.class);
        ((TextView) screen.findViewById(R.id.house_mobilephone_authenticate_input_edt)).setText(server.store.lastSms());
        screen.findViewById(R.id.house_mobilephone_authenticate_sure_btn).performClick();
        // Settle lets the code check answer and start the result screen before next reads the
        // started intent.
        Backend.settle();

        screen = next(screen, HouseAuthenticateResultActivity.class);
        assertEquals("恭喜你成为认证住户", ((TextView) screen.findViewById(R.id.house_authenticate_result_desc_txt)).getText().toString());
        // The house record with id 6001 must now carry verified true; where returns a list, and
        // the first match is read.
        assertTrue(server.store.where("houses", "houseId", "6001").get(0).get("verified").getAsBoolean());
    }

    /** Clicks the text in the list, or its clickable row (its debounced click fires half a second later). */
    private static Activity tapRow(Activity screen, int list, String text) {
        // A RecyclerView only creates row views during measure and layout, so the list is given an
        // exact 1080 by 1920 size and laid out before its rows are searched.
        RecyclerView rows = screen.findViewById(list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        View row = find(rows, text);
        // find returns the view holding the text, which may be a child of the row. The loop climbs
        // parents until it reaches the clickable row itself.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Settle lets the delayed click run, so its started intent is queued before the caller
        // reads it.
        Backend.settle();
        // The same screen is returned so the call can be passed straight into next.
        return screen;
    }

    /** The screen the last one started, created as the system would. */
    private static Activity next(Activity from, Class<? extends Activity> expected) {
        // getNextStartedActivity takes the oldest queued started intent off the shadow, so each
        // intent is read once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The activity is built from the started intent itself, so it receives the extras the
        // previous screen put in.
        Activity screen = Robolectric.buildActivity(expected, intent).setup().get();
        Backend.settle();
        return screen;
    }
}
