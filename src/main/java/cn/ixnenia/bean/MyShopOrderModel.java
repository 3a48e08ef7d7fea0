/*
 * Serializable shop order row whose strings all start empty, so readers get empty text rather than
 * null; payMoney is a double defaulting to 0. It implements Cloneable without overriding clone, so
 * Object.clone does not throw for it and copies the fields shallowly.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

public class MyShopOrderModel implements Serializable ,Cloneable{

    public String orderNumber = "";
    public String payType = "";
    public String txNumber = "";
    public String desc = "";
    public String shopsName = "";
    public String orderType = "";
    public String orderPayState = "";
    public String orderProcessState = "";
    public String createTime = "";
    public String iconUrl = "";
    public String deliveryType = "";
    public double payMoney;
    public String shopsId = "";
    public String selfPickStatus = "";

    public String grouponId = "";
    public String id = "";




}
