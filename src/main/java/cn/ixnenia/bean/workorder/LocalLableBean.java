/*
 * Holds one selectable tag: its text and whether it is selected, which starts false on a new
 * instance until setSelect is called.
 */
package cn.ixnenia.bean.workorder;

/**
 * 常见问题/评价标签，select为是否选中
 */
public class LocalLableBean {

    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
