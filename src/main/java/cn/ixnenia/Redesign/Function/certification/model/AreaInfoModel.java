/*
 * Holds one area record and its floors so it can be passed between Android components in a Parcel.
 * writeToParcel writes the int id, then six strings, then the floor list. The Parcel constructor
 * reads them back in that same sequence, so a field added on one side needs a matching step at the
 * same position on the other.
 */
package cn.ixnenia.Redesign.Function.certification.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.FloorInfoBean;

import java.util.ArrayList;

public class AreaInfoModel implements Parcelable {

    public int id;
    public String areaId;
    public String objectId;
    public String areaName;
    public String areaCode;
    public String status;
    public String originType;

    public ArrayList<FloorInfoModel> floorInfoList;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeInt(id);
        parcel.writeString(areaId);
        parcel.writeString(objectId);
        parcel.writeString(areaName);
        parcel.writeString(areaCode);
        parcel.writeString(status);
        parcel.writeString(originType);
        // writeList sends each FloorInfoModel through the Parcel's generic value writer, which
        // stores a type marker with each element.
        parcel.writeList(floorInfoList);

    }

    public static final Creator<AreaInfoModel> CREATOR = new Creator<AreaInfoModel>() {
        @Override
        public AreaInfoModel createFromParcel(Parcel in) {
            return new AreaInfoModel(in);
        }

        @Override
        public AreaInfoModel[] newArray(int size) {
            return new AreaInfoModel[size];
        }
    };

    /**
     * 注意从Parcel读取数据的顺序，应该与writeToParcel中写入的顺序一致
     *
     * @param in the source containing the model data.
     */
    AreaInfoModel(Parcel in) {

        id = in.readInt();
        areaId = in.readString();
        objectId = in.readString();
        areaName = in.readString();
        areaCode = in.readString();
        status = in.readString();
        originType = in.readString();

        // The list is created here before readList fills it, so after unparcelling floorInfoList
        // is an empty list rather than null, even when a null list was written.
        in.readList(floorInfoList = new ArrayList<FloorInfoModel>(), FloorInfoBean.class.getClassLoader());

    }

    public AreaInfoModel() {
    }




}
