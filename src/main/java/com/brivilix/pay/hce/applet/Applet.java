/*
 * Defines the contract for card applets, a single method that turns a command APDU into response
 * bytes. It also holds shared constants: key identifiers matched against P2, instruction codes,
 * two-byte status words and security levels.
 */
package com.brivilix.pay.hce.applet;

import com.brivilix.pay.hce.APDU;
import com.brivilix.pay.hce.HexUtil;

public interface Applet {

    /**
     * Returns the whole response, data followed by the status word; ConsumeApplet never returns
     * null here, because it replaces null with 6981.
     */
    public byte[] process(APDU apdu);

    class Parameter {


    }

    /**
     * Each identifier is a one-byte array; callers compare element 0 with the P2 byte.
     */
    class KeyID {
        public static final byte[] MASTER_ID = HexUtil.HexStringToByteArray("00");

        public static final byte[] ONE_ID = HexUtil.HexStringToByteArray("01");

        public static final byte[] TWO_ID = HexUtil.HexStringToByteArray("02");

        public static final byte[] THREE_ID = HexUtil.HexStringToByteArray("03");

        public static final byte[] FOUR_ID = HexUtil.HexStringToByteArray("04");

        public static final byte[] FIVE_ID = HexUtil.HexStringToByteArray("05");

        public static final byte[] SIX_ID = HexUtil.HexStringToByteArray("06");

        public static final byte[] SEVEN_ID = HexUtil.HexStringToByteArray("07");

        public static final byte[] EIGHT_ID = HexUtil.HexStringToByteArray("08");

        public static final byte[] NINE_ID = HexUtil.HexStringToByteArray("09");

        public static final byte[] A_ID = HexUtil.HexStringToByteArray("0A");

        public static final byte[] B_ID = HexUtil.HexStringToByteArray("0B");
    }

    /**
     * Instruction bytes with a zero high byte, compared with APDU.getClaIns, which puts CLA in the
     * high byte; so they match only commands whose CLA is 00.
     */
    class ClaIns {
        public static final short SELECT_FILE = (short) 0xA4;

        public static final short INTERNAL_AUTH = (short) 0x88;

        public static final short EXTERNAL_AUTH = (short) 0x82;

        public static final short GET_CHALLENGE = (short) 0x84;

        public static final short READ_RECORD = (short) 0xB2;

        public static final short READ_BINARY = (short) 0xB0;

        public ClaIns()
        {

        }
    };

    /**
     * Shared static arrays that are returned directly as responses, so no caller may write into
     * them.
     */
    class SW1SW2 {
        public static final byte[] SELECT_OK_SW = HexUtil.HexStringToByteArray("9000");

        public static final byte[] UNKNOW_ERROR = HexUtil.HexStringToByteArray("6981");

        public static final byte[] NOT_FOUND_FILE = HexUtil.HexStringToByteArray("6A82");

        public static final byte[] NO_PERMISSION = HexUtil.HexStringToByteArray("6982");

        public static final byte[] KEY_CHECK_ERROR = HexUtil.HexStringToByteArray("6283");
        
        public static final byte[] ERROR_LEN = HexUtil.HexStringToByteArray("6700");
        
        public static final byte[] NOT_FOUND_KEY = HexUtil.HexStringToByteArray("6A88");

        public SW1SW2()
        {

        }

    }

    /**
     * Levels compared with an applet's session state: ConsumeApplet resets to ZERO_LEVEL on
     * select, needs at least ONE_LEVEL for protected binary reads and assigns FIFTEEN_LEVEL after
     * master-key auth.
     */
    class SecurityStatus {

        public static final int ZERO_LEVEL = 0;

        public static final int ONE_LEVEL = 1;

        public static final int TWO_LEVEL = 2;

        public static final int THREE_LEVEL = 2;

        public static final int FOUR_LEVEL = 2;

        public static final int FIVE_LEVEL = 2;

        public static final int SIX_LEVEL = 2;

        public static final int SEVEN_LEVEL = 2;

        public static final int EIGHT_LEVEL = 2;

        public static final int NINE_LEVEL = 2;

        public static final int A_LEVEL = 2;

        public static final int FIFTEEN_LEVEL = 15;

        public SecurityStatus()
        {

        }

    }
}
