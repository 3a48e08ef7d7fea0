/*
 * Holds the owner's follow-up rating for an order: the order id, satisfaction level, notes,
 * reception mode id and whether the issue was resolved, set through setters only.
 */
package cn.ixnenia.bean.workorder.req;

/**
 * 业主对工单回访评价
 */
public class CustomReturnReq {

    /**
     * businessOrderId : 1024
     * satisfactionMode : GreatSatisfaction
     * notes : 很满意
     * receptionModeId : 2
     * isResolve : true
     */

    private String businessOrderId;
    private String satisfactionMode;
    private String notes;
    /**
     * A string here, while CustomCreateReq holds receptionModeId as an int.
     */
    private String receptionModeId;
    /**
     * A primitive boolean, so it is false unless setIsResolve(true) is called.
     */
    private boolean isResolve;

    public void setBusinessOrderId(String businessOrderId) {
        this.businessOrderId = businessOrderId;
    }

    public void setSatisfactionMode(String satisfactionMode) {
        this.satisfactionMode = satisfactionMode;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setReceptionModeId(String receptionModeId) {
        this.receptionModeId = receptionModeId;
    }

    public void setIsResolve(boolean isResolve) {
        this.isResolve = isResolve;
    }

    /**
     * 签名图片
     */
    public static class SignResourceBean {
    }
}
