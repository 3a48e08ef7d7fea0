/*
 * Groups neighbour notices under one date string. child holds the NeighborNoticeModel entries for
 * that date, and both fields stay null until set.
 */
package cn.ixnenia.bean.cardsCollect;

import java.io.Serializable;
import java.util.List;

/**
 * 邻居动态：按日期分组
 */
public class NoticeGroupBean implements Serializable {
    private String date;
    private List<NeighborNoticeModel> child;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<NeighborNoticeModel> getChild() {
        return child;
    }

    public void setChild(List<NeighborNoticeModel> child) {
        this.child = child;
    }
}
