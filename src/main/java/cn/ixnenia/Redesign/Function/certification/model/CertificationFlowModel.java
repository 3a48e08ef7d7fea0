/*
 * Carries the place picked during certification, from city down to community, building, unit and
 * room, so it can be passed between screens in a Parcel. All eleven fields are strings.
 * writeToParcel and the Parcel constructor walk them in one fixed sequence that differs from the
 * declaration order. getAbsAddress joins four of them into one display string.
 */
package cn.ixnenia.Redesign.Function.certification.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CertificationFlowModel implements Parcelable{
    /**
     * 城市Id
     */
    public String cityId;
    /**
     * 城市名称
     */
    public String cityName;

    public String communityId;

    public String communityExtId;

    /**
     * 小区名称
     */
    public String communityName;
    /**
     * 楼栋Id
     */
    public String floorId;
    /**
     * 楼栋名称
     */
    public String floorName;
    /**
     * 单元Id
     */
    public String unitId;

    public String edition;


    /**
     *  房屋Id
     */
    public String houseId;
    /**
     * 房间Id
     */
    public String roomId;

    /**
     * This is plain concatenation with no separators, so community "A", floor "B", unit "3" and
     * room "201" give "AB3201". Any null field shows up as the text "null".
     */
    public String getAbsAddress() {
        return communityName + floorName + unitId + roomId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // The written order is cityId, cityName, communityId, communityName, floorId, floorName,
        // unitId, houseId, roomId, edition, communityExtId. edition and communityExtId come last
        // although they are declared earlier, and the constructor must keep this exact order.
        parcel.writeString(cityId);
        parcel.writeString(cityName);
        parcel.writeString(communityId);
        parcel.writeString(communityName);
        parcel.writeString(floorId);
        parcel.writeString(floorName);
        parcel.writeString(unitId);
        parcel.writeString(houseId);
        parcel.writeString(roomId);
        parcel.writeString(edition);
        parcel.writeString(communityExtId);

    }

    public static final Parcelable.Creator<CertificationFlowModel> CREATOR = new Creator<CertificationFlowModel>() {
        @Override
        public CertificationFlowModel createFromParcel(Parcel in) {
            return new CertificationFlowModel(in);
        }

        @Override
        public CertificationFlowModel[] newArray(int size) {
            return new CertificationFlowModel[size];
        }
    };

    /**
     * 注意从Parcel读取数据的顺序，应该与writeToParcel中写入的顺序一致
     *
     * @param in the source containing the model data.
     */
    protected CertificationFlowModel(Parcel in) {

        cityId = in.readString();
        cityName = in.readString();
        communityId = in.readString();
        communityName = in.readString();
        floorId = in.readString();
        floorName = in.readString();
        unitId = in.readString();
        houseId = in.readString();
        roomId = in.readString();
        edition = in.readString();
        communityExtId = in.readString();

    }

    public CertificationFlowModel() {
    }



}
