/*
 * Walks the rentals board against the local server. The board lists a seeded listing, a row opens
 * its detail by house id, and the add button opens the publishing form with the business type of
 * the selected tab. Publishing is refused with a toast until a photo is attached. Once the picker
 * returns a photo, the listing is stored for the signed-in user and shows on the user's own list.
 * A third test types a sale price that starts with a decimal point and checks the unit price.
 * Every action that reaches the server is followed by Backend.settle before its outcome is read.
 */
package cn.ixnenia.activity.housingsale;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ixnenia.R;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static cn.ixnenia.activity.propertymanagementfee.Views.find;
import static cn.ixnenia.activity.propertymanagementfee.Views.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 53: the community's rentals, a listing's detail, and publishing starts from the user's verified house. */
@RunWith(RobolectricTestRunner.class)
public class HousingSaleActivityTest {

    /**
     * Started fresh and signed in before each test, so every test sees the seeded data; the
     * publishing test reads this server's store directly.
     */
    private StandIn server;

    @Before
    public void signIn() {
        server = Backend.start();
        Backend.signIn(server);
    }

    @Test
    public void browseDetailAndPublish() {
        Activity board = Robolectric.buildActivity(HousingSaleActivity.class).setup().get();
        Backend.settle();
        assertNotNull(find(board, "望京花园 2室1厅 南北通透"));
        board.findViewById(R.id.rlItem).performClick();
        Intent detailIntent = shadowOf(board).getNextStartedActivity();
        // The detail screen is built from this same started intent, so it receives exactly the
        // house id the row passed.
        assertEquals("H801", detailIntent.getStringExtra(HousingSaleDetailActivity.HOUSE_ID));
        Activity detail = Robolectric.buildActivity(HousingSaleDetailActivity.class, detailIntent).setup().get();
        Backend.settle();
        assertNotNull(find(detail, "望京花园 2室1厅 南北通透"));

        board.findViewById(R.id.llAddHousingSource).performClick();
        Backend.settle();
        Intent add = shadowOf(board).getNextStartedActivity();
        assertEquals(AddHousingSourceActivity.class.getName(), add.getComponent().getClassName());
        // The board opens on the rentals tab, so the form gets "RENTING"; the sale-price test
        // selects tab 1 before tapping add.
        assertEquals("RENTING", add.getStringExtra(AddHousingSourceActivity.BUSINESS_TYPE));
    }

    @Test
    public void publishNeedsAPhotoThenListsTheHouse() throws Exception {
        Activity board = Robolectric.buildActivity(HousingSaleActivity.class).setup().get();
        Backend.settle();
        board.findViewById(R.id.llAddHousingSource).performClick();
        Backend.settle();
        Activity add = Robolectric.buildActivity(AddHousingSourceActivity.class, shadowOf(board).getNextStartedActivity()).setup().get();
        Backend.settle();
        ((android.widget.TextView) add.findViewById(R.id.etHousingRentPrice)).setText("5000");
        ((android.widget.TextView) add.findViewById(R.id.etHousingDes)).setText("南北通透");
        add.findViewById(R.id.rlChooseRentDeco).performClick();
        // The decoration choice opens in a dialog whose views have no size until laid out.
        // Measuring and laying out the decor view at 320 by 470 gives the option rows bounds
        // before one is tapped.
        android.view.View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        decor.measure(android.view.View.MeasureSpec.makeMeasureSpec(320, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(470, android.view.View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 320, 470);
        tap(find(decor, "精装修"));
        add.findViewById(R.id.llBottom).performClick();
        Backend.settle();
        assertEquals("请上传房源照片！", ShadowToast.getTextOfLatestToast());

        // Tapping the picture slot starts the image picker for a result. The result is delivered
        // by hand with request code 1004 and the picked items under "extra_result_items", pointing
        // at a copy of the test photo in the cache dir.
        tap(add.findViewById(R.id.ivPic));
        java.io.File photo = new java.io.File(add.getCacheDir(), "photo.png");
        java.nio.file.Files.copy(new java.io.File("src/test/resources/steps/photo.png").toPath(), photo.toPath());
        com.lzy.imagepicker.bean.ImageItem item = new com.lzy.imagepicker.bean.ImageItem();
        item.path = photo.getAbsolutePath();
        java.util.ArrayList<com.lzy.imagepicker.bean.ImageItem> items = new java.util.ArrayList<>();
        items.add(item);
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, 1004,
                new Intent().putExtra("extra_result_items", items));
        Backend.settle();
        add.findViewById(R.id.llBottom).performClick();
        Backend.settle();
        // The stored listing for user "1" must keep the typed price as "5000" and hold exactly one
        // image.
        com.google.gson.JsonObject listed = server.store.where("sale_houses", "userId", "1").get(0);
        assertEquals("5000", listed.get("money").getAsString());
        assertEquals(1, listed.getAsJsonArray("images").size());

        Activity mine = Robolectric.buildActivity(MyHousingSaleActivity.class).setup().get();
        Backend.settle();
        assertNotNull(find(mine, "望京花园 1号楼"));
    }

    @Test
    public void aSalePriceTypedFromItsPointShowsItsUnitPrice() {
        Activity board = Robolectric.buildActivity(HousingSaleActivity.class).setup().get();
        Backend.settle();
        ((android.support.design.widget.TabLayout) board.findViewById(R.id.tabLayout)).getTabAt(1).select();
        Backend.settle();
        board.findViewById(R.id.llAddHousingSource).performClick();
        Backend.settle();
        Activity add = Robolectric.buildActivity(AddHousingSourceActivity.class, shadowOf(board).getNextStartedActivity()).setup().get();
        Backend.settle();
        android.widget.TextView price = add.findViewById(R.id.etSellHousingPrice);
        android.widget.TextView unitPrice = add.findViewById(R.id.tvSellHousingUnitPrice);
        // A lone "." must leave the unit price empty instead of breaking the form; ".89" must then
        // give "0.01".
        price.setText(".");
        assertEquals("", unitPrice.getText().toString());
        price.setText(".89");
        assertEquals("0.01", unitPrice.getText().toString());
    }
}
