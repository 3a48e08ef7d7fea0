package cn.ixnenia.Redesign.Function.Commodity.property.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Financing.util.pulltorefresh.PullToRefreshListView;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.RepairTypeBean;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 24: a complaint type is chosen, the complaint filed, its status screen shows the record, and the record list and its status show it too. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintOnlineActivityTest {

    @Test
    public void aComplaintIsFiledAndItsStatusShown() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RepairTypeAtivity.class).putExtra("type", "COMPLAINT").putExtra("requestFlag", true);
        RepairTypeAtivity types = Robolectric.buildActivity(RepairTypeAtivity.class, start).setup().get();
        Backend.settle();
        GridView grid = types.findViewById(R.id.coomodity_convenience_gv);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);

        ComplaintOnlineActivity complaint = Robolectric.buildActivity(ComplaintOnlineActivity.class, shadowOf(types).getNextStartedActivity()).setup().get();
        assertEquals("噪音扰民", ((TextView) complaint.findViewById(R.id.repair_online_type)).getText().toString());
        ((EditText) complaint.findViewById(R.id.repair_online_input)).setText("楼上装修晚上十点后仍在施工");
        complaint.findViewById(R.id.repair_online_commitBtn).performClick();
        Backend.settle();
        JsonObject filed = server.store.find("complaints", "content", "楼上装修晚上十点后仍在施工");
        assertEquals("噪音扰民", filed.get("classifyName").getAsString());

        RepairStatusActivity status = Robolectric.buildActivity(RepairStatusActivity.class, shadowOf(complaint).getNextStartedActivity()).setup().get();
        Backend.settle();
        ListView records = status.findViewById(R.id.repair_status_listView);
        assertEquals(1, records.getAdapter().getCount());

        // the complaint screens' own follow-up (ComplaintTypeActivity's record list, then a record's status)
        ComplaintRecordActivity record = Robolectric.buildActivity(ComplaintRecordActivity.class).setup().get();
        Backend.settle();
        ListView rows = ((PullToRefreshListView) record.findViewById(R.id.repair_myRecord_listview)).getRefreshableView();
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("楼上装修晚上十点后仍在施工", ((TextView) row.findViewById(R.id.item_myrecord_desc)).getText().toString());
        row.performClick();
        ComplaintStatusActivity follow = Robolectric.buildActivity(ComplaintStatusActivity.class, shadowOf(record).getNextStartedActivity()).setup().get();
        Backend.settle();
        assertEquals(1, ((ListView) follow.findViewById(R.id.repair_status_listView)).getAdapter().getCount());
    }

    /** A complaint with no description is not sent: the screen asks for one. */
    @Test
    public void aComplaintNeedsADescription() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        RepairTypeBean type = new RepairTypeBean();
        type.setClassifyName("环境卫生");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplaintOnlineActivity.class).putExtra("repairTypeBean", type);
        ComplaintOnlineActivity complaint = Robolectric.buildActivity(ComplaintOnlineActivity.class, intent).setup().get();
        ((EditText) complaint.findViewById(R.id.repair_online_input)).setText("");
        complaint.findViewById(R.id.repair_online_commitBtn).performClick();
        Backend.settle();
        assertEquals("输入问题描述", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.store.table("complaints").size());
    }
}
