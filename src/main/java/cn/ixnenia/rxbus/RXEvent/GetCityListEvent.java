/*
 * Bus event carrying a region list and a string-to-string header map, made Parcelable so it can
 * travel in a Bundle or Intent.
 */
package cn.ixnenia.rxbus.RXEvent;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixnenia.bean.selectCell.RegionInfoItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetCityListEvent implements Parcelable {
    public List<RegionInfoItem> infoItems;
    public HashMap<String, String> headers;

    public GetCityListEvent() {

    }

    public GetCityListEvent(List<RegionInfoItem> infoItems, HashMap<String, String> headers) {
        this.infoItems = infoItems;
        this.headers = headers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The list is written before the map; the Parcel constructor must read them back in the
        // same order, or the fields come back wrong.
        parcel.writeList(infoItems);
        parcel.writeSerializable(headers);
    }

    public static final Creator<GetCityListEvent> CREATOR = new Creator<GetCityListEvent>() {
        @Override
        public GetCityListEvent createFromParcel(Parcel parcel) {
            return new GetCityListEvent(parcel);
        }

        @Override
        public GetCityListEvent[] newArray(int i) {
            return new GetCityListEvent[i];
        }
    };

    protected GetCityListEvent(Parcel parcel) {
        // readList fills an existing list, so one is created first; the item class loader lets the
        // list's elements be rebuilt.
        infoItems = new ArrayList<>();
        parcel.readList(infoItems, RegionInfoItem.class.getClassLoader());
        headers = (HashMap<String, String>) parcel.readSerializable();
    }

}
