/*
 * Wraps the nested House type, which is one listing; the outer class has no fields or methods of
 * its own. House has getters only, so its values come from outside, for instance deserialization,
 * and anything missing stays null, or 0 for the id.
 */
package cn.ixnenia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 房屋租售；House 为一条房源，rentsellType 为 SENT(出租) / SELL(出售)
 */
public class HouseBean implements Serializable {

    public static class House implements Serializable {

        private int id;
        private String title;
        private String houseType;
        private String area;
        /**
         * rentsellType is plain text, and rental and price are both stored whatever its value is.
         */
        private String rentsellType;
        private String rental;
        private String price;
        private List<String> pictureBeanList;
        /**
         * Price, area and phone values are all kept as strings, so formatting and any number
         * handling are left to the caller.
         */
        private String propertyPhoneNumber;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getHouseType() {
            return houseType;
        }

        public String getArea() {
            return area;
        }

        public String getRentsellType() {
            return rentsellType;
        }

        public String getRental() {
            return rental;
        }

        public String getPrice() {
            return price;
        }

        public List<String> getPictureBeanList() {
            return pictureBeanList;
        }

        public String getPropertyPhoneNumber() {
            return propertyPhoneNumber;
        }
    }
}
