/*
 * Wraps one CellBean list, readable through the public field or getData; it is null until
 * assigned.
 */
package cn.ixnenia.bean.selectCell;

import java.io.Serializable;
import java.util.List;

/**
 * 定位附近的小区列表
 */
public class AroundCell implements Serializable {

    public List<CellBean> data;

    public List<CellBean> getData() {
        return data;
    }
}
