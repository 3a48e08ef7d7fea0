/*
 * Performs raw RSA public-key encryption with Bouncy Castle's RSAEngine, which adds no padding of
 * its own. The two-argument constructor parses the modulus and exponent from hex and builds the
 * key and the engine. Encrypt turns a hex block into bytes, runs one processBlock, and returns
 * uppercase hex. Callers such as GigoldRSA pass an already padded block sized to the modulus.
 */
package cn.ixnenia.Redesign.Function.Financing.GigoldRSA.gigoldPay.api;

import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.params.RSAKeyParameters;

import java.math.BigInteger;

/**
 * <b>功能描述</b> <br>
 * <p/>
 * <p>
 * 完成公钥加密功能
 * </p>
 */
public class GigoldPKEncrypt {
    RSAKeyParameters pubParameters = null;
    AsymmetricBlockCipher eng = null;

    /**
     * Both fields stay null, so Encrypt works only after the two-argument constructor.
     */
    public GigoldPKEncrypt() {}

    /**
     * 构造函数
     *
     * @param pkMod
     *            公钥模(16进制格式)
     * @param pkEvl
     *            公钥指数(16进制格式)
     */
    public GigoldPKEncrypt(String pkMod, String pkEvl) {
        BigInteger mod = new BigInteger(pkMod, 16);
        BigInteger exp = new BigInteger(pkEvl, 16);
        // false marks these parameters as a public key.
        pubParameters = new RSAKeyParameters(false, mod, exp);

        eng = new RSAEngine();
    }

    /**
     * 加密方法,传入要加密的块进行加密运算(16进制格式输入，16进制格式返回)
     *
     * @param blocks
     *            要加密的块(16进制格式串)
     * @return 加密结果(16进制格式串)，失败时返回null
     */
    public String Encrypt(String blocks) {
        byte[] block;
        block = GigoldStr.hex2byte(blocks);
        eng.init(true, pubParameters);
        try {
            // processBlock rejects a block too large for the modulus. That error, like any other,
            // is printed and null is returned.
            return GigoldStr.byte2hex(eng.processBlock(block, 0, block.length));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
