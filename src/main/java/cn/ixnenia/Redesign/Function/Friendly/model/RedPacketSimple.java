/*
 * Summarises one red packet a user has taken: the time taken, the amount, the merchant name and
 * the packet id. All four are strings passed through unchanged, so the time and amount reach
 * callers in whatever format the source used.
 */
package cn.ixnenia.Redesign.Function.Friendly.model;

public class RedPacketSimple {
    private String tmCreate;// 领取时间
    private String rpgGetAmt;// 红包金额
    private String attMerchantName;// 商家名称
    private String rpgId;

    public String getTmCreate() {
        return tmCreate;
    }

    public void setTmCreate(String tmCreate) {
        this.tmCreate = tmCreate;
    }

    public String getRpgGetAmt() {
        return rpgGetAmt;
    }

    public void setRpgGetAmt(String rpgGetAmt) {
        this.rpgGetAmt = rpgGetAmt;
    }

    public String getAttMerchantName() {
        return attMerchantName;
    }

    public void setAttMerchantName(String attMerchantName) {
        this.attMerchantName = attMerchantName;
    }

    public String getRpgId() {
        return rpgId;
    }

    public void setRpgId(String rpgId) {
        this.rpgId = rpgId;
    }
}
