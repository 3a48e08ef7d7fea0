/*
 * Holds a result code, message, data and command id, and toString joins them into one readable
 * line.
 */
package cn.ixnenia.Redesign.Function.nfc.applet;

public class HEBAOResult {

        int resultCode;
        String msg = "";
        String data = "";
        int commandId;

        @Override
        public String toString() {
            return "result:" + resultCode + " msg:" + msg + " commandId:" + commandId + " data:" + data;
        }
    }
