/*
 * Serializable request body for creating a cashier number. It carries a business number, a
 * business entity name for the kind of payment, a payee user number, a change amount and a
 * platform service fee, all held as strings.
 */
package com.soltelor.ljy.chat.bean.pay;

import java.io.Serializable;

/**
 * <h1>创建收银台编号 请求实体</h1>
 */

public class HttpCreateCashierNoRsqBean implements Serializable{

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    private String bizNo; //1,NM6739631116438687
    /**
     * The setter stores any string. Nothing here checks it against the entity names listed below.
     */
    private String bizEntity; //	业务实体：
    //协议支付：AgreementPayEntity
    //商品购买-快递购买:GoodBuyEntity
    //商品购买-附近自取：GoodPickUpEntity
    //商品线下自取：GoodOfflinePickUpEntity
    //红包：RedPayEntity
    //转账：TransferEntity
    //提现：DrawDepositRSQ
    //客服购买：MobileBuyEntity
    //社区推广费：PushServiceEntity
    //硬件购买：HardWareEntity
    //转账收款：GatherPayEntity
    private String payeeUsrNo; //业务购买：传字符串：0000000000000000
    //转账：收款方的编号
    //充值：结算方编号
    //other：就是支付方
    private String changeAmt; //没有找零填：0
    private String extraAmt; //	平台服务费

    /**
     * These accessors hold values as given and convert nothing.
     */
    public String getBizEntity() {
        return bizEntity;
    }

    public void setBizEntity(String bizEntity) {
        this.bizEntity = bizEntity;
    }

    public String getPayeeUsrNo() {
        return payeeUsrNo;
    }

    public void setPayeeUsrNo(String payeeUsrNo) {
        this.payeeUsrNo = payeeUsrNo;
    }

    public String getChangeAmt() {
        return changeAmt;
    }

    /**
     * Stores the text unchanged. A null or empty value is not turned into the "0" that the field
     * comment asks for when there is no change.
     */
    public void setChangeAmt(String changeAmt) {
        this.changeAmt = changeAmt;
    }

    public String getExtraAmt() {
        return extraAmt;
    }

    /**
     * The fee is a string, so its unit and format are whatever the caller passes.
     */
    public void setExtraAmt(String extraAmt) {
        this.extraAmt = extraAmt;
    }
}
