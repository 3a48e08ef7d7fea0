/*
 * Request holder for creating an order: a delivery address id, a self-pickup choice, free-text
 * comments and the id of the user's coupon.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.PreviewOrder;

import java.io.Serializable;

public class GoodsOrderCreateReq implements Serializable {

    private String deliverAddressId;
    private String chooseSelfPick;
    private String comments;
    /**
     * Primitive int, unlike the other three fields, so when no coupon is set it reads 0 instead of
     * null.
     */
    private int userCouponId;

    public String getDeliverAddressId() {
        return deliverAddressId;
    }

    public void setDeliverAddressId(String deliverAddressId) {
        this.deliverAddressId = deliverAddressId;
    }

    public String getChooseSelfPick() {
        return chooseSelfPick;
    }

    public void setChooseSelfPick(String chooseSelfPick) {
        this.chooseSelfPick = chooseSelfPick;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(int userCouponId) {
        this.userCouponId = userCouponId;
    }
}
