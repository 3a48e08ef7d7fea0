// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay), not served by any registry here: only the members this app calls.
package com.github.mikephil.charting.components;

/**
 * The small description text of a chart. The app only switches it off, and this stand-in draws
 * no description text.
 */
public class Description extends ComponentBase {
}
