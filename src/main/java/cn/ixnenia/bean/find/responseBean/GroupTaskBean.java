/*
 * One named group of tasks, with a sort value and the task items that belong to it.
 */
package cn.ixnenia.bean.find.responseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupTaskBean implements Serializable {


    /**
     * The sort value is text, so ordering groups by it compares strings unless the caller parses
     * it; for example, "10" sorts before "9" as text.
     */
    private String taskSort;
    List<TaskItemListBean> taskItemList = new ArrayList<>();
    private String groupName;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<TaskItemListBean> getTaskItemList() {
        return taskItemList;
    }

    public void setTaskItemList(List<TaskItemListBean> taskItemList) {
        this.taskItemList = taskItemList;
    }

    public String getTaskSort() {
        return taskSort;
    }

    public void setTaskSort(String taskSort) {
        this.taskSort = taskSort;
    }
}
