/*
 * Bus event carrying one device id, given at construction.
 */
package cn.ixnenia.rxbus.RXEvent;

/**
 *  红包信息
 *
 */
public class RedPacketEvent {
    public String deviceId;

    public RedPacketEvent(String deviceId) {
        this.deviceId = deviceId;
    }
}
