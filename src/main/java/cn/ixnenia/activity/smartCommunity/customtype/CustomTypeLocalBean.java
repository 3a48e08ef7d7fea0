/*
 * Carries a chosen repair type as an id and display name; both start null and are set without
 * checks.
 */
package cn.ixnenia.activity.smartCommunity.customtype;

/**
 * 选择报修类型后经RxBus发出的结果
 */
public class CustomTypeLocalBean {

    private String typeId;
    private String typeName;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
