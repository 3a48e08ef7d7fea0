/*
 * Snapshot of a user's asset figures, such as beanNum, depositNum, drawCardUseBeanNum,
 * notDrawRedPacketNum, wakedSuccessBonus, amt and drawCardNumToBean, plus a list of recommended
 * tasks. Every figure is a String stored exactly as set, so any arithmetic needs parsing by the
 * caller, and null means the value was never set. The accessors only read and write their own
 * field; nothing here derives one figure from another or checks that they agree.
 */
package cn.ixnenia.bean.find.responseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserAssetBean implements Serializable {
    /**
     * beanNum and bean are separate fields with separate accessors, so setting one leaves the
     * other unchanged.
     */
    private String beanNum;
    private String depositNum;
    private String drawCardUseBeanNum;
    private String notDrawBeanNum;
    private String notDrawRedPacketNum;
    private String wakedSuccessBonus;
    private String amt;
    private String bean;
    private String drawCardNumToBean;
    /**
     * Starts as an empty ArrayList, so getRecommendTasks is non-null on a fresh instance; it is
     * package-private, and UserAssetTaskBean must be Serializable for a non-empty list to
     * serialize.
     */
    List<UserAssetTaskBean> recommendTasks=new ArrayList<>();

    public String getDrawCardNumToBean() {
        return drawCardNumToBean;
    }

    public void setDrawCardNumToBean(String drawCardNumToBean) {
        this.drawCardNumToBean = drawCardNumToBean;
    }

    public String getWakedSuccessBonus() {
        return wakedSuccessBonus;
    }

    public void setWakedSuccessBonus(String wakedSuccessBonus) {
        this.wakedSuccessBonus = wakedSuccessBonus;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getBean() {
        return bean;
    }

    public void setBean(String bean) {
        this.bean = bean;
    }

    public List<UserAssetTaskBean> getRecommendTasks() {
        return recommendTasks;
    }

    public void setRecommendTasks(List<UserAssetTaskBean> recommendTasks) {
        this.recommendTasks = recommendTasks;
    }

    public String getBeanNum() {
        return beanNum;
    }

    public void setBeanNum(String beanNum) {
        this.beanNum = beanNum;
    }

    public String getDepositNum() {
        return depositNum;
    }

    public void setDepositNum(String depositNum) {
        this.depositNum = depositNum;
    }

    public String getDrawCardUseBeanNum() {
        return drawCardUseBeanNum;
    }

    public void setDrawCardUseBeanNum(String drawCardUseBeanNum) {
        this.drawCardUseBeanNum = drawCardUseBeanNum;
    }

    public String getNotDrawBeanNum() {
        return notDrawBeanNum;
    }

    public void setNotDrawBeanNum(String notDrawBeanNum) {
        this.notDrawBeanNum = notDrawBeanNum;
    }

    public String getNotDrawRedPacketNum() {
        return notDrawRedPacketNum;
    }

    public void setNotDrawRedPacketNum(String notDrawRedPacketNum) {
        this.notDrawRedPacketNum = notDrawRedPacketNum;
    }
}
