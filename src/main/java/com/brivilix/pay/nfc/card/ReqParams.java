/*
 * Request parameters naming the card type and whether opening is needed; the nested classes hold
 * the accepted string values.
 */
package com.brivilix.pay.nfc.card;

public class ReqParams {

    public String cardType; // HCE SWP
    public int cardVersion;
    public String openNeeded; // YES NO

    public static class OpenNeed {
        public static final String YES = "YES";
        public static final String NO = "NO";
    }

    public static class CardType {
        public static final String SWP = "SWP";
        public static final String HCE = "HCE";
    }

}
