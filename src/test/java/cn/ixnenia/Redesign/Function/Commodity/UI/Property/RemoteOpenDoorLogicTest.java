/*
 * A Robolectric test of RemoteOpenDoorLogic's remote opening rules against a signed-in server.
 * Each door is built as a one-device NewDoorInfoBean and opened through a fresh logic object, and
 * the listener's outcome for each device is appended to one shared list in call order. The test
 * then checks that list and the open records the server stored.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.app.Activity;

import com.dalverix.door.activity.entity.DoorDeviceBean;
import com.dalverix.door.activity.entity.NewDoorInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;

/** The rules of remote opening: a 4G door opens for the user it was empowered to; a door of another community does not. */
@RunWith(RobolectricTestRunner.class)
public class RemoteOpenDoorLogicTest {

    private StandIn server;
    private Activity activity;
    /**
     * Shared by every open call in one test; the order of entries is the order the doors were
     * opened.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void signIn() {
        server = Backend.start();
        Backend.signIn(server);
        // A plain activity is enough to host the logic; no door screen is involved.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void onlyTheResidentsOwnDoorsOpen() {
        open(door("1001", "4G开门", "4G-SN-4001", "EMP-4001-1"));          // empowered to this user
        open(door("1001", "4G开门", "4G-SN-4001", "EMP-4001-2"));          // another user's empowerment
        open(door("1002", "NFC", "NFC-201", "B7D2-0201"));                 // 阳光小区: no house there
        open(door("1001", "NFC", "NFC-999", "FFFF-0000"));                 // no such device

        // Only the first door succeeds. Each of the other three fails for its own reason: another
        // user's empowerment, a community with no house, an unknown device.
        assertEquals("[success 4G-SN-4001, failure 4G-SN-4001, failure NFC-201, failure NFC-999]", results.toString());
        // Failed opens leave no record, so the store holds only the 4G success.
        assertEquals(1, server.store.table("door_open_records").size());
        assertEquals("4G开门", server.store.table("door_open_records").get(0).get("type").getAsString());
    }

    private void open(NewDoorInfoBean door) {
        // A new logic object and listener for each door, so one door's result never reaches
        // another's listener.
        RemoteOpenDoorLogic logic = new RemoteOpenDoorLogic(activity);
        logic.setOnRemoteOpenDoorStatusListener(new RemoteOpenDoorLogic.OnRemoteOpenDoorStatusListener() {
            @Override
            public void onFailure(String deviceUid, NewDoorInfoBean doorInforBean, DoorDeviceBean blueDeviceBean) {
                results.add("failure " + deviceUid);
            }

            @Override
            public void onSuccess(int openWay, String deviceUid, NewDoorInfoBean doorInforBean, DoorDeviceBean blueDeviceBean) {
                results.add("success " + deviceUid);
            }
        });
        logic.remoteOpenDoor(door);
        Backend.settle();
    }

    /** A door of the list as the door screen maps it: one remote device (4G: number is the empower id). */
    private static NewDoorInfoBean door(String communityId, String type, String deviceId, String number) {
        DoorDeviceBean device = new DoorDeviceBean();
        device.setDeviceId(deviceId);
        device.setDeviceType(type);
        device.setNumber(number);
        device.setDeviceUid(number);
        device.setBlueToothKey("");
        ArrayList<DoorDeviceBean> devices = new ArrayList<>();
        devices.add(device);
        NewDoorInfoBean door = new NewDoorInfoBean();
        door.setDoorId(deviceId);
        door.setBelongCellId(communityId);
        door.setDeviceInfoList(devices);
        return door;
    }
}
