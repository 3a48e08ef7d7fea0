/*
 * Holds one business acceptance form as String fields plus a list of image URLs, each with a plain
 * getter and a setter that replaces the stored value. Ids, statuses and times are all kept as
 * text, so nothing is parsed or checked here, and callers that need a number or a date must
 * convert the text themselves. Being Serializable, a whole form can be handed on as one object.
 */
package cn.ixnenia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 业务受理单
 */
public class BusinessAcceptResBean implements Serializable {
    /**
     * This id and typeId are text, so compare them with equals rather than ==. For example, two
     * separate String objects both holding "12" are equal by equals but may differ by ==.
     */
    private String id;//单据ID
    private String orderNumber;//业务单号
    private String acceptStatus;//受理状态
    private String typeId;//业务分类ID
    private String typeName;//业务分类
    private String levelName;//紧急程度
    private String customerName;//提报人
    private String phone;
    private String address;
    private String content;
    /**
     * Both times are text. Ordering them needs a parse first, because string order matches time
     * order only when both values use the same zero-padded format.
     */
    private String visitTime;//预约时间
    private String commitTime;//提报时间
    /**
     * The list is stored by reference, not copied, so later changes to the list passed to
     * setImageUrls show through getImageUrls.
     */
    private List<String> imageUrls;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getAcceptStatus() {
        return acceptStatus;
    }

    public void setAcceptStatus(String acceptStatus) {
        this.acceptStatus = acceptStatus;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getCommitTime() {
        return commitTime;
    }

    public void setCommitTime(String commitTime) {
        this.commitTime = commitTime;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }
}
