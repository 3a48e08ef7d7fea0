/*
 * Adds a single BannerInfoBean payload, held in data, to the common response fields inherited from
 * HttpCommenRespBean.
 */
package cn.ixnenia.bean.square.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class BannerRespBean extends HttpCommenRespBean implements Serializable {
    private BannerInfoBean data;

    public BannerInfoBean getData() {
        return data;
    }

    public void setData(BannerInfoBean data) {
        this.data = data;
    }

    /**
     * Prints only data and does not call super.toString, so inherited fields do not appear.
     */
    @Override
    public String toString() {
        return "BannerRespBean{" +
                "data=" + data +
                '}';
    }
}
