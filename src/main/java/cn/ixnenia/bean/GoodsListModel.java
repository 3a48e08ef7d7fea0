/*
 * Goods list row in public fields; discountPrice starts at 0 while the other fields stay unset.
 */
package cn.ixnenia.bean;

public class GoodsListModel {
    public int goodsId;
    public String name;
    public String shelvesTime;
    public String salesStatus;
    public String iconUrl;
    public double price;
    public double discountPrice=0;
    public int sales;
    public String updateTime;
}
