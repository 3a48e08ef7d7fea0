/*
 * Holds one resident's parking data: area and household names plus two lists, CarInfo for each car
 * and CarPort for each parking space. All three types have getters only, so every value comes from
 * outside, such as deserialization, and a missing list stays null rather than empty.
 */
package cn.ixnenia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 住户的车辆和车位信息；车位 nature 为 Rent / Sale
 */
public class ParkingInformation implements Serializable {

    private String areaName;
    private String householdsName;
    private List<CarInfo> carInfoList;
    private List<CarPort> carPortList;

    public String getAreaName() {
        return areaName;
    }

    public String getHouseholdsName() {
        return householdsName;
    }

    public List<CarInfo> getCarInfoList() {
        return carInfoList;
    }

    public List<CarPort> getCarPortList() {
        return carPortList;
    }

    /**
     * CarInfo keeps the plate number, brand and model as plain strings, with no format checks.
     */
    public static class CarInfo implements Serializable {

        private String carNumber;
        private String carBrand;
        private String carModel;

        public String getCarNumber() {
            return carNumber;
        }

        public String getCarBrand() {
            return carBrand;
        }

        public String getCarModel() {
            return carModel;
        }
    }

    public static class CarPort implements Serializable {

        private String garageName;
        private String carportNumber;
        /**
         * nature is plain text, and the rent start and end times beside it are stored whatever its
         * value is.
         */
        private String nature;
        /**
         * The rent times are strings, and nothing here parses them or checks that the start comes
         * before the end.
         */
        private String startRentTime;
        private String endRentTime;

        public String getGarageName() {
            return garageName;
        }

        public String getCarportNumber() {
            return carportNumber;
        }

        public String getNature() {
            return nature;
        }

        public String getStartRentTime() {
            return startRentTime;
        }

        public String getEndRentTime() {
            return endRentTime;
        }
    }
}
