/*
 * Serializable holder for one group of goods: an activity id, a name, three money amounts kept as
 * strings, and the list of GoodsItems in the group.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.PreviewOrder;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsItemsGroup implements Serializable {

    /**
     * Primitive int, so a group that has no activity set reads 0 rather than null.
     */
    private int activityId;
    /**
     * The three amounts are kept as text and this class never relates or checks them, so any sum
     * or difference has to be computed by the caller after parsing.
     */
    private String moneyTotal;
    private String moneyMinus;
    private String moneyOriginalTotal;
    private String name;
    private ArrayList<GoodsItems> goodsItems;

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

    public ArrayList<GoodsItems> getGoodsItems() {
        return goodsItems;
    }

    public void setGoodsItems(ArrayList<GoodsItems> goodsItems) {
        this.goodsItems = goodsItems;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
