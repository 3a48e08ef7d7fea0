/*
 * Common response carrying a list of ForumTags in its data field.
 */
package cn.ixnenia.bean.forum.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ForumTagsRsp extends HttpCommenRespBean implements Serializable{

    /**
     * Starts as an empty list, so getData returns non-null unless setData is passed null.
     */
    List<ForumTags> data =new ArrayList<>();

    public List<ForumTags> getData() {
        return data;
    }

    public void setData(List<ForumTags> data) {
        this.data = data;
    }
}
