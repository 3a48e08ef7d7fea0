/*
 * Holds one community hit from a search: its two ids, name, position text and edition. The five
 * strings are parcelled as communityId, communityExtId, name, position, edition and read back in
 * that sequence, so the item can be passed intact in a Parcel.
 */
package cn.ixnenia.Redesign.Function.certification.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchResultItem implements Parcelable{

    public String communityId;
    public String communityExtId;
    public String name;
    public String position;

    public String edition;

    @Override
    public String toString() {
        // Prints four of the five fields; communityExtId is left out of the text.
        return "SearchResultItem{" +
                "communityId='" + communityId + '\'' +
                ", name='" + name + '\'' +
                ", position='" + position + '\'' +
                ", edition='" + edition + '\'' +

                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // Position matters here. If communityExtId were read anywhere but second, name, position
        // and edition would land in the wrong fields.
        parcel.writeString(communityId);
        parcel.writeString(communityExtId);
        parcel.writeString(name);
        parcel.writeString(position);
        parcel.writeString(edition);

    }

    public static final Creator<SearchResultItem> CREATOR = new Creator<SearchResultItem>() {
        @Override
        public SearchResultItem createFromParcel(Parcel in) {
            return new SearchResultItem(in);
        }

        @Override
        public SearchResultItem[] newArray(int size) {
            return new SearchResultItem[size];
        }
    };

    /**
     * 注意从Parcel读取数据的顺序，应该与writeToParcel中写入的顺序一致
     *
     * @param in the source containing the model data.
     */
    protected SearchResultItem(Parcel in) {

        communityId = in.readString();
        communityExtId = in.readString();
        name = in.readString();
        position = in.readString();
        edition = in.readString();

    }

    public SearchResultItem() {
    }



}
