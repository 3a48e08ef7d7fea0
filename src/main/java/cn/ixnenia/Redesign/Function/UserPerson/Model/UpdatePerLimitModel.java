/*
 * Request body carrying one amount string on top of HttpModel, stored without parsing or range
 * checks.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

public class UpdatePerLimitModel extends HttpModel {

    private String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
