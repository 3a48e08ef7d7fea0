/*
 * Builds the body for a new repair order. It holds ids for type, level and reception mode, the
 * community and contact details, the chosen location, the visit choice and the attached files. It
 * has setters only, so callers fill it step by step and pass it on without reading it back through
 * this class.
 */
package cn.ixnenia.bean.workorder.req;

import java.util.List;

/**
 * 业主提交报修工单
 */
public class CustomCreateReq {

    /**
     * typeId : 1
     * levelId : 1
     * receptionModeId : 2
     * isPublicArea : false
     * visitType : Now / Visit
     * orderResources : [{"url":"","thumbnails":"","type":"IMAGE","bizType":"COMMIT"}]
     */

    private int typeId;
    private int levelId;
    private int receptionModeId;
    private String communityExtId;
    private String orderNumber;
    private String userName;
    private String phone;
    private String acceptContent;
    // 未选的房间/区域为null，不随请求发出
    private Integer houseId;
    private Integer manageAreaId;
    private Integer floorId;
    private Integer unitId;
    /**
     * A primitive boolean that starts false until setIsPublicArea(true) is called.
     */
    private boolean isPublicArea;
    /**
     * Takes values such as Now or Visit per the example above; visitTime is a separate string set
     * on its own.
     */
    private String visitType;
    private String visitTime;
    /**
     * Null until setOrderResources is called; each element describes one attached file.
     */
    private List<OrderResourcesBean> orderResources;

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public void setReceptionModeId(int receptionModeId) {
        this.receptionModeId = receptionModeId;
    }

    public void setCommunityExtId(String communityExtId) {
        this.communityExtId = communityExtId;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAcceptContent(String acceptContent) {
        this.acceptContent = acceptContent;
    }

    public void setHouseId(Integer houseId) {
        this.houseId = houseId;
    }

    public void setManageAreaId(Integer manageAreaId) {
        this.manageAreaId = manageAreaId;
    }

    public void setFloorId(Integer floorId) {
        this.floorId = floorId;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public void setIsPublicArea(boolean isPublicArea) {
        this.isPublicArea = isPublicArea;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public void setOrderResources(List<OrderResourcesBean> orderResources) {
        this.orderResources = orderResources;
    }

    /**
     * One attached file with url, thumbnail, media type and business type, set through setters
     * only like its outer class.
     */
    public static class OrderResourcesBean {
        private String url;
        private String thumbnails;
        private String type;
        private String bizType;

        public void setUrl(String url) {
            this.url = url;
        }

        public void setThumbnails(String thumbnails) {
            this.thumbnails = thumbnails;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }
    }
}
