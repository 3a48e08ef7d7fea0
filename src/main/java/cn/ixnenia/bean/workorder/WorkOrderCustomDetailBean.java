/*
 * Holds one repair order's full detail as a tree of plain value objects. The tree has the order
 * number, base info (address, type, notes, visit choice, status and photos), the closing fee
 * section, the follow-up rating, the type setting that gates rating, and an ordered list of
 * progress steps. Every leaf is a String, so amounts, times and flags stay as text that callers
 * parse or compare. Reference fields default to null, so any section or list that was never filled
 * is null and readers must check each level before going deeper.
 */
package cn.ixnenia.bean.workorder;

import java.util.List;

/**
 * 工单详情
 */
public class WorkOrderCustomDetailBean {
    private String orderNumber;
    /**
     * Basic order data; it is null until set, so check it before reading address, status or
     * photos.
     */
    private OrderBaseInfoBean orderBaseInfo;
    /**
     * Closing and fee data. Reaching a material cost takes three hops (acceptedBaseInfo, then
     * businessOrderServiceFee, then materialFeeItemList), and each hop can be null.
     */
    private AcceptedBaseInfoBean acceptedBaseInfo;
    /**
     * Follow-up rating with notes and a satisfaction level; null until set.
     */
    private ReturnVisitBaseInfoBean returnVisitBaseInfo;
    /**
     * Holds only the isReturnVisit flag, which is compared as text.
     */
    private BusinessTypeSettingsInfoBean businessTypeSettingsInfo;
    /**
     * Progress steps in whatever order the list was set with; this class neither sorts nor checks
     * them.
     */
    private List<TimeLineItemsBean> timeLineItems;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public OrderBaseInfoBean getOrderBaseInfo() {
        return orderBaseInfo;
    }

    public void setOrderBaseInfo(OrderBaseInfoBean orderBaseInfo) {
        this.orderBaseInfo = orderBaseInfo;
    }

    public AcceptedBaseInfoBean getAcceptedBaseInfo() {
        return acceptedBaseInfo;
    }

    public void setAcceptedBaseInfo(AcceptedBaseInfoBean acceptedBaseInfo) {
        this.acceptedBaseInfo = acceptedBaseInfo;
    }

    public ReturnVisitBaseInfoBean getReturnVisitBaseInfo() {
        return returnVisitBaseInfo;
    }

    public void setReturnVisitBaseInfo(ReturnVisitBaseInfoBean returnVisitBaseInfo) {
        this.returnVisitBaseInfo = returnVisitBaseInfo;
    }

    public BusinessTypeSettingsInfoBean getBusinessTypeSettingsInfo() {
        return businessTypeSettingsInfo;
    }

    public void setBusinessTypeSettingsInfo(BusinessTypeSettingsInfoBean businessTypeSettingsInfo) {
        this.businessTypeSettingsInfo = businessTypeSettingsInfo;
    }

    /**
     * Returns the stored list itself, so changes made through it change this bean.
     */
    public List<TimeLineItemsBean> getTimeLineItems() {
        return timeLineItems;
    }

    public void setTimeLineItems(List<TimeLineItemsBean> timeLineItems) {
        this.timeLineItems = timeLineItems;
    }

    /**
     * 工单基本信息
     */
    public static class OrderBaseInfoBean {
        private String address;
        private String typeName;
        private String notes;
        private String createTime;
        /**
         * Visit type and time are strings, with the same names as the visitType and visitTime
         * fields that CustomCreateReq sends.
         */
        private String visitType;
        private String visitTime;
        /**
         * Order status as text; comparisons must use equals and allow for null.
         */
        private String status;
        /**
         * A string, not a boolean, so checks compare text and must handle null.
         */
        private String isPublic;
        /**
         * Photos attached to the order. The element type is ResourcesListBean, a separate class
         * from the timeline's ResourcesListBeanX even though both hold just a url, so one list
         * cannot be assigned to the other.
         */
        private List<ResourcesListBean> resourcesList;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getVisitType() {
            return visitType;
        }

        public void setVisitType(String visitType) {
            this.visitType = visitType;
        }

        public String getVisitTime() {
            return visitTime;
        }

        public void setVisitTime(String visitTime) {
            this.visitTime = visitTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIsPublic() {
            return isPublic;
        }

        public void setIsPublic(String isPublic) {
            this.isPublic = isPublic;
        }

        public List<ResourcesListBean> getResourcesList() {
            return resourcesList;
        }

        public void setResourcesList(List<ResourcesListBean> resourcesList) {
            this.resourcesList = resourcesList;
        }

        /**
         * 报修图片
         */
        public static class ResourcesListBean {
            /**
             * The photo's url as text; nothing here checks its form.
             */
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * 结单信息
     */
    public static class AcceptedBaseInfoBean {
        /**
         * Charge type kept as text; this class gives its values no meaning.
         */
        private String chargeType;
        /**
         * Fee section; null until set, so check it before reading status, total or material lines.
         */
        private BusinessOrderServiceFeeBean businessOrderServiceFee;

        public String getChargeType() {
            return chargeType;
        }

        public void setChargeType(String chargeType) {
            this.chargeType = chargeType;
        }

        public BusinessOrderServiceFeeBean getBusinessOrderServiceFee() {
            return businessOrderServiceFee;
        }

        public void setBusinessOrderServiceFee(BusinessOrderServiceFeeBean businessOrderServiceFee) {
            this.businessOrderServiceFee = businessOrderServiceFee;
        }

        /**
         * 服务费：status CREATE/PAYING/PAID/REFUNDING/REFUNDED/CANCEL
         */
        public static class BusinessOrderServiceFeeBean {
            private String status;
            /**
             * tradeNo and feeOrderNumber are two separate identifiers stored side by side; nothing
             * here links or checks them.
             */
            private String tradeNo;
            private String feeOrderNumber;
            /**
             * The total is a string, so summing or comparing amounts needs parsing first; it is
             * not recomputed from materialFeeItemList here.
             */
            private String total;
            /**
             * Material lines making up the fee; null until set, and an empty list is a distinct
             * value from null.
             */
            private List<MaterialFeeItemListBean> materialFeeItemList;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTradeNo() {
                return tradeNo;
            }

            public void setTradeNo(String tradeNo) {
                this.tradeNo = tradeNo;
            }

            public String getFeeOrderNumber() {
                return feeOrderNumber;
            }

            public void setFeeOrderNumber(String feeOrderNumber) {
                this.feeOrderNumber = feeOrderNumber;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public List<MaterialFeeItemListBean> getMaterialFeeItemList() {
                return materialFeeItemList;
            }

            public void setMaterialFeeItemList(List<MaterialFeeItemListBean> materialFeeItemList) {
                this.materialFeeItemList = materialFeeItemList;
            }

            /**
             * 材料费明细
             */
            public static class MaterialFeeItemListBean {
                private String material;
                /**
                 * Cost for one material line as text; the class does not check that these costs
                 * add up to total.
                 */
                private String cost;

                public String getMaterial() {
                    return material;
                }

                public void setMaterial(String material) {
                    this.material = material;
                }

                public String getCost() {
                    return cost;
                }

                public void setCost(String cost) {
                    this.cost = cost;
                }
            }
        }
    }

    /**
     * 回访评价
     */
    public static class ReturnVisitBaseInfoBean {
        private String notes;
        /**
         * Satisfaction level as text; CustomReturnReq sends a field of the same name, with
         * GreatSatisfaction in its example.
         */
        private String satisfactionMode;

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public String getSatisfactionMode() {
            return satisfactionMode;
        }

        public void setSatisfactionMode(String satisfactionMode) {
            this.satisfactionMode = satisfactionMode;
        }
    }

    /**
     * 工单类型设置，isReturnVisit 为 Yes 时可评价
     */
    public static class BusinessTypeSettingsInfoBean {
        /**
         * Compared as text, so a case difference such as yes versus Yes would fail an equals
         * check.
         */
        private String isReturnVisit;

        public String getIsReturnVisit() {
            return isReturnVisit;
        }

        public void setIsReturnVisit(String isReturnVisit) {
            this.isReturnVisit = isReturnVisit;
        }
    }

    /**
     * 处理进度
     */
    public static class TimeLineItemsBean {
        /**
         * acceptStatus and operation describe the step as text; the class neither orders nor
         * validates them.
         */
        private String acceptStatus;
        private String operation;
        private String operationNotes;
        private String operationUserName;
        /**
         * Operation time is text, so sorting or formatting steps by time needs parsing first.
         */
        private String operationTime;
        private String repairUserName;
        /**
         * The repair worker's name and phone for this step; both are null until set.
         */
        private String repairUserPhone;
        /**
         * Step photos, typed as ResourcesListBeanX, which is separate from the order-level
         * ResourcesListBean.
         */
        private List<ResourcesListBeanX> resourcesList;

        public String getAcceptStatus() {
            return acceptStatus;
        }

        public void setAcceptStatus(String acceptStatus) {
            this.acceptStatus = acceptStatus;
        }

        public String getOperation() {
            return operation;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }

        public String getOperationNotes() {
            return operationNotes;
        }

        public void setOperationNotes(String operationNotes) {
            this.operationNotes = operationNotes;
        }

        public String getOperationUserName() {
            return operationUserName;
        }

        public void setOperationUserName(String operationUserName) {
            this.operationUserName = operationUserName;
        }

        public String getOperationTime() {
            return operationTime;
        }

        public void setOperationTime(String operationTime) {
            this.operationTime = operationTime;
        }

        public String getRepairUserName() {
            return repairUserName;
        }

        public void setRepairUserName(String repairUserName) {
            this.repairUserName = repairUserName;
        }

        public String getRepairUserPhone() {
            return repairUserPhone;
        }

        public void setRepairUserPhone(String repairUserPhone) {
            this.repairUserPhone = repairUserPhone;
        }

        public List<ResourcesListBeanX> getResourcesList() {
            return resourcesList;
        }

        public void setResourcesList(List<ResourcesListBeanX> resourcesList) {
            this.resourcesList = resourcesList;
        }

        /**
         * 处理过程图片
         */
        public static class ResourcesListBeanX {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
