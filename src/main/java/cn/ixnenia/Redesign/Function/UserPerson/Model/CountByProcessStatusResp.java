/*
 * Holds three int counts, one for each process status: created, waiting to deliver, and
 * delivering.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model;

import java.io.Serializable;

public class CountByProcessStatusResp implements Serializable {

    /**
     * Primitive ints default to 0, so a count that is never set reads as 0. That value cannot be
     * told apart from a real zero.
     */
    private int createdCount;

    private int waitDeliverCount;

    private int deliveringCount;

    public int getCreatedCount() {
        return createdCount;
    }

    public void setCreatedCount(int createdCount) {
        this.createdCount = createdCount;
    }

    public int getWaitDeliverCount() {
        return waitDeliverCount;
    }

    public void setWaitDeliverCount(int waitDeliverCount) {
        this.waitDeliverCount = waitDeliverCount;
    }

    public int getDeliveringCount() {
        return deliveringCount;
    }

    public void setDeliveringCount(int deliveringCount) {
        this.deliveringCount = deliveringCount;
    }
}
