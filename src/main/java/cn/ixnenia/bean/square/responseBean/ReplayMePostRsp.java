/*
 * A response whose data is a list of ReplyMeData from the topic model package, added to
 * HttpCommenRespBean's common fields. Its element type is not the ReplyMeModel used by
 * ReplayMePostData.
 */
package cn.ixnenia.bean.square.responseBean;

import cn.ixnenia.Redesign.Function.topic.model.ReplyMeData;
import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;
import java.util.List;

public class ReplayMePostRsp extends HttpCommenRespBean implements Serializable {

    private List<ReplyMeData> data;

    public List<ReplyMeData> getData() {
        return data;
    }

    public void setData(List<ReplyMeData> data) {
        this.data = data;
    }

}
