/*
 * Carries one post's text, author, community, counters and photos, and implements Parcelable so a
 * post can be passed between Android components. writeToParcel and the Parcel constructor must
 * handle the fields in exactly the same order, or values land in the wrong fields. CREATOR is the
 * entry point Android uses to rebuild instances.
 */
package cn.ixnenia.Redesign.Function.topic.model

import android.os.Parcel
import android.os.Parcelable

import cn.ixnenia.bean.PhotoInfo

class PostListModel() : Parcelable {
    var content: String = ""
    var commentNumber: String = ""
    var isDoLikes: String = "No"
    var title: String = ""
    var postType: String = ""
    var readNumber: String = "0"
    var nickName: String = ""
    var iconUrl: String = ""
    var activityId: String = ""
    var likesNumber: String = "0"
    var postTime: String = ""
    var userId: String = ""
    var communityId: String = ""
    var postId: String = ""
    var communityName: String = ""
    var pageList: List<PhotoInfo>? = null

    /**
     * Reads fields in the order writeToParcel wrote them. Only content and iconUrl fall back to an
     * empty string when the string read is null. Any other null throws through !!.
     */
    constructor(parcel: Parcel) : this() {
        content = parcel.readString() ?: ""
        commentNumber = parcel.readString()!!
        isDoLikes = parcel.readString()!!
        title = parcel.readString()!!
        postType = parcel.readString()!!
        readNumber = parcel.readString()!!
        nickName = parcel.readString()!!
        iconUrl = parcel.readString() ?: ""
        activityId = parcel.readString()!!
        likesNumber = parcel.readString()!!
        postTime = parcel.readString()!!
        userId = parcel.readString()!!
        communityId = parcel.readString()!!
        postId = parcel.readString()!!
        communityName = parcel.readString()!!
        // Yields null when writeTypedList wrote a null list, so a null pageList stays null after
        // the round trip.
        pageList = parcel.createTypedArrayList(PhotoInfo.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(commentNumber)
        parcel.writeString(isDoLikes)
        parcel.writeString(title)
        parcel.writeString(postType)
        parcel.writeString(readNumber)
        parcel.writeString(nickName)
        parcel.writeString(iconUrl)
        parcel.writeString(activityId)
        parcel.writeString(likesNumber)
        parcel.writeString(postTime)
        parcel.writeString(userId)
        parcel.writeString(communityId)
        parcel.writeString(postId)
        parcel.writeString(communityName)
        parcel.writeTypedList(pageList)
    }

    override fun describeContents(): Int {
        return 0
    }
    /**
     * The companion is named CREATOR because the Parcelable framework looks up a static field with
     * that name.
     */
    companion object CREATOR : Parcelable.Creator<PostListModel> {
        override fun createFromParcel(parcel: Parcel): PostListModel {
            return PostListModel(parcel)
        }

        override fun newArray(size: Int): Array<PostListModel?> {
            return arrayOfNulls(size)
        }
    }

}
