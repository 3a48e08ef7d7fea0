/*
 * Holds one repair category title: a display name, an integer top-level type id, and a flag for
 * whether the repair concerns a public area.
 */
package cn.ixnenia.bean.workorder;

public class TitleBean {

    /**
     * isPublicArea : false
     * name : 专有部位报修
     * topTypeId : 1
     */

    private boolean isPublicArea;
    private String name;
    /**
     * An int, so it reads as 0 when the response leaves it out or it is never set.
     */
    private int topTypeId;

    public boolean isPublicArea() {
        return isPublicArea;
    }

    public void setPublicArea(boolean publicArea) {
        isPublicArea = publicArea;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTopTypeId() {
        return topTypeId;
    }

    public void setTopTypeId(int topTypeId) {
        this.topTypeId = topTypeId;
    }
}
