/*
 * Robolectric tests of the housekeeper screen, each against a fresh, signed-in server. The screen
 * is opened with intent extras that say whether stars were given, how many, and which keeper
 * position to show. Each test then drives the submit or call controls and checks the store, the
 * dialog, the toast or the dial intent. A 600 ms real sleep plus a settle comes between a click
 * and reading what it caused.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.ixnenia.R;
import cn.ixnenia.activity.smartCommunity.workorder.WorkOrderScoreActivity;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 25: the home card's four stars open the housekeeper, the score is sent and shows in the score list. */
@RunWith(RobolectricTestRunner.class)
public class PropertyHouseKeeperTest {

    @Test
    public void theHousekeeperIsScoredAndTheScoreListed() throws Exception {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // Opened as the home card's star tap does: scoring on, 4 stars, the keeper at position 0
        // (王芳, admin 301).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyHouseKeeper.class)
                .putExtra(PropertyHouseKeeper.IS_SCORE, true).putExtra(PropertyHouseKeeper.SCORE, 4).putExtra(PropertyHouseKeeper.SELECT_POSITION, 0);
        PropertyHouseKeeper keeper = Robolectric.buildActivity(PropertyHouseKeeper.class, intent).setup().get();
        Backend.settle();
        assertEquals("王芳", ((TextView) keeper.findViewById(R.id.tv_name)).getText().toString());
        keeper.findViewById(R.id.ll_submit_score).performClick();
        // Wall-clock time passes here, not the scheduler's clock; the click's outcome is read only
        // after both the wait and the settle.
        Thread.sleep(600);
        Backend.settle();
        Dialog advice = ShadowDialog.getLatestDialog();
        // The latest dialog is the advice dialog the submit opens; confirming it is what sends the
        // score.
        advice.findViewById(R.id.tvConfirm).performClick();
        Backend.settle();
        // The first score by user 1 has to name admin 301 with 4 stars, the values given in the
        // intent.
        JsonObject score = server.store.find("housekeeper_scores", "userId", "1");
        assertEquals("301", score.get("adminId").getAsString());
        assertEquals("4", score.get("score").getAsString());

        Intent list = new Intent(RuntimeEnvironment.getApplication(), WorkOrderScoreActivity.class).putExtra(WorkOrderScoreActivity.ADMIN_ID, "301");
        WorkOrderScoreActivity scores = Robolectric.buildActivity(WorkOrderScoreActivity.class, list).setup().get();
        Backend.settle();
        // The count text and the adapter's rows both have to be 2, so the new score is among the
        // listed ones.
        assertEquals("2", ((TextView) scores.findViewById(R.id.tvEvaluateCount)).getText().toString());
        RecyclerView rows = scores.findViewById(R.id.recyclview);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());
    }

    /** Opened without stars (the card's body), submitting asks for a score; a keeper the user already scored offers only the contact row. */
    @Test
    public void aScoreIsNeededOnceAndOnlyOnce() throws Exception {
        StandIn server = Backend.start();
        Backend.signIn(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyHouseKeeper.class)
                .putExtra(PropertyHouseKeeper.IS_SCORE, false).putExtra(PropertyHouseKeeper.SELECT_POSITION, 1);
        PropertyHouseKeeper keeper = Robolectric.buildActivity(PropertyHouseKeeper.class, intent).setup().get();
        Backend.settle();
        keeper.findViewById(R.id.ll_submit_score).performClick();
        Thread.sleep(600);
        Backend.settle();
        assertEquals("您还未对管家进行打分", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // find returns null when no row matches; nothing was stored for user 1.
        assertEquals(null, server.store.find("housekeeper_scores", "userId", "1"));

        // An earlier score by user 1 for admin 302. The second launch of the same intent, at
        // position 1, then shows only the contact row.
        JsonObject earlier = new JsonObject();
        earlier.addProperty("adminId", "302");
        earlier.addProperty("userId", "1");
        earlier.addProperty("score", "3");
        server.store.insert("housekeeper_scores", earlier);
        PropertyHouseKeeper again = Robolectric.buildActivity(PropertyHouseKeeper.class, intent).setup().get();
        Backend.settle();
        assertEquals(android.view.View.VISIBLE, again.findViewById(R.id.llContact).getVisibility());
        assertEquals(android.view.View.GONE, again.findViewById(R.id.ll_submit_score).getVisibility());
    }

    /** Working hours given without seconds ("08:00") don't match HH:mm:ss: the call goes to the on-duty line. */
    @Test
    public void hoursWithoutSecondsDialTheDutyLine() throws Exception {
        StandIn server = Backend.start();
        Backend.signIn(server);
        JsonObject wang = server.store.find("housekeepers", "id", "301");
        // Times without seconds, so the working-hours check cannot parse them and the call falls
        // back to the on-duty number.
        wang.addProperty("adStartTime", "08:00");
        wang.addProperty("adEndTime", "18:00");
        // Granting CALL_PHONE lets the screen start the dial intent without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyHouseKeeper.class)
                .putExtra(PropertyHouseKeeper.IS_SCORE, false).putExtra(PropertyHouseKeeper.SELECT_POSITION, 0);
        PropertyHouseKeeper keeper = Robolectric.buildActivity(PropertyHouseKeeper.class, intent).setup().get();
        Backend.settle();
        // The call layout is reached through the activity's field instead of a view id.
        keeper.mLayoutCallPhone.performClick();
        Thread.sleep(600);
        Backend.settle();
        Intent dial = shadowOf(keeper).getNextStartedActivity();
        // The number dialled is the duty line, not the keeper's own.
        assertEquals("tel:010-64001001", dial.getDataString());
    }
}
