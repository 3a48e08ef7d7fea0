/*
 * Carries one bill row: its number, billing cycle, charge item, amount due and payment status, all
 * held as strings. It can be written with Java serialization.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

public class Bill implements Serializable
{
    /**
     * A fixed UID keeps the serialized form readable across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    
    private String billNumber;  // 订单编号
    private String chargeUpCycle; // 计费周期
    private String chargeProjectName; //计费项目
    /**
     * A string, so any sum or comparison of the amount due needs parsing first.
     */
    private String shouldCharge; // 应收
    /**
     * The status is free text, so any check on it compares strings.
     */
    private String paymentStatus; // 缴费状态
    
    public String getBillNumber()
    {
        return billNumber;
    }
    public void setBillNumber(String billNumber)
    {
        this.billNumber = billNumber;
    }
    public String getChargeUpCycle()
    {
        return chargeUpCycle;
    }
    public void setChargeUpCycle(String chargeUpCycle)
    {
        this.chargeUpCycle = chargeUpCycle;
    }
    public String getChargeProjectName()
    {
        return chargeProjectName;
    }
    public void setChargeProjectName(String chargeProjectName)
    {
        this.chargeProjectName = chargeProjectName;
    }
    public String getShouldCharge()
    {
        return shouldCharge;
    }
    public void setShouldCharge(String shouldCharge)
    {
        this.shouldCharge = shouldCharge;
    }
    public String getPaymentStatus()
    {
        return paymentStatus;
    }
    public void setPaymentStatus(String paymentStatus)
    {
        this.paymentStatus = paymentStatus;
    }

    
    
    

}
