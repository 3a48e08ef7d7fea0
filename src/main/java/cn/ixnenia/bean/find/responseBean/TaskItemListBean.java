/*
 * One task item with eight mutable String fields; every status-like value is plain text, not an
 * enum.
 */
package cn.ixnenia.bean.find.responseBean;

import java.io.Serializable;

/**
 * 任务项：status 为 UNFINISHED/ONGOING/FINISHED，drewStatus 为 UNCLAIMED/DREW/CANNOT_DREW，assetType 为 BEAN/MONEY
 */
public class TaskItemListBean implements Serializable {
    private String taskName;
    /**
     * Free text; this class fixes no set of allowed values.
     */
    private String taskType;
    private String description;
    private String assetType;
    /**
     * Reward amount as text; its unit depends on assetType, so read the two together.
     */
    private String rewardAsset;
    /**
     * A String, so parse it before testing whether anything is left to claim.
     */
    private String unDrewCount;
    private String status;
    /**
     * status and drewStatus are independent. This class enforces no pairing, so FINISHED with
     * CANNOT_DREW is as storable as ONGOING with UNCLAIMED.
     */
    private String drewStatus;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public String getRewardAsset() {
        return rewardAsset;
    }

    public void setRewardAsset(String rewardAsset) {
        this.rewardAsset = rewardAsset;
    }

    public String getUnDrewCount() {
        return unDrewCount;
    }

    public void setUnDrewCount(String unDrewCount) {
        this.unDrewCount = unDrewCount;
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
}
