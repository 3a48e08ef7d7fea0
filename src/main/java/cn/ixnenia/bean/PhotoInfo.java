package cn.ixnenia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One picture of a post, a repair or a notice. The gallery (ImageGalleryActivity) gets a
 * parcelable list of them; the post request sends them as pageList.
 */
public class PhotoInfo implements Parcelable, Serializable {

	/**
	 * Id the upload server gave the picture; null for pictures only shown.
	 */
	public String picId;

	public String picUrl;

	public String smallPicUrl;

	public PhotoInfo() {
	}

	public PhotoInfo(String picId, String picUrl, String smallPicUrl) {
		this.picId = picId;
		this.picUrl = picUrl;
		this.smallPicUrl = smallPicUrl;
	}

	protected PhotoInfo(Parcel in) {
		picId = in.readString();
		picUrl = in.readString();
		smallPicUrl = in.readString();
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(picId);
		dest.writeString(picUrl);
		dest.writeString(smallPicUrl);
	}

	public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() {
		@Override
		public PhotoInfo createFromParcel(Parcel in) {
			return new PhotoInfo(in);
		}

		@Override
		public PhotoInfo[] newArray(int size) {
			return new PhotoInfo[size];
		}
	};
}
