/*
 * Walks shipping addresses from the manager screen opened as from the "my home" side. A new
 * address is added, a wrong phone is rejected, a place is picked from the map picker, and the
 * saved row is checked in the store. The same row is then listed, edited and deleted. Every screen
 * after the manager is built from the intent the previous screen put on its started queue, and
 * Backend.settle() follows each step that talks to the server. The address table is emptied first,
 * so the one address added is the user's only row, and lookups by userId 1 find it.
 */
package cn.ixnenia.shopmodule.activity.cart;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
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

import cn.ixnenia.host.Backend;
import com.android.networkengine.NetWorkHttpEngine;
import cn.ixnenia.shopmodule.R;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 64, shipping addresses from tab 4's address row: add one (a wrong phone first; the place from the map picker), list it, change it, delete it. */
@RunWith(RobolectricTestRunner.class)
public class ShopPaymentAddrManagerTest {

    /**
     * This test's application, used to address the manager's explicit intent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anAddressIsAddedListedChangedAndDeleted() {
        StandIn server = Backend.start();
        // Cleared before sign-in so nothing loaded at sign-in can list an old address, and so the
        // first save becomes the default.
        server.store.table("mall_addresses").clear(); // no address yet: the first one added becomes the default
        Backend.signIn(server);
        // the mall's Retrofit engine is a process singleton: it reads the token from this test's app
        NetWorkHttpEngine.getInstance().registerContext(RuntimeEnvironment.getApplication());
        // IS_MYHOME is passed as true, as when the manager is opened from the personal tab the
        // class comment names.
        ActivityController<ShopPaymentAddrManager> manager = Robolectric.buildActivity(ShopPaymentAddrManager.class,
                new Intent(app, ShopPaymentAddrManager.class).putExtra(ShopPaymentAddrManager.IS_MYHOME, true)).setup();
        Backend.settle();
        // On the manager this button starts the add form, whose intent is taken from the manager's
        // started queue.
        manager.get().findViewById(R.id.tv_addr_save).performClick();
        ActivityController<ShopPaymentAddressActivity> add = Robolectric.buildActivity(ShopPaymentAddressActivity.class,
                shadowOf(manager.get()).getNextStartedActivity()).setup();
        Activity form = add.get();
        assertEquals("新增收货地址", ((TextView) form.findViewById(R.id.tvTitle)).getText().toString());
        ((EditText) form.findViewById(R.id.et_addr_name)).setText("张伟");
        ((EditText) form.findViewById(R.id.et_addr_tel)).setText("1380013");
        // The seven-digit phone typed above is expected to fail the form's phone check before any
        // save request.
        form.findViewById(R.id.tv_addr_save).performClick();
        Backend.settle();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast()); // the app's message for a wrong phone
        ((EditText) form.findViewById(R.id.et_addr_tel)).setText("13800138000");
        form.findViewById(R.id.rel_addr_right).performClick(); // the map picker: its place search answers the seeded places
        // The picker is started by the form, so its intent comes from the form's queue.
        Activity picker = Robolectric.buildActivity(ShopSelectDetailAddrActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        ((EditText) picker.findViewById(R.id.et_select_addr_search)).setText("望京花园");
        // The search text is sent to the place search, and settling lets its answer fill the
        // result list.
        Backend.settle();
        RecyclerView places = picker.findViewById(R.id.recycle_select_addr);
        assertEquals(2, places.getAdapter().getItemCount()); // 望京花园, 望京花园东门
        // Tapping the first place closes the loop back to the form and fills its place fields.
        places.getChildAt(0).performClick();
        Backend.settle();
        ((EditText) form.findViewById(R.id.et_addr_housenumber)).setText("1号楼1001");
        form.findViewById(R.id.tv_addr_save).performClick();
        Backend.settle();
        // find() returns the first row for user 1, the only one since the table was cleared.
        JsonObject saved = server.store.find("mall_addresses", "userId", "1");
        // Only the picked place's address is expected here; the house number typed above is not
        // part of this field.
        assertEquals("望京街1号望京花园", saved.get("detailAddress").getAsString());
        assertEquals("YES", saved.get("defaultAddress").getAsString()); // the first address is the default
        // A successful save finishes the form, returning to the manager.
        assertTrue(form.isFinishing());

        // Pausing and resuming the manager is what reloads its list after the form closed.
        manager.pause().resume();
        Backend.settle();
        RecyclerView list = manager.get().findViewById(R.id.recycle_addr_manager);
        // measure(0, 0) passes unspecified sizes, and layout then fixes full-screen bounds so the
        // rows get attached.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("张伟", ((TextView) list.getChildAt(0).findViewById(R.id.tv_manager_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.iv_addr_edit).performClick();
        // The edit form is started by the manager, so its intent is read from the manager's queue.
        Activity edit = Robolectric.buildActivity(ShopPaymentAddressActivity.class, shadowOf(manager.get()).getNextStartedActivity()).setup().get();
        assertEquals("编辑收货地址", ((TextView) edit.findViewById(R.id.tvTitle)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_addr_name)).setText("李娜");
        edit.findViewById(R.id.tv_addr_save).performClick();
        Backend.settle();
        // The object found earlier is read again, so the store is expected to update that row in
        // place.
        assertEquals("李娜", saved.get("consigneeName").getAsString());

        // The same laid-out list is used, whose first row still belongs to the edited address.
        list.getChildAt(0).findViewById(R.id.tv_shop_cart_delete).performClick();
        assertEquals("确定要删除该地址吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_sure_content_txt)).getText().toString());
        // Confirming the dialog sends the delete; cancelling it would leave the row.
        ShadowDialog.getLatestDialog().findViewById(R.id.simple_sure_sure_txt).performClick();
        Backend.settle();
        assertTrue(server.store.where("mall_addresses", "userId", "1").isEmpty());
    }
}
