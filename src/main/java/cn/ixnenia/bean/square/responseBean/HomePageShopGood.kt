/*
 * Holds one good's display fields, including a list of image URLs, and moves them through an
 * Android Parcel. writeToParcel writes the nine values in declaration order, and the Parcel
 * constructor reads them back in that same order, so reordering either side shifts every later
 * field. HomePageShopData nests these records inside its own parcel by calling writeToParcel and
 * CREATOR directly.
 */
package cn.ixnenia.bean.square.responseBean

import android.os.Parcel
import android.os.Parcelable

data class HomePageShopGood(
    val coverImageUrl: String,
    val defaultSkuPrice: String,
    val goodsDesc: String,
    val goodsImageUrls: List<String>,
    val goodsName: String,
    val goodsType: String,
    val id: String,
    val isGroupBuy: String,
    val shareDesc: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(coverImageUrl)
        parcel.writeString(defaultSkuPrice)
        parcel.writeString(goodsDesc)
        parcel.writeStringList(goodsImageUrls)
        parcel.writeString(goodsName)
        parcel.writeString(goodsType)
        parcel.writeString(id)
        parcel.writeString(isGroupBuy)
        parcel.writeString(shareDesc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomePageShopGood> {
        override fun createFromParcel(parcel: Parcel): HomePageShopGood {
            return HomePageShopGood(parcel)
        }

        override fun newArray(size: Int): Array<HomePageShopGood?> {
            return arrayOfNulls(size)
        }
    }
}
