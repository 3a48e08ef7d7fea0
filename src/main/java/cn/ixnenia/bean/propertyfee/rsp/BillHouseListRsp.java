/*
 * Holds a nested bill payload in three levels: a DataBean owns fee groups, each fee group owns
 * year groups and bill lists, and each year group owns its own bill list. The payload type of the
 * generic base class is fixed to DataBean. Beside the parsed values, groups and bills carry select
 * and unfold flags. Those flags and the totleMoneyOfFee strings are plain mutable state that other
 * code can read and write through the setters. The two bill classes have the same simple name but
 * are distinct nested types, so a bill from one level cannot be put in a list of the other.
 */
package cn.ixnenia.bean.propertyfee.rsp;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenData;

import java.util.List;

/**
 * The type argument ties the payload held by the base class to DataBean, while md5 is an extra
 * top-level string stored next to it.
 */
public class BillHouseListRsp extends BaseCommenData<BillHouseListRsp.DataBean> {

    /**
     * Stored exactly as given; nothing in this class computes or compares it.
     */
    private String md5;

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * Top-level payload: three plain strings plus the list of fee groups that everything below
     * hangs from.
     */
    public static class DataBean {
        /**
         * A field with the same name also exists in AppPayReq; both are free strings with no fixed
         * set of values here.
         */
        private String billSourceType;
        private String chargingMode;
        private String message;
        /**
         * Null until set, so callers iterating the fee groups must handle both null and an empty
         * list.
         */
        private List<BppFeeBillGroupListBean> bppFeeBillGroupList;

        public String getBillSourceType() {
            return billSourceType;
        }

        public void setBillSourceType(String billSourceType) {
            this.billSourceType = billSourceType;
        }

        public String getChargingMode() {
            return chargingMode;
        }

        public void setChargingMode(String chargingMode) {
            this.chargingMode = chargingMode;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Returns the stored list itself, so adding, removing or reordering through it changes
         * this bean.
         */
        public List<BppFeeBillGroupListBean> getBppFeeBillGroupList() {
            return bppFeeBillGroupList;
        }

        /**
         * Keeps the caller's list reference; later changes to that list show up here.
         */
        public void setBppFeeBillGroupList(List<BppFeeBillGroupListBean> bppFeeBillGroupList) {
            this.bppFeeBillGroupList = bppFeeBillGroupList;
        }

        /**
         * A year group inside a fee group: one year label, a year total and that year's bills,
         * plus the view flags described by the field comments.
         */
        public static class BillGroupListBean {
            private String year; //账单归属年份
            /**
             * Unlike totleMoneyOfFee, this has no default and stays null until set, so parsing it
             * needs a null check.
             */
            private String totleMoneyOfSecondYear; //年份账单总额
            /**
             * Being primitive, this starts false, so a new group starts collapsed.
             */
            private boolean unfold;//控制展开收起
            /**
             * Starts true, so a group counts as selected until something clears it.
             */
            private boolean select = true;//选择

            public String getTotleMoneyOfSecondYear() {
                return totleMoneyOfSecondYear;
            }

            /**
             * Stores the text unchanged; no check is made that it is numeric or matches the sum of
             * bppBillInfos.
             */
            public void setTotleMoneyOfSecondYear(String totleMoneyOfSecondYear) {
                this.totleMoneyOfSecondYear = totleMoneyOfSecondYear;
            }

            public boolean isUnfold() {
                return unfold;
            }

            public void setUnfold(boolean unfold) {
                this.unfold = unfold;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getYear() {
                return year;
            }

            public void setYear(String year) {
                this.year = year;
            }


            /**
             * The element type here resolves to BillGroupListBean.BppBillInfosBean, the class
             * declared just below, not the same-named class inside BppFeeBillGroupListBean.
             */
            private List<BppBillInfosBean> bppBillInfos;

            public List<BppBillInfosBean> getBppBillInfos() {
                return bppBillInfos;
            }

            /**
             * Keeps the given list reference rather than a copy.
             */
            public void setBppBillInfos(List<BppBillInfosBean> bppBillInfos) {
                this.bppBillInfos = bppBillInfos;
            }

            /**
             * One bill record at the year-group level; it has the same fields as
             * BppFeeBillGroupListBean.BppBillInfosBean except unfold, which this class does not
             * have.
             */
            public static class BppBillInfosBean {
                private String addressId;
                private String addressName;
                private String areaId;
                private String attach;
                private String batchCode;
                private String billNumber;
                private String curmonth;
                private String curyear;
                /**
                 * Money values such as discountAmount, paidAmount, payableAmount and
                 * reDiscountAmount are strings, so any arithmetic must parse them, and a missing
                 * value is null rather than zero.
                 */
                private String discountAmount;
                private String endDate;
                private String feeId;
                private String feeName;
                private String feeScaleName;
                /**
                 * Unlike the string amounts, fine is a primitive double, so an absent value reads
                 * as 0.0 and cannot be told apart from a real zero.
                 */
                private double fine;
                private String id;
                private String name;
                private String paidAmount;
                private String payableAmount;
                private String paymonth;
                private String payyear;
                private String projectName;
                private String reDiscountAmount;
                private String remark;
                private String scaleId;
                private String startDate;
                private String tenantCode;
                /**
                 * Primitive floats default to 0.0f when never set; the same is true of nread.
                 */
                private float lread;
                private float nread;
                /**
                 * Each bill starts selected, matching the group-level select defaults.
                 */
                private boolean select = true;


                /**
                 * Returns the raw float as stored; no rounding is applied.
                 */
                public float getLread() {
                    return lread;
                }

                public void setLread(float lread) {
                    this.lread = lread;
                }

                public float getNread() {
                    return nread;
                }

                public void setNread(float nread) {
                    this.nread = nread;
                }

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }

                public String getAddressId() {
                    return addressId;
                }

                public void setAddressId(String addressId) {
                    this.addressId = addressId;
                }

                public String getAddressName() {
                    return addressName;
                }

                public void setAddressName(String addressName) {
                    this.addressName = addressName;
                }

                public String getAreaId() {
                    return areaId;
                }

                public void setAreaId(String areaId) {
                    this.areaId = areaId;
                }

                public String getAttach() {
                    return attach;
                }

                public void setAttach(String attach) {
                    this.attach = attach;
                }

                public String getBatchCode() {
                    return batchCode;
                }

                public void setBatchCode(String batchCode) {
                    this.batchCode = batchCode;
                }

                public String getBillNumber() {
                    return billNumber;
                }

                public void setBillNumber(String billNumber) {
                    this.billNumber = billNumber;
                }

                public String getCurmonth() {
                    return curmonth;
                }

                public void setCurmonth(String curmonth) {
                    this.curmonth = curmonth;
                }

                public String getCuryear() {
                    return curyear;
                }

                public void setCuryear(String curyear) {
                    this.curyear = curyear;
                }

                public String getDiscountAmount() {
                    return discountAmount;
                }

                public void setDiscountAmount(String discountAmount) {
                    this.discountAmount = discountAmount;
                }

                public String getEndDate() {
                    return endDate;
                }

                public void setEndDate(String endDate) {
                    this.endDate = endDate;
                }

                public String getFeeId() {
                    return feeId;
                }

                public void setFeeId(String feeId) {
                    this.feeId = feeId;
                }

                public String getFeeName() {
                    return feeName;
                }

                public void setFeeName(String feeName) {
                    this.feeName = feeName;
                }

                public String getFeeScaleName() {
                    return feeScaleName;
                }

                public void setFeeScaleName(String feeScaleName) {
                    this.feeScaleName = feeScaleName;
                }

                /**
                 * Returns 0.0 for a bill whose fine was never set.
                 */
                public double getFine() {
                    return fine;
                }

                public void setFine(double fine) {
                    this.fine = fine;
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

                /**
                 * Returns null if never set; callers summing amounts must treat that case before
                 * parsing.
                 */
                public String getPaidAmount() {
                    return paidAmount;
                }

                public void setPaidAmount(String paidAmount) {
                    this.paidAmount = paidAmount;
                }

                /**
                 * Like the other amounts, returned as text with no format check.
                 */
                public String getPayableAmount() {
                    return payableAmount;
                }

                public void setPayableAmount(String payableAmount) {
                    this.payableAmount = payableAmount;
                }

                public String getPaymonth() {
                    return paymonth;
                }

                public void setPaymonth(String paymonth) {
                    this.paymonth = paymonth;
                }

                public String getPayyear() {
                    return payyear;
                }

                public void setPayyear(String payyear) {
                    this.payyear = payyear;
                }

                public String getProjectName() {
                    return projectName;
                }

                public void setProjectName(String projectName) {
                    this.projectName = projectName;
                }

                public String getReDiscountAmount() {
                    return reDiscountAmount;
                }

                public void setReDiscountAmount(String reDiscountAmount) {
                    this.reDiscountAmount = reDiscountAmount;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public String getScaleId() {
                    return scaleId;
                }

                public void setScaleId(String scaleId) {
                    this.scaleId = scaleId;
                }

                public String getStartDate() {
                    return startDate;
                }

                public void setStartDate(String startDate) {
                    this.startDate = startDate;
                }

                public String getTenantCode() {
                    return tenantCode;
                }

                /**
                 * Plain setter; the class has no equals or hashCode, so two bills with the same id
                 * are still different objects in a list.
                 */
                public void setTenantCode(String tenantCode) {
                    this.tenantCode = tenantCode;
                }
            }
        }

        /**
         * A fee group: one fee with its id, name and totals, holding both year groups
         * (billGroupList) and a flat bill list (bppBillInfos) whose element class is nested here.
         */
        public static class BppFeeBillGroupListBean {
            private String feeId;
            private String feeName;
            /**
             * Null until set; it is independent of the two totleMoneyOf fields below, and nothing
             * here keeps them in step.
             */
            private String unReceiveBillTotal; //费项账单总额
            private boolean unfold;//控制展开收起
            /**
             * Defaults to the string "0" rather than null, so a fresh group read before any setter
             * gives "0", which parses to zero without a null check.
             */
            private String totleMoneyOfFee = "0";
            /**
             * Also defaults to "0"; it is stored separately from totleMoneyOfFee and only changes
             * through its setter.
             */
            private String totleMoneyOfFeeChoose = "0";

            /**
             * Starts true, so a new fee group counts as selected.
             */
            private boolean select = true;//选择
            /**
             * Second level of nesting: each element is a BillGroupListBean with its own bill list.
             */
            private List<BillGroupListBean> billGroupList;
            /**
             * The simple name here resolves to BppFeeBillGroupListBean.BppBillInfosBean, so bills
             * from a year group's list must be copied field by field to go into this list.
             */
            private List<BppBillInfosBean> bppBillInfos;

            /**
             * Returns "0" until set, or whatever string was last stored, including null if null
             * was passed in.
             */
            public String getTotleMoneyOfFee() {
                return totleMoneyOfFee;
            }

            public void setTotleMoneyOfFee(String totleMoneyOfFee) {
                this.totleMoneyOfFee = totleMoneyOfFee;
            }

            public String getTotleMoneyOfFeeChoose() {
                return totleMoneyOfFeeChoose;
            }

            public void setTotleMoneyOfFeeChoose(String totleMoneyOfFeeChoose) {
                this.totleMoneyOfFeeChoose = totleMoneyOfFeeChoose;
            }

            /**
             * Reads the group flag only; it is not derived from the select flags of the group's
             * bills.
             */
            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public boolean isUnfold() {
                return unfold;
            }

            public void setUnfold(boolean unfold) {
                this.unfold = unfold;
            }

            public String getFeeId() {
                return feeId;
            }

            public void setFeeId(String feeId) {
                this.feeId = feeId;
            }

            public String getFeeName() {
                return feeName;
            }

            public void setFeeName(String feeName) {
                this.feeName = feeName;
            }

            public String getUnReceiveBillTotal() {
                return unReceiveBillTotal;
            }

            public void setUnReceiveBillTotal(String unReceiveBillTotal) {
                this.unReceiveBillTotal = unReceiveBillTotal;
            }

            /**
             * Returns the live list or null; changes through it affect this group.
             */
            public List<BillGroupListBean> getBillGroupList() {
                return billGroupList;
            }

            public void setBillGroupList(List<BillGroupListBean> billGroupList) {
                this.billGroupList = billGroupList;
            }

            /**
             * Returns the live list or null, like getBillGroupList.
             */
            public List<BppBillInfosBean> getBppBillInfos() {
                return bppBillInfos;
            }

            /**
             * Keeps the caller's reference rather than a copy.
             */
            public void setBppBillInfos(List<BppBillInfosBean> bppBillInfos) {
                this.bppBillInfos = bppBillInfos;
            }

            /**
             * A bill record at the fee-group level: the same fields as the year-group bill class
             * plus an unfold flag of its own.
             */
            public static class BppBillInfosBean {
                private String addressId;
                private String addressName;
                private String areaId;
                private String attach;
                private String batchCode;
                private String billNumber;
                private String curmonth;
                private String curyear;
                private String discountAmount;
                private String endDate;
                private String feeId;
                private String feeName;
                private String feeScaleName;
                /**
                 * Primitive, so an unset fine reads as 0.0.
                 */
                private double fine;
                private String id;
                private String name;
                private String paidAmount;
                private String payableAmount;
                private String paymonth;
                private String payyear;
                private String projectName;
                private String reDiscountAmount;
                private String remark;
                private String scaleId;
                private String startDate;
                private String tenantCode;
                /**
                 * Both float readings default to 0.0f when absent.
                 */
                private float lread;
                private float nread;
                /**
                 * Starts true, so every new bill counts as selected.
                 */
                private boolean select = true;
                /**
                 * Starts false; this flag exists only on this bill class.
                 */
                private boolean unfold;


                public float getLread() {
                    return lread;
                }

                public void setLread(float lread) {
                    this.lread = lread;
                }

                public float getNread() {
                    return nread;
                }

                public void setNread(float nread) {
                    this.nread = nread;
                }

                /**
                 * Reads this bill's own flag; nothing here links it to the enclosing group's
                 * select.
                 */
                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }


                /**
                 * Always false for a bill created through the no-argument constructor until
                 * setUnfold(true) runs.
                 */
                public boolean isUnfold() {
                    return unfold;
                }

                /**
                 * Plain setter with no effect on other bills or on the enclosing group.
                 */
                public void setUnfold(boolean unfold) {
                    this.unfold = unfold;
                }

                public String getAddressId() {
                    return addressId;
                }

                public void setAddressId(String addressId) {
                    this.addressId = addressId;
                }

                public String getAddressName() {
                    return addressName;
                }

                public void setAddressName(String addressName) {
                    this.addressName = addressName;
                }

                public String getAreaId() {
                    return areaId;
                }

                public void setAreaId(String areaId) {
                    this.areaId = areaId;
                }

                public String getAttach() {
                    return attach;
                }

                public void setAttach(String attach) {
                    this.attach = attach;
                }

                public String getBatchCode() {
                    return batchCode;
                }

                public void setBatchCode(String batchCode) {
                    this.batchCode = batchCode;
                }

                public String getBillNumber() {
                    return billNumber;
                }

                public void setBillNumber(String billNumber) {
                    this.billNumber = billNumber;
                }

                public String getCurmonth() {
                    return curmonth;
                }

                public void setCurmonth(String curmonth) {
                    this.curmonth = curmonth;
                }

                public String getCuryear() {
                    return curyear;
                }

                public void setCuryear(String curyear) {
                    this.curyear = curyear;
                }

                /**
                 * Returns the stored text, or null when the value was never set.
                 */
                public String getDiscountAmount() {
                    return discountAmount;
                }

                public void setDiscountAmount(String discountAmount) {
                    this.discountAmount = discountAmount;
                }

                public String getEndDate() {
                    return endDate;
                }

                public void setEndDate(String endDate) {
                    this.endDate = endDate;
                }

                public String getFeeId() {
                    return feeId;
                }

                public void setFeeId(String feeId) {
                    this.feeId = feeId;
                }

                public String getFeeName() {
                    return feeName;
                }

                public void setFeeName(String feeName) {
                    this.feeName = feeName;
                }

                public String getFeeScaleName() {
                    return feeScaleName;
                }

                public void setFeeScaleName(String feeScaleName) {
                    this.feeScaleName = feeScaleName;
                }

                /**
                 * Returns 0.0 for an unset fine, since the field is a primitive double.
                 */
                public double getFine() {
                    return fine;
                }

                public void setFine(double fine) {
                    this.fine = fine;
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

                /**
                 * Returns null if never set, so summing these strings needs a null check before
                 * parsing.
                 */
                public String getPaidAmount() {
                    return paidAmount;
                }

                public void setPaidAmount(String paidAmount) {
                    this.paidAmount = paidAmount;
                }

                /**
                 * Stored as text; callers must parse it before adding it to totleMoneyOfFee or
                 * totleMoneyOfFeeChoose.
                 */
                public String getPayableAmount() {
                    return payableAmount;
                }

                public void setPayableAmount(String payableAmount) {
                    this.payableAmount = payableAmount;
                }

                public String getPaymonth() {
                    return paymonth;
                }

                public void setPaymonth(String paymonth) {
                    this.paymonth = paymonth;
                }

                public String getPayyear() {
                    return payyear;
                }

                public void setPayyear(String payyear) {
                    this.payyear = payyear;
                }

                public String getProjectName() {
                    return projectName;
                }

                public void setProjectName(String projectName) {
                    this.projectName = projectName;
                }

                public String getReDiscountAmount() {
                    return reDiscountAmount;
                }

                public void setReDiscountAmount(String reDiscountAmount) {
                    this.reDiscountAmount = reDiscountAmount;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public String getScaleId() {
                    return scaleId;
                }

                public void setScaleId(String scaleId) {
                    this.scaleId = scaleId;
                }

                public String getStartDate() {
                    return startDate;
                }

                public void setStartDate(String startDate) {
                    this.startDate = startDate;
                }

                public String getTenantCode() {
                    return tenantCode;
                }

                /**
                 * Plain setter; like the rest of the class it stores the value unchanged and
                 * checks nothing.
                 */
                public void setTenantCode(String tenantCode) {
                    this.tenantCode = tenantCode;
                }
            }
        }
    }
}
