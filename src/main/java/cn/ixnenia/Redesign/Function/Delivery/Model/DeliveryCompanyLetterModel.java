/*
 * Groups delivery companies under one initial letter, which DeliveryCompanyListAdapter uses as a
 * section header and as the source of its rows.
 */
package cn.ixnenia.Redesign.Function.Delivery.Model;

import cn.ixnenia.common.utils.StringUtil;

import java.util.ArrayList;

public class DeliveryCompanyLetterModel {
    private String letter;/**首字母*/
    private ArrayList<DeliveryCompanyModel> deliveryCompanyModels;/**快递公司列表*/

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public ArrayList<DeliveryCompanyModel> getDeliveryCompanyModels() {
        return deliveryCompanyModels;
    }

    public void setDeliveryCompanyModel(ArrayList<DeliveryCompanyModel> deliveryCompanyModels) {
        this.deliveryCompanyModels = deliveryCompanyModels;
    }

    /**
     * 首字母相同时加入快递公司列表
     * @param deliveryCompanyModel
     */
    public void addDeliveryCompanyModel(DeliveryCompanyModel deliveryCompanyModel){
        // Adding is ignored unless the letter is set, the company and its EdhIndex are non-empty,
        // and the two match case-insensitively; letter "S" accepts EdhIndex "s" but not "SF".
        if (StringUtil.isEmpty(letter)){
            return;
        }

        if (null == deliveryCompanyModel || StringUtil.isEmpty(deliveryCompanyModel.getEdhIndex())){
            return;
        }

        if (!letter.equalsIgnoreCase(deliveryCompanyModel.getEdhIndex())){
            return;
        }

        // Created on the first accepted add, so getDeliveryCompanyModels returns null until then.
        if (null == deliveryCompanyModels){
            deliveryCompanyModels = new ArrayList<DeliveryCompanyModel>();
        }

        deliveryCompanyModels.add(deliveryCompanyModel);
    }
}
