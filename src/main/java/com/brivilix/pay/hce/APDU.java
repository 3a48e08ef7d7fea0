package com.brivilix.pay.hce;

/**
 * 
 * 从指令获取数据APDU
 * 
 * 
 */
public class APDU {
    
    private final byte[] buf;
    
    public APDU(byte[] buf) {
        this.buf = buf;
    }
    
    public short getClaIns() throws StructureException {
        if (buf.length < 2) {
            throw new StructureException("cla not correct...");
        }
        
        return (short) ((((short) buf[0]) << 8) + ((short) buf[1] & 0xFF));
    }
    
    public byte[] getBuf() {
        return buf;
    }
    
    public byte[] getP1() throws StructureException {
        if (buf.length < 3) {
            throw new StructureException("whthout p1 parameter...");
        }
        
        byte[] p1 = new byte[1];
        p1[0] = buf[2];
        
        return p1;
    }
    
    public byte[] getP2() throws StructureException {
        if (buf.length < 4) {
            throw new StructureException("whthout p2 parameter...");
        }
        
        byte[] p2 = new byte[1];
        p2[0] = buf[3];
        
        return p2;
    }
    
    public byte[] getReqData() throws StructureException {
        byte[] data = null;
        
        try {
            short len = (short) (buf[4] & 0xFF);
            data = new byte[len];
            
            System.arraycopy(buf, 5, data, 0, len);
        }
        catch (Exception e) {
            throw new StructureException("data not correct...");
        }
        
        return data;
    }
    
    public class StructureException extends Exception {
        
        public StructureException(String error) {
            super(error);
        }
    }
    
    /**
     * Command APDU Encoder (ISO/IEC 7816-4)
     * 
     * @param head Hex string of the command header
     * @param aid Hex string of the data field sent in the command
     * @return Byte array of a complete Command APDU
     */
    public static byte[] BuildSelectApdu(String head, String aid) {
        // Format: [CLASS | INSTRUCTION | PARAMETER 1 | PARAMETER 2 | LENGTH | DATA]
        return HexUtil.HexStringToByteArray(head
            + String.format("%02X", aid.length() / 2) + aid);
    }
}
