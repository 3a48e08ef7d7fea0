/*
 * Response listing the houses for which property fees can be paid, as a list of DataBean entries.
 * Each entry carries four strings and implements Parcelable, so it can be written to and rebuilt
 * from a Parcel. writeToParcel and the Parcel constructor both use the order houseId, roomAddress,
 * acreage, ownerNames, and a change to one order must be made to the other.
 */
package cn.ixnenia.bean.propertyfee.rsp;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;

import java.util.List;

public class BillMyHouseListRsp extends BaseCommenRespBean {
    /**
     * Holds the house entries; nothing here replaces a null list with an empty one, so callers
     * must check for null.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 可缴物业费的房屋
     */
    public static class DataBean implements Parcelable {
        private String houseId;
        private String roomAddress;
        /**
         * Area is a string, so any unit or numeric format comes from the data as received.
         */
        private String acreage;
        private String ownerNames;

        public String getHouseId() {
            return houseId;
        }

        public void setHouseId(String houseId) {
            this.houseId = houseId;
        }

        public String getRoomAddress() {
            return roomAddress;
        }

        public void setRoomAddress(String roomAddress) {
            this.roomAddress = roomAddress;
        }

        public String getAcreage() {
            return acreage;
        }

        public void setAcreage(String acreage) {
            this.acreage = acreage;
        }

        public String getOwnerNames() {
            return ownerNames;
        }

        public void setOwnerNames(String ownerNames) {
            this.ownerNames = ownerNames;
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            houseId = in.readString();
            roomAddress = in.readString();
            acreage = in.readString();
            ownerNames = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(houseId);
            dest.writeString(roomAddress);
            dest.writeString(acreage);
            dest.writeString(ownerNames);
        }

        /**
         * Rebuilds a DataBean through the protected Parcel constructor.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
