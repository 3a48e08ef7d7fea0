/*
 * Tests the task screen under Robolectric against a StandIn server. A sign-in gives 5 beans, and
 * the daily sign-in task, now claimable, gives 5 more. The beans helper reads the bean balance
 * stored for user "1". The row helper finds a task by its name inside the pager's list, so later
 * clicks act on the rows bound at that moment.
 */
package cn.ixnenia.activity.find.task;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ixnenia.R;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;

/** Job 41: daily tasks and the sign-in reward (TaskActivity with its daily-task page). */
@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

    @Test
    public void signsInThenTakesTheSignInTasksBeans() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        TaskActivity screen = Robolectric.buildActivity(TaskActivity.class).setup().get();
        Backend.settle();
        TextView signIn = screen.findViewById(R.id.tvSignInContent);
        assertEquals("立即签到得5金豆", signIn.getText().toString());

        screen.findViewById(R.id.ivSignIn).performClick();
        Backend.settle();
        assertEquals("明天签到得5金豆", signIn.getText().toString());
        // Worked numbers: the seeded 260 beans plus the 5-bean sign-in gives 265.
        assertEquals(265, beans(server));

        // the daily list now offers the sign-in task's beans ("领取")
        View row = row(screen, "每日签到");
        TextView take = row.findViewById(R.id.tvTaskStatus);
        assertEquals("领取", take.getText().toString());
        take.performClick();
        Backend.settle();
        // Claiming the task adds 5 more: 265 + 5 = 270.
        assertEquals(270, beans(server));
        // The row is looked up again because the list is rebound after the claim.
        assertEquals("已完成", ((TextView) row(screen, "每日签到").findViewById(R.id.tvTaskStatus)).getText().toString());
    }

    static int beans(StandIn server) {
        return server.store.find("find_assets", "userId", "1").get("beanNum").getAsInt();
    }

    private static View row(TaskActivity screen, String name) {
        // The task list is searched inside the view pager, so only its current pages are
        // reachable.
        RecyclerView list = screen.findViewById(R.id.viewPager).findViewById(R.id.frRecycleView);
        // UNSPECIFIED measure, then a 5000-pixel layout, so many rows are bound before the search;
        // a missing name fails the test.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tvTaskName);
            if (title != null && name.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no task row " + name);
    }
}
