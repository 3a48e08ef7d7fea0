/*
 * Callback that reports a total count string for the item at an index.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import java.io.Serializable;

/**
 * 管家评分总数接口回调
 */
public interface IhouseKeeperScoreCount extends Serializable {
    void houseKeeperScoreCount(int currentIndex, String totalCount);
}
