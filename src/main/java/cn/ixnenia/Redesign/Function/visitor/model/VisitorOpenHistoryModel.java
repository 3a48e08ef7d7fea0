/*
 * Wraps a single open-time string, set once in the constructor and not changed afterwards.
 */
package cn.ixnenia.Redesign.Function.visitor.model;

import java.io.Serializable;

/**
 * 访客的一次开门记录
 */
public class VisitorOpenHistoryModel implements Serializable {

    private String openDate;//开门时间

    public VisitorOpenHistoryModel(String openDate) {
        this.openDate = openDate;
    }

    public String getOpenDate() {
        return openDate;
    }
}
