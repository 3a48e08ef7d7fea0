// Stand-in for the door beacon SDK (com.beacon_sdk), a vendor jar not served by any registry here:
// the key of one Bluetooth door device, as the app stores it and hands it to the door service.
package com.beacon_sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class BeaconKey implements Parcelable {
    public String deviceId;
    public String deviceUid;
    public String bluetoothKey;
    public int userId;
    public String type;

    public BeaconKey(String deviceId, String deviceUid, String bluetoothKey, int userId, String type) {
        this.deviceId = deviceId;
        this.deviceUid = deviceUid;
        this.bluetoothKey = bluetoothKey;
        this.userId = userId;
        this.type = type;
    }

    protected BeaconKey(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readInt(), in.readString());
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    public String getBluetoothKey() {
        return bluetoothKey;
    }

    public int getUserId() {
        return userId;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(deviceUid);
        dest.writeString(bluetoothKey);
        dest.writeInt(userId);
        dest.writeString(type);
    }

    public static final Creator<BeaconKey> CREATOR = new Creator<BeaconKey>() {
        @Override
        public BeaconKey createFromParcel(Parcel in) {
            return new BeaconKey(in);
        }

        @Override
        public BeaconKey[] newArray(int size) {
            return new BeaconKey[size];
        }
    };

    @Override
    public String toString() {
        return "BeaconKey{deviceId=" + deviceId + ", deviceUid=" + deviceUid + ", userId=" + userId + ", type=" + type + "}";
    }
}
