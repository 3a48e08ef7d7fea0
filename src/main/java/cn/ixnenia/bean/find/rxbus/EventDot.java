/*
 * Event payload carrying one string value named havaRedPakage, which stays null until its setter
 * runs.
 */
package cn.ixnenia.bean.find.rxbus;

public class EventDot {
    private String havaRedPakage;

    public String getHavaRedPakage() {
        return havaRedPakage;
    }

    public void setHavaRedPakage(String havaRedPakage) {
        this.havaRedPakage = havaRedPakage;
    }
}
