/*
 * Serializable request object for creating a repair ticket. It carries area, category and priority
 * ids, the repair content and the submitter's type, name and phone, a booked date, a contact name
 * and phone, a position object and a list of resource entries. Callers fill it through setters
 * before it is used. No method here checks, converts or links the values.
 */
package cn.ixnenia.bean.smartCommunityBean.ticket.requestBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddNewRepairReq implements Serializable{
    // 请求来源：WISDOM_PORT 小区移动办公平台， PROPERIES_APP物业普通用户端APP

    private String createSource;

    /**
     * An int field defaults to 0, so if setAreaId is never called, getAreaId reads back 0 rather
     * than an absent value.
     */
    private int areaId;				//园区ID，可通过接口（查询物业门店列表）获得。

    /**
     * The same 0 default holds for ticketCategoryId and ticketPriorityId when their setters are
     * not called.
     */
    private int ticketCategoryId;	//类型Id，可通过接口（查询报修类型）获得。

    private int ticketPriorityId;   //工单优先级，可通过接口（查询工单优先级）获得
    private String submitContent;	//报修内容
    /**
     * Any string is accepted here; OWNERS and CUSTOMER are not enforced.
     */
    private String commitUserType;  //报修人类型 枚举： OWNERS	业主 ; CUSTOMER	客户


    /**
     * Stored as free text; no date format is parsed or checked.
     */
    private String bookedDate;		//预约日期
    private String customerName;    //联系人姓名
    private String phone;

    private String submitUserName;
    private String submitUserPhone;

    public String getSubmitUserName() {
        return submitUserName;
    }

    public void setSubmitUserName(String submitUserName) {
        this.submitUserName = submitUserName;
    }

    public String getSubmitUserPhone() {
        return submitUserPhone;
    }

    public void setSubmitUserPhone(String submitUserPhone) {
        this.submitUserPhone = submitUserPhone;
    }

    /**
     * Package-private and without an initializer, so getPosition returns null until setPosition is
     * called.
     */
    AddNewRepairPositionReq position;
    /**
     * Starts as an empty ArrayList, so callers can add to getResources() without calling the
     * setter. setResources replaces the reference, and passing null makes getResources return
     * null.
     */
    List<AddNewRepairResourcesReq> resources = new ArrayList<>();

    public String getCreateSource() {
        return createSource;
    }

    public void setCreateSource(String createSource) {
        this.createSource = createSource;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getTicketCategoryId() {
        return ticketCategoryId;
    }

    public void setTicketCategoryId(int ticketCategoryId) {
        this.ticketCategoryId = ticketCategoryId;
    }

    public void setTicketPriorityId(int ticketPriorityId) {
        this.ticketPriorityId = ticketPriorityId;
    }

    public String getSubmitContent() {
        return submitContent;
    }

    public void setSubmitContent(String submitContent) {
        this.submitContent = submitContent;
    }

    public String getCommitUserType() {
        return commitUserType;
    }

    public void setCommitUserType(String commitUserType) {
        this.commitUserType = commitUserType;
    }

    public String getBookedDate() {
        return bookedDate;
    }

    public void setBookedDate(String bookedDate) {
        this.bookedDate = bookedDate;
    }

    public AddNewRepairPositionReq getPosition() {
        return position;
    }

    public void setPosition(AddNewRepairPositionReq position) {
        this.position = position;
    }

    public int getTicketPriorityId() {
        return ticketPriorityId;
    }


    /**
     * Returns the field itself, not a copy, so a caller's additions or removals change this
     * request.
     */
    public List<AddNewRepairResourcesReq> getResources() {
        return resources;
    }

    public void setResources(List<AddNewRepairResourcesReq> resources) {
        this.resources = resources;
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
}
