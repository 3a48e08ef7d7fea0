/*
 * Builds hex command strings whose data is encrypted with a hex-encoded triple-DES key and
 * followed by a MAC. dataEncrypt prefixes the data with its byte length, pads it to a multiple of
 * 8 bytes and encrypts each block. appendRecord, updateRecord and updateBinary assemble header,
 * length byte and ciphertext, take a 4-byte challenge from getChallenge, and pass both to
 * PBOC3DES.PBOC_3DES_MAC, keeping the first 8 hex digits of the MAC. chechRespStatus throws
 * ApduException unless a response ends in 90 00.
 */
package com.brivilix.pay.swp;

import android.text.TextUtils;

import com.brivilix.pay.hce.HexUtil;
import com.brivilix.pay.hce.ThreeDes;

import java.io.IOException;

public class ApduFuncTable {

    private static final String TAG = ApduFuncTable.class.getSimpleName();


    public class ApduException extends Exception {
        public ApduException(String s) {
            super(s);
        }
    }

    public void externalAuthenticate(byte[] a, String key, String gasCardFlag) throws IOException, ApduException {
        byte[] EDKAB;

        EDKAB = ThreeDes.encryptMode(HexUtil.HexStringToByteArray(key), a);

        // Two hex digits of the ciphertext byte count, left-padded with 0: 8 bytes give "08" and
        // 16 give "10".
        String ALgth = String.format("%2s", Integer.toHexString(EDKAB.length)).replace(' ', '0');
        String externalAuthetication = "008200" + gasCardFlag + ALgth + HexUtil.ByteArrayToHexString(EDKAB);
    }

    //Get Challenge
    public byte[] getChallenge(int ALen) throws IOException, ApduException {
        String ALgth = String.format("%02X", ALen);
        String getChallengeApdu = "00840000" + ALgth;
        byte[] reqApdu = new byte[2];

        return reqApdu;
    }

    //Append Record
    public void appendRecord(int SfiInt, String data, String PkAB) throws IOException, ApduException {
        int sfinInt = SfiInt & 0xFF;
        byte[] EData;
        String Data;

        EData = dataEncrypt(data, HexUtil.HexStringToByteArray(PkAB));
        Data = HexUtil.ByteArrayToHexString(EData);
        byte[] random = getChallenge(4);
        String challenge = HexUtil.ByteArrayToHexString(random);
        String DPlusMac = "";
        // Counts ciphertext bytes plus 4 MAC bytes: 16 ciphertext bytes (32 hex digits) give 20,
        // written "14".
        String dataLength = String.format("%02X", 4 + (Data.length() / 2));//data+mac+sfin
        // P2 is the SFI as five bits followed by 000: SFI 3 becomes 00011000, which is 24 or "18".
        // An SFI above 31 yields more than five bits.
        String append = "04E200" + String.format("%02X", Integer.parseInt(String.format("%5s", Integer.toBinaryString(sfinInt)).replace(' ', '0').concat("000"), 2)) + dataLength + Data;

        DPlusMac = PBOC3DES.PBOC_3DES_MAC(challenge, append, PkAB, PBOC3DES.HEX);
        if (DPlusMac == null) {
            throw new ApduException("append record caculate mac failure");
        }

        DPlusMac = append.concat(DPlusMac.substring(0, 8));
    }

    //Update Record
    public void updateRecord(int SfiInt, String data, String PkAB) throws IOException, ApduException {
        byte[] EData;
        String Data;
        EData = dataEncrypt(data, HexUtil.HexStringToByteArray(PkAB));
        Data = HexUtil.ByteArrayToHexString(EData);
        // Same value as appendRecord's P2, reached by shifting: 3 << 3 = 24, "18". There is no
        // mask, so an SFI above 31 gives more than two hex digits.
        String P2 = String.format("%02X", SfiInt << 3);
        String dataLength = String.format("%02X", 4 + (Data.length() / 2));//data+mac+sfin
        String updateRecord = "04DC01" + P2 + dataLength + Data;
        String DPlusMac = "";
        byte[] random = getChallenge(4);
        String challenge = HexUtil.ByteArrayToHexString(random);
        DPlusMac = PBOC3DES.PBOC_3DES_MAC(challenge, updateRecord, PkAB, PBOC3DES.HEX);
        if (DPlusMac == null) {
            throw new ApduException("update record caculate mac failure");
        }
        DPlusMac = updateRecord.concat(DPlusMac.substring(0, 8));
    }

    //Update Binary
    public void updateBinary(int OffSet, String data, String PkAB) throws IOException, ApduException {//data=data+len
        int OffSetInt = OffSet & 0xFF;
        byte[] EData;
        String Data;

        byte[] random = getChallenge(4);
        String challenge = HexUtil.ByteArrayToHexString(random);
        String DPlusMac = "";
        String SFI = "100";
        EData = dataEncrypt(data, HexUtil.HexStringToByteArray(PkAB));
        Data = HexUtil.ByteArrayToHexString(EData);
        // P1 is binary 100 followed by the offset as five bits: offset 2 gives 10000010, which is
        // 130 or "82". P2 is fixed at 00.
        String P1 = String.format("%5s", Integer.toBinaryString(OffSetInt)).replace(' ', '0');
        SFI += P1;
        String dataLength = String.format("%02X", 4 + (Data.length() / 2));//data+mac
        String updateBinary = "04D6" + String.format("%02X", Integer.parseInt(SFI, 2)) + "00" + dataLength + Data;
        DPlusMac = PBOC3DES.PBOC_3DES_MAC(challenge, updateBinary, PkAB, PBOC3DES.HEX);
        if (DPlusMac == null) {
            throw new ApduException("update binary caculate mac failure");
        }
        DPlusMac = DPlusMac.substring(0, 8);
        updateBinary = updateBinary.concat(DPlusMac);
    }

    /**
     * 检查应答报文
     *
     * @param buff 返回数据
     */
    private boolean check_SW1SW2_OK(byte[] buff) {
        if (buff.length < 2) {
            return false;
        }
        int SW1 = buff[buff.length - 2] & 0xFF;
        int SW2 = buff[buff.length - 1] & 0xFF;
        if (SW1 == 0x90 && SW2 == 0x00) {
            return true;
        }
        return false;
    }

    public void chechRespStatus(byte[] buff, String err) throws ApduException {
        // An empty or null message falls back to a generic one, and the hex of the whole response
        // is appended.
        String errMsg = TextUtils.isEmpty(err) ? "unknow apdu error" : err;
        if (!check_SW1SW2_OK(buff)) {
            throw new ApduException(errMsg.concat(" ==> respApdu:")
                    .concat(HexUtil.ByteArrayToHexString(buff)));
        }
    }

    public static byte[] dataEncrypt(String ClearData, byte[] PkAB) {
        // The prefix is the data length in bytes as two hex digits, so the input must be an
        // even-length hex string; 10 hex digits give "05".
        ClearData = String.format("%02X", ClearData.length() / 2).concat(ClearData);

        // Padding is 80 and then 00 up to the next 8-byte boundary. For example, 5 data bytes plus
        // the length byte make 6, so 80 00 is added to reach 8. Already-aligned data gets no
        // padding.
        int AlignLen = (ClearData.length() / 2) % 8;//TripleDES need padding when ClearData's len not equal 8*n
        if (0 != AlignLen) {
            StringBuilder paddingData = new StringBuilder(ClearData);
            int padding = 8 - AlignLen;
            for (int i = 0; i < padding; i++) {
                if (0 == i) {
                    paddingData.append("80");
                } else {
                    paddingData.append("00");
                }
            }
            ClearData = paddingData.toString();
        }

        byte[] apPlainText = HexUtil.HexStringToByteArray(ClearData);
        byte[] apEncry = new byte[8];
        byte[] apResult;
        int dataLen = apPlainText.length;
        int loop = dataLen / 8;
        // Each 8-byte block is encrypted, decrypted and encrypted again with the same key,
        // separately from the other blocks, and written back into the plaintext array, which is
        // returned.
        for (int i = 0; i < loop; i++) {
            System.arraycopy(apPlainText, i * 8, apEncry, 0, 8);
            apResult = ThreeDes.encryptMode(PkAB, apEncry);
            apResult = ThreeDes.decryptMode(PkAB, apResult);
            apResult = ThreeDes.encryptMode(PkAB, apResult);

            System.arraycopy(apResult, 0, apPlainText, i * 8, 8);
        }
        return apPlainText;
    }

}
