// Stand-in for MPAndroidChart's PieChart: a View that keeps the settings it is given and draws
// nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class PieChart extends View {

    private PieData data;
    private String description;
    private boolean usePercentValues;
    private boolean drawHoleEnabled;
    private float transparentCircleRadius;
    private float holeRadius;
    private OnChartValueSelectedListener valueSelectedListener;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHoleEnabled = enabled;
    }

    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    /**
     * The listener is only kept. Nothing here ever selects a slice, so its callbacks never run,
     * whereas MPAndroidChart calls them when a slice is tapped.
     */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.valueSelectedListener = listener;
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        // No animation: nothing is drawn.
    }
}
