/*
 * Wraps a single AppReleaseBean as data. It stays null until set.
 */
package cn.ixnenia.bean.myhome.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

public class AppReleaseRsp extends HttpCommenRespBean {
    AppReleaseBean data;

    public AppReleaseBean getData() {
        return data;
    }

    public void setData(AppReleaseBean data) {
        this.data = data;
    }
}
