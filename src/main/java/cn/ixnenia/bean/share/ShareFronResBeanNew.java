/*
 * Response whose share content sits one level down under a data key, as in the sample; getData()
 * returns that nested ShareFronResBean, or null until it is set.
 */
package cn.ixnenia.bean.share;

import cn.ixnenia.bean.square.HttpCommenRespBean;

/**
 * 有中间一层的ShareFronResBean
 */

public class ShareFronResBeanNew extends HttpCommenRespBean {

    /**
     * data : {"shareId":"49","shareTypeName":"秀恩爱","shareTitle":"啦啦啦","shareContent":"sdfsdff",
     * "sharePicUrl":"dd","shareLinkUrl":"dfgff","actiLinkUrl":"dfgfdg","tmCreate":"20170721183850",
     * "singValue":"xxx","shareLinkUrlType":"0-不带签名信息,1-带签名信息"}
     */

    private ShareFronResBean data;

    public ShareFronResBean getData() {
        return data;
    }

    public void setData(ShareFronResBean data) {
        this.data = data;
    }
}
