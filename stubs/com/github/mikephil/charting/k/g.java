// Stand-in for the chart library MPAndroidChart 2.x under its shrunk names (only the members the app calls).
// k.g: the view port; a type only here.
package com.github.mikephil.charting.k;

public class g {
}
