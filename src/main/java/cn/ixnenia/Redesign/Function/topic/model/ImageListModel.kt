/*
 * Holds one picture's identifier, its full URL and a compressed URL, all empty strings until set
 * through the setters or the three-argument constructor.
 */
package cn.ixnenia.Redesign.Function.topic.model

class ImageListModel {
    var compresspicUrl = ""
    var picID = ""
    var picUrl = ""

    constructor()

    constructor(compresspicUrl: String, picID: String, picUrl: String) {
        this.compresspicUrl = compresspicUrl
        this.picID = picID
        this.picUrl = picUrl
    }

    override fun toString(): String {
        return "ImageListModel(compresspicUrl='$compresspicUrl', picId='$picID', picUrl='$picUrl')"
    }
}
