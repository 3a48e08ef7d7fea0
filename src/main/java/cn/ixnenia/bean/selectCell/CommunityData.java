/*
 * A two-level structure in which each Data pairs one RegionInfoItem with the CellBean list under
 * it. getData returns the outer list as stored.
 */
package cn.ixnenia.bean.selectCell;

import java.io.Serializable;
import java.util.List;

/**
 * 城市下按县区分组的小区列表
 */
public class CommunityData implements Serializable {

    public List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * One group; both of its fields are public and start out null.
     */
    public static class Data implements Serializable {

        public RegionInfoItem regionInfoItem;
        public List<CellBean> communityItemList;

        public RegionInfoItem getRegionInfoItem() {
            return regionInfoItem;
        }

        public List<CellBean> getCommunityItemList() {
            return communityItemList;
        }
    }
}
