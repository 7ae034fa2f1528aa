// Stand-in for MPAndroidChart's Highlight: an empty type passed to selection callbacks.
package com.github.mikephil.charting.highlight;

/**
 * Holds no index, unlike MPAndroidChart's Highlight, which carries the x and data set indices.
 */
public class Highlight {
}
