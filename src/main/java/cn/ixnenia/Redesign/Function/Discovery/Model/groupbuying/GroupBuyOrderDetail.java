/*
 * Holds the details of a group-buy order: the goods, a price breakdown, several states, pickup and
 * buyer data, and shipping info. Every field is a read-only String, so amounts must be parsed
 * before any arithmetic, and null or empty values need handling before display.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.groupbuying;

import java.io.Serializable;

/**
 * 团购订单详情，金额都是字符串
 */
public class GroupBuyOrderDetail implements Serializable {
    private String orderNumber;//订单号
    private String name;//团购名称
    private String grouponImageUrl;//缩略图
    private String grouponPrice;//团购价格
    private String count;//购买数量
    /**
     * orderTotalPrice and goodsTotalPrice are stored separately, and nothing here derives one from
     * the other or from the fee and deduction fields, so each must be read as the server sent it.
     */
    private String orderTotalPrice;//商品总价
    private String packPrice;//包装费
    private String distributionPrice;//配送费
    private String integralDeduction;//积分抵扣
    private String couponsDeduction;//优惠券抵扣
    private String goodsTotalPrice;//实付金额
    private String description;//留言
    /**
     * processState, status and payState are three independent Strings that are not checked against
     * each other, so code reading them must handle any combination.
     */
    private String processState;//订单状态
    private String status;//团购状态
    private String payState;//支付状态
    private String pickupType;//取货方式（PICK_UP:自提）
    private String address;//自提/快递地址
    private String buyerName;
    private String buyerPhone;
    private String buyerAddress;
    /**
     * The delivery company, tracking number and startedTime are plain Strings, so an order that
     * has not shipped shows as null or empty text rather than as a typed missing value.
     */
    private String deliveryCompany;//物流公司
    private String deliveryExpressNumber;//物流单号
    private String startedTime;//发货时间

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getName() {
        return name;
    }

    public String getGrouponImageUrl() {
        return grouponImageUrl;
    }

    public String getGrouponPrice() {
        return grouponPrice;
    }

    public String getCount() {
        return count;
    }

    public String getOrderTotalPrice() {
        return orderTotalPrice;
    }

    public String getPackPrice() {
        return packPrice;
    }

    public String getDistributionPrice() {
        return distributionPrice;
    }

    public String getIntegralDeduction() {
        return integralDeduction;
    }

    public String getCouponsDeduction() {
        return couponsDeduction;
    }

    public String getGoodsTotalPrice() {
        return goodsTotalPrice;
    }

    public String getDescription() {
        return description;
    }

    public String getProcessState() {
        return processState;
    }

    public String getStatus() {
        return status;
    }

    public String getPayState() {
        return payState;
    }

    public String getPickupType() {
        return pickupType;
    }

    public String getAddress() {
        return address;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public String getBuyerAddress() {
        return buyerAddress;
    }

    public String getDeliveryCompany() {
        return deliveryCompany;
    }

    public String getDeliveryExpressNumber() {
        return deliveryExpressNumber;
    }

    public String getStartedTime() {
        return startedTime;
    }
}
