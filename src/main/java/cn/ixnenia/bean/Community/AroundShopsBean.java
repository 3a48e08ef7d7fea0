/*
 * Holds one nearby item for display together with its LabelBean tags. Each field has a plain
 * getter and a setter that replaces the stored value. The class is Serializable like LabelBean, so
 * an item travels with its labels.
 */
package cn.ixnenia.bean.Community;

import java.io.Serializable;
import java.util.List;

/**
 * 周边商品
 */
public class AroundShopsBean implements Serializable {

    private String goodsId;
    private String iconUrl;
    private String title;
    private String subTitle;
    /**
     * Price is text, so it is shown as given. Arithmetic needs a parse first; for example, new
     * BigDecimal("9.90") keeps both decimals.
     */
    private String price;
    private List<LabelBean> labelList;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<LabelBean> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<LabelBean> labelList) {
        this.labelList = labelList;
    }
}
