/*
 * A private CellBean list with no setter; code outside can only read it through getData.
 */
package cn.ixnenia.bean.selectCell;

import java.io.Serializable;
import java.util.List;

/**
 * 用户选过的小区列表
 */
public class HistoryCell implements Serializable {

    private List<CellBean> data;

    public List<CellBean> getData() {
        return data;
    }
}
