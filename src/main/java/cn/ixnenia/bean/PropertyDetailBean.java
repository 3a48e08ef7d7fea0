/*
 * Holds the detail of one repair order: status, user, address, content, visit time, service phone,
 * image strings and the list of StatusBean steps. It has plain getters and setters with no checks.
 * The lists are stored and returned as the same instance, so a caller that edits a returned list
 * edits this object.
 */
package cn.ixnenia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 报修单详情
 */
public class PropertyDetailBean implements Serializable {
    private String status;
    private String userName;
    private String houseAddress;
    private String content;
    /**
     * visitTime is text and is stored without parsing.
     */
    private String visitTime;
    private String servicePhone;
    /**
     * imageList holds strings and is null until it is set or filled.
     */
    private List<String> imageList;
    /**
     * If this list is reordered or changes size, each StatusBean's type must be set again, because
     * type holds that step's position in the list.
     */
    private List<StatusBean> statusList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public List<StatusBean> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<StatusBean> statusList) {
        this.statusList = statusList;
    }
}
