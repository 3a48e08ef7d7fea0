/*
 * Carries one community entry for SelectCommunityAdapter's content rows. The adapter reads the
 * name, the full address and isShowLocalImage from it, along with getPriority and
 * isLocationEnabled, which this class inherits from SelectCommunityItem. areaID and thirdid are
 * plain values with no logic attached, and like the other strings they start as null.
 */
package cn.ixnenia.Redesign.Function.OldClass.adapter.selectCell;

public class SelectCommunityItemForContent extends SelectCommunityItem{

    /**
     * Defaults to false, so a new item shows its name in the area name field until this is set.
     */
    private boolean isShowLocalImage = false;                     //是否为定位到的小区
    //实体数据
    private String name;                                        //小区名称
    private String fullAddress;                                 //小区详细地址
    private String areaID;                                      //小区的唯一表示ID
    private String thirdid;


    public String getThirdid() {
        return thirdid;
    }

    public void setThirdid(String thirdid) {
        this.thirdid = thirdid;
    }

    public String getAreaID() {
        return areaID;
    }

    public void setAreaID(String areaID) {
        this.areaID = areaID;
    }

    public boolean isShowLocalImage() {
        return isShowLocalImage;
    }

    public void setShowLocalImage(boolean showLocalImage) {
        isShowLocalImage = showLocalImage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }
}
