/*
 * One balance ledger entry with six mutable String fields.
 */
package cn.ixnenia.bean.find.responseBean;

import java.io.Serializable;

/**
 * 余额流水：operation 为 ADD/SUB，depositNum 单位分
 */
public class DespositFlow implements Serializable {
    private String id;
    private String taskName;
    /**
     * Separate from operation; this class ties no values or meaning to it.
     */
    private String depositStatus;
    private String operationDate;
    /**
     * A String, not an enum, so compare it with equals against ADD or SUB; any other text matches
     * neither.
     */
    private String operation;
    /**
     * Amount in fen as a String. To show yuan, parse it and divide by 100, so "1250" becomes
     * 12.50; parsing null or non-numeric text throws.
     */
    private String depositNum;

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

    public String getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(String depositStatus) {
        this.depositStatus = depositStatus;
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

    public String getDepositNum() {
        return depositNum;
    }

    public void setDepositNum(String depositNum) {
        this.depositNum = depositNum;
    }
}
