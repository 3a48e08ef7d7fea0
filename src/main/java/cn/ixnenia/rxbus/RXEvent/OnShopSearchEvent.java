/*
 * Empty marker event; receivers react to its type alone.
 */
package cn.ixnenia.rxbus.RXEvent;

public class OnShopSearchEvent {
}
