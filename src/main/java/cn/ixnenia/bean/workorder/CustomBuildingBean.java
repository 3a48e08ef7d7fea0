/*
 * Models a building as a three-level tree (building, its floors, and each floor's units) and
 * carries the whole tree between Android components as Parcelables. Each level writes its strings
 * first and then its child list with writeList. The matching Parcel constructor reads the strings
 * in the same order and then fills its pre-created list with readList, so each child is rebuilt
 * through its own CREATOR. Child lists start out empty rather than null, so code can iterate a
 * node that has no children.
 */
package cn.ixnenia.bean.workorder;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CustomBuildingBean implements Parcelable {

    /**
     * areaName : 1栋
     * floorInfoList : []
     * id : 1
     */

    private String areaName;
    private String id;
    /**
     * Created empty here because the Parcel constructor fills it in place with readList, which
     * appends to an existing list rather than making one.
     */
    private List<FloorInfoListBean> floorInfoList = new ArrayList<>();

    /**
     * Reads areaName, then id, then the floor list, which is the same order writeToParcel uses;
     * swapping the two string reads would silently exchange name and id.
     */
    protected CustomBuildingBean(Parcel in) {
        areaName = in.readString();
        id = in.readString();
        // writeList stores each floor together with its class name, and the class loader passed
        // here resolves nested classes such as FloorInfoListBean when they are read back.
        in.readList(floorInfoList,CustomBuildingBean.class.getClassLoader());
    }

    /**
     * Android finds this static field by name; createFromParcel delegates to the protected
     * constructor and newArray only allocates null slots.
     */
    public static final Creator<CustomBuildingBean> CREATOR = new Creator<CustomBuildingBean>() {
        @Override
        public CustomBuildingBean createFromParcel(Parcel in) {
            return new CustomBuildingBean(in);
        }

        @Override
        public CustomBuildingBean[] newArray(int size) {
            return new CustomBuildingBean[size];
        }
    };

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public List<FloorInfoListBean> getFloorInfoList() {
        return floorInfoList;
    }

    public void setFloorInfoList(List<FloorInfoListBean> floorInfoList) {
        this.floorInfoList = floorInfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(areaName);
        dest.writeString(id);
        // writeList sends each floor through its own writeToParcel, so the floors and their units
        // all go into this same Parcel after the two strings.
        dest.writeList(floorInfoList);
    }

    /**
     * One floor of the building with its unit list; as a Parcelable it travels inside its parent's
     * Parcel and is rebuilt by readList there.
     */
    public static class FloorInfoListBean implements Parcelable{

        /**
         * floorName : 1层
         * floorNo : 1
         * id : 8
         * manageAreaId : 1
         * floorUnitInfoResList : []
         */

        private String floorName;
        private String floorNo;
        private String id;
        private String manageAreaId;
        /**
         * Starts empty for the same reason as floorInfoList: readList in the constructor below
         * appends to it in place.
         */
        private List<FloorUnitInfoResListBean> floorUnitInfoResList = new ArrayList<>();


        protected FloorInfoListBean(Parcel in) {
            floorName = in.readString();
            floorNo = in.readString();
            id = in.readString();
            manageAreaId = in.readString();
            // Uses this class's loader, which can also load the nested FloorUnitInfoResListBean
            // entries that writeList recorded.
            in.readList(floorUnitInfoResList,FloorInfoListBean.class.getClassLoader());
        }

        public static final Creator<FloorInfoListBean> CREATOR = new Creator<FloorInfoListBean>() {
            @Override
            public FloorInfoListBean createFromParcel(Parcel in) {
                return new FloorInfoListBean(in);
            }

            @Override
            public FloorInfoListBean[] newArray(int size) {
                return new FloorInfoListBean[size];
            }
        };

        public String getFloorName() {
            return floorName;
        }

        public void setFloorName(String floorName) {
            this.floorName = floorName;
        }

        public String getFloorNo() {
            return floorNo;
        }

        public void setFloorNo(String floorNo) {
            this.floorNo = floorNo;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getManageAreaId() {
            return manageAreaId;
        }

        public void setManageAreaId(String manageAreaId) {
            this.manageAreaId = manageAreaId;
        }


        public List<FloorUnitInfoResListBean> getFloorUnitInfoResList() {
            return floorUnitInfoResList;
        }

        public void setFloorUnitInfoResList(List<FloorUnitInfoResListBean> floorUnitInfoResList) {
            this.floorUnitInfoResList = floorUnitInfoResList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(floorName);
            dest.writeString(floorNo);
            dest.writeString(id);
            dest.writeString(manageAreaId);
            dest.writeList(floorUnitInfoResList);
        }

        /**
         * Leaf of the tree: a unit that has a floor id, id, name and number, all kept as strings,
         * e.g. unitName "1001" and unitNo "13".
         */
        public static class FloorUnitInfoResListBean implements Parcelable{

            /**
             * floorId : 8
             * id : 16
             * unitName : 1001
             * unitNo : 13
             */

            private String floorId;
            private String id;
            private String unitName;
            private String unitNo;


            /**
             * Reads the four strings in the order writeToParcel writes them; reordering one side
             * alone would swap values such as id and unitName.
             */
            protected FloorUnitInfoResListBean(Parcel in) {
                floorId = in.readString();
                id = in.readString();
                unitName = in.readString();
                unitNo = in.readString();
            }

            public static final Creator<FloorUnitInfoResListBean> CREATOR = new Creator<FloorUnitInfoResListBean>() {
                @Override
                public FloorUnitInfoResListBean createFromParcel(Parcel in) {
                    return new FloorUnitInfoResListBean(in);
                }

                @Override
                public FloorUnitInfoResListBean[] newArray(int size) {
                    return new FloorUnitInfoResListBean[size];
                }
            };

            public String getFloorId() {
                return floorId;
            }

            public void setFloorId(String floorId) {
                this.floorId = floorId;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUnitName() {
                return unitName;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }

            public String getUnitNo() {
                return unitNo;
            }

            public void setUnitNo(String unitNo) {
                this.unitNo = unitNo;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(floorId);
                dest.writeString(id);
                dest.writeString(unitName);
                dest.writeString(unitNo);
            }
        }
    }
}
