/*
 * Robolectric tests of the complaint flow, each against a fresh server; the last one does not sign
 * in. Screens are chained by building each next activity from the intent the previous one started,
 * which Robolectric records but does not launch. This covers choosing a type, filing, 催单, 我的投诉 and
 * scoring. A separate test checks that a side menu fragment is closed when its screen is
 * recreated.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.activity;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.RepairTypeBean;
import cn.ixnenia.host.Backend;
import cn.ixnenia.lib.ui.widget.sidemenu.ContextMenuDialogFragment;
import cn.ixnenia.lib.ui.widget.sidemenu.MenuObject;
import cn.ixnenia.lib.ui.widget.sidemenu.MenuParams;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 24: a complaint type is chosen, the complaint filed, its status screen shows the record and answers 催单, and 我的投诉 and its status show it too. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintOnlineActivityTest {

    @Test
    public void aComplaintIsFiledAndItsStatusShown() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // The type screen is opened in complaint mode; the requestFlag extra is part of how the
        // complaint path opens it.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RepairTypeAtivity.class).putExtra("type", "COMPLAINT").putExtra("requestFlag", true);
        RepairTypeAtivity types = Robolectric.buildActivity(RepairTypeAtivity.class, start).setup().get();
        Backend.settle();
        GridView grid = types.findViewById(R.id.coomodity_convenience_gv);
        assertEquals(3, grid.getAdapter().getCount());
        // A null view with position 1 picks the second type, which is expected to be 噪音扰民.
        grid.performItemClick(null, 1, 1);

        // The complaint screen is built from the intent the type screen started, so the chosen
        // type comes with it.
        ComplaintOnlineActivity complaint = Robolectric.buildActivity(ComplaintOnlineActivity.class, shadowOf(types).getNextStartedActivity()).setup().get();
        assertEquals("噪音扰民", ((TextView) complaint.findViewById(R.id.repair_online_type)).getText().toString());
        ((EditText) complaint.findViewById(R.id.repair_online_input)).setText("楼上装修晚上十点后仍在施工");
        complaint.findViewById(R.id.repair_online_commitBtn).performClick();
        Backend.settle();
        // The filed complaint is found by its text and must carry the chosen type's name.
        JsonObject filed = server.store.find("complaints", "content", "楼上装修晚上十点后仍在施工");
        assertEquals("噪音扰民", filed.get("classifyName").getAsString());

        RepairStatusActivity status = Robolectric.buildActivity(RepairStatusActivity.class, shadowOf(complaint).getNextStartedActivity()).setup().get();
        Backend.settle();
        ListView records = status.findViewById(R.id.repair_status_listView);
        assertEquals(1, records.getAdapter().getCount());

        // The reminder is sent from the status screen that filing opened.
        status.findViewById(R.id.repair_status_again).performClick(); // 催单
        Backend.settle();
        assertEquals("催单成功,15分钟后可再次催单!", ShadowToast.getTextOfLatestToast());

        // 我的投诉: the record list, its row opens the status again, with the reminder
        types.findViewById(R.id.commodity_propertyService_myRecord).performClick();
        RepairRecordActivity record = Robolectric.buildActivity(RepairRecordActivity.class, shadowOf(types).getNextStartedActivity()).setup().get();
        Backend.settle();
        ListView rows = record.findViewById(R.id.repair_myRecord_listview);
        // Position 1, because position 0 of the adapter is the pull-to-refresh header.
        View row = rows.getAdapter().getView(1, null, rows); // below the pull-to-refresh header
        assertEquals("楼上装修晚上十点后仍在施工", ((TextView) row.findViewById(R.id.item_myrecord_desc)).getText().toString());
        row.performClick();
        RepairStatusActivity follow = Robolectric.buildActivity(RepairStatusActivity.class, shadowOf(record).getNextStartedActivity()).setup().get();
        Backend.settle();
        // Reopened after the reminder, the status list holds two entries instead of the earlier
        // one.
        assertEquals(2, ((ListView) follow.findViewById(R.id.repair_status_listView)).getAdapter().getCount());
    }

    /** The seeded finished complaint, opened from 我的投诉, is scored on its status screen. */
    @Test
    public void aFinishedComplaintIsScored() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RepairRecordActivity.class).putExtra("type", "COMPLAINT");
        RepairRecordActivity record = Robolectric.buildActivity(RepairRecordActivity.class, start).setup().get();
        Backend.settle();
        ListView rows = record.findViewById(R.id.repair_myRecord_listview);
        // The first row after the header opens the seeded finished complaint; its id, 901, is
        // checked below.
        rows.getAdapter().getView(1, null, rows).performClick();
        RepairStatusActivity status = Robolectric.buildActivity(RepairStatusActivity.class, shadowOf(record).getNextStartedActivity()).setup().get();
        Backend.settle();
        ((RatingBar) status.findViewById(R.id.repair_status_ratingBar)).setRating(4);
        status.findViewById(R.id.repair_status_scoreBtn).performClick();
        Backend.settle();
        assertEquals("评分成功", ShadowToast.getTextOfLatestToast());
        // The stored star level has to equal the 4 set on the rating bar.
        assertEquals(4, server.store.find("complaints", "id", 901).get("satisfactionStarLevel").getAsInt());
    }

    /** A complaint with no description is not sent: the screen asks for one. */
    @Test
    public void aComplaintNeedsADescription() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // Only the type's name is set; the empty description is what stops the send.
        RepairTypeBean type = new RepairTypeBean();
        type.setClassifyName("环境卫生");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplaintOnlineActivity.class).putExtra("repairTypeBean", type);
        ComplaintOnlineActivity complaint = Robolectric.buildActivity(ComplaintOnlineActivity.class, intent).setup().get();
        ((EditText) complaint.findViewById(R.id.repair_online_input)).setText("");
        complaint.findViewById(R.id.repair_online_commitBtn).performClick();
        Backend.settle();
        assertEquals("输入问题描述", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The complaints table still holds only its one seeded row.
        assertEquals(1, server.store.table("complaints").size()); // the seeded one only
    }

    /** The complaint detail's side menu showing when its screen is recreated (as after a process restore) closes instead of showing empty. */
    @Test
    public void aRecreatedScreenShowsNoEmptySideMenu() {
        // No sign-in: only the menu fragment's behaviour across recreation is tested.
        Backend.start();
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        MenuParams params = new MenuParams();
        params.setMenuObjects(Collections.singletonList(new MenuObject("查看处理进度")));
        // A one-item menu is shown and settled before recreating, so the fragment comes back with
        // the recreated activity.
        ContextMenuDialogFragment.newInstance(params).show(screen.get().getSupportFragmentManager(), "menu");
        Backend.settle();
        screen.recreate();
        Backend.settle();
        // The latest dialog is the restored menu's, and it must be closed rather than shown empty.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
