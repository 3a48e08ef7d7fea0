/*
 * Serializable row of a phone string, an amount and a status, all text. The class applies no
 * masking or formatting, so the phone is shown exactly as stored, and the amount must be parsed
 * before any arithmetic.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.Response;

import java.io.Serializable;

public class NewBitRecordModel implements Serializable {

    private String beInvitePhone;
    private String amount;
    private String status;

    public String getBeInvitePhone() {
        return beInvitePhone;
    }

    public void setBeInvitePhone(String beInvitePhone) {
        this.beInvitePhone = beInvitePhone;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
