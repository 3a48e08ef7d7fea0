/*
 * Describes one promotion applied in the shopping cart: its activity ID, the shop it belongs to,
 * and three money amounts for the full-reduction rule. All money values are kept as strings, so
 * the class does no arithmetic, and any total or deduction must be computed and formatted by the
 * caller.
 */
package cn.ixnenia.bean.cart;

/**
 * Description:购物 活动bean
 */
public class GoodActivityBean {
    private int activityId;
    private String moneyTotal;// 满减 总金额
    private String moneyMinus; // 满减金额'
    private String moneyOriginalTotal;// 购买商品"小计 减金额 = 总计
    private int shopsId;//属于哪个商品  activity 是在 shop模块中

    public int getShopsId() {
        return shopsId;
    }

    public void setShopsId(int shopsId) {
        this.shopsId = shopsId;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getMoneyTotal() {
        return moneyTotal;
    }

    public void setMoneyTotal(String moneyTotal) {
        this.moneyTotal = moneyTotal;
    }

    public String getMoneyMinus() {
        return moneyMinus;
    }

    public void setMoneyMinus(String moneyMinus) {
        this.moneyMinus = moneyMinus;
    }

    public String getMoneyOriginalTotal() {
        return moneyOriginalTotal;
    }

    public void setMoneyOriginalTotal(String moneyOriginalTotal) {
        this.moneyOriginalTotal = moneyOriginalTotal;
    }
}
