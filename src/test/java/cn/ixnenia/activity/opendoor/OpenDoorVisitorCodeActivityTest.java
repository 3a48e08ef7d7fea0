package cn.ixnenia.activity.opendoor;

import android.app.Activity;
import android.content.Intent;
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

/** Job 13: the meeting-time dialog's 分享 gets a visitor pass for the chosen community's doors, and the pass shows. */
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
        SelecMeetTimeDialog time = new SelecMeetTimeDialog(list, "望京花园", doors, v -> { }, 0, 24, true);
        time.show();
        time.findViewById(R.id.tvShare).performClick();

        Intent started = shadowOf(list).getNextStartedActivity();
        Activity pass = Robolectric.buildActivity(OpenDoorVisitorCodeActivity.class, started).setup().get();
        Backend.settle();

        assertEquals("望京花园", ((TextView) pass.findViewById(R.id.tvVisitAreaName)).getText().toString());
        JsonObject stored = server.store.where("visitor_passes", "communityId", "1001").get(0);
        assertEquals(started.getStringExtra(OpenDoorVisitorCodeActivity.VISIT_TIME), stored.get("expired_time").getAsString());
        assertEquals(stored.get("expired_time").getAsString(), ((TextView) pass.findViewById(R.id.tvVisitTime)).getText().toString());
    }
}
