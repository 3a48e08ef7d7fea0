/*
 * Builds 128-byte blocks laid out as 0x00, 0x02, random filler, 0x00, payload, and encrypts them
 * with an RSA public key read from a Racal HSM command reply through GigoldPkForm and
 * GigoldPKEncrypt. encryptLoginPwd puts the password bytes straight into the block. encryptPayPwd
 * generates a 16-byte transfer key with DES odd parity and RSA-encrypts it inside a small
 * tag-length structure. It then uses the key's two 8-byte halves for encrypt-decrypt-encrypt DES
 * over the BCD-packed pay password padded with 0xFF. All results are returned as uppercase hex.
 */
package cn.ixnenia.Redesign.Function.Financing.GigoldRSA.gigoldPay.api;

import java.security.SecureRandom;

/**
 * <b>功能描述</b> <br>
 * <p/>
 * <p>
 * 完成登录密码，支付密码的加密
 * </p>
 */
public class GigoldRSA {

    /**
     * 128 bytes, that is 1024 bits, is the size of every block built here.
     */
    private static final int EB_LENGTH = 128;

    /**
     * The three fixed bytes are the leading 0x00, the 0x02 marker and the 0x00 separator.
     */
    private static final int PLACEHOLDER_LENGTH = 3;

    /**
     * The 30-byte payload in getTransferkey4Pay is 2 header bytes, 2 tag bytes, the 16-byte key, 2
     * more tag bytes and 8 fill bytes.
     */
    public static final int DATA_LENGTH = 30;

    /**
     * 16 is both the transfer key's length in bytes and the length byte written after its tag.
     */
    public static final int TRANSFER_KEY = 16;

    /**
     * 加密登录密码，传入登录密码，并返回加密后的结果
     *
     * @param loginPwd
     *            明文登录密码
     * @param pkCmdReturn
     *            Racal加密机命令返回串
     * @return 返回加密后的登录密码，失败时返回null
     */
    public String encryptLoginPwd(String loginPwd, String pkCmdReturn) {
        try {
            String pinBlockStr = GigoldStr.byte2hex(getPinBlock4Login(loginPwd));

            GigoldPkForm pkForm = new GigoldPkForm();
            // The reply must be parsed before getPkMod and getPkEvl return the key parts.
            pkForm.UnionGetPKOutOfRacalHsmCmdReturnStr(pkCmdReturn);
            GigoldPKEncrypt pkEncrypt = new GigoldPKEncrypt(pkForm.getPkMod(), pkForm.getPkEvl());
            String encrypted = pkEncrypt.Encrypt(pinBlockStr);

            return encrypted;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 准备新格式密码信息
     */
    private byte[] getPinBlock4Login(String loginPwd) throws Exception {
        // The filler is 128 − 3 − password length. For example, a 6-byte password gets 119 random
        // characters and ends exactly at byte 127. The filler holds only letters and digits, so
        // the 0x00 separator is the first zero after the marker. A password over 125 bytes gets an
        // empty filler, overflows the block, and ends in the null return.
        String ranStr = this.getRandFillStr(EB_LENGTH - PLACEHOLDER_LENGTH - loginPwd.getBytes().length);
        byte[] pinBlock = new byte[EB_LENGTH];
        pinBlock[0] = 0x00;
        pinBlock[1] = 0x02;
        System.arraycopy(ranStr.getBytes(), 0, pinBlock, 2, ranStr.getBytes().length);
        pinBlock[2 + ranStr.getBytes().length] = 0x00;
        System.arraycopy(loginPwd.getBytes(), 0, pinBlock, 2 + ranStr.getBytes().length + 1, loginPwd.getBytes().length);
        return pinBlock;
    }

    /**
     * 取随机数
     */
    private String getRandFillStr(int length) {
        return GigoldStr.getRandomStr(length);
    }

    /**
     * 加密支付密码，传入支付密码及公钥命令返回串，并返回加密后的结果
     *
     * @param payPwd
     *            明文支付密码
     * @param pkCmdReturn
     *            Racal加密机命令返回串
     * @return 元素0为转成取款密码的交易密码,元素1为加密后的transfer_key
     */
    public String[] encryptPayPwd(String payPwd, String pkCmdReturn) {
        String[] back = new String[2];
        try {
            // makeTransferKey returns hex, which is turned back into 16 raw bytes here.
            byte[] tmpTrsKey = GigoldStr.hex2byte(makeTransferKey());
            String newEncTrsKey = GigoldStr.byte2hex(getTransferkey4Pay(tmpTrsKey));

            GigoldPkForm pkForm = new GigoldPkForm();
            pkForm.UnionGetPKOutOfRacalHsmCmdReturnStr(pkCmdReturn);
            GigoldPKEncrypt pkEncrypt = new GigoldPKEncrypt(pkForm.getPkMod(), pkForm.getPkEvl());
            // Encrypt returns null on failure, which leaves back[1] null.
            String encNewEncTrsKey = pkEncrypt.Encrypt(newEncTrsKey);

            String trsKeyL;
            byte[] bKeyL = new byte[8];
            // The left half is key bytes 0..7 and the right half is bytes 8..15.
            System.arraycopy(tmpTrsKey, 0, bKeyL, 0, 8);
            trsKeyL = GigoldStr.byte2hex(bKeyL);

            String trsKeyR;
            byte[] bKeyR = new byte[8];
            System.arraycopy(tmpTrsKey, 8, bKeyR, 0, 8);
            trsKeyR = GigoldStr.byte2hex(bKeyR);

            byte[] srcBytePwd = new byte[8];
            // Digits are packed two per byte, and the rest of the 8 bytes is filled with 0xFF. For
            // example, "123456" becomes 12 34 56 FF FF FF FF FF, and "12345" is first left-padded
            // to "012345". More than 16 characters overflow the buffer, so both array elements
            // stay null.
            byte[] bPayPwd = str2Bcd(payPwd);
            System.arraycopy(bPayPwd, 0, srcBytePwd, 0, bPayPwd.length);
            for (int i = bPayPwd.length; i < 8; i++) {
                srcBytePwd[i] = (byte) 0xff;
            }

            // Encrypting with the left half, decrypting with the right, then encrypting with the
            // left gives two-key triple DES on one 8-byte block. Any trailing zeros that dec trims
            // from the middle value are restored by enc's zero padding.
            byte[] encrypt_data = new GigoldDes(trsKeyL).enc(srcBytePwd);
            byte[] decrypt_data = new GigoldDes(trsKeyR).dec(encrypt_data);
            encrypt_data = new GigoldDes(trsKeyL).enc(decrypt_data);
            back[0] = GigoldStr.byte2hex(encrypt_data);

            back[1] = encNewEncTrsKey;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return back;
    }

    /**
     * 准备新支付密码加密分量
     */
    private byte[] getTransferkey4Pay(byte[] tmpTrsKey) throws Exception {
        // 128 − 3 − 30 gives 95 random filler characters.
        String ranStr = this.getRandFillStr(EB_LENGTH - PLACEHOLDER_LENGTH - DATA_LENGTH);

        byte[] pinBlock = new byte[EB_LENGTH];

        pinBlock[0] = 0x00;
        pinBlock[1] = 0x02;

        System.arraycopy(ranStr.getBytes(), 0, pinBlock, 2, ranStr.getBytes().length);
        pinBlock[2 + ranStr.getBytes().length] = 0x00;

        // With 95 filler characters, copyPoint starts at byte 98, just after the separator.
        int copyPoint = 2 + ranStr.getBytes().length + 1;

        // 手动加入ASN.1
        pinBlock[copyPoint++] = 0x30;
        // 0x1c (28) counts the bytes after this two-byte header: 2 + 16 + 2 + 8.
        pinBlock[copyPoint++] = 0x1c;// len 28

        // 加入TAG
        pinBlock[copyPoint++] = 0x04;
        pinBlock[copyPoint++] = TRANSFER_KEY;

        System.arraycopy(tmpTrsKey, 0, pinBlock, copyPoint, tmpTrsKey.length);
        copyPoint = copyPoint + tmpTrsKey.length;
        // 手动结束

        pinBlock[copyPoint++] = 0x04;
        pinBlock[copyPoint++] = 0x08;

        for (int i = copyPoint; i < EB_LENGTH; i++) {
            // This fills bytes 120..127, the eight bytes announced by the 0x04 0x08 tag.
            pinBlock[i] = (byte) 0xFF;
        }

        return pinBlock;
    }

    /**
     * Parity is fixed in place on the caller's array, and the method always returns 0.
     */
    private int keyXorFun(byte[] keyData) {
        for (int i = 0; i < keyData.length; i++)
            // 奇偶校验
            keyData[i] = keybitXorFun(keyData[i]);
        return 0;
    }

    private String gentRandKeyOdd(String tmpKeyHex) {
        byte[] tmpKeyByte;

        tmpKeyByte = GigoldStr.hex2byte(tmpKeyHex);
        keyXorFun(tmpKeyByte);

        return GigoldStr.byte2hex(tmpKeyByte);
    }

    private String makeTransferKey() {
        // The 16 seed bytes go through hex and come back with each byte set to odd parity.
        byte[] seed = (new SecureRandom()).generateSeed(TRANSFER_KEY);
        StringBuffer tmpKeyHex = new StringBuffer(GigoldStr.byte2hex(seed));
        return gentRandKeyOdd(tmpKeyHex.toString());
    }

    /**
     * Digits and letters of either case become nibble values, two characters per output byte. An
     * empty string gives an empty array.
     */
    private byte[] str2Bcd(String asc) {
        byte[] dest;
        int j = 0;
        int len = asc.length();

        int mod = len % 2;
        if (mod != 0) {
            asc = "0" + asc;
            len = asc.length();
        }
        byte[] bas = asc.getBytes();

        byte abt[] = new byte[len];
        if (len >= 2) {
            dest = new byte[len / 2];
        } else {
            dest = new byte[len];
        }

        for (int p = 0; p < asc.length() / 2; p++) {
            if ((bas[2 * p] >= '0') && (bas[2 * p] <= '9')) {
                abt[j] = (byte) (bas[2 * p] - '0');
            } else if ((bas[2 * p] >= 'a') && (bas[2 * p] <= 'z')) {
                abt[j] = (byte) (bas[2 * p] - 'a' + 0x0a);
            } else {
                abt[j] = (byte) (bas[2 * p] - 'A' + 0x0a);
            }

            if ((bas[2 * p + 1] >= '0') && (bas[2 * p + 1] <= '9')) {
                abt[j + 1] = (byte) (bas[2 * p + 1] - '0');
            } else if ((bas[2 * p + 1] >= 'a') && (bas[2 * p + 1] <= 'z')) {
                abt[j + 1] = (byte) (bas[2 * p + 1] - 'a' + 0x0a);
            } else {
                abt[j + 1] = (byte) (bas[2 * p + 1] - 'A' + 0x0a);
            }

            byte b = (byte) ((abt[j] << 4) + abt[j + 1]);
            dest[p] = b;
        }

        return dest;
    }

    // 检查是否每个字节都有奇数个bit是1
    protected boolean isOddNumber(byte[] data) {
        // Each byte's set bits are counted through its binary string. For example, 0x01 passes
        // while 0x03, with two set bits, makes the result false. Null or empty input is false.
        if (data == null || data.length == 0) {
            return false;
        }
        for (int i = 0; i < data.length; i++) {
            String bs = Integer.toBinaryString(data[i] & 0xff);
            int ci = 0;
            for (int j = 0; j < bs.length(); j++) {
                char c = bs.charAt(j);
                if (c == '1') {
                    ci++;
                }
            }
            if (ci % 2 == 0) {
                return false;
            }
        }
        return true;
    }

    private byte keybitXorFun(byte bitData) {
        // Bit 0 is cleared and bits 7..1 are counted, then bit 0 is set so the total count is odd.
        // For example, 0x03 becomes 0x02, and 0x00 becomes 0x01.
        byte tempData = (byte) (bitData & 0xfe);
        byte i = 0;
        int bitNum = 8;

        for (int k = bitNum - 1; k > 0; k--) {
            byte tempbyte = (byte) ((tempData >> k) & 0x01);
            i += tempbyte;
        }

        byte tmpKeyData = (byte) (i % 2);

        return (byte) (tempData | ((byte) (tmpKeyData ^ 0x01)));

    }

}
