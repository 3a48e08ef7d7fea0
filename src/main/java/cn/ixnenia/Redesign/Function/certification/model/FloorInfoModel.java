package cn.ixnenia.Redesign.Function.certification.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Floor record parcelled as ten strings; any new field needs a write and a read at the same
 * position.
 */
public class FloorInfoModel implements Parcelable {

    public String id;
    public String manageAreaId;
    public String floorNo;
    public String description;
    public String objectId;
    public String originType;
    public String enabledStatus;
    public String edition;
    public String name;
    public String AreaName;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // Order here is id, manageAreaId, floorNo, description, objectId, originType,
        // enabledStatus, edition, name, AreaName; the constructor mirrors it.
        parcel.writeString(id);
        parcel.writeString(manageAreaId);
        parcel.writeString(floorNo);
        parcel.writeString(description);
        parcel.writeString(objectId);
        parcel.writeString(originType);
        parcel.writeString(enabledStatus);
        parcel.writeString(edition);
        parcel.writeString(name);
        parcel.writeString(AreaName);

    }

    public static final Creator<FloorInfoModel> CREATOR = new Creator<FloorInfoModel>() {
        @Override
        public FloorInfoModel createFromParcel(Parcel in) {
            return new FloorInfoModel(in);
        }

        @Override
        public FloorInfoModel[] newArray(int size) {
            return new FloorInfoModel[size];
        }
    };

    /**
     * 注意从Parcel读取数据的顺序，应该与writeToParcel中写入的顺序一致
     *
     * @param in the source containing the model data.
     */
    protected FloorInfoModel(Parcel in) {

        // Reading out of order silently shifts values between fields, since every entry is a
        // string.
        id = in.readString();
        manageAreaId = in.readString();
        floorNo = in.readString();
        description = in.readString();
        objectId = in.readString();
        originType = in.readString();
        enabledStatus = in.readString();
        edition = in.readString();
        name = in.readString();
        AreaName = in.readString();

    }

    public FloorInfoModel() {
    }




}
