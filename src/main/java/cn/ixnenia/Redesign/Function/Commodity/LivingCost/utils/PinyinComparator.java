/*
 * Orders CitysBean entries by pinyin, with "#" entries after all others; for example a, #, b sorts
 * to a, b, #.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.utils;

import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean.CitysBean;

import java.util.Comparator;

/**
 * 查询 A-Z字符 排列顺序
 */

public class PinyinComparator implements Comparator<CitysBean> {

    @Override
    public int compare(CitysBean o1, CitysBean o2) {
        if (o1.getPinyin().equals("#") && o2.getPinyin().equals("#")) {
            return 0;
        }
        if (o2.getPinyin().equals("#")) {
            return -1;
        }
        else if (o1.getPinyin().equals("#")){
           return 1;
        }
        else {
            // Plain String.compareTo, so the order is case-sensitive by character code; getPinyin
            // must be non-null for every entry.
            return o1.getPinyin().compareTo(o2.getPinyin());
        }
    }
}
