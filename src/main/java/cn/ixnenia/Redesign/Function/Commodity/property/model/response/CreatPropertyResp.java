/*
 * Serializable response wrapper whose single data field holds one creatPropertyRespBean. The field
 * stays null until setData is called.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.model.response;

import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.creatPropertyRespBean;

import java.io.Serializable;

public class CreatPropertyResp implements Serializable {
    private creatPropertyRespBean data;

    public creatPropertyRespBean getData() {
        return data;
    }

    public void setData(creatPropertyRespBean data) {
        this.data = data;
    }
}
