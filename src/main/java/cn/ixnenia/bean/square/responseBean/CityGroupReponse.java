/*
 * A response whose data is a list of CityGroupBean groups, added to HttpCommenRespBean's common
 * fields. It defines no toString of its own.
 */
package cn.ixnenia.bean.square.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;
import java.util.List;

public class CityGroupReponse extends HttpCommenRespBean implements Serializable {

    private List<CityGroupBean> data;

    public List<CityGroupBean> getData() {
        return data;
    }

    public void setData(List<CityGroupBean> data) {
        this.data = data;
    }

}
