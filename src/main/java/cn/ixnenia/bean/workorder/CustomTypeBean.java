/*
 * Models a repair type tree up to three levels deep and lets the whole tree pass between Android
 * components as a Parcelable. Each level writes its id, then its full path, then its child list,
 * and its Parcel constructor reads the same values back in the same order. writeTypedList on a
 * parent calls each child's writeToParcel, and createTypedArrayList calls the child's CREATOR. One
 * top-level writeToParcel therefore flattens all three levels, and one createFromParcel rebuilds
 * them.
 */
package cn.ixnenia.bean.workorder;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 报修类型，最多三级：CustomTypeBean -> SubTypeListBean -> SubTypeListBeanLast
 */
public class CustomTypeBean implements Parcelable {

    /**
     * id : 1
     * fullPath : 水电维修
     * subTypeList : []
     */

    private String id;
    private String fullPath;
    private List<SubTypeListBean> subTypeList = new ArrayList<>();

    /**
     * Reads in exactly the order writeToParcel writes; if either side is reordered, id, fullPath
     * and the child list come back from the wrong slots. This is the only constructor, so code
     * outside this package and its subclasses cannot create instances with new.
     */
    protected CustomTypeBean(Parcel in) {
        id = in.readString();
        fullPath = in.readString();
        subTypeList = in.createTypedArrayList(SubTypeListBean.CREATOR);
    }

    /**
     * Required by the Parcelable contract: createFromParcel rebuilds a CustomTypeBean through the
     * Parcel constructor, and newArray makes typed arrays of a given size.
     */
    public static final Creator<CustomTypeBean> CREATOR = new Creator<CustomTypeBean>() {
        @Override
        public CustomTypeBean createFromParcel(Parcel in) {
            return new CustomTypeBean(in);
        }

        @Override
        public CustomTypeBean[] newArray(int size) {
            return new CustomTypeBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFullPath() {
        return fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public List<SubTypeListBean> getSubTypeList() {
        return subTypeList;
    }

    public void setSubTypeList(List<SubTypeListBean> subTypeList) {
        this.subTypeList = subTypeList;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(fullPath);
        // Writes each SubTypeListBean through its own writeToParcel, which in turn writes its
        // SubTypeListBeanLast children, so this single call serializes both lower levels.
        dest.writeTypedList(subTypeList);
    }

    /**
     * 二级类型
     */
    public static class SubTypeListBean implements Parcelable {

        private String id;
        private String fullPath;
        private List<SubTypeListBeanLast> subTypeList = new ArrayList<>();

        /**
         * Mirrors writeToParcel below: id, then fullPath, then the third-level list.
         */
        protected SubTypeListBean(Parcel in) {
            id = in.readString();
            fullPath = in.readString();
            subTypeList = in.createTypedArrayList(SubTypeListBeanLast.CREATOR);
        }

        /**
         * Used by the parent's createTypedArrayList to rebuild each second-level entry, as well as
         * by Android directly.
         */
        public static final Creator<SubTypeListBean> CREATOR = new Creator<SubTypeListBean>() {
            @Override
            public SubTypeListBean createFromParcel(Parcel in) {
                return new SubTypeListBean(in);
            }

            @Override
            public SubTypeListBean[] newArray(int size) {
                return new SubTypeListBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFullPath() {
            return fullPath;
        }

        public void setFullPath(String fullPath) {
            this.fullPath = fullPath;
        }

        public List<SubTypeListBeanLast> getSubTypeList() {
            return subTypeList;
        }

        public void setSubTypeList(List<SubTypeListBeanLast> subTypeList) {
            this.subTypeList = subTypeList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(fullPath);
            // Each SubTypeListBeanLast writes only id and fullPath, so the recursion stops at this
            // level.
            dest.writeTypedList(subTypeList);
        }
    }

    /**
     * 三级类型
     */
    public static class SubTypeListBeanLast implements Parcelable {

        private String id;
        private String fullPath;

        /**
         * Leaf level: it reads only id and fullPath, in the order writeToParcel writes them,
         * because this level has no child list.
         */
        protected SubTypeListBeanLast(Parcel in) {
            id = in.readString();
            fullPath = in.readString();
        }

        public static final Creator<SubTypeListBeanLast> CREATOR = new Creator<SubTypeListBeanLast>() {
            @Override
            public SubTypeListBeanLast createFromParcel(Parcel in) {
                return new SubTypeListBeanLast(in);
            }

            @Override
            public SubTypeListBeanLast[] newArray(int size) {
                return new SubTypeListBeanLast[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFullPath() {
            return fullPath;
        }

        public void setFullPath(String fullPath) {
            this.fullPath = fullPath;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(fullPath);
        }
    }
}
