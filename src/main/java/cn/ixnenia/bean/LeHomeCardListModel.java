/*
 * Card rule row of public fields, not Serializable, with an integer threshold.
 */
package cn.ixnenia.bean;

public class LeHomeCardListModel{
    public int rulesId;
    public String name;
    public String desc;
    public String iconUrl;
    public String comments;
    public String createTime;
    public int threshold;
}
