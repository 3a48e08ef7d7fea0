/*
 * Static hook that takes a command APDU and returns an Applet reference.
 */
package com.brivilix.pay.hce.applet;

import com.brivilix.pay.hce.APDU;

public class AppletFactory {

    public static Applet createApplet(APDU apdu) throws Exception {
        Applet applet = null;

        return applet;
    }
}
