/*
 * Emulates a card application that answers reader commands, using personalization data loaded once
 * when the instance is built. process switches on the CLA/INS word: a select resets the security
 * level, GET CHALLENGE stores an 8-byte random, EXTERNAL AUTH decrypts the command data with a
 * Triple DES key and raises the level if the result equals that random, and READ BINARY and READ
 * RECORD release data only at the right level. currentStatus and srcRandom persist across calls,
 * so a reader must challenge before authenticating and authenticate before protected reads.
 * Successful answers end in 9000.
 */
package com.brivilix.pay.hce.applet;

import android.content.Context;
import android.util.Log;

import com.brivilix.pay.hce.APDU;
import com.brivilix.pay.hce.HexUtil;
import com.brivilix.pay.hce.ThreeDes;
import com.brivilix.pay.nfc.card.PersonalData;
import com.brivilix.pay.nfc.card.impl.HCECard;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsumeApplet implements Applet {

    private static final String SELECT_APDU_HEADER_AID = "00A40400";

    /**
     * BuildSelectApdu inserts the length byte, so the only application select accepted is 00A40400
     * 10 followed by these 16 bytes, and the only file select is 00A40000 02 3F08, both with no
     * trailing Le.
     */
    private static final String AID = "D1560001018008801681680100000003";

    private static final String SELECT_APDU_HEADER_FID = "00A40000";

    private static final String FID = "3F08";

    private static final String TAG = ConsumeApplet.class.getSimpleName();

    /**
     * Zero after construction and after either select; FIFTEEN_LEVEL after master-key external
     * auth, otherwise the P2 value of the last successful external auth.
     */
    private int currentStatus = SecurityStatus.ZERO_LEVEL;

    private final PersonalData personalData;

    /**
     * Null until the first GET CHALLENGE; while it is null, EXTERNAL AUTH answers 6981 through the
     * null fallback in process.
     */
    private byte[] srcRandom = null;

    /**
     * Maps a READ RECORD area key, the upper five bits of P2, to the exact level it needs; the
     * keys run from 0x05 to 0x0E and each level is the key minus 3.
     */
    private final Map<Integer, Integer> securityStatus;

    /**
     * Throws when HCECard yields no personalization data; CardService catches this and retries on
     * the next command.
     */
    public ConsumeApplet(Context context) throws Exception {
        final HCECard hceCard = new HCECard(context);
        personalData = hceCard.loadPersonalData();
        if (personalData == null) {
            throw new Exception("not get card data");
        }
        securityStatus = new HashMap<Integer, Integer>();
        securityStatus.put(0x05, 0x02);
        securityStatus.put(0x06, 0x03);
        securityStatus.put(0x07, 0x04);
        securityStatus.put(0x08, 0x05);
        securityStatus.put(0x09, 0x06);
        securityStatus.put(0x0A, 0x07);
        securityStatus.put(0x0B, 0x08);
        securityStatus.put(0x0C, 0x09);
        securityStatus.put(0x0D, 0x0A);
        securityStatus.put(0x0E, 0x0B);
    }

    /**
     * Starts from 6A82 and turns a null response into 6981 at the end, so a branch either sets a
     * status or leaves null for the generic error.
     */
    @Override
    public byte[] process(APDU apdu) {
        byte[] respApdu = SW1SW2.NOT_FOUND_FILE;

        try {
            // The high byte is CLA and the low byte INS, so only CLA 00 reaches a case; e.g. 80 84
            // gives 0x8084 and falls to default.
            short claIns = apdu.getClaIns();
            switch (claIns) {
                case ClaIns.SELECT_FILE:
                    Log.i(TAG, "select aid.");
                    // A select that differs in any byte, including an added Le, gets 6A82; the
                    // application select answers with the card serial number bytes and then 9000.
                    if (Arrays.equals(APDU.BuildSelectApdu(
                            SELECT_APDU_HEADER_FID, FID), apdu.getBuf())) {
                        currentStatus = SecurityStatus.ZERO_LEVEL;
                        respApdu = SW1SW2.SELECT_OK_SW;
                    } else if (Arrays.equals(APDU.BuildSelectApdu(
                            SELECT_APDU_HEADER_AID, AID), apdu.getBuf())) {
                        currentStatus = SecurityStatus.ZERO_LEVEL;
                        byte[] respData = HexUtil
                                .intToByteArray(personalData.getCardSerialNo());

                        respApdu = new byte[respData.length
                                + SW1SW2.SELECT_OK_SW.length];

                        System.arraycopy(respData, 0, respApdu, 0,
                                respData.length);
                        System.arraycopy(SW1SW2.SELECT_OK_SW, 0, respApdu,
                                respData.length, SW1SW2.SELECT_OK_SW.length);
                    } else {
                        respApdu = SW1SW2.NOT_FOUND_FILE;
                    }
                    break;
                case ClaIns.GET_CHALLENGE:
                    Log.i(TAG, "get cahllenge.");
                    // A fresh challenge replaces any earlier one, and the answer is 10 bytes, the
                    // random then 9000; P1, P2 and the command data are ignored.
                    srcRandom = new byte[8];
                    new SecureRandom().nextBytes(srcRandom);

                    respApdu = new byte[srcRandom.length
                            + SW1SW2.SELECT_OK_SW.length];

                    System.arraycopy(srcRandom, 0, respApdu, 0,
                            srcRandom.length);
                    System.arraycopy(SW1SW2.SELECT_OK_SW, 0, respApdu,
                            srcRandom.length, SW1SW2.SELECT_OK_SW.length);

                    break;
                case ClaIns.EXTERNAL_AUTH:
                    Log.i(TAG, "external auth.");
                    if (srcRandom != null) {
                        byte[] key;
                        byte[] p2 = apdu.getP2();
                        // P2 00 uses the POS external key; any other P2, minus 2, indexes the area
                        // list, so P2 02 uses area 0 and P2 05 area 3. P2 01, or any byte from
                        // 0x80 up, gives a negative index and 6A88.
                        if (p2[0] == KeyID.MASTER_ID[0]) {
                            key = HexUtil
                                    .HexStringToByteArray(personalData
                                            .getPosExternalKey());
                        } else {
                            int index = p2[0] - KeyID.TWO_ID[0];
                            List<PersonalData.HCEAreaData> list = personalData
                                    .getCardAreaDataList();
                            if (index >= 0 && index < list.size()) {
                                key = HexUtil.HexStringToByteArray(list.get(
                                        index).getExternalKey());
                            } else {
                                respApdu = SW1SW2.NOT_FOUND_KEY;
                                break;
                            }
                        }

                        // The data, read through its length byte, must decrypt to exactly the
                        // stored challenge; a null decrypt result also compares unequal and gives
                        // 63C0.
                        byte[] desData = ThreeDes.decryptMode(key,
                                apdu.getReqData());

                        if (!Arrays.equals(desData, srcRandom)) {
                            respApdu = HexUtil.HexStringToByteArray("63C0");
                        } else {
                            // The new level links keys to areas: auth with P2 04 sets level 4,
                            // which securityStatus requires for area key 0x07, and that key reads
                            // list index 2, the same area whose key was used. Level 15 matches no
                            // READ RECORD entry.
                            currentStatus = (p2[0] == 0) ? SecurityStatus.FIFTEEN_LEVEL
                                    : p2[0];
                            respApdu = SW1SW2.SELECT_OK_SW;
                        }
                    } else {
                        respApdu = null;
                    }
                    break;
                case ClaIns.INTERNAL_AUTH:
                    Log.i(TAG, "internal auth.");
                    // Needs no challenge or level: the command data is encrypted with the POS key
                    // and returned with 9000, or 6981 when encryption yields null.
                    byte[] reqData = apdu.getReqData();

                    String dataHex = HexUtil.ByteArrayToHexString(reqData);
                    Log.d(ConsumeApplet.class.getSimpleName(), dataHex);

                    byte[] datakey = HexUtil
                            .HexStringToByteArray(personalData.getPosKey());

                    byte[] data = ThreeDes.encryptMode(datakey, reqData);

                    if (data == null) {
                        respApdu = null;
                    } else {
                        respApdu = new byte[data.length
                                + SW1SW2.SELECT_OK_SW.length];
                        System.arraycopy(data, 0, respApdu, 0, data.length);
                        System.arraycopy(SW1SW2.SELECT_OK_SW, 0, respApdu,
                                data.length, SW1SW2.SELECT_OK_SW.length);
                    }
                    break;
                case ClaIns.READ_BINARY:
                    Log.i(TAG, "read binary.");
                    byte[] p1 = apdu.getP1();
                    byte[] content;
                    // P1 84 needs no authentication and returns the card type followed by each
                    // area id as intToByteArray2 bytes, all joined as hex text and parsed back
                    // into bytes.
                    if (Arrays.equals(p1, HexUtil.HexStringToByteArray("84"))) {
                        StringBuilder builder = new StringBuilder(
                                personalData.getCardType());
                        List<PersonalData.HCEAreaData> list = personalData
                                .getCardAreaDataList();
                        if (list == null) {
                            respApdu = SW1SW2.NOT_FOUND_FILE;
                            break;
                        }

                        for (int i = 0, len = list.size(); i < len; i++) {
                            builder.append(HexUtil.ByteArrayToHexString(HexUtil
                                    .intToByteArray2(list.get(i).getAreaId())));

                        }
                        content = HexUtil.HexStringToByteArray(builder
                                .toString());

                        respApdu = new byte[content.length
                                + SW1SW2.SELECT_OK_SW.length];

                        System.arraycopy(content, 0, respApdu, 0,
                                content.length);
                        System.arraycopy(SW1SW2.SELECT_OK_SW, 0, respApdu,
                                content.length, SW1SW2.SELECT_OK_SW.length);
                    } else if (Arrays.equals(p1,
                            HexUtil.HexStringToByteArray("83"))) {
                        // Any successful external auth sets level 2 or more, or 15, so it passes
                        // here; after a select the level is 0 and the answer is 6982.
                        if (currentStatus < SecurityStatus.ONE_LEVEL) {
                            respApdu = SW1SW2.NO_PERMISSION;
                            break;
                        }
                        String str = HexUtil
                                .ByteArrayToHexString(HexUtil
                                        .intToByteArray(personalData
                                                .getCardSerialNo()));
                        // The app fields are appended as hex text, followed by a fixed 16-byte
                        // tail, before the whole string is parsed back to bytes.
                        str += personalData.getAppType()
                                + personalData.getAppVersion()
                                + personalData.getAppOpenDate()
                                + personalData.getAppEndDate()
                                + "00000000000000000000000000000048";
                        content = HexUtil.HexStringToByteArray(str);
                        respApdu = new byte[content.length
                                + SW1SW2.SELECT_OK_SW.length];

                        System.arraycopy(content, 0, respApdu, 0,
                                content.length);
                        System.arraycopy(SW1SW2.SELECT_OK_SW, 0, respApdu,
                                content.length, SW1SW2.SELECT_OK_SW.length);
                    } else {
                        respApdu = SW1SW2.NOT_FOUND_FILE;
                    }

                    break;
                case ClaIns.READ_RECORD:
                    Log.i(TAG, "read record.");
                    byte[] p2s = apdu.getP2();
                    // toBinaryString drops leading zeros, so the digits are padded to eight before
                    // the top five are taken; e.g. P2 3C is 00111100, which gives area key 00111 =
                    // 7.
                    String bits = Integer.toBinaryString(p2s[0] & 0xFF);
                    bits = String.format("%8s", bits).replace(' ', '0');

                    // the upper five bits of P2 select the record area
                    bits = bits.substring(0, 5);
                    int areaKey = Integer.parseInt(bits, 2);

                    Integer leveal = securityStatus.get(areaKey);
                    // An unknown area key gives 6A82; a known key needs a level exactly equal to
                    // its own, so a higher level, including 15, gets 6982.
                    if (leveal == null) {
                        respApdu = SW1SW2.NOT_FOUND_FILE;
                    } else if (leveal != currentStatus) {
                        respApdu = SW1SW2.NO_PERMISSION;
                    } else {
                        // Area key 0x05 reads list element 0; a key past the end of the list gives
                        // 6A82.
                        int index = areaKey - 0x05;
                        List<PersonalData.HCEAreaData> list = personalData
                                .getCardAreaDataList();
                        if (index < 0 || index >= list.size()) {
                            respApdu = SW1SW2.NOT_FOUND_FILE;
                            break;
                        }

                        // The record is 01 30, then the area's permission hex, then 9000.
                        byte[] permission = HexUtil.HexStringToByteArray("0130"
                                .concat(list.get(index).getPermission()));

                        respApdu = new byte[permission.length
                                + SW1SW2.SELECT_OK_SW.length];

                        System.arraycopy(permission, 0, respApdu, 0,
                                permission.length);
                        System.arraycopy(SW1SW2.SELECT_OK_SW, 0, respApdu,
                                permission.length, SW1SW2.SELECT_OK_SW.length);
                    }
                    break;
                // Any other INS, or any CLA other than 00, becomes 6981 through the null fallback.
                default:
                    respApdu = null;
                    break;
            }
        } catch (APDU.StructureException e) {
            // A command too short for the field being read, or whose length byte runs past the
            // buffer, gets 6700; other exceptions are not caught here and reach the caller.
            respApdu = SW1SW2.ERROR_LEN;
        }

        return (respApdu == null) ? SW1SW2.UNKNOW_ERROR : respApdu;
    }

}
