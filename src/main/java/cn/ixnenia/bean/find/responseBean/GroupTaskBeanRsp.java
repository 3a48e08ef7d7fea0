/*
 * Response wrapper carrying task groups as data; the list starts empty, so getData returns
 * non-null unless setData is given null.
 */
package cn.ixnenia.bean.find.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupTaskBeanRsp extends HttpCommenRespBean implements Serializable {
    List<GroupTaskBean> data = new ArrayList<>();

    public List<GroupTaskBean> getData() {
        return data;
    }

    public void setData(List<GroupTaskBean> data) {
        this.data = data;
    }
}
