/*
 * Holds a landlord phone list plus an SMS flag, and is Parcelable so it can pass between Android
 * components. writeToParcel sends the list first and the flag second, and the Parcel constructor
 * reads them back in that order. Only these two fields are written, not anything declared in
 * HttpCommonModel.
 */
package cn.ixnenia.Redesign.Function.certification.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.HouseMasterPhone;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

import java.util.ArrayList;

public class LandLordPhoneListModel extends HttpCommonModel implements Parcelable{

    public ArrayList<HouseMasterPhone> landlordPhoneList;
    public String smsFlag;



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // Each HouseMasterPhone goes through the Parcel's generic value writer, so every element
        // must be a type that writer accepts.
        parcel.writeList(landlordPhoneList);
        parcel.writeString(smsFlag);

    }

    public static final Creator<LandLordPhoneListModel> CREATOR = new Creator<LandLordPhoneListModel>() {
        @Override
        public LandLordPhoneListModel createFromParcel(Parcel in) {
            return new LandLordPhoneListModel(in);
        }

        @Override
        public LandLordPhoneListModel[] newArray(int size) {
            return new LandLordPhoneListModel[size];
        }
    };

    /**
     * 注意从Parcel读取数据的顺序，应该与writeToParcel中写入的顺序一致
     *
     * @param in the source containing the model data.
     */
    protected LandLordPhoneListModel(Parcel in) {

        // The list is allocated before reading, so it comes back empty rather than null when
        // nothing was written.
        in.readList(landlordPhoneList = new ArrayList<HouseMasterPhone>(), HouseMasterPhone.class.getClassLoader());
        smsFlag = in.readString();


    }

    public LandLordPhoneListModel() {
    }



}
