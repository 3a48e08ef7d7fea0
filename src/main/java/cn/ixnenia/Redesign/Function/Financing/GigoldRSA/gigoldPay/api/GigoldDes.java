/*
 * Encrypts and decrypts byte arrays with Bouncy Castle's single DES engine, block by block with no
 * chaining mode, under one key held by the instance. createEncryptor right-pads the input with
 * 0x00 to whole 8-byte blocks before the cipher runs. createDecryptor runs the cipher, then trims
 * up to 8 trailing 0x00 bytes. The enc/dec overloads feed hex strings or raw bytes into those two
 * methods. encStr2Hex and decHex2Str add a GigoldCharset text conversion around them. The cipher
 * field is shared and rebound to the key on every call, so concurrent calls on one instance
 * interfere with each other.
 */
package cn.ixnenia.Redesign.Function.Financing.GigoldRSA.gigoldPay.api;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.engines.DESEngine;
import org.bouncycastle.crypto.params.KeyParameter;
import cn.ixnenia.Redesign.Function.Financing.util.Global;

/**
 * <b>功能描述</b> <br>
 * <p/>
 * <p>
 * 提供DES加密，解密算法
 * </p>
 */
public class GigoldDes {

    /* 默认密钥 */
    private byte[] inkey = { 'P', 'L', 'A', 'C', 'E', 'H', 'L', 'D' };

    private String Algorithm = "DESede";

    private BufferedBlockCipher cipher = null;

    /**
     * 构造函数
     */
    public GigoldDes() {
        // cipher starts null, so init must run before createEncryptor or createDecryptor are used.
        init();
    }

    /**
     * 构造函数， 定义key 构造函数 特别注意：新的密钥将以BCD码存在，如果用此形式作为输入参数, 比如输入的密钥形式为HEX 即密钥形式为：
     *
     * @param hexKey
     *            1234567890ABCDEF
     *            此时的密钥长度理论应为16字节，以HEXKEY存在后，其长度为8字节，即0x12,0x34,...,0xEF。
     *            若在此采用bcd2Str转换,结果为 0x31,0x32,...，结果肯定是不对的。
     */
    public GigoldDes(String hexKey) {
        // The key is parsed two hex characters per byte, so a 16-character string yields the
        // 8-byte DES key.
        inkey = GigoldStr.hex2byte(hexKey);
        init();
    }

    /**
     * 初始化DES
     */
    public void init() {
        // The buffered cipher adds no padding, so the data reaching doFinal must be a whole number
        // of 8-byte blocks.
        cipher = new BufferedBlockCipher(new DESEngine());
    }

    /**
     * 加密inputBuff，并返回加密的结果buff
     * @param inputBuff
     *            要加密的字串的字节数组
     * @return 加密后的字节数组
     */
    public byte[] createEncryptor(byte inputBuff[]) {
        // Rebinding the key on each call lets encryption and decryption calls alternate on one
        // instance.
        cipher.init(true, new KeyParameter(inkey));
        // For example, 5 input bytes become 8 with three 0x00 appended, while 16 bytes pass
        // through unchanged.
        byte[] tempbuf = GigoldStr.AllRightZreoTo8Multiple(inputBuff);

        int ct = 0;
        // For block-aligned input the output size equals the input length.
        byte[] ptBytes = new byte[cipher.getOutputSize(tempbuf.length)];
        int ptLength = cipher.processBytes(tempbuf, 0, tempbuf.length, ptBytes, ct);

        try {
            // A CryptoException is only logged, and the buffer is returned as far as it was
            // filled.
            cipher.doFinal(ptBytes, ptLength);
        } catch (CryptoException e) {
            Global.debug("Ooops, encrypt exception::" + e.getMessage());
        }
        return ptBytes;
    }

    /**
     * 对inputBuff 解密,并返回解密的结果buff
     * @param inputBuff
     *            要解密的字串的字节数组
     * @return 解密后去除右侧0x00的字节数组
     */
    public byte[] createDecryptor(byte inputBuff[]) {
        cipher.init(false, new KeyParameter(inkey));
        int ct = 0;
        byte[] ptBytes = new byte[cipher.getOutputSize(inputBuff.length)];
        int ptLength = cipher.processBytes(inputBuff, 0, inputBuff.length, ptBytes, ct);
        try {
            cipher.doFinal(ptBytes, ptLength);
        } catch (CryptoException e) {
            Global.debug("Ooops, decrypt exception::" + e.getMessage());
        }
        // At most 8 trailing zeros are removed, covering the at most 7 added on encryption. A
        // plaintext that really ended in 0x00 comes back shorter.
        return GigoldStr.AllTrimZreoFrom8Multiple(ptBytes);
    }

    /**
     * 对inputStrhex 解密
     *
     * @param inputStrhex
     *            要解密的字串的十六进制字串
     * @return 解密后的hex字串
     */
    public String dec(String inputStrhex) {

        return GigoldStr.byte2hex(createDecryptor(GigoldStr.hex2byte(inputStrhex)));
    }

    /**
     * 对inputBuffhex 解密
     *
     * @param inputBuffhex
     *            要解密的字串的字节数组
     * @return 解密后的字节数组
     */
    public byte[] dec(byte inputBuffhex[]) {
        return createDecryptor(inputBuffhex);
    }

    /**
     * 对inputStrhex 加密
     *
     * @param inputStrhex要加密的字串的十六进制字串
     * @return 加密后的hex字串
     */
    public String enc(String inputStrhex) {
        return GigoldStr.byte2hex(createEncryptor(GigoldStr.hex2byte(inputStrhex)));
    }

    /**
     * 对inputBuffhex 加密
     *
     * @param inputBuffhex
     *            要加密的字串的字节数组
     * @return 加密后的字节数组
     */
    public byte[] enc(byte inputBuffhex[]) {
        return createEncryptor(inputBuffhex);
    }

    /**
     * 对字串进行加密
     *
     * @param str
     *            明文字串
     * @return 经过编码、加密的hex码字串，失败时返回空串
     */
    public String encStr2Hex(String str) {
        String strhex;
        try {
            // Text is turned into bytes with the GigoldCharset charset, then into hex, which enc
            // parses back into bytes. Any failure, such as an unknown charset name, yields "".
            strhex = GigoldStr.byte2hex(str.getBytes(GigoldCharset.getCharSetName()));
        } catch (Exception e) {
            return "";
        }
        return enc(strhex);
    }

    /**
     * 将加密hex码字串解密成明文字串
     *
     * @param strhex
     *            加密hex码字串
     * @return String 加密前的明文字串，失败时返回空串
     */
    public String decHex2Str(String strhex) {
        String decHexstr = dec(strhex);
        // The hex string has two characters per decrypted byte.
        Global.debug("decHexstr length=" + decHexstr.length());
        try {
            return new String(GigoldStr.hex2byte(decHexstr), GigoldCharset.getCharSetName());
        } catch (Exception e) {
            return "";
        }
    }
}
