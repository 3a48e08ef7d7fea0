/*
 * Request model for rating an order: order number, merchant identifier, two scores and comment
 * text, all as strings; HttpEvaluateScoreReq names it as its request type argument.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

public class EvaluateScoreReqModel extends HttpModel {
    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    private String orderNumber;

    public String getMerchantScore() {
        return merchantScore;
    }

    public void setMerchantScore(String merchantScore) {
        this.merchantScore = merchantScore;
    }

    public String getDeliverScore() {
        return deliverScore;
    }

    public void setDeliverScore(String deliverScore) {
        this.deliverScore = deliverScore;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * The scores are strings rather than numbers, so no range is enforced here and any text, such
     * as "5" or "4.5", is kept verbatim.
     */
    private String merchantScore;

    private String deliverScore;

    private String commentContent;

    private String merchantId;



}
