/*
 * Holds a response whose payload is a list of CustomTypeBean; writeToParcel writes it as a typed
 * list and CREATOR rebuilds the object from a Parcel through the protected constructor.
 */
package cn.ixnenia.bean.workorder.rsp;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenRespBean;
import cn.ixnenia.bean.workorder.CustomTypeBean;

import java.util.List;

public class CustomTypeRsp extends BaseCommenRespBean implements Parcelable {
    List<CustomTypeBean> data;

    public List<CustomTypeBean> getData() {
        return data;
    }

    public void setData(List<CustomTypeBean> data) {
        this.data = data;
    }

    /**
     * Must read exactly what writeToParcel writes, in the same order; CustomTypeBean.CREATOR
     * builds each element, and a null list stays null.
     */
    protected CustomTypeRsp(Parcel in) {
        data = in.createTypedArrayList(CustomTypeBean.CREATOR);
    }

    public static final Creator<CustomTypeRsp> CREATOR = new Creator<CustomTypeRsp>() {
        @Override
        public CustomTypeRsp createFromParcel(Parcel in) {
            return new CustomTypeRsp(in);
        }

        @Override
        public CustomTypeRsp[] newArray(int size) {
            return new CustomTypeRsp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(data);
    }
}
