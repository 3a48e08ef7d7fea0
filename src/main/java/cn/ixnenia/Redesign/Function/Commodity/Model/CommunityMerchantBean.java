/*
 * The merchants of a community: a count plus an array of merchant ids. count is stored separately,
 * so nothing keeps it equal to the array length, and the array is shared by reference.
 */
package cn.ixnenia.Redesign.Function.Commodity.Model;

import java.io.Serializable;

/**
 * 小区的商户
 */
public class CommunityMerchantBean implements Serializable {
    private int count;
    private String[] merchantIdList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String[] getMerchantIdList() {
        return merchantIdList;
    }

    public void setMerchantIdList(String[] merchantIdList) {
        this.merchantIdList = merchantIdList;
    }
}
