/*
 * Request data for grading one staff member: a staff id and a total grade. Both are held as
 * strings, so no numeric check happens here.
 */
package cn.ixnenia.bean.property.reqBean;

import java.io.Serializable;

/**
 * 管家评分数据
 */

public class AreaHouseKeeperGradeReq implements Serializable {
    private String staffId;
    private String sumGrade;

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getSumGrade() {
        return sumGrade;
    }

    public void setSumGrade(String sumGrade) {
        this.sumGrade = sumGrade;
    }
}
