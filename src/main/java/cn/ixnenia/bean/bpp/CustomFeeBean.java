/*
 * Plain data holder for one custom fee record: fourteen String fields, each with a getter and
 * setter that store or return the value unchanged. Every field is kept as text, including the
 * flag-like isHasBill and isHasFeeScale and the createdAt and updatedAt times. Nothing here
 * parses, validates or defaults a value, so any field may be null.
 */
package cn.ixnenia.bean.bpp;

public class CustomFeeBean {

    /**
     * categoryId	String	【自定义费用类目】
     * chargeObjectType	String	【收费对象类型】
     * feeKey	String	【费用标识】
     * isHasBill	String	【是否生成费用】
     * isHasFeeScale	String	【是否阶梯费】
     * name	String	【费用名称】
     * tenantCode	String	【租户ID】
     * billCycle	String	【出账周期】
     * createdAt	String	【创建时间】
     * description	String	【说明】
     * id	String	【费用ID】
     * sourceApp	String	【来源应用】
     * updatedAt	String	【更新时间】
     */

    private String categoryId;
    private String chargeObjectType;
    private String feeKey;
    /**
     * Held as a String rather than a boolean, so callers must compare its text, and an absent
     * value stays null rather than false.
     */
    private String isHasBill;
    private String isHasFeeScale;
    private String name;
    private String tenantCode;
    private String billCycle;
    /**
     * Both timestamps are plain strings and nothing here parses or orders them, so comparing two
     * records' times needs a conversion first.
     */
    private String createdAt;
    private String description;
    /**
     * The id is a String too, so two ids must be compared with equals, not ==.
     */
    private String id;
    private String sourceApp;
    private String updatedAt;
    /**
     * deleteStatus is the one field missing from the table above, and like the rest it starts
     * null.
     */
    private String deleteStatus;

    /**
     * Accessors are grouped alphabetically rather than in field order, and none of them trims or
     * checks its argument.
     */
    public String getBillCycle() {
        return billCycle;
    }

    public void setBillCycle(String billCycle) {
        this.billCycle = billCycle;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getChargeObjectType() {
        return chargeObjectType;
    }

    public void setChargeObjectType(String chargeObjectType) {
        this.chargeObjectType = chargeObjectType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(String deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFeeKey() {
        return feeKey;
    }

    public void setFeeKey(String feeKey) {
        this.feeKey = feeKey;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsHasBill() {
        return isHasBill;
    }

    public void setIsHasBill(String isHasBill) {
        this.isHasBill = isHasBill;
    }

    public String getIsHasFeeScale() {
        return isHasFeeScale;
    }

    public void setIsHasFeeScale(String isHasFeeScale) {
        this.isHasFeeScale = isHasFeeScale;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSourceApp() {
        return sourceApp;
    }

    public void setSourceApp(String sourceApp) {
        this.sourceApp = sourceApp;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
