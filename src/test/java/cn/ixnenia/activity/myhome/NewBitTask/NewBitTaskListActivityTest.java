/*
 * Covers the new-user task screen against the local server: the reward summary, taking the house
 * verification reward, ending a worker thread on close, and the rules dialog across a recreation.
 * Taking the reward raises the user's "depositNum" in "find_assets" to 850, turns the row to done
 * and updates the earned total. The thread test compares the threads alive before and after the
 * screen, so only threads the screen started are checked.
 */
package cn.ixnenia.activity.myhome.NewBitTask;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import cn.ixnenia.R;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 43: new-user tasks - the list with the user's progress, the verified house's reward taken. */
@RunWith(RobolectricTestRunner.class)
public class NewBitTaskListActivityTest {

    @Test
    public void takesTheHouseTasksReward() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        NewBitTaskListActivity screen = Robolectric.buildActivity(NewBitTaskListActivity.class).setup().get();
        Backend.settle();
        assertEquals("还可获得 ¥39.00", ((TextView) screen.findViewById(R.id.tv_task_content_02)).getText().toString());

        // the seeded resident's house is verified: its task offers the reward ("领取")
        TextView take = row(screen, "房屋认证").findViewById(R.id.btn_newbit_task);
        assertEquals("领取", take.getText().toString());
        take.performClick();
        Backend.settle();
        assertEquals(850, server.store.find("find_assets", "userId", "1").get("depositNum").getAsInt());
        assertEquals("已完成", ((TextView) row(screen, "房屋认证").findViewById(R.id.btn_newbit_task)).getText().toString());
        assertEquals("已获得 ¥5.00", ((TextView) screen.findViewById(R.id.tv_task_content_01)).getText().toString());
    }

    @Test
    public void closingTheListStopsItsDoorTaskWorker() throws InterruptedException {
        Backend.signIn(Backend.start());
        // The snapshot is taken before the screen is built, so a "TaskDispatcher" thread left by
        // another test is not checked against this one.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        ActivityController<NewBitTaskListActivity> screen = Robolectric.buildActivity(NewBitTaskListActivity.class).setup();
        Backend.settle();
        screen.pause().stop().destroy();
        for (Thread worker : Thread.getAllStackTraces().keySet()) {
            if ("TaskDispatcher".equals(worker.getName()) && !before.contains(worker)) {
                // join waits up to two seconds for the worker to end after destroy, and a worker
                // still alive fails the test; with no new "TaskDispatcher" thread the loop asserts
                // nothing.
                worker.join(2000);
                assertFalse(worker.isAlive());
            }
        }
    }

    /** The rules dialog open when the screen is recreated (as after a process restore) is not shown again empty. */
    @Test
    public void aRecreatedScreenShowsNoEmptyRulesDialog() {
        Backend.signIn(Backend.start());
        ActivityController<NewBitTaskListActivity> screen = Robolectric.buildActivity(NewBitTaskListActivity.class).setup();
        Backend.settle();
        screen.get().findViewById(R.id.rl_task_rule).performClick();
        Backend.settle();
        // recreate destroys the screen with the rules dialog still up and builds a new one from
        // saved state. The check then fails if any dialog is showing with an empty content view.
        screen.recreate();
        Backend.settle();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing() && ((ViewGroup) shown.findViewById(android.R.id.content)).getChildCount() == 0);
        }
    }

    /**
     * Finds a task row by its title. The list is measured and laid out at 1080 by 5000 first, so
     * the RecyclerView binds its rows as children. A row it does not bind is not found, and a
     * missing title throws an AssertionError naming it.
     */
    private static View row(NewBitTaskListActivity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.recycleView_NewBitTask);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_item_second_newbit_task);
            if (title != null && name.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no task row " + name);
    }
}
