/*
 * Groups a visitor's open records into one serializable list.
 */
package cn.ixnenia.Redesign.Function.visitor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 开门历史分组
 */
public class VisitorOpenHistoryListModel implements Serializable {

    private ArrayList<VisitorOpenHistoryModel> openDate = new ArrayList<VisitorOpenHistoryModel>();//开门记录

    public ArrayList<VisitorOpenHistoryModel> getOpenDate() {
        return openDate;
    }

    public void setOpenDate(List<VisitorOpenHistoryModel> openDate) {
        // Copies into a new ArrayList, so the field keeps its ArrayList type and later changes to
        // the caller's list are not seen here. A null argument throws NullPointerException.
        this.openDate = new ArrayList<VisitorOpenHistoryModel>(openDate);
    }
}
