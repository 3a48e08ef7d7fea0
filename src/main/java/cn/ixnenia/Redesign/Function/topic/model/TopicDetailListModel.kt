/*
 * Moves one detail entry between Android components through Parcelable. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order. The two sequences must stay aligned, because adding or reordering a field in
 * only one of them shifts every later read.
 */
package cn.ixnenia.Redesign.Function.topic.model

import android.os.Parcel
import android.os.Parcelable

import cn.ixnenia.bean.PhotoInfo

class TopicDetailListModel() : Parcelable {
    var headerUrl: String? = ""
    var name: String? = ""
    var address: String? = ""
    var date: String? = ""
    var content: String? = ""
    var images: List<PhotoInfo> = mutableListOf()
    var like: String? = ""

    constructor(headerUrl: String, name: String, address: String, date: String, content: String, images: List<PhotoInfo>, like: String) : this() {
        this.headerUrl = headerUrl
        this.name = name
        this.address = address
        this.date = date
        this.content = content
        this.images = images
        this.like = like
    }

    constructor(parcel: Parcel) : this() {
        headerUrl = parcel.readString()
        name = parcel.readString()
        address = parcel.readString()
        date = parcel.readString()
        content = parcel.readString()
        // If the parcel holds a null list at this position, the non-null assertion throws
        // NullPointerException instead of leaving images unset.
        images = parcel.createTypedArrayList(PhotoInfo.CREATOR)!!
        like = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(headerUrl)
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeString(date)
        parcel.writeString(content)
        // Writes the list length and then each PhotoInfo's own data, which PhotoInfo.CREATOR reads
        // back at the matching step of the Parcel constructor.
        parcel.writeTypedList(images)
        parcel.writeString(like)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Android finds the static CREATOR field it uses to
     * rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<TopicDetailListModel> {
        override fun createFromParcel(parcel: Parcel): TopicDetailListModel {
            return TopicDetailListModel(parcel)
        }

        override fun newArray(size: Int): Array<TopicDetailListModel?> {
            return arrayOfNulls(size)
        }
    }

}
