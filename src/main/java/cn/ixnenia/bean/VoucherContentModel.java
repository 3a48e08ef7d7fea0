package cn.ixnenia.bean;

import java.io.Serializable;

/**
 * 代金券信息
 */
public class VoucherContentModel implements Serializable {
    /**
     * Uses Java serialization with no serialVersionUID, so adding or changing fields changes the
     * computed id.
     */
    public int id;                     // 代金券ID
    public int shopsId;                // 商店ID
    public String name;                // 名称
    public double money;               // 面额
    public String desc;                // 说明
    public String useRange;            // 可用范围
    public int availableCount;         // 可使用次数
    public String startTime;           // 生效时间
    public String endTime;             // 失效时间
    public double threshold;           // 使用阈值
    public int postTotal;              // 发放总量
    public int eachUserCount;          // 每人发放量
    public String postStatus;          // 是否发放
    public String conditions;
}
