/*
 * Card contract shared by HCECard and SwpCard; active, update and getCardSerialNo report their
 * results through the passed BoolRef or IntRef.
 */
package com.brivilix.pay.nfc.card;

import com.brivilix.base.util.BoolRef;
import com.brivilix.base.util.IntRef;

public interface ICard {

    boolean isActive();

    void active(String data, BoolRef ref);

    void update(String data, BoolRef ref);

    int getCardVersion();

    void getCardSerialNo(IntRef ref);

     void clear();

    int getFlagDrawableRes();

    String getCardType();

}
