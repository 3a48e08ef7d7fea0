package cn.ixnenia.bean;

/**
 * 优惠券列表
 */
public class VoucherListModel {

    public int id;                // 优惠券ID
    public String name;           // 名称
    public double money;          // 面额
    public String startTime;      // 生效时间
    public String endTime;        // 失效时间
    public String iconUrl;
    /**
     * postCount is the number already issued out of the postTotal quota, for example 30 of 100.
     */
    public int postCount;         // 已发放量
    public int postTotal;         // 总配额
    public String proState;
    public String postStatus;     // 是否发放
}
