/*
 * Response body for the visitor list: the common return code and message from the parent, plus the
 * visitor entries.
 */
package cn.ixnenia.Redesign.Function.visitor.model;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 访客列表响应类
 */
public class VisitorListModel extends HttpCommonModel {
    /**
     * 访客列表
     */
    private List<VisitorInfo> items = new ArrayList<VisitorInfo>();

    public List<VisitorInfo> getItems() {
        return items;
    }

    /**
     * Stores the given list as is; passing null replaces the empty default, so getItems then
     * returns null.
     */
    public void setItems(List<VisitorInfo> items) {
        this.items = items;
    }
}
