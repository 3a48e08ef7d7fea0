/*
 * Parcelable summary of one house for the home view, holding header image, phone, address,
 * identity, family and visitor counts, bill total, edition and an optional HouseModel. Android
 * rebuilds it through CREATOR, which calls the Parcel constructor. That constructor must read the
 * values in exactly the order writeToParcel writes them.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.MyHome;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.HouseModel;

public class CommunityModel implements Parcelable {

	public String houseId;

	public String headerUrl;

	public String phone;

	public String address;

	public String identity;

	/**
	 * Only constructors that do not assign these fields keep the defaults; the address-only
	 * constructor keeps all of them, with isDefault true.
	 */
	public String family = "0";

	public String billTotal = "0.0";

	public String visitorsNum = "0";

	public boolean isDefault = true;

	public String edition;

	public HouseModel houseModel;

	public CommunityModel(String headerUrl, String phone, String address, String identity, String family, String billTotal, String visitorsNum, String edition) {
		this.headerUrl = headerUrl;
		this.phone = phone;
		this.address = address;
		this.identity = identity;
		this.family = family;
		this.billTotal = billTotal;
		this.visitorsNum = visitorsNum;
		this.edition = edition;
	}

	/**
	 * Derives houseId and address from houseModel and marks the entry non-default; a null
	 * houseModel throws NullPointerException. The two address parts are joined without a
	 * separator, so "Garden" plus "3-201" gives "Garden3-201", and a null part appears as "null".
	 */
	public CommunityModel(String headerUrl, String phone, HouseModel houseModel, String identity, String family, String billTotal, String visitorsNum, String edition) {
		this.headerUrl = headerUrl;
		this.phone = phone;
		this.houseModel = houseModel;
		this.identity = identity;
		this.family = family;
		this.billTotal = billTotal;
		this.visitorsNum = visitorsNum;
		this.houseId = houseModel.houseId;
		this.isDefault = false;
		this.edition = edition;
		this.address = houseModel.communityAddress + houseModel.address;

	}

	public CommunityModel(String address) {
		this.address = address;

	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(headerUrl);
		dest.writeString(phone);
		// HouseModel goes through Java serialization here, so it must remain Serializable.
		dest.writeSerializable(houseModel);
		dest.writeString(identity);
		dest.writeString(family);
		dest.writeString(billTotal);
		dest.writeString(visitorsNum);
		dest.writeString(houseId);
		dest.writeString(edition);
		dest.writeString(address);
		// The flag travels as byte 1 or 0, and the reader treats any non-zero byte as true.
		dest.writeByte((byte) (isDefault ? 1 : 0));
	}

	protected CommunityModel(Parcel in) {
		headerUrl = in.readString();
		phone = in.readString();
		houseModel = (HouseModel) in.readSerializable();
		identity = in.readString();
		family = in.readString();
		billTotal = in.readString();
		visitorsNum = in.readString();
		houseId=in.readString();
		edition=in.readString();
		address = in.readString();
		isDefault = in.readByte() != 0;
	}

	public static final Creator<CommunityModel> CREATOR = new Creator<CommunityModel>() {
		@Override
		public CommunityModel createFromParcel(Parcel in) {
			return new CommunityModel(in);
		}

		@Override
		public CommunityModel[] newArray(int size) {
			return new CommunityModel[size];
		}
	};
}
