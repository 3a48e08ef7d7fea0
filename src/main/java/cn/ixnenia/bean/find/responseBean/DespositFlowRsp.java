/*
 * Response wrapper carrying a list of deposit flow entries as data.
 */
package cn.ixnenia.bean.find.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DespositFlowRsp extends HttpCommenRespBean implements Serializable {
    /**
     * Starts as an empty list, so getData returns non-null unless setData is given null.
     */
    List<DespositFlow> data = new ArrayList<>();

    public List<DespositFlow> getData() {
        return data;
    }

    public void setData(List<DespositFlow> data) {
        this.data = data;
    }
}
