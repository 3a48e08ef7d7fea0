/*
 * Describes one work-order administrator: contact data, description, service flag, satisfaction
 * level, evaluation count, notes, time fields and a nested score summary, and passes it between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor cover the strings
 * and the two booleans in one shared order, with each boolean sent as a single byte. managerRanges
 * and adminScoreStatisticInfo are outside that order, so on an instance rebuilt from a Parcel they
 * are left null.
 */
package cn.ixnenia.bean.workorder;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WorkOrderAdminInforBean implements Parcelable {

    /**
     * name : 外线
     * userOpenId :
     * description : 1111
     * id : 10
     * areaId : 1
     * alias : test
     * phone : 12345678
     * service : false
     */

    private String name;
    private String userOpenId;
    private String description;
    private String id;
    private String areaId;
    private String alias;
    private String phone;
    private String headUrl;
    private boolean service;
    /**
     * A string and separate from the boolean score; in the Parcel order the score byte comes just
     * before this string.
     */
    private String scored;
    private String createdTime;
    private String updatedTime;
    /**
     * The element type is left open as List<?>, and the list is not written to the Parcel.
     */
    private List<?> managerRanges;

    private String degreeOfSatisfaction;//满意度等级
    private String evaluateCount;//评价次数

    private String notes;//专家权威简介

    private String adEndTime;
    private String adStartTime;
    private String onDutyTel;

    public String getAdEndTime() {
        return adEndTime;
    }

    public void setAdEndTime(String adEndTime) {
        this.adEndTime = adEndTime;
    }

    public String getAdStartTime() {
        return adStartTime;
    }

    public void setAdStartTime(String adStartTime) {
        this.adStartTime = adStartTime;
    }

    public String getOnDutyTel() {
        return onDutyTel;
    }

    public void setOnDutyTel(String onDutyTel) {
        this.onDutyTel = onDutyTel;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getDegreeOfSatisfaction() {
        return degreeOfSatisfaction;
    }

    public void setDegreeOfSatisfaction(String degreeOfSatisfaction) {
        this.degreeOfSatisfaction = degreeOfSatisfaction;
    }

    public String getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(String evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    /**
     * Reads fields in the order writeToParcel writes them: alias, areaId, createdTime,
     * description, headUrl, id, name, phone, the score byte, scored, the service byte,
     * updatedTime, userOpenId, and then the later additions. Reading a byte where a string was
     * written, or the reverse, misaligns everything after it.
     */
    protected WorkOrderAdminInforBean(Parcel in) {
        alias = in.readString();
        areaId = in.readString();
        createdTime = in.readString();
        description = in.readString();
        headUrl = in.readString();
        id = in.readString();
        name = in.readString();
        phone = in.readString();
        // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
        score = in.readByte() != 0;
        scored = in.readString();
        service = in.readByte() != 0;
        updatedTime = in.readString();
        userOpenId = in.readString();

        degreeOfSatisfaction = in.readString();
        evaluateCount = in.readString();

        notes = in.readString();
        adEndTime = in.readString();
        adStartTime = in.readString();
        onDutyTel = in.readString();
    }

    /**
     * Android finds this static field by name; createFromParcel delegates to the protected
     * constructor and newArray only allocates null slots.
     */
    public static final Creator<WorkOrderAdminInforBean> CREATOR = new Creator<WorkOrderAdminInforBean>() {
        @Override
        public WorkOrderAdminInforBean createFromParcel(Parcel in) {
            return new WorkOrderAdminInforBean(in);
        }

        @Override
        public WorkOrderAdminInforBean[] newArray(int size) {
            return new WorkOrderAdminInforBean[size];
        }
    };

    /**
     * Its class is not Parcelable and writeToParcel does not write this field, so it is null on an
     * instance read from a Parcel.
     */
    private AdminScoreStatisticInfoBean adminScoreStatisticInfo;

    public AdminScoreStatisticInfoBean getAdminScoreStatisticInfo() {
        return adminScoreStatisticInfo;
    }

    public void setAdminScoreStatisticInfo(AdminScoreStatisticInfoBean adminScoreStatisticInfo) {
        this.adminScoreStatisticInfo = adminScoreStatisticInfo;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isScore() {
        return score;
    }

    public void setScore(boolean score) {
        this.score = score;
    }

    public String getScored() {
        return scored;
    }

    public void setScored(String scored) {
        this.scored = scored;
    }

    public boolean isService() {
        return service;
    }

    public void setService(boolean service) {
        this.service = service;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getUserOpenId() {
        return userOpenId;
    }

    public void setUserOpenId(String userOpenId) {
        this.userOpenId = userOpenId;
    }

    public List<?> getManagerRanges() {
        return managerRanges;
    }

    public void setManagerRanges(List<?> managerRanges) {
        this.managerRanges = managerRanges;
    }

    /**
     * Declared after the accessors, but in the Parcel order it is the byte written right after
     * phone.
     */
    private boolean score;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alias);
        dest.writeString(areaId);
        dest.writeString(createdTime);
        dest.writeString(description);
        dest.writeString(headUrl);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(phone);
        // Each boolean is stored as one byte, 1 for true and 0 for false, and the constructor
        // decodes it with != 0.
        dest.writeByte((byte) (score ? 1 : 0));
        dest.writeString(scored);
        dest.writeByte((byte) (service ? 1 : 0));
        dest.writeString(updatedTime);
        dest.writeString(userOpenId);

        // The later fields are appended after userOpenId on both sides, which keeps the earlier
        // positions unchanged.
        dest.writeString(degreeOfSatisfaction);
        dest.writeString(evaluateCount);

        dest.writeString(notes);
        dest.writeString(adEndTime);
        dest.writeString(adStartTime);
        dest.writeString(onDutyTel);
    }

    /**
     * Score figures kept as strings such as "-1.0" and "0.0", so numeric comparison needs parsing
     * first. This class has no Parcel support of its own.
     */
    public static class AdminScoreStatisticInfoBean {
        /**
         * score : -1.0
         * month : 0.0
         * year : 0.0
         * adminId : 9
         */

        private String score;
        private String month;
        private String year;
        private String adminId;

        public String getAdminId() {
            return adminId;
        }

        public void setAdminId(String adminId) {
            this.adminId = adminId;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }


}
