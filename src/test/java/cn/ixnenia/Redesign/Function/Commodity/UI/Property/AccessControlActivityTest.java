/*
 * Robolectric tests of the door screen, each run against the server that Backend.start() returns
 * and signs in as user 1 before the test. Each test loads the resident's houses the way the home
 * page does, opens AccessControlActivity, and then drives the door list through the tap and star
 * helpers, which find a row by its visible text. Outcomes are checked both on screen and in the
 * server's store tables. Backend.settle() follows every step that sends work off, so assertions
 * only read state after it has run.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dalverix.door.activity.entity.NewDoorInfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginUtils;
import cn.ixnenia.Redesign.Function.certification.ui.CertificationActivity;
import cn.ixnenia.bean.NewDoorGroupBean;
import cn.ixnenia.bean.oauth2.rsp.LoginRsp;
import cn.ixnenia.common.utils.DisPatchDataUtil;
import cn.ixnenia.host.Backend;
import cn.ixnenia.service.ProUpLogService;
import standin.ShellHandlers;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: the resident's doors come from the stand-in; a door with a remote device opens through the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AccessControlActivityTest {

    /**
     * Fresh for each test: signIn replaces it before every test method, so store rows changed by
     * one test never reach the next.
     */
    private StandIn server;

    @Before
    public void signIn() {
        server = Backend.start();
        Backend.signIn(server);
        // Gives every MediaPlayer data source a default MediaInfo. Robolectric's ShadowMediaPlayer
        // rejects a source it has no info for, so without this any sound the screen sets up would
        // fail the test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @Test
    public void theDoorListOpensADoorRemotely() {
        // The door screen reads the houses this call loads, so it has to run and settle before the
        // activity is built.
        DisPatchDataUtil.getInstance().checkFamilyHouses(); // as the home page does once signed in
        Backend.settle();
        Activity door = Robolectric.buildActivity(AccessControlActivity.class).setup().get();
        Backend.settle();

        ExpandableListView list = door.findViewById(R.id.expandable_listview);
        // The list has to show the unit door and the 4G door before any tap, proving both came
        // from the server.
        assertNotNull(find(list, "1号楼1单元"));
        assertNotNull(find(list, "地库4G门"));
        tap(list, "望京花园南门");
        Backend.settle();

        assertEquals("开门成功，祝您生活愉快~", ((TextView) door.findViewById(R.id.tv_open_door_tips)).getText().toString());
        // Exactly one open record for NFC-101, and it carries community 1001. This proves the tap
        // went through the server rather than only changing the tip text.
        List<JsonObject> records = server.store.where("door_open_records", "deviceId", "NFC-101");
        assertEquals(1, records.size());
        assertEquals("1001", records.get(0).get("communityExtId").getAsString());
    }

    /** Job 12: a Bluetooth-only door opens by its key (the door-key stand-in); its open record is uploaded and stored. */
    @Test
    public void aBluetoothOpenIsRecordedOnTheServer() {
        // Bluetooth has to be on before the screen starts, or the Bluetooth-only door could not be
        // opened by its key.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DisPatchDataUtil.getInstance().checkFamilyHouses();
        Backend.settle();
        Activity door = Robolectric.buildActivity(AccessControlActivity.class).setup().get();
        Backend.settle();

        tap(door.findViewById(R.id.expandable_listview), "1号楼1单元");
        Backend.settle();
        // Start ids count 1, 2, … for each ProUpLogService intent that is run.
        int id = 0;
        // Drains Robolectric's started-service queue; each getNextStartedService call removes one
        // intent. Only ProUpLogService intents are actually run, by building the service and
        // delivering the intent through startCommand; any other service intent is dropped. The
        // loop settles after each upload, so the uploaded flag is set before the record is read.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(ProUpLogService.class.getName())) {
                Robolectric.buildService(ProUpLogService.class, started).create().startCommand(0, ++id);
                Backend.settle();
            }
        }

        assertEquals("开门成功，祝您生活愉快~", ((TextView) door.findViewById(R.id.tv_open_door_tips)).getText().toString());
        JsonObject record = server.store.find("door_open_records", "deviceId", "BT-102");
        assertEquals("BLUE_TOOTH", record.get("type").getAsString());
        assertEquals("A4C1-0102", record.get("serialNumber").getAsString());
        assertEquals("Success", record.get("status").getAsString());
        assertTrue(record.get("uploaded").getAsBoolean());
    }

    /** Doors the resident no longer has (the house's verification withdrawn) leave the list the next time it opens, though the last list was cached. */
    @Test
    public void withdrawnDoorsLeaveTheCachedList() {
        DisPatchDataUtil.getInstance().checkFamilyHouses();
        Backend.settle();
        ActivityController<AccessControlActivity> first = Robolectric.buildActivity(AccessControlActivity.class).setup();
        Backend.settle();
        assertNotNull(find(first.get().findViewById(R.id.expandable_listview), "1号楼1单元"));
        // The first screen is fully destroyed before the houses change, so the second launch
        // starts from the list the first one left cached.
        first.pause().stop().destroy();
        // Sets verified to false on every house row returned for user 1, which withdraws all of
        // that resident's doors.
        for (JsonObject house : server.store.where("houses", "userId", "1")) {
            house.addProperty("verified", false);
        }

        Activity door = Robolectric.buildActivity(AccessControlActivity.class).setup().get();
        Backend.settle();

        ExpandableListAdapter doors = ((ExpandableListView) door.findViewById(R.id.expandable_listview)).getExpandableListAdapter();
        // Walks every child of every group, so the withdrawn door fails the test wherever it still
        // shows up.
        for (int g = 0; g < doors.getGroupCount(); g++) {
            for (int c = 0; c < doors.getChildrenCount(g); c++) {
                assertNotEquals("1号楼1单元", ((NewDoorInfoBean) doors.getChild(g, c)).getDisplayName());
            }
        }
    }

    /** Job 10: a favourite kept from the last visit leaves 常用门 when its star is tapped there, a nearby door (Bluetooth) listed above. */
    @Test
    public void aKeptFavouriteUnstarsUnderTheNearbyDoors() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DisPatchDataUtil.getInstance().checkFamilyHouses();
        Backend.settle();
        ActivityController<AccessControlActivity> first = Robolectric.buildActivity(AccessControlActivity.class).setup();
        Backend.settle();
        // Group -1 lets the star match in any group; starring on the first visit creates the
        // favourite the second visit has to keep.
        star(first.get().findViewById(R.id.expandable_listview), "望京花园南门", -1);
        first.pause().stop().destroy();

        Activity door = Robolectric.buildActivity(AccessControlActivity.class).setup().get();
        Backend.settle();
        // The device name A4C1-0102 is what ties this scan result to 1号楼1单元's Bluetooth device.
        BluetoothDevice near = ShadowBluetoothDevice.newInstance("00:11:22:33:01:02");
        shadowOf(near).setName("A4C1-0102"); // 1号楼1单元's Bluetooth device, heard by the scan
        // Delivers the fake device to every LE scan callback the screen registered, with RSSI -60
        // and an empty scan record.
        for (BluetoothAdapter.LeScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
            scan.onLeScan(near, -60, new byte[0]);
        }
        Backend.settle();
        ExpandableListView list = door.findViewById(R.id.expandable_listview);
        ExpandableListAdapter doors = list.getExpandableListAdapter();
        // The nearby group is expected first, with the favourites group second.
        assertEquals("附近的门", ((NewDoorGroupBean) doors.getGroup(0)).getAreaName());
        assertEquals("常用门", ((NewDoorGroupBean) doors.getGroup(1)).getAreaName());
        assertEquals("望京花园南门", ((NewDoorInfoBean) doors.getChild(1, 0)).getDisplayName());
        // Passing group 1 restricts the tap to the row under 常用门, so a copy of the same door in
        // another group is never the one starred.
        star(list, "望京花园南门", 1);

        // This uses the adapter reference read before the tap, so the same adapter is expected to
        // now hold only the placeholder row.
        assertEquals(1, doors.getChildrenCount(1));
        assertEquals("您还没设置常用门~", ((NewDoorInfoBean) doors.getChild(1, 0)).getDisplayName());
    }

    /** Job 10, a resident with no verified house (王阿姨, 阳光小区 has no doors for her): 立即认证 opens the certification; back verified, the door list replaces the note. */
    @Test
    public void certifyingFromTheNoteShowsTheDoorList() {
        // Builds a login response for the user with phone 13700137000 (王阿姨, who has no verified
        // house) and parses it as LoginRsp.
        LoginRsp wang = new Gson().fromJson(ShellHandlers.login(server.store, server.store.find("users", "phone", "13700137000")), LoginRsp.class);
        // Runs the app's post-login path on a bare host activity, so the rest of the test acts as
        // this user and not as the one signIn used.
        LoginUtils.afterLogin(Robolectric.buildActivity(Activity.class).setup().get(), wang);
        Backend.settle();
        // Empties the started-activity queue, so the later check on the door screen's next
        // activity cannot pick up the main screen.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { } // the main screen the login opens
        ActivityController<AccessControlActivity> door = Robolectric.buildActivity(AccessControlActivity.class).setup();
        Backend.settle();

        TextView certify = door.get().findViewById(R.id.right_text);
        assertEquals(View.VISIBLE, certify.getVisibility());
        assertEquals("立即认证", certify.getText().toString());
        certify.performClick();
        assertEquals(CertificationActivity.class.getName(), shadowOf(door.get()).getNextStartedActivity().getComponent().getClassName());
        // The screen is paused and stopped while certification is underway, and the house is added
        // only then.
        door.pause().stop();
        // A verified house for user 3 in community 1002. Adding it plays the part of a
        // certification that finishes on the server.
        server.store.insert("houses", JsonParser.parseString("{\"houseId\": \"6001\", \"userId\": \"3\", \"communityId\": 1002, \"communityExtId\": \"1002\", \"communityName\": \"阳光小区\", "
                + "\"building\": \"3号楼\", \"unit\": \"1单元\", \"floor\": \"2\", \"room\": \"201\", \"fullAddress\": \"阳光小区3号楼1单元201\", \"verified\": true, \"role\": \"OWNER\"}").getAsJsonObject());
        // Returning through restart, start and resume is what makes the screen check again; it
        // then shows the 已认证 toast and swaps the note for the list fragment.
        door.restart().start().resume();
        Backend.settle();

        assertEquals("已认证", ShadowToast.getTextOfLatestToast());
        assertTrue(door.get().getSupportFragmentManager().findFragmentById(R.id.content) instanceof AccessControlListFragment);
    }

    /** Taps the star (#layout_star) of the door row that shows the text, in the group at that index (any group: -1). */
    private static void star(ExpandableListView list, String text, int group) {
        // Only rows currently laid out are searched; child i sits at flat position firstVisible +
        // i. For example, with firstVisible 0 and one door in group 0, flat positions run 0 =
        // group 0 header, 1 = its door, 2 = group 1 header, 3 = group 1's first door, which
        // unpacks to group 1, child 0.
        for (int i = 0; i < list.getChildCount(); i++) {
            long packed = list.getExpandableListPosition(list.getFirstVisiblePosition() + i);
            // Group header rows are skipped even when their text matches, since only door rows
            // carry a star.
            if (find(list.getChildAt(i), text) != null && ExpandableListView.getPackedPositionType(packed) == ExpandableListView.PACKED_POSITION_TYPE_CHILD
                    && (group < 0 || ExpandableListView.getPackedPositionGroup(packed) == group)) {
                list.getChildAt(i).findViewById(R.id.layout_star).performClick();
                return;
            }
        }
        // Fails the test when no laid-out door row in the requested group shows the text.
        throw new AssertionError("no door row " + text);
    }

    /**
     * Depth-first search for a TextView whose text equals the given string exactly; it returns the
     * first match in child order, or null when there is none.
     */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the list row that shows the text, as a finger on it does. */
    public static void tap(ExpandableListView list, String text) {
        // Only laid-out rows are searched, and the first one containing the text wins, whether it
        // is a group header or a door. The click goes through performItemClick with the flat
        // position and its item id, as a real touch would.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
