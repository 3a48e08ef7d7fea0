/*
 * A discounted item someone wants to buy: id, name, number and price, all public strings.
 */
package cn.ixnenia.bean;

/**
 * 想买的优惠商品
 * 
 */
public class WantToBuyBean extends BaseBean
{

    public String id;
    public String name;
    public String number;
    public String price;

}
