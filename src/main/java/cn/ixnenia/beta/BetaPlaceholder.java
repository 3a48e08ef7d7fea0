/*
 * Declares an empty class with no fields or methods in the beta package.
 */
package cn.ixnenia.beta;

public class BetaPlaceholder {
}
