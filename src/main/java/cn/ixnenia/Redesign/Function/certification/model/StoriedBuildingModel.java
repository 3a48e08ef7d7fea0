/*
 * Holds a response with a list of areas, a result code, message, type and success flag, and is
 * Parcelable so it can be passed on intact. The list goes first, then the three strings, then the
 * flag. The private Parcel constructor, reached only through CREATOR, reads them in that order.
 */
package cn.ixnenia.Redesign.Function.certification.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.QueryFloorRespBean;

import java.util.ArrayList;
import java.util.List;

public class StoriedBuildingModel implements Parcelable{

    public List<AreaInfoModel> data;
    public String rspCd;
    public String rspInf;
    public String rspType;
    public boolean succeed;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

            parcel.writeList(data);
            parcel.writeString(rspCd);
            parcel.writeString(rspInf);
            parcel.writeString(rspType);
            // The flag travels as a single byte: true is written as 1 and false as 0.
            parcel.writeByte((byte) (succeed ? 1 : 0));

    }

    public static final Creator<StoriedBuildingModel> CREATOR = new Creator<StoriedBuildingModel>() {
        @Override
        public StoriedBuildingModel createFromParcel(Parcel in) {
            return new StoriedBuildingModel(in);
        }

        @Override
        public StoriedBuildingModel[] newArray(int size) {
            return new StoriedBuildingModel[size];
        }
    };

    /**
     * 注意从Parcel读取数据的顺序，应该与writeToParcel中写入的顺序一致
     *
     * @param in the source containing the model data.
     */
    private StoriedBuildingModel(Parcel in) {

        in.readList(data = new ArrayList<AreaInfoModel>(), QueryFloorRespBean.class.getClassLoader());
        rspCd = in.readString();
        rspInf = in.readString();
        rspType = in.readString();
        // Any nonzero byte reads back as true, so 1 gives true and 0 gives false.
        succeed = in.readByte() != 0;

    }

    public StoriedBuildingModel() {
    }



}
