/*
 * Declares an empty model type with no fields or methods.
 */
package cn.ixnenia.Redesign.Function.Common.Model;

public class FloorModel {
}
