/*
 * Holds one house record of a user (community, address text, house id and type, enable and default
 * flags) with every value kept as a string, and carries it between Android components as a
 * Parcelable. writeToParcel writes the ten fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two lists must be edited
 * together. The getters and setters only store and return values; nothing is parsed or validated,
 * so a flag such as isDefault stays the text "0" or "1".
 */
package cn.ixnenia.bean.square.responseBean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserHouseItemNew implements Parcelable {

    /**
     * communityExtId : 42010300003718
     * communityName : 999测试小区1
     * editionType : 1
     * enableStatus : 1
     * fullHouseAddress : test
     * houseAddress : 1#/单元/楼层/房屋号
     * houseId : 123132312
     * houseType : 99
     * id : 444
     * isDefault : 0
     */



    private String communityExtId;
    private String communityName;
    private String editionType;
    private String enableStatus;
    private String fullHouseAddress;
    private String houseAddress;
    private String houseId;
    private String houseType;
    private String id;
    private String isDefault;

    /**
     * Leaves every field null until the setters fill it, unlike the Parcel constructor, which
     * copies values out of a Parcel.
     */
    public UserHouseItemNew() {
    }

    /**
     * Reads ten strings in the exact order writeToParcel wrote them. A field added to or moved on
     * only one side shifts every later value into the wrong field. Because writeString accepts
     * null, any field written as null comes back null here.
     */
    protected UserHouseItemNew(Parcel in) {
        communityExtId = in.readString();
        communityName = in.readString();
        editionType = in.readString();
        enableStatus = in.readString();
        fullHouseAddress = in.readString();
        houseAddress = in.readString();
        houseId = in.readString();
        houseType = in.readString();
        id = in.readString();
        isDefault = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild instances; createFromParcel delegates to
     * the protected constructor and newArray only allocates an array of null slots.
     */
    public static final Creator<UserHouseItemNew> CREATOR = new Creator<UserHouseItemNew>() {
        @Override
        public UserHouseItemNew createFromParcel(Parcel in) {
            return new UserHouseItemNew(in);
        }

        @Override
        public UserHouseItemNew[] newArray(int size) {
            return new UserHouseItemNew[size];
        }
    };

    public String getCommunityExtId() {
        return communityExtId;
    }

    public void setCommunityExtId(String communityExtId) {
        this.communityExtId = communityExtId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getEditionType() {
        return editionType;
    }

    public void setEditionType(String editionType) {
        this.editionType = editionType;
    }

    public String getEnableStatus() {
        return enableStatus;
    }

    public void setEnableStatus(String enableStatus) {
        this.enableStatus = enableStatus;
    }

    public String getFullHouseAddress() {
        return fullHouseAddress;
    }

    public void setFullHouseAddress(String fullHouseAddress) {
        this.fullHouseAddress = fullHouseAddress;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }


    /**
     * Prints each field in quotes, so a null shows as 'null'; with the sample values, id 444 and
     * isDefault 0 appear as id='444', isDefault='0'.
     */
    @Override
    public String toString() {
        return "UserHouseItem{" +
                "communityExtId='" + communityExtId + '\'' +
                ", communityName='" + communityName + '\'' +
                ", editionType='" + editionType + '\'' +
                ", enableStatus='" + enableStatus + '\'' +
                ", fullHouseAddress='" + fullHouseAddress + '\'' +
                ", houseAddress='" + houseAddress + '\'' +
                ", houseId='" + houseId + '\'' +
                ", houseType='" + houseType + '\'' +
                ", id='" + id + '\'' +
                ", isDefault='" + isDefault + '\'' +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(communityExtId);
        dest.writeString(communityName);
        dest.writeString(editionType);
        dest.writeString(enableStatus);
        dest.writeString(fullHouseAddress);
        dest.writeString(houseAddress);
        dest.writeString(houseId);
        dest.writeString(houseType);
        dest.writeString(id);
        dest.writeString(isDefault);
    }
}
