/*
 * Serializable bag of four display strings (content, award, schedule and description) with no
 * behaviour of its own. Award and schedule are text, not numbers, so any progress or amount math
 * needs parsing first. Anything never set reads as null.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask;

import java.io.Serializable;

public class NewBitInviteEvent implements Serializable {

    private String content;
    private String award;
    private String schedule;
    private String description;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
