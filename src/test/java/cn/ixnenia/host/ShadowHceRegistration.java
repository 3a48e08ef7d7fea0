package cn.ixnenia.host;

import android.content.ComponentName;
import android.content.Intent;
import android.nfc.cardemulation.CardEmulation;
import android.nfc.cardemulation.HostApduService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCardEmulation;

import java.util.List;

/**
 * The phone's NFC service takes the AIDs an app registers for one of its host card-emulation services at run time
 * (Robolectric's CardEmulation has no service behind it): a HostApduService the manifest declares gets them.
 */
@Implements(CardEmulation.class)
public class ShadowHceRegistration extends ShadowCardEmulation {

    @Implementation
    protected boolean registerAidsForService(ComponentName service, String category, List<String> aids) {
        Intent bind = new Intent(HostApduService.SERVICE_INTERFACE).setComponent(service);
        return !aids.isEmpty() && !RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(bind, 0).isEmpty();
    }

    @Implementation
    protected boolean removeAidsForService(ComponentName service, String category) {
        return true;
    }
}
