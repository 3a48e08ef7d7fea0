/*
 * Holds one room as four strings, with toString for logging and Parcel support so rooms can be
 * handed between components. writeToParcel sends houseId, unitId, roomId and name in that order,
 * and the Parcel constructor reads them back the same way.
 */
package cn.ixnenia.Redesign.Function.certification.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomModel implements Parcelable{

    public String houseId;
    public String unitId;
    public String roomId;
    public String name;

    @Override
    public String toString() {
        // houseId is printed without quotes while the other three are quoted, for example
        // RoomModel{houseId=12, unitId='3', roomId='201', name='201'}.
        return "RoomModel{" +
                "houseId=" + houseId +
                ", unitId='" + unitId + '\'' +
                ", roomId='" + roomId + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // Any of these may be null: the Parcel writes a null marker and readString returns null
        // for it.
        parcel.writeString(houseId);
        parcel.writeString(unitId);
        parcel.writeString(roomId);
        parcel.writeString(name);

    }

    public static final Creator<RoomModel> CREATOR = new Creator<RoomModel>() {
        @Override
        public RoomModel createFromParcel(Parcel in) {
            return new RoomModel(in);
        }

        @Override
        public RoomModel[] newArray(int size) {
            return new RoomModel[size];
        }
    };

    /**
     * 注意从Parcel读取数据的顺序，应该与writeToParcel中写入的顺序一致
     *
     * @param in the source containing the model data.
     */
    protected RoomModel(Parcel in) {

        houseId = in.readString();
        unitId = in.readString();
        roomId = in.readString();
        name = in.readString();

    }

    public RoomModel() {
    }

}
