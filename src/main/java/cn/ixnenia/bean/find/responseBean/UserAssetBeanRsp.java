/*
 * Response wrapping one UserAssetBean in data, on top of HttpCommenRespBean; data is null until
 * set.
 */
package cn.ixnenia.bean.find.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

/**
 * 个人资产
 */
public class UserAssetBeanRsp extends HttpCommenRespBean implements Serializable {
    private UserAssetBean data;

    public UserAssetBean getData() {
        return data;
    }

    public void setData(UserAssetBean data) {
        this.data = data;
    }
}
