/*
 * Serializable task group made of a group key, a display name and its child NewBitListItem rows,
 * used as the element type of NewBitTaskListRespModel's data list.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask;

import java.io.Serializable;
import java.util.List;

/**
 * 新人任务列表
 */
public class NewBitTaskModel implements Serializable {
    //任务组
    private String taskGroup;
    //分组名称
    private String groupName;
    //子任务项列表
    private List<NewBitListItem> taskItemList;

    public String getTaskGroup() {
        return taskGroup;
    }

    public void setTaskGroup(String taskGroup) {
        this.taskGroup = taskGroup;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes show up in this
     * group; it is null if never set.
     */
    public List<NewBitListItem> getTaskItemList() {
        return taskItemList;
    }

    public void setTaskItemList(List<NewBitListItem> taskItemList) {
        this.taskItemList = taskItemList;
    }

    /**
     * The item list is printed through the list's own toString, so each item's text comes from
     * NewBitListItem's toString.
     */
    @Override
    public String toString() {
        return "NewBitTaskModel{" +
                "taskGroup='" + taskGroup + '\'' +
                ", groupName='" + groupName + '\'' +
                ", taskItemList=" + taskItemList +
                '}';
    }
}
