/*
 * Empty HttpCommonModel subclass used as PinCardRequest's reply type.
 */
package cn.ixnenia.Redesign.Function.nfc.net.mode;

import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;

public class PinCardResponseMode extends HttpCommonModel {
}
