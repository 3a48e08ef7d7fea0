/*
 * Response envelope whose data list holds one NewBitTaskModel per task group, each carrying its
 * own item list; data is null if never set.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.Response;

import cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.NewBitTaskModel;
import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.util.List;

/**
 * 新人任务列表响应
 */
public class NewBitTaskListRespModel extends HttpCommenRespBean {
    private List<NewBitTaskModel> data;

    public List<NewBitTaskModel> getData() {
        return data;
    }

    public void setData(List<NewBitTaskModel> data) {
        this.data = data;
    }
}
