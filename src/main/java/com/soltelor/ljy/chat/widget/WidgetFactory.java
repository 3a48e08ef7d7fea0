/*
 * Declares an empty class with no fields or methods.
 */
package com.soltelor.ljy.chat.widget;

public class WidgetFactory {

}
