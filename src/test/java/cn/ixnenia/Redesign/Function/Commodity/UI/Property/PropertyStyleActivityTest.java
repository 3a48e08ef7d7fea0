/*
 * Robolectric tests of the property company profile for area 1001. One opens it on its contacts
 * page and checks the listed contacts and the introduction HTML. The other checks that a destroyed
 * profile's WebView is not given the introduction again when a new profile opens.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.Model.ContactModel;
import cn.ixnenia.Redesign.View.TitleViewPage;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 28: the company profile opened on its contacts (as the bill screen opens it): the introduction and the phone numbers. */
@RunWith(RobolectricTestRunner.class)
public class PropertyStyleActivityTest {

    @Test
    public void theProfileShowsTheIntroductionAndTheContacts() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // Index 2 makes the profile open on its third page, the contacts, as the bill screen does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyStyleActivity.class).putExtra("index", 2).putExtra("areaId", "1001");
        PropertyStyleActivity profile = Robolectric.buildActivity(PropertyStyleActivity.class, intent).setup().get();
        Backend.settle();
        assertEquals(2, ((TitleViewPage) profile.findViewById(R.id.property_style_title_view_page)).getContentViewPage().getCurrentItem());
        ListAdapter contacts = ((ListView) profile.findViewById(R.id.contact_way_lv)).getAdapter();
        ContactModel first = null;
        int count = 0;
        // Items that are not ContactModel are skipped; first keeps the earliest contact and count
        // counts all of them, so 3 means three contacts whatever else the adapter holds.
        for (int i = 0; i < contacts.getCount(); i++) {
            if (contacts.getItem(i) instanceof ContactModel) {
                first = first == null ? (ContactModel) contacts.getItem(i) : first;
                count++;
            }
        }
        assertEquals(3, count);
        assertEquals("物业服务中心", first.getName());
        assertEquals("010-64001000", first.getTelephone());

        ((TitleViewPage) profile.findViewById(R.id.property_style_title_view_page)).selectPageItem(0);
        WebView intro = profile.findViewById(R.id.property_style_company_introduce_desc_web);
        assertTrue(shadowOf(intro).getLastLoadDataWithBaseURL().data.contains("望京花园物业服务中心成立于2008年"));
    }

    @Test
    public void aClosedProfileNoLongerTakesTheIntroduction() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyStyleActivity.class).putExtra("areaId", "1001");
        org.robolectric.android.controller.ActivityController<PropertyStyleActivity> first = Robolectric.buildActivity(PropertyStyleActivity.class, intent).setup();
        Backend.settle();
        // The old WebView and its last loaded data are kept, to check them after a second profile
        // loads.
        WebView closedIntro = first.get().findViewById(R.id.property_style_company_introduce_desc_web);
        Object shown = shadowOf(closedIntro).getLastLoadDataWithBaseURL();
        first.pause().stop().destroy();

        // Same intent; the second profile's load must not reach the destroyed one's WebView.
        Robolectric.buildActivity(PropertyStyleActivity.class, intent).setup();
        Backend.settle();
        // assertSame needs the very same object, so any new load into the closed view fails the
        // test, even one with identical HTML.
        assertSame(shown, shadowOf(closedIntro).getLastLoadDataWithBaseURL());
    }
}
