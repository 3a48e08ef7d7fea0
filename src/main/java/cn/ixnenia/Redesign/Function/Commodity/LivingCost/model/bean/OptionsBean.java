/*
 * One drop-down choice: a label and a value held as two separate strings. UiElementsBean keeps a
 * list of these in its options field.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean;

import java.io.Serializable;

/**
 * 下拉框的选项
 */
public class OptionsBean implements Serializable {
    private String optionLabel;
    private String optionValue;

    public String getOptionLabel() {
        return optionLabel;
    }

    public void setOptionLabel(String optionLabel) {
        this.optionLabel = optionLabel;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }
}
