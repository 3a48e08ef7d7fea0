/*
 * Describes one banner: a label and description, an image, a jump target given as a type plus an
 * id, and an appid. Label and description have setters. The image, target and appid fields have
 * only getters, with no setter to assign them.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import java.io.Serializable;

/**
 * 轮播图（广告）
 */
public class DiscoveryBannerModel implements Serializable {
    private String label;//标题
    private String desc;//描述
    private String imgUrl;//图片地址
    private String targetType;//跳转类型(url,shop,goods,page...)
    private String targetId;//跳转目标
    private String appid;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getAppid() {
        return appid;
    }
}
