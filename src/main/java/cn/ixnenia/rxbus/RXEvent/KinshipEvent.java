/*
 * Bus event carrying a kinship string together with an int index.
 */
package cn.ixnenia.rxbus.RXEvent;

public class KinshipEvent {
    public String kinshipStr;
    public int index;

    public KinshipEvent(String kinshipStr, int index) {
        this.kinshipStr = kinshipStr;
        this.index = index;
    }
}
