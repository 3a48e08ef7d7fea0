package cn.ixnenia.bean;

import java.io.Serializable;

/**
 * 商铺分类：名称和分类编码 tarCode。
 * The category bar (FragumentCusourView) shows BrandClassBean names, so a shop category shows its own name.
 */
public class ShopsBean extends BrandClassBean implements Serializable {

    private String name; //分类名称

    private String tarCode; //分类编码

    public String getTarCode() {
        return tarCode;
    }

    @Override
    public String getClsName() {
        return name;
    }
}
