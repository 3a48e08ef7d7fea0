/*
 * Holds a shop's header fields and its goods, and moves them through an Android Parcel.
 * writeToParcel writes the goods count, then each good through its own writeToParcel, then the
 * five strings in declaration order. The Parcel constructor reads them back in exactly that order
 * and hands each good to HomePageShopGood.CREATOR, so both sides must change together.
 */
package cn.ixnenia.bean.square.responseBean

import android.os.Parcel
import android.os.Parcelable

data class HomePageShopData(
    val goodsList: List<HomePageShopGood>,
    val id: String,
    val myStoreId: String,
    val storeIconUrl: String,
    val storeName: String,
    val storeTemplateId: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        // goods are written as a count followed by each item
        parcel.readInt().let { size ->
            ArrayList<HomePageShopGood>(size).apply {
                // Example: a leading count of 2 gives a list with capacity 2, filled by two
                // createFromParcel calls; a count of 0 gives an empty list.
                repeat(size) {
                    add(HomePageShopGood.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(goodsList.size)
        goodsList.iterator().forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeString(id)
        parcel.writeString(myStoreId)
        parcel.writeString(storeIconUrl)
        parcel.writeString(storeName)
        parcel.writeString(storeTemplateId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomePageShopData> {
        override fun createFromParcel(parcel: Parcel): HomePageShopData {
            return HomePageShopData(parcel)
        }

        override fun newArray(size: Int): Array<HomePageShopData?> {
            return arrayOfNulls(size)
        }
    }
}
