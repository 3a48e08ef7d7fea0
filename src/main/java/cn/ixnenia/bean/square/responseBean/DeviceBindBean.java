/*
 * A response that carries one CircumItemBean under data beside the common fields inherited from
 * HttpCommenRespBean. It defines no toString.
 */
package cn.ixnenia.bean.square.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;

public class DeviceBindBean extends HttpCommenRespBean implements Serializable {
    private CircumItemBean data;

    public CircumItemBean getData() {
        return data;
    }

    public void setData(CircumItemBean data) {
        this.data = data;
    }
}
