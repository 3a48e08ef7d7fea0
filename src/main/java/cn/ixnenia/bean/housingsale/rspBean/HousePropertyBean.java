/*
 * Holds house-property details (user name, phone, layout, type, orientation, areas, a preferential
 * bean, and equipment and house lists) and lets them travel between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order: six strings, then equipmentList, then houseList. userName, phone and preferential are
 * outside that sequence, so an instance rebuilt from a Parcel has them null.
 */
package cn.ixnenia.bean.housingsale.rspBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 详情不参与temp
 */
public class HousePropertyBean implements Parcelable {

    /**
     * Android uses CREATOR to rebuild instances: createFromParcel calls the protected Parcel
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<HousePropertyBean> CREATOR = new Parcelable.Creator<HousePropertyBean>() {
        @Override
        public HousePropertyBean createFromParcel(Parcel source) {
            return new HousePropertyBean(source);
        }

        @Override
        public HousePropertyBean[] newArray(int size) {
            return new HousePropertyBean[size];
        }
    };
    public HpPreferentialBean getPreferential() {
        return preferential;
    }

    public void setPreferential(HpPreferentialBean preferential) {
        this.preferential = preferential;
    }

    HpPreferentialBean preferential;
    /**
     * Both lists start empty; the Parcel constructor depends on this, because readList appends
     * into the existing list rather than creating one.
     */
    List<HpEpropertyIitemListBean> equipmentList = new ArrayList<>();

    public List<HpEpropertyIitemListBean> getEquipmentList() {
        return equipmentList;
    }

    public void setEquipmentList(List<HpEpropertyIitemListBean> equipmentList) {
        this.equipmentList = equipmentList;
    }

    private String userName;
    private String phone;
    List<HpHouseListBean> houseList = new ArrayList<>();
    private String houseId;
    private String houseLayout;
    private String houseType;
    private String orientations;
    private String structureArea;
    private String useArea;

    /**
     * The only constructor declared; field initializers run before this body, so equipmentList and
     * houseList are non-null when readList fills them. Each read must mirror the write order in
     * writeToParcel, or values land in the wrong fields.
     */
    protected HousePropertyBean(Parcel in) {
        this.houseId = in.readString();
        this.houseLayout = in.readString();
        this.houseType = in.readString();
        this.orientations = in.readString();
        this.structureArea = in.readString();
        this.useArea = in.readString();
        in.readList(this.equipmentList, HpHouseListBean.class.getClassLoader());
        in.readList(this.houseList, HpHouseListBean.class.getClassLoader());
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


    public List<HpHouseListBean> getHouseList() {
        return houseList;
    }

    public void setHouseList(List<HpHouseListBean> houseList) {
        this.houseList = houseList;
    }


    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getOrientations() {
        return orientations;
    }

    public void setOrientations(String orientations) {
        this.orientations = orientations;
    }

    public String getStructureArea() {
        return structureArea;
    }

    public void setStructureArea(String structureArea) {
        this.structureArea = structureArea;
    }

    public String getUseArea() {
        return useArea;
    }

    public void setUseArea(String useArea) {
        this.useArea = useArea;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseLayout() {
        return houseLayout;
    }

    public void setHouseLayout(String houseLayout) {
        this.houseLayout = houseLayout;
    }

    @Override
    public int describeContents() {
        // 0 means no special contents such as file descriptors are flattened into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.houseId);
        dest.writeString(this.houseLayout);
        dest.writeString(this.houseType);
        dest.writeString(this.orientations);
        dest.writeString(this.structureArea);
        dest.writeString(this.useArea);
        // writeList writes each element with Parcel's generic value encoding, so list elements
        // must be types Parcel can write, such as Parcelable or Serializable beans, or writing
        // fails at runtime.
        dest.writeList(this.equipmentList);
        dest.writeList(this.houseList);
    }
}
