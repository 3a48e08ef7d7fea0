/*
 * Holds a score for a staff member, with adminId as an int and score and notes as strings, plus a
 * readable toString.
 */
package cn.ixnenia.bean.workorder.req;

/**
 * 给物业管家评分
 */
public class WorkOrderScoreReq {

    /**
     * adminId : 10
     * score : 5
     * notes : 服务态度好
     */

    private int adminId;
    private String score;
    private String notes;

    public void setAdminId(int adminId) {
        this.adminId = adminId;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    @Override
    public String toString() {
        // Wraps score and notes in single quotes; a null value prints as 'null', and adminId
        // prints 0 if it was never set.
        return "WorkOrderScoreReq{adminId=" + adminId + ", score='" + score + "', notes='" + notes + "'}";
    }
}
