// Stand-in for MPAndroidChart's PercentFormatter: a marker object telling PieData to show
// values as percentages (nothing is drawn in this stand-in).
package com.github.mikephil.charting.formatter;

/**
 * Formats nothing, unlike MPAndroidChart's, which turns a value into text ending in a percent
 * sign.
 */
public class PercentFormatter {

    public PercentFormatter() {
    }
}
