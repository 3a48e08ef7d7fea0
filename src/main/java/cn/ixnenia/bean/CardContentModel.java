/*
 * Serializable card entry with the shop's name, phone, address and business hours, all in public
 * fields with no accessors. Integer fields default to 0 and strings to null.
 */
package cn.ixnenia.bean;

import java.io.Serializable;

public class CardContentModel implements Serializable{
    public String lehomeLeveId;
    public int id;
    public int shopsId;
    public String name;
    public String iconUrl;
    public String state;
    public String createTime;
    public int threshold;
    public String comments;
    public String conditions;
    public String shopsName;
    public String shopsPhone;
    public String shopsAddress;
    public String startBusinessTime;
    public String endBusinessTime;
}
