/*
 * Serializable marketing activity record in public fields. threshold, discount and money are
 * doubles, and goodsIds holds integer goods ids. Its fields match GoodContentModel.ActivityItems,
 * but it is a separate top-level class.
 */
package cn.ixnenia.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketingListModel implements Serializable{
    public int id;
    public int shopsId;
    public String activityPostStatus;
    public String name;
    public String type;
    public String desc;
    public double threshold;

    public String createTime;
    public double discount;
    public String startTime;
    public String endTime;
    public double money;
    public String validityState;
    public ArrayList<Integer> goodsIds;
}
