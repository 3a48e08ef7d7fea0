/*
 * Wraps a list of CircumItemBean entries, read through getCommunityItemList, which returns the
 * list as stored.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 定位周边的小区
 */
public class CircumAreaData implements Serializable {

    private List<CircumItemBean> communityItemList;

    public List<CircumItemBean> getCommunityItemList() {
        return communityItemList;
    }
}
