/*
 * Holds an md5 string, an fkey string and a list of BannerForwardItem entries.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InviteBannerBean implements Serializable{

    /**
     * The fields are package-private, so other classes in this package can read and assign them
     * directly without going through the accessors.
     */
    String md5;

    String fkey;

    List<BannerForwardItem> bannerForwardItemList;

    /**
     * Starts the list empty, so getBannerForwardItemList returns a non-null list unless a setter
     * later passes null.
     */
    public InviteBannerBean() {
        bannerForwardItemList = new ArrayList<>();
    }

    public List<BannerForwardItem> getBannerForwardItemList() {
        return bannerForwardItemList;
    }

    public void setBannerForwardItemList(List<BannerForwardItem> bannerForwardItemList) {
        this.bannerForwardItemList = bannerForwardItemList;
    }

    public String getFkey() {
        return fkey;
    }

    public void setFkey(String fkey) {
        this.fkey = fkey;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
