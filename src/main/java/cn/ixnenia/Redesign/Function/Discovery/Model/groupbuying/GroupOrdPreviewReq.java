/*
 * Carries the two inputs of an order preview request, the group-buy id and the quantity, both as
 * strings with no parsing or checks.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model.groupbuying;

import java.io.Serializable;

public class GroupOrdPreviewReq implements Serializable {
    private String grouponId;//团购id
    private String count;//参和数量

    public String getGrouponId() {
        return grouponId;
    }

    public void setGrouponId(String grouponId) {
        this.grouponId = grouponId;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }


}
