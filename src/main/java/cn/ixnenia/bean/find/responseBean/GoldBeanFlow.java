/*
 * One gold-bean ledger entry with five mutable String fields, laid out like the balance entry but
 * with no status field.
 */
package cn.ixnenia.bean.find.responseBean;

import java.io.Serializable;

/**
 * 金豆流水：operation 为 ADD/SUB
 */
public class GoldBeanFlow implements Serializable {
    private String id;
    private String taskName;
    private String operationDate;
    /**
     * Compared as text: equals on a null field throws, so write "ADD".equals(op); any other value
     * matches neither constant.
     */
    private String operation;
    /**
     * The amount is a String with no unit stated here, so parse it before summing entries.
     */
    private String goldBeanNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public void setOperationDate(String operationDate) {
        this.operationDate = operationDate;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getGoldBeanNum() {
        return goldBeanNum;
    }

    public void setGoldBeanNum(String goldBeanNum) {
        this.goldBeanNum = goldBeanNum;
    }
}
