/*
 * Serializable response type with no fields, methods or behaviour of its own.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.response;

import java.io.Serializable;

public class ElementSearchResp implements  Serializable{

}
