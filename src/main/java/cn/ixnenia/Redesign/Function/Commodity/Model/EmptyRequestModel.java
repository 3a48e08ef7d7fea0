/*
 * Serializable class with no fields, so an instance carries no data.
 */
package cn.ixnenia.Redesign.Function.Commodity.Model;

import java.io.Serializable;

public class EmptyRequestModel implements Serializable {
}
