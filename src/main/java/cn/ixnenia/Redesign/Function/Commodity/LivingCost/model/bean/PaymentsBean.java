/*
 * Describes one payment unit: its name, its number and the ordered UiElementsBean entries it asks
 * the user to fill in. The class only holds data.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 缴费单位及其需要填写的项
 */
public class PaymentsBean implements Serializable {
    private String paymentName;
    private String paymentNumber;
    /**
     * The getter and setter share this list by reference, so a change made through either one is
     * seen by the other; it stays null until set.
     */
    private ArrayList<UiElementsBean> uiElements;

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public String getPaymentNumber() {
        return paymentNumber;
    }

    public void setPaymentNumber(String paymentNumber) {
        this.paymentNumber = paymentNumber;
    }

    public ArrayList<UiElementsBean> getUiElements() {
        return uiElements;
    }

    public void setUiElements(ArrayList<UiElementsBean> uiElements) {
        this.uiElements = uiElements;
    }
}
