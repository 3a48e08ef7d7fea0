/*
 * A two-level list in which each Data holds a groupKey and the RegionInfoItem entries under it.
 * Every field is private and has a getter only.
 */
package cn.ixnenia.bean.selectCell;

import java.io.Serializable;
import java.util.List;

/**
 * 按首字母分组的城市列表
 */
public class RegionInfoData implements Serializable {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {

        /**
         * The label shared by every item in regionInfoItemList.
         */
        private String groupKey;
        private List<RegionInfoItem> regionInfoItemList;

        public String getGroupKey() {
            return groupKey;
        }

        public List<RegionInfoItem> getRegionInfoItemList() {
            return regionInfoItemList;
        }
    }
}
