/*
 * Describes one form element that a payment unit asks for: its kind, field name, label, required
 * flag, default value, hint text, validation condition, failure text and, for a drop-down, its
 * choices. Every attribute is a string or a list, so consumers interpret required and
 * validateCondition themselves.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 缴费单位要求填写的一项（输入框、下拉框或隐藏项）
 */
public class UiElementsBean implements Serializable {
    private String type;
    private String name;
    private String label;
    /**
     * required is kept as a string, not a boolean, so callers have to compare its text to decide.
     */
    private String required;
    private String defaultValue;
    private String elementInputNotice;
    /**
     * validateCondition is opaque text; this class neither parses nor applies it.
     */
    private String validateCondition;
    private String faildNotice;
    /**
     * options stays null until set, so code that reads it for a non-drop-down element must handle
     * null.
     */
    private ArrayList<OptionsBean> options;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getElementInputNotice() {
        return elementInputNotice;
    }

    public void setElementInputNotice(String elementInputNotice) {
        this.elementInputNotice = elementInputNotice;
    }

    public String getValidateCondition() {
        return validateCondition;
    }

    public void setValidateCondition(String validateCondition) {
        this.validateCondition = validateCondition;
    }

    public String getFaildNotice() {
        return faildNotice;
    }

    public void setFaildNotice(String faildNotice) {
        this.faildNotice = faildNotice;
    }

    public ArrayList<OptionsBean> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<OptionsBean> options) {
        this.options = options;
    }
}
