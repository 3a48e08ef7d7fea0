/*
 * Walks one signed-in user through the asset encyclopedia under Robolectric. A category tap on the
 * home screen starts the asset list, a tap on an asset starts its detail page, and that page's
 * WebView content is checked. A decoded QR result fed to the scanner must start the detail screen
 * and add the asset to the scan records. Each next screen is built from the Intent its predecessor
 * started, and Backend.settle() is called after every step that loads data and before the
 * assertions that read it.
 */
package cn.ixnenia.Redesign.Function.Commodity.Encyclopedia.Activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.ixnenia.R;
import cn.ixnenia.host.Backend;
import cn.ixnenia.zxing.CaptureActivity;
import standin.StandIn;

import static cn.ixnenia.activity.propertymanagementfee.Views.find;
import static cn.ixnenia.activity.propertymanagementfee.Views.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 58: the encyclopedia's categories, a category's assets, an asset's page; a scanned asset code is recorded. */
@RunWith(RobolectricTestRunner.class)
public class HomepageActivityTest {

    private StandIn server;

    @Before
    public void signIn() {
        server = Backend.start();
        Backend.signIn(server);
    }

    @Test
    public void categoriesAssetsAndScans() {
        Activity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        Backend.settle();
        tap(find(home, "消防设施"));
        // getNextStartedActivity takes the intent the tap started, so the list screen is built
        // with whatever extras the home screen put in it.
        Intent listIntent = shadowOf(home).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(AssetListActivity.class, listIntent).setup().get();
        Backend.settle();
        assertNotNull(find(list, "地下车库灭火器"));
        tap(find(list, "1号楼消火栓"));
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(AssetDetailActivity.class, detailIntent).setup().get();
        Backend.settle();
        // The detail page arrives through loadDataWithBaseURL, so the shadow's last call holds the
        // HTML; the page is also the assertion message, so a failure prints it.
        String page = shadowOf((WebView) detail.findViewById(R.id.assetDetail_content_web)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("每月检查一次"));

        // Every media source gets an empty MediaInfo so the shadow player can set up the beep the
        // scanner plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the scanner's beep
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // The payload's query carries qr_type=ASSET, the asset id and its name 银杏树, and that name
        // is what the record list is searched for below.
        scanner.handleDecode(new Result("http://qrcode.example/a?qr_type=ASSET&asset_id=AS3&asset_name=银杏树", null, null, BarcodeFormat.QR_CODE), null);
        Backend.settle();
        assertEquals(AssetDetailActivity.class.getName(), shadowOf(scanner).getNextStartedActivity().getComponent().getClassName());
        // This record screen is built with no intent, so it must read the scan from the backend
        // after the decode.
        Activity records = Robolectric.buildActivity(ScanRecordActivity.class).setup().get();
        Backend.settle();
        assertNotNull(find(records, "银杏树"));
    }
}
