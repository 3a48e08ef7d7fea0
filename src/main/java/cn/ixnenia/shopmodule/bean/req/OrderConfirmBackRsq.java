/*
 * Holds return-shipment details for an order: the return number, courier name and code, tracking
 * number, contact phone and a description, all strings with plain accessors.
 */
package cn.ixnenia.shopmodule.bean.req;

import java.io.Serializable;

public class OrderConfirmBackRsq implements Serializable {

    private String orderBackNo;
    /**
     * Courier name and courier code are separate fields; nothing here keeps them consistent.
     */
    private String expressCompany;
    private String expressCompanyNo;
    private String expressNo;
    /**
     * Phone and description are free text; no format check is made.
     */
    private String backPhone;
    private String backDesc;

    public String getOrderBackNo() {
        return orderBackNo;
    }

    public void setOrderBackNo(String orderBackNo) {
        this.orderBackNo = orderBackNo;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public String getExpressCompanyNo() {
        return expressCompanyNo;
    }

    public void setExpressCompanyNo(String expressCompanyNo) {
        this.expressCompanyNo = expressCompanyNo;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getBackPhone() {
        return backPhone;
    }

    public void setBackPhone(String backPhone) {
        this.backPhone = backPhone;
    }

    public String getBackDesc() {
        return backDesc;
    }

    public void setBackDesc(String backDesc) {
        this.backDesc = backDesc;
    }
}
