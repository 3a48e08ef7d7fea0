/*
 * Holds only a BannerForwardItem; getBannerForwardItem returns it as stored, or null when unset.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;

/**
 * 一个 Banner，跳转信息在 bannerForwardItem
 */
public class BannerInfoBean implements Serializable {

    private BannerForwardItem bannerForwardItem;

    public BannerForwardItem getBannerForwardItem() {
        return bannerForwardItem;
    }
}
