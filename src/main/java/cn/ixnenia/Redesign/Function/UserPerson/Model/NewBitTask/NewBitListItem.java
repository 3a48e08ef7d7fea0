/*
 * One task row for a list built on BaseNewBitListItem, holding name, description, status, drawn
 * status, amount and counts as text. Unlike NewBitTitleItem it declares no constructor that calls
 * setItemType, so its item type is whatever BaseNewBitListItem leaves by default.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask;

public class NewBitListItem extends BaseNewBitListItem {

    /**
     * id has a getter but no setter in this class, so code outside it cannot assign id through
     * this type.
     */
    private String id;
    private String taskName;
    private String description;
    private String status;
    private String drewStatus;
    private String amount;
    /**
     * completeTimes and maxTimes are strings. Comparing them as text puts "10" before "9", so
     * parse them before comparing.
     */
    private String completeTimes;
    private String maxTimes;

    public String getId() {
        return id;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDrewStatus() {
        return drewStatus;
    }

    public void setDrewStatus(String drewStatus) {
        this.drewStatus = drewStatus;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCompleteTimes() {
        return completeTimes;
    }

    public void setCompleteTimes(String completeTimes) {
        this.completeTimes = completeTimes;
    }

    public String getMaxTimes() {
        return maxTimes;
    }

    public void setMaxTimes(String maxTimes) {
        this.maxTimes = maxTimes;
    }
}
