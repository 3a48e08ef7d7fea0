/*
 * Wraps one TriggerRedPackageBean as data on the fields inherited from HttpCommenRespBeanNew, a
 * different base class from the one the other response wrappers here extend.
 */
package cn.ixnenia.bean.redPacket.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBeanNew;

import java.io.Serializable;

public class TriggerRedPackageRsp extends HttpCommenRespBeanNew implements Serializable {
    TriggerRedPackageBean data;

    public TriggerRedPackageBean getData() {
        return data;
    }

    public void setData(TriggerRedPackageBean data) {
        this.data = data;
    }
}
