// Stand-in for the chart library MPAndroidChart 2.x (only the members the app calls).
// ViewPortHandler: the view port; a type only here.
package com.github.mikephil.charting.utils;

/**
 * Empty here; the library's class holds the chart's content rectangle and zoom matrix.
 */
public class ViewPortHandler {
}
