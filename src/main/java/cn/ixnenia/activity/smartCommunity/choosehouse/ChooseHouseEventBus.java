/*
 * Carries the chosen house's id and display name; both are plain settable fields with no checks,
 * so either may stay null.
 */
package cn.ixnenia.activity.smartCommunity.choosehouse;

/**
 * 选择房间后经RxBus发出的结果
 */
public class ChooseHouseEventBus {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
