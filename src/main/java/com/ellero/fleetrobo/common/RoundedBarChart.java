package com.ellero.fleetrobo.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;

/**
 * A bar chart whose bars (and stack parts and shadows) have rounded corners, as the fuel analytics
 * screens show them; everything else is the BarChart's.
 */
public class RoundedBarChart extends BarChart {

    /** Corner radius in dp; a bar narrower than twice this is rounded to half its width. */
    private static final float RADIUS_DP = 6f;

    public RoundedBarChart(Context context) {
        super(context);
    }

    public RoundedBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawBar(Canvas canvas, RectF rect, Paint paint) {
        float radius = Math.min(RADIUS_DP * density, Math.min(rect.width(), rect.height()) / 2f);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
