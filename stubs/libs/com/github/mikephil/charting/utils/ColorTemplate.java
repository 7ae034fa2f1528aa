// Stand-in for MPAndroidChart's ColorTemplate: a ready-made set of five pastel colours.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(190, 235, 160),
            Color.rgb(255, 245, 150),
            Color.rgb(255, 210, 145),
            Color.rgb(150, 215, 245),
            Color.rgb(255, 150, 165)
    };

    private ColorTemplate() {
    }
}
