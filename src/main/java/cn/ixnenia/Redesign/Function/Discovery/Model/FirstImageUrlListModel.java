/*
 * Holds one image record in public fields (identifier, goods id, address, type and index), and
 * toString prints every field in quotes for logging.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

public class FirstImageUrlListModel {
    public String id;
    public String gdId;
    public String imgUrl;

    @Override
    public String toString() {
        return "FirstImageUrlListModel{" +
                "id='" + id + '\'' +
                ", gdId='" + gdId + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", imageType='" + imageType + '\'' +
                ", imageIndex='" + imageIndex + '\'' +
                '}';
    }

    /**
     * These are declared after toString but still appear in its output; a null field prints as
     * imageType='null'.
     */
    public String imageType;
    public String imageIndex;
}
