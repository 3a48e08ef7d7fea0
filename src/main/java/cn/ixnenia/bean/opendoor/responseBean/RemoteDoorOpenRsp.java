/*
 * Adds a list of door entries to what HttpCommenRespBean provides. Each ListDataBean carries ids,
 * a name, a serial number and an online status, all as text, with plain accessors and no logic.
 */
package cn.ixnenia.bean.opendoor.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户被授权的4G门列表
 */
public class RemoteDoorOpenRsp extends HttpCommenRespBean implements Serializable {

    /**
     * Null until setListData runs, so an absent list and an empty list are different states to
     * callers.
     */
    private List<ListDataBean> listData;

    public List<ListDataBean> getListData() {
        return listData;
    }

    public void setListData(List<ListDataBean> listData) {
        this.listData = listData;
    }

    public static class ListDataBean implements Serializable {
        /**
         * id and empowerId are text, so long values or leading zeros pass through unchanged.
         */
        private String id;//门禁id
        private String controlName;//门禁名称
        private String deviceSn;//设备序列号
        /**
         * Kept as a String, so an online check compares it with "1" using equals rather than with
         * a number.
         */
        private String onlineStatus;//在线状态，1为在线
        private String empowerId;//授权id

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getControlName() {
            return controlName;
        }

        public void setControlName(String controlName) {
            this.controlName = controlName;
        }

        public String getDeviceSn() {
            return deviceSn;
        }

        public void setDeviceSn(String deviceSn) {
            this.deviceSn = deviceSn;
        }

        public String getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(String onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public String getEmpowerId() {
            return empowerId;
        }

        public void setEmpowerId(String empowerId) {
            this.empowerId = empowerId;
        }
    }
}
