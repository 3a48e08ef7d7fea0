/*
 * Wraps a list of express cabinets as data.listData, where each ListData entry pairs a cabinet
 * number with its position. Both nested levels implement Serializable like the outer class, so the
 * whole tree can be serialized together.
 */
package cn.ixnenia.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 社区快递柜
 */
public class CabinetMgtBean implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        /**
         * Null until set. An empty list and a null list both mean there is no cabinet to show, but
         * only the null one throws when iterated.
         */
        private ArrayList<ListData> listData;

        public ArrayList<ListData> getListData() {
            return listData;
        }

        public void setListData(ArrayList<ListData> listData) {
            this.listData = listData;
        }

        public static class ListData implements Serializable {
            private String cabinetNo;//快递柜编号
            private String cabinetPosition;//快递柜位置

            public String getCabinetNo() {
                return cabinetNo;
            }

            public void setCabinetNo(String cabinetNo) {
                this.cabinetNo = cabinetNo;
            }

            public String getCabinetPosition() {
                return cabinetPosition;
            }

            public void setCabinetPosition(String cabinetPosition) {
                this.cabinetPosition = cabinetPosition;
            }
        }
    }
}
