/*
 * Holds a list of ReplyMeModel entries under data. Unlike the response classes, it does not extend
 * HttpCommenRespBean.
 */
package cn.ixnenia.bean.square.responseBean;

import cn.ixnenia.Redesign.Function.topic.model.ReplyMeModel;

import java.io.Serializable;
import java.util.List;

public class ReplayMePostData implements Serializable {

    private List<ReplyMeModel> data;

    public List<ReplyMeModel> getData() {
        return data;
    }

    public void setData(List<ReplyMeModel> data) {
        this.data = data;
    }

}
