/*
 * List item of the BaseMultiItem kind that carries only a project name string.
 */
package com.dalverix.door.activity.entity;

/**
 * 门禁列表中的项目标题
 */
public class NewDoorProjectBean extends BaseMultiItem {
    private String projectName;//项目名称

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
