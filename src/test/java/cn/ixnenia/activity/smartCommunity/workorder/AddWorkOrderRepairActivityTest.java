/*
 * Covers repair reporting across the home-repair and public-area forms of
 * AddWorkOrderRepairActivity, the repair list, the order detail with its rating dialog, and the
 * older PropertyRepairListActivity. Each test starts its own server, signs in, drives views
 * directly and calls Backend.settle() before reading results. Photos are added by clicking the
 * grid's add tile, choosing the album option in the latest dialog, and feeding ImagePicker's
 * result back through the activity's shadow. Results are checked both on screen and in the
 * server's store rows, such as workorders and users. RxBus posts of CustomBuildLocalBean take the
 * place of the picker screens when choosing a building area.
 */
package cn.ixnenia.activity.smartCommunity.workorder;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.ixnenia.R;
import cn.ixnenia.activity.smartCommunity.choosepublicarea.CustomBuildLocalBean;
import cn.ixnenia.bean.housingsale.HousingImageBean;
import cn.ixnenia.dialog.workorder.WorkOrderSuccessDialog;
import cn.ixnenia.host.Backend;
import cn.ixnenia.rxbus.RxBus;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 23: a repair is reported (house, text, a photo), listed with its time and status, and a finished one is rated. */
@RunWith(RobolectricTestRunner.class)
public class AddWorkOrderRepairActivityTest {

    @Test
    public void aRepairIsReportedListedAndAFinishedOneRated() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        AddWorkOrderRepairActivity add = Robolectric.buildActivity(AddWorkOrderRepairActivity.class).setup().get();
        Backend.settle();
        // Fragment 0 is the home-repair form; the room text is filled from the signed-in user's
        // house once settle() has run.
        View form = add.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("1号楼1单元101", ((TextView) form.findViewById(R.id.tvRoom)).getText().toString());
        ((EditText) form.findViewById(R.id.etContent)).setText("卫生间下水堵塞");
        ((RecyclerView) form.findViewById(R.id.recycleViewAddPic)).getChildAt(0).performClick(); // the grid's add tile, laid out
        Backend.settle();
        // The album option starts ImagePicker for a result; the test then answers that request
        // itself with one local image.
        ShadowDialog.getLatestDialog().findViewById(R.id.pic_select_album_txt).performClick();
        ImageItem photo = new ImageItem();
        photo.path = new File("src/test/resources/steps/photo.png").getAbsolutePath();
        ArrayList<ImageItem> picked = new ArrayList<>(Collections.singletonList(photo));
        // receiveResult needs the exact intent the activity started, so that intent is taken from
        // the shadow queue rather than built again.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        Backend.settle();
        form.findViewById(R.id.llBottom).performClick();
        Backend.settle();
        // The success dialog opens only after the order was sent, so it shows that the request
        // went through before the store is queried.
        assertTrue(ShadowDialog.getLatestDialog() instanceof WorkOrderSuccessDialog);
        // The order is found by its notes text. Its address joins the community name to the room
        // shown on the form, and its single resource is the uploaded photo.
        JsonObject order = server.store.find("workorders", "notes", "卫生间下水堵塞");
        assertEquals("Created", order.get("status").getAsString());
        assertEquals("望京花园1号楼1单元101", order.get("address").getAsString());
        assertEquals(1, order.getAsJsonArray("resourcesList").size());

        // The repair list is expected to hold two rows: the order just created and one already in
        // the store.
        RepairListActivity list = Robolectric.buildActivity(RepairListActivity.class).setup().get();
        Backend.settle();
        RecyclerView rows = list.findViewById(R.id.frRecycleView);
        // measure and layout at a fixed 1080x1920 make the RecyclerView create its child rows;
        // without them getChildAt returns null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());
        // Status codes are shown as labels. The new Created order appears first, followed by the
        // finished order.
        assertEquals("待派单", ((TextView) rows.getChildAt(0).findViewById(R.id.tvStatus)).getText().toString());
        assertEquals("已结单", ((TextView) rows.getChildAt(1).findViewById(R.id.tvStatus)).getText().toString());

        // billId 9001 selects the finished order, whose bottom bar opens the rating dialog.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorderOrderDetailActivity.class).putExtra("billId", "9001");
        WorderOrderDetailActivity detail = Robolectric.buildActivity(WorderOrderDetailActivity.class, intent).setup().get();
        Backend.settle();
        assertEquals("已结单", ((TextView) detail.findViewById(R.id.tvStatus)).getText().toString());
        detail.findViewById(R.id.llBottom).performClick();
        Backend.settle();
        // The rating dialog is a DialogFragment added last, so it is the final entry in the
        // fragment list; committing with the default choice stores GreatSatisfaction.
        List<Fragment> shown = detail.getSupportFragmentManager().getFragments();
        ((DialogFragment) shown.get(shown.size() - 1)).getDialog().findViewById(R.id.llCommit).performClick();
        Backend.settle();
        assertEquals("评分成功", ShadowToast.getTextOfLatestToast());
        assertEquals("ReturnVisited", server.store.find("workorders", "businessOrderId", "9001").get("status").getAsString());
        assertEquals("GreatSatisfaction", server.store.find("workorders", "businessOrderId", "9001").get("satisfactionMode").getAsString());
    }

    /** The form takes four photos (its limit): after three the add tile stays, and all four go with the order. */
    @Test
    public void aRepairTakesFourPhotos() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        AddWorkOrderRepairActivity add = Robolectric.buildActivity(AddWorkOrderRepairActivity.class).setup().get();
        Backend.settle();
        View form = add.getSupportFragmentManager().getFragments().get(0).getView();
        ((EditText) form.findViewById(R.id.etContent)).setText("阳台窗户关不上");
        RecyclerView grid = form.findViewById(R.id.recycleViewAddPic);
        // Trace of the loop. Pass one: tiles holds only the add tile (size 1), so the limit is
        // 4-0=4 and three photos are picked. Pass two: tiles holds three photos plus the add tile
        // (size 4), so the limit is 4-3=1 and one photo is picked, for four in all.
        for (int photos : new int[]{3, 1}) {
            List<?> tiles = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
            // isType() is true only for the add tile; it must still be last after three photos, or
            // the click below would hit a photo.
            assertTrue(((HousingImageBean) tiles.get(tiles.size() - 1)).isType()); // the add tile, last in the grid
            grid.getChildAt(tiles.size() - 1).performClick();
            Backend.settle();
            ShadowDialog.getLatestDialog().findViewById(R.id.pic_select_album_txt).performClick();
            assertEquals(4 - (tiles.size() - 1), ImagePicker.getInstance().getSelectLimit()); // what is left of four
            ArrayList<ImageItem> picked = new ArrayList<>();
            for (int i = 0; i < photos; i++) {
                ImageItem photo = new ImageItem();
                photo.path = new File("src/test/resources/steps/photo.png").getAbsolutePath();
                picked.add(photo);
            }
            shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, ImagePicker.RESULT_CODE_ITEMS,
                    new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
            Backend.settle();
        }
        form.findViewById(R.id.llBottom).performClick();
        Backend.settle();
        // All four photos are sent as entries of resourcesList on the single order.
        assertEquals(4, server.store.find("workorders", "notes", "阳台窗户关不上").getAsJsonArray("resourcesList").size());
    }

    /** The form's own checks: no text and no label, then a public-area report with no area chosen; nothing is sent. */
    @Test
    public void theFormSaysWhatIsMissing() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        AddWorkOrderRepairActivity add = Robolectric.buildActivity(AddWorkOrderRepairActivity.class).setup().get();
        Backend.settle();
        View home = add.getSupportFragmentManager().getFragments().get(0).getView();
        // The checks run on the device with no request, so the toast can be read without settle().
        home.findViewById(R.id.llBottom).performClick();
        assertEquals("抱歉，内容或者标签至少选择一个", ShadowToast.getTextOfLatestToast());
        // Fragment 1 is the public-area form; it has text but no area chosen, so it fails on the
        // area check instead.
        View publicArea = add.getSupportFragmentManager().getFragments().get(1).getView();
        ((EditText) publicArea.findViewById(R.id.etContent)).setText("楼道灯不亮");
        publicArea.findViewById(R.id.llBottom).performClick();
        assertEquals("请选择公共区域", ShadowToast.getTextOfLatestToast());
        Backend.settle();
        // The table still holds only its starting order, so neither click sent anything.
        assertEquals(1, server.store.table("workorders").size());
    }

    /** A public area picked after a unit of another goes with the order alone, without that unit's floor and unit. */
    @Test
    public void aSecondPublicAreaGoesWithoutTheFirstOnesFloorAndUnit() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        AddWorkOrderRepairActivity add = Robolectric.buildActivity(AddWorkOrderRepairActivity.class).setup().get();
        Backend.settle();
        View publicArea = add.getSupportFragmentManager().getFragments().get(1).getView();
        CustomBuildLocalBean unit = new CustomBuildLocalBean(); // as the unit picker (BuildingThirdActivity) posts it
        unit.setManageAreaId("2");
        unit.setFloorId("21");
        unit.setUnitId("22");
        unit.setName("2号楼1单元");
        // The unit post sets area 2 together with floor 21 and unit 22; the area post that follows
        // carries only an area id.
        RxBus.getInstance().post(unit);
        CustomBuildLocalBean area = new CustomBuildLocalBean(); // an area with no floors (BuildingFirstActivity)
        area.setManageAreaId("1");
        area.setName("1号楼");
        RxBus.getInstance().post(area);
        ((EditText) publicArea.findViewById(R.id.etContent)).setText("楼道灯不亮");
        publicArea.findViewById(R.id.llBottom).performClick();
        Backend.settle();
        JsonObject order = server.store.find("workorders", "notes", "楼道灯不亮");
        // The second post replaces the first, so manageAreaId is 1 and floorId and unitId are sent
        // as JSON null rather than the earlier unit's values.
        assertEquals(1, order.get("manageAreaId").getAsInt());
        assertTrue(order.get("floorId").isJsonNull());
        assertTrue(order.get("unitId").isJsonNull());
    }

    /** The free edition's repair list (code 40017) lists the user's orders from the same store. */
    @Test
    public void theFreeEditionListsTheSameOrders() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        cn.ixnenia.activity.propertySteward.PropertyRepairListActivity list =
                Robolectric.buildActivity(cn.ixnenia.activity.propertySteward.PropertyRepairListActivity.class).setup().get();
        Backend.settle();
        android.widget.ListView rows = list.findViewById(R.id.listview);
        int orders = 0;
        // The adapter can hold rows that are not orders, so only RepairBean items are counted.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            orders += rows.getAdapter().getItem(i) instanceof cn.ixnenia.bean.PropertyRepairBean.RepairBean ? 1 : 0;
        }
        assertEquals(1, orders);
    }

    /** A pull-to-refresh of the free edition's list once its orders are gone on the server shows the empty hint, no old row. */
    @Test
    public void theFreeEditionsRefreshedEmptyListShowsItsHint() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        cn.ixnenia.activity.propertySteward.PropertyRepairListActivity list =
                Robolectric.buildActivity(cn.ixnenia.activity.propertySteward.PropertyRepairListActivity.class).setup().get();
        Backend.settle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.listview).getVisibility());
        // Deletes every workorder that belongs to the signed-in user, found by looking up that
        // user's row by phone.
        server.store.remove("workorders", "userId", server.store.find("users", "phone", "13800138000").get("userId").getAsString());
        // onRefresh is called directly, as a pull-to-refresh gesture would call it.
        list.onRefresh();
        Backend.settle();
        // With no rows returned, the hint replaces the list entirely instead of leaving the
        // earlier row on screen.
        assertEquals(View.VISIBLE, list.findViewById(R.id.linearlayout_hint).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.listview).getVisibility());
    }
}
