/*
 * Empty HttpModel subclass used as HCERequest's request body type.
 */
package cn.ixnenia.Redesign.Function.nfc.net.mode;

import cn.ixnenia.Redesign.Http.Base.HttpModel;

public class HCERequestMode extends HttpModel {
}
