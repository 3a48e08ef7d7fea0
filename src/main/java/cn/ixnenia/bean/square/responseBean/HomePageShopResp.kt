/*
 * Wraps a HomePageShopData as a response type that extends HttpCommenRespBean and can be
 * parcelled. Only the data field goes into the parcel: writeToParcel hands off to data, and the
 * constructor rebuilds it through HomePageShopData.CREATOR.
 */
package cn.ixnenia.bean.square.responseBean

import android.os.Parcel
import android.os.Parcelable

import cn.ixnenia.bean.square.HttpCommenRespBean

data class HomePageShopResp(
    val data: HomePageShopData
) : HttpCommenRespBean(), Parcelable {
    constructor(parcel: Parcel) : this(
        HomePageShopData.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomePageShopResp> {
        override fun createFromParcel(parcel: Parcel): HomePageShopResp {
            return HomePageShopResp(parcel)
        }

        override fun newArray(size: Int): Array<HomePageShopResp?> {
            return arrayOfNulls(size)
        }
    }
}
