package cn.ixnenia.bean;

import java.io.Serializable;

/**
 * 快送的商品类别；id 为 "-100" 的是"全部"。
 * The category bar (FragumentCusourView) shows BrandClassBean names, so a category is one with its own name.
 */
public class FastDeliveryCommunityGoodsClassBean extends BrandClassBean implements Serializable {

    public String id;
    public String communityId;
    public String enableStatus;
    public String name;

    @Override
    public String getClsName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
