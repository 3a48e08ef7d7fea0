/*
 * Derives a 16-byte key from a device secret and a seed, and in the second overload also from a
 * parameter array. Each key byte mixes one seed byte with one secret byte by addition,
 * subtraction, OR or AND, then adds any extra term and a fixed offset, and keeps only the low
 * eight bits.
 */
package com.brivilix.pay.hce;

public class KeyGenerator {

    /**
     * Reads seed[0..3] and deviceSecret[0..7], so shorter arrays throw
     * ArrayIndexOutOfBoundsException. The arithmetic runs on sign-extended ints and the cast wraps
     * modulo 256, e.g. seed[0] 0x10 and deviceSecret[1] 0x05 give key[0] = 0x10 + 0x05 + 0x20 =
     * 0x35.
     */
    public static byte[] generate(byte[] deviceSecret, byte[] seed) {
        byte[] key = new byte[16];

        key[0] = (byte) (seed[0] + deviceSecret[1] + 0x20);
        key[1] = (byte) (seed[1] - deviceSecret[1] + 0x88);
        key[2] = (byte) ((seed[2] | deviceSecret[2]) + 0xe2);
        key[3] = (byte) ((seed[3] & deviceSecret[2]) + 0xb9);
        key[4] = (byte) ((seed[1] & deviceSecret[3]) + 0x8c);
        key[5] = (byte) (seed[2] + deviceSecret[3] + 0x5a);
        key[6] = (byte) (seed[3] - deviceSecret[4] + 0xb5);
        key[7] = (byte) ((seed[0] | deviceSecret[4]) + 0xd1);
        key[8] = (byte) (seed[2] - deviceSecret[5] + 0xef);
        key[9] = (byte) (seed[3] + deviceSecret[5] + 0x2d);
        key[10] = (byte) ((seed[0] & deviceSecret[6]) + 0xcc);
        key[11] = (byte) ((seed[1] | deviceSecret[6]) + 0x90);
        key[12] = (byte) ((seed[3] | deviceSecret[7]) + 0x78);
        key[13] = (byte) ((seed[2] & deviceSecret[7]) + 0x56);
        key[14] = (byte) (seed[1] + deviceSecret[0] + 0x34);
        key[15] = (byte) (seed[0] - deviceSecret[0] + 0x12);

        return key;
    }

    /**
     * Uses the same byte pairs and operators as the two-argument form, but each key byte also adds
     * one of parameter[0..3] and has a different offset; parameter needs at least four bytes.
     */
    public static byte[] generate(byte[] deviceSecret, byte[] seed, byte[] parameter) {
        byte[] key = new byte[16];

        key[0] = (byte) (seed[0] + deviceSecret[1] + parameter[0] + 0x31);
        key[1] = (byte) (seed[1] - deviceSecret[1] + parameter[1] + 0xda);
        key[2] = (byte) ((seed[2] | deviceSecret[2]) + parameter[2] + 0x5d);
        key[3] = (byte) ((seed[3] & deviceSecret[2]) + parameter[3] + 0x66);
        key[4] = (byte) ((seed[1] & deviceSecret[3]) + parameter[2] + 0x21);
        key[5] = (byte) (seed[2] + deviceSecret[3] + parameter[1] + 0xca);
        key[6] = (byte) (seed[3] - deviceSecret[4] + parameter[3] + 0x70);
        key[7] = (byte) ((seed[0] | deviceSecret[4]) + parameter[0] + 0x85);
        key[8] = (byte) (seed[2] - deviceSecret[5] + parameter[1] + 0x03);
        key[9] = (byte) (seed[3] + deviceSecret[5] + parameter[2] + 0xfa);
        key[10] = (byte) ((seed[0] & deviceSecret[6]) + parameter[0] + 0x88);
        key[11] = (byte) ((seed[1] | deviceSecret[6]) + parameter[3] + 0x12);
        key[12] = (byte) ((seed[3] | deviceSecret[7]) + parameter[3] + 0xbe);
        key[13] = (byte) ((seed[2] & deviceSecret[7]) + parameter[0] + 0x46);
        key[14] = (byte) (seed[1] + deviceSecret[0] + parameter[2] + 0x7d);
        key[15] = (byte) (seed[0] - deviceSecret[0] + parameter[1] + 0x02);

        return key;
    }
}
