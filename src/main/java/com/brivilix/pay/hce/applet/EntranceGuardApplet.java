/*
 * A second Applet implementation with the same select headers and file identifier as
 * ConsumeApplet; its AID differs only in the final byte.
 */
package com.brivilix.pay.hce.applet;

import com.brivilix.pay.hce.APDU;

public class EntranceGuardApplet implements Applet {

    private static final String SELECT_APDU_HEADER_AID = "00A40400";

    private static final String AID = "D1560001018008801681680100000001";

    private static final String SELECT_APDU_HEADER_FID = "00A40000";

    private static final String FID = "3F08";

    private int currentStatus = 0;

    private byte[] srcRandom;

    public EntranceGuardApplet() {

    }

    @Override
    public byte[] process(APDU apdu) {
        return null;
    }
}
