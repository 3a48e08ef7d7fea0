/*
 * Opens the meeting-time dialog over a bare activity for one door of community 1001. It turns the
 * dialog's day wheel one step by touch and then taps share. The wheel's middle row is drawn onto a
 * canvas and its text is captured. That text is compared with the VISIT_TIME extra of the pass
 * screen that sharing starts. The pass screen is then built, and its community name and time are
 * checked against the visitor_passes record stored for community 1001.
 */
package cn.ixnenia.activity.opendoor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalverix.door.activity.entity.NewDoorInfoBean;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.ixnenia.R;
import cn.ixnenia.host.Backend;
import cn.ixnenia.view.opendoor.SelecMeetTimeDialog;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: the meeting-time dialog's 分享 gets a visitor pass for the chosen community's doors, on the day the wheel shows, and the pass shows. */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorVisitorCodeActivityTest {

    @Test
    public void theChosenDoorsGetAPass() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        NewDoorInfoBean door = new NewDoorInfoBean(); // 望京花园南门, as the door list holds it
        door.setDoorId("101");
        door.setBelongCellId("1001");
        List<NewDoorInfoBean> doors = new ArrayList<>();
        doors.add(door);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog receives the community name, the one-door list, a click listener that does
        // nothing, and the arguments 0, 24 and true as they stand.
        SelecMeetTimeDialog time = new SelecMeetTimeDialog(list, "望京花园", doors, v -> { }, 0, 24, true);
        time.show();
        Backend.settle(); // laid out
        View day = time.findViewById(R.id.month_pv); // a finger turns the day wheel one step up: tomorrow
        long now = SystemClock.uptimeMillis();
        // The drag starts at half the view's height and ends at 30% of it, so it moves upward by a
        // fifth of the view. All three events share downTime now, with event times 0, 50 and 100
        // ms later.
        day.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, day.getHeight() / 2f, 0));
        day.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, day.getHeight() * 0.3f, 0));
        day.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, day.getHeight() * 0.3f, 0));
        // Settling lets the wheel finish moving before it is drawn.
        Backend.settle();
        // The wheel is drawn onto an offscreen bitmap so that the shadow canvas records the text
        // it paints.
        Canvas canvas = new Canvas(Bitmap.createBitmap(day.getWidth(), day.getHeight(), Bitmap.Config.ARGB_8888));
        day.draw(canvas);
        String shown = shadowOf(canvas).getDrawnTextEvent(0).text; // the middle row, drawn first: "MM月dd日 E"
        time.findViewById(R.id.tvShare).performClick();

        Intent started = shadowOf(list).getNextStartedActivity();
        // For a VISIT_TIME shaped "yyyy-MM-dd…", substring(5, 10) gives "MM-dd". The replace turns
        // that into "MM月dd", and appending "日" gives "MM月dd日", the same six characters that begin
        // the drawn "MM月dd日 E".
        assertEquals(shown.substring(0, 6), started.getStringExtra(OpenDoorVisitorCodeActivity.VISIT_TIME).substring(5, 10).replace("-", "月") + "日");
        Activity pass = Robolectric.buildActivity(OpenDoorVisitorCodeActivity.class, started).setup().get();
        Backend.settle();

        assertEquals("望京花园", ((TextView) pass.findViewById(R.id.tvVisitAreaName)).getText().toString());
        // The first stored pass for community 1001; that id matches the belongCellId set on the
        // door above.
        JsonObject stored = server.store.where("visitor_passes", "communityId", "1001").get(0);
        assertEquals(started.getStringExtra(OpenDoorVisitorCodeActivity.VISIT_TIME), stored.get("expired_time").getAsString());
        // The screen must show the stored expired_time unchanged, which shows that the chosen day
        // reached the server and came back.
        assertEquals(stored.get("expired_time").getAsString(), ((TextView) pass.findViewById(R.id.tvVisitTime)).getText().toString());
    }
}
