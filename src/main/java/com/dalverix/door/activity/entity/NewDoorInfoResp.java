/*
 * The server response for the door list, with paging info, a count and the NewDoorInfoBean items.
 * Its queries scan the list, mostly through each door's detectDeviceStatus, and stop at the first
 * decisive door.
 */
package com.dalverix.door.activity.entity;

import java.util.ArrayList;
import java.util.List;

public class NewDoorInfoResp {
    private PageData pageData;
    private int count;
    private ArrayList<NewDoorInfoBean> data;

    public static class PageData{
        private long id;
        private String enableStatus;
        private String modType;
        private long tmSmp;
        private long tmCreate;
        public String pageUrl;
    }

    public PageData getPageData() {
        return pageData;
    }

    public void setPageData(PageData pageData) {
        this.pageData = pageData;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<NewDoorInfoBean> getData() {
        return data;
    }

    /**
     * True as soon as any door has a BLUE_TOOTH or "All" device or a beacon device. False for a
     * null or empty list. The static overload applies the same test to any list.
     */
    public boolean hasBluetooth() {
        if (getData() != null && !getData().isEmpty()) {
            for (NewDoorInfoBean data : getData()) {
                NewDoorInfoBean.DeviceStatus status = data.detectDeviceStatus();
                if (status.isBloothFlg() || status.isHasBeaconDevice()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasBluetooth(List<NewDoorInfoBean> doorInfoBeans) {
        if (doorInfoBeans != null && !doorInfoBeans.isEmpty()) {
            for (NewDoorInfoBean data : doorInfoBeans) {
                NewDoorInfoBean.DeviceStatus status = data.detectDeviceStatus();
                if (status.isBloothFlg() || status.isHasBeaconDevice()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Any door with a lastOpenTime above 0 counts as having an open record.
     */
    public boolean hasOpenDoorRecord() {
        if (getData() != null && !getData().isEmpty()) {
            for (NewDoorInfoBean data : getData()) {
                if (data.getLastOpenTime() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only when every door has at least one beacon device; an empty list gives true. There is
     * no null check here, so data must have been set.
     */
    public boolean isPureBeaconDevice() {

        for (NewDoorInfoBean data : getData()) {
            NewDoorInfoBean.DeviceStatus status = data.detectDeviceStatus();
            if (!status.isHasBeaconDevice()) {
                return false;
            }
        }

        return true;
    }

    public void setData(ArrayList<NewDoorInfoBean> data) {
        this.data = data;
    }
}
