/*
 * Holds one bill's detail: amount, direction, two type codes, a label, an order number, a
 * transaction status with its display name, and a list of DescModel entries. Every scalar is kept
 * as text, so any arithmetic or comparison on amount or status must parse first. Unset fields stay
 * null, content included, so callers check before iterating.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Http.Bill;

import cn.ixnenia.Redesign.Function.Common.Model.DescModel;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.util.ArrayList;

public class HttpBillDetailResponseModel extends HttpCommonModel {

    private String amount;
    /**
     * drt is plain text; BillAmountDrt.getByCode maps "+" or "-" to a constant and returns null
     * for any other value, including null.
     */
    private String drt;
    private String mainType;
    private String subType;
    private String billLabel;
    private String orderNo;
    private String transStatus;
    /**
     * The display name travels alongside the status code, so the client can show it without its
     * own code-to-name lookup.
     */
    private String transStatusName;
    private ArrayList<DescModel> content;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDrt() {
        return drt;
    }

    public void setDrt(String drt) {
        this.drt = drt;
    }

    public String getMainType() {
        return mainType;
    }

    public void setMainType(String mainType) {
        this.mainType = mainType;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getBillLabel() {
        return billLabel;
    }

    public void setBillLabel(String billLabel) {
        this.billLabel = billLabel;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTransStatus() {
        return transStatus;
    }

    public void setTransStatus(String transStatus) {
        this.transStatus = transStatus;
    }

    public String getTransStatusName() {
        return transStatusName;
    }

    public void setTransStatusName(String transStatusName) {
        this.transStatusName = transStatusName;
    }

    public ArrayList<DescModel> getContent() {
        return content;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getContent.
     */
    public void setContent(ArrayList<DescModel> content) {
        this.content = content;
    }
}
