/*
 * Holds a response whose payload is a list of CustomBuildingBean and makes it Parcelable:
 * writeToParcel writes data as a typed list, and CREATOR rebuilds an instance through the
 * protected Parcel constructor.
 */
package cn.ixnenia.bean.workorder.rsp;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;
import cn.ixnenia.bean.workorder.CustomBuildingBean;

import java.util.List;

public class CustomListRsp extends BaseCommenRespBean implements Parcelable {
    List<CustomBuildingBean> data;

    public List<CustomBuildingBean> getData() {
        return data;
    }

    public void setData(List<CustomBuildingBean> data) {
        this.data = data;
    }

    /**
     * Reads in the same order writeToParcel writes, so a field added to one side must be added to
     * the other at the same position; a null list comes back as null.
     */
    protected CustomListRsp(Parcel in) {
        data = in.createTypedArrayList(CustomBuildingBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(data);
    }
    
    public static final Creator<CustomListRsp> CREATOR = new Creator<CustomListRsp>() {
        @Override
        public CustomListRsp createFromParcel(Parcel in) {
            return new CustomListRsp(in);
        }

        @Override
        public CustomListRsp[] newArray(int size) {
            return new CustomListRsp[size];
        }
    };
}
