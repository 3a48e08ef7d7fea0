/*
 * The outer class declares no members of its own. Only the static nested housesBean holds data, so
 * instances are built as UserHouseBean.housesBean.
 */
package cn.ixnenia.bean.smartCommunityBean.ticket.responseBean;

import java.io.Serializable;

/**
 * 用户的房屋
 */
public class UserHouseBean implements Serializable {


    /**
     * One house, described by projectName plus the building, unit and house levels. The house
     * level is stored as number and name, rather than as houseNumber and houseName as in
     * HouseAddressAddress.
     */
    public static class housesBean implements Serializable {
        private String projectName;
        private String buildingNumber;
        private String buildingName;
        private String unitNumber;
        private String unitName;
        /**
         * The number of the house itself. Like the building and unit numbers it is a string, so
         * leading zeros or letters are kept exactly as given.
         */
        private String number;
        private String name;

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getBuildingNumber() {
            return buildingNumber;
        }

        public void setBuildingNumber(String buildingNumber) {
            this.buildingNumber = buildingNumber;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public void setBuildingName(String buildingName) {
            this.buildingName = buildingName;
        }

        public String getUnitNumber() {
            return unitNumber;
        }

        public void setUnitNumber(String unitNumber) {
            this.unitNumber = unitNumber;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
