/*
 * Response type that carries a list of CircumItemBean entries in data, in addition to whatever
 * HttpCommenRespBean defines.
 */
package cn.ixnenia.bean.square.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchDataResp extends HttpCommenRespBean
        implements Serializable {
    /**
     * This starts as an empty ArrayList, so getData returns a usable list until setData replaces
     * it, and null only if setData is given null.
     */
    private List<CircumItemBean> data = new ArrayList<CircumItemBean>();

    public List<CircumItemBean> getData() {
        return data;
    }

    public void setData(List<CircumItemBean> data) {
        this.data = data;
    }
}
