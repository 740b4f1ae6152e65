// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.BarChart (no registry serves the chart library): draws each entry
// as a bar (stacked entries as parts in the set's colours), optionally with a grey shadow and its value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean highlightFullBar;
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    /** Kept only: the plain chart takes no touches, so nothing is ever highlighted. */
    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBar = enabled;
    }

    public boolean isHighlightFullBarEnabled() {
        return highlightFullBar;
    }

    /** Widens the x range by half a bar at each end so that the outer bars show whole. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        invalidate();
    }

    /** See {@link BarData#groupBars}. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (getData() == null) {
            throw new IllegalStateException("You need to set data for the chart before grouping bars.");
        }
        getData().groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }

    @Override
    protected float[] xRange(BarData data) {
        float half = fitBars ? data.getBarWidth() / 2f : 0;
        return new float[]{data.getXMin() - half, data.getXMax() + half};
    }

    @Override
    protected void drawData(Canvas canvas, BarData data) {
        float half = data.getBarWidth() / 2f;
        RectF rect = new RectF();
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = px(e.getX() - half);
                float right = px(e.getX() + half);
                paint.setStyle(Paint.Style.FILL);
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    rect.set(left, content.top, right, content.bottom);
                    drawBar(canvas, rect, paint);
                }
                float[] parts = e.getYVals();
                if (parts == null) {
                    paint.setColor(set.getColor(i));
                    rect.set(left, py(Math.max(0, e.getY())), right, py(Math.min(0, e.getY())));
                    drawBar(canvas, rect, paint);
                } else {
                    float base = 0;
                    for (int k = 0; k < parts.length; k++) {
                        paint.setColor(set.getColor(k));
                        rect.set(left, py(base + parts[k]), right, py(base));
                        rect.sort();
                        drawBar(canvas, rect, paint);
                        base += parts[k];
                    }
                }
                float top = py(e.getY());
                if (drawsValues(set)) {
                    drawValue(canvas, set, e.getY(), (left + right) / 2, top, drawValueAboveBar);
                }
                drawIcon(canvas, set, e, (left + right) / 2, top);
            }
        }
    }

    /** Draws one bar (or part of a stacked bar, or a shadow) as a rectangle. */
    protected void drawBar(Canvas canvas, RectF rect, Paint paint) {
        canvas.drawRect(rect, paint);
    }
}
