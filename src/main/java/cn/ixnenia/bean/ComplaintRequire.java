/*
 * Holds one complaint or repair record as flat fields covering who filed it, where, what was said
 * and how far it has gone, plus a list of image URLs. Each field has a plain getter and a setter
 * that replaces the stored value. The class is Serializable, so a record can be passed on as one
 * object. Statuses and times stay as text, and nothing here parses or checks them.
 */
package cn.ixnenia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 投诉/报修记录
 */
public class ComplaintRequire implements Serializable {
    /**
     * Unlike the String ids of BusinessAcceptResBean, this id is an int, so it defaults to 0 when
     * it is never set.
     */
    private int id;
    private String createTime;
    private String customerName;
    private String customerPhone;
    private String customerIcon;
    private String classifyName;//分类
    private String content;
    private String address;
    /**
     * Compare with equals against the listed values; any value outside them, or null, matches
     * none.
     */
    private String processState;//Created/Confirmed/Completed
    private String acceptStatus;//受理状态
    private String satisfactionStatus;//满意度
    /**
     * setImages keeps the list it is given, not a copy.
     */
    private List<String> images;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getCustomerIcon() {
        return customerIcon;
    }

    public void setCustomerIcon(String customerIcon) {
        this.customerIcon = customerIcon;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProcessState() {
        return processState;
    }

    public void setProcessState(String processState) {
        this.processState = processState;
    }

    public String getAcceptStatus() {
        return acceptStatus;
    }

    public void setAcceptStatus(String acceptStatus) {
        this.acceptStatus = acceptStatus;
    }

    public String getSatisfactionStatus() {
        return satisfactionStatus;
    }

    public void setSatisfactionStatus(String satisfactionStatus) {
        this.satisfactionStatus = satisfactionStatus;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
