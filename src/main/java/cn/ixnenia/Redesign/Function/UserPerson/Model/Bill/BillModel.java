/*
 * Holds one bill record as plain strings and derives display values from them for a bill list.
 * getAmount and getContent convert lazily and cache their results in amountStr and contentMap, so
 * the first call fixes what later calls return. getImageResource resolves subType and mainType
 * through BillSubType and BillMainType to pick a drawable, handing off to industryPay or
 * subTypeIcon. getAmoutColor picks a text color from the drt direction.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.Bill;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Financing.util.PreciseCompute;
import cn.ixnenia.common.utils.StringUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BillModel implements Serializable {
//    amount	String	总金额 单位（分）
//    billNo	String	账单号
//    content	String	账单内容
//    descr	String	账单描述
//    drt	String	加减  ADD  增加 SUB 减少
//    mainType	String	账单主类型  SHOPPING  购物（食堂、物业）DEPOSIT  充值 INNER_TRADE   转账
//    orderNo	String	订单号
//    subType	String	账单业务主类型
//    subTypeName	String	账单业务主类型名称
//    transDate	String	交易日期
//    transStatus	String	交易整体状态    00	处理中     07	未支付     01	成功     08	关闭     02	失败     09 	订单超时     03	退款
//    transStatusName	String	交易整体状态名称    00	处理中     07	未支付     01	成功     08	关闭     02	失败     09 	订单超时     03	退款
//    transTime	String	交易时间

    private String amount;

    /**
     * Cache for getAmount; once set it is returned as is, so a later setAmount does not change the
     * result.
     */
    private String amountStr;

    private String billLabel;

    private String billNo;

    private String content;

    /**
     * Cache for getContent, built from content on the first call and never rebuilt, so a later
     * setContent does not change it.
     */
    private Map<String, String> contentMap;

    private String descr;

    private String drt;

    private String mainType;

    private String orderNo;

    private String subType;

    private String subTypeName;

    private String transDate;

    private String transStatus;

    private String transStatusName;

    private String transTime;

    public String getAmount() {
        // Returns the cache when filled; otherwise passes the raw amount, documented above in fen,
        // to PreciseCompute.div with "100" and scale 2, or uses "0.00" when StringUtil.isNotEmpty
        // rejects it, and caches either result.
        if (StringUtil.isNotEmpty(amountStr)) {
            return amountStr;
        }

        if (StringUtil.isNotEmpty(amount)) {
            amountStr = PreciseCompute.div(amount, "100", 2);
        }else{
            amountStr = "0.00";
        }
        return amountStr;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public Map getContent() {
        // Parses content, a '|'-separated list of key=value pairs, on the first call only; content
        // must already be set, e.g. "a=1|b=" gives {a=1, b=}.
        if (contentMap == null) {
            contentMap = new HashMap<>();
            // The pipe is escaped because split takes a regular expression.
            String[] contents = content.split("\\|");
            for (int i = 0; i < contents.length; i++) {
                // Limit -1 keeps a trailing empty value, so "b=" maps b to ""; only strs[0] and
                // strs[1] are used, so "a=1=2" maps a to "1", and every segment must contain '='
                // for strs[1] to exist.
                String[] strs = contents[i].split("=", -1);
                // A repeated key keeps the value from its last segment.
                contentMap.put(strs[0], strs[1]);
            }
        }

        return contentMap;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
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

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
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

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public String getSubTypeName() {
        return subTypeName;
    }

    public void setSubTypeName(String subTypeName) {
        this.subTypeName = subTypeName;
    }

    public String getBillLabel() {
        return billLabel;
    }

    public void setBillLabel(String billLabel) {
        this.billLabel = billLabel;
    }

    public int getImageResource() {
        // Checked before the main type, so a SCANPAY subtype gets ico_10 whatever its main type.
        if (BillSubType.getByCode(getSubType()) == BillSubType.SCANPAY) {
            return R.drawable.me_bill_ico_10;
        }


        // Main types without a case here, which includes ALL, fall back to subTypeIcon.
        switch (BillMainType.getByCode(getMainType())) {
            case SHOPPING:
                return R.drawable.me_bill_ico_1;
            case INNER_TRADE:
                return R.drawable.me_bill_ico_2;
            case MONEY_FUND:
                return R.drawable.me_bill_ico_3;
            case DEPOSIT:
                return R.drawable.me_bill_ico_4;
            case INDUSTRY_PAY:
                return industryPay();
            case ARRIVEPAY:
                return R.drawable.me_bill_ico_9;
            default:
                return subTypeIcon();
        }
    }

    /**
     * Fallback keyed only on subType: the four JYQ subtypes share ico_3 with MONEY_FUND, and
     * unlisted subtypes such as PHONE or STANDARD_TRADE get ico_5.
     */
    private int subTypeIcon() {
        switch (BillSubType.getByCode(getSubType())) {
            case JYQ_ProfitOut:
                return R.drawable.me_bill_ico_3;
            case JYQ_CommonTransfer:
                return R.drawable.me_bill_ico_3;
            case JYQ_QuickTransfer:
                return R.drawable.me_bill_ico_3;
            case JYQ_TransferIn:
                return R.drawable.me_bill_ico_3;
            case TRANSFER:
                return R.drawable.me_bill_ico_2;
            case STANDARD_REFUND:
                return R.drawable.me_bill_ico_1;
            case STANDARD_DEPOSIT:
                return R.drawable.me_bill_ico_4;
            case TRANSIT:
                return R.drawable.me_bill_ico_4;
            case POS:
                return R.drawable.me_bill_ico_9;
            case SHOPPINGPAY:
                return R.drawable.me_bill_ico_1;
            case WATER:
                return R.drawable.me_bill_ico_6;
            case ELECTRIC:
                return R.drawable.me_bill_ico_7;
            case GAS:
                return R.drawable.me_bill_ico_8;
            case SCANPAY:
                return R.drawable.me_bill_ico_10;

            default:
                return R.drawable.me_bill_ico_5;
        }
    }

    /**
     * Used only for INDUSTRY_PAY bills; PHONE gets ico_12 here, while subTypeIcon would give it
     * ico_5, and other unlisted subtypes get ico_5.
     */
    private int industryPay() {
        BillSubType billSubType = BillSubType.getByCode(getSubType());
        switch (billSubType) {
            case WATER:
                return R.drawable.me_bill_ico_6;
            case ELECTRIC:
                return R.drawable.me_bill_ico_7;
            case GAS:
                return R.drawable.me_bill_ico_8;
            case PHONE:
                return R.drawable.me_bill_ico_12;
            default:
                return R.drawable.me_bill_ico_5;
        }
    }

    /**
     * drt is resolved through BillAmountDrt.getByCode; ADD shows the income color, SUB the
     * spending color, and any other constant the title color.
     */
    public int getAmoutColor() {
        switch (BillAmountDrt.getByCode(getDrt())) {
            case ADD:
                return R.color.txt_amount_income;
            case SUB:
                return R.color.txt_amount_spending1;
            default:
                return R.color.txt_title_black;
        }
    }
}
