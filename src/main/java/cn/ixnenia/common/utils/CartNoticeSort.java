/*
 * Orders NoticeGroupBean items newest first: compare calls s2's date compareTo with s1's,
 * reversing the natural ascending order.
 */
package cn.ixnenia.common.utils;

import cn.ixnenia.bean.cardsCollect.NoticeGroupBean;

import java.util.Comparator;

public class CartNoticeSort implements Comparator {

    public int compare(Object o1, Object o2) {
        NoticeGroupBean s1 = (NoticeGroupBean) o1;
        NoticeGroupBean s2 = (NoticeGroupBean) o2;
        return s2.getDate().compareTo(s1.getDate());
    }
}
