// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.BarLineChartBase (no registry serves the chart library): a View that
// holds its data and draws it plainly: grid, axes with labels, the data (by the subclass), value texts and legend.
// It takes no touches: zoom and highlight settings are only kept.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    private static final int LABELS = 6;

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private T data;
    private int maxVisibleValueCount = 100;
    private boolean touchEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;
    /** Where the data is drawn, set before drawData. */
    protected final RectF content = new RectF();

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    /** Takes the data off the chart. */
    public void clear() {
        data = null;
        invalidate();
    }

    /** Redraws with the data's present range (after ChartData.notifyDataChanged). */
    public void notifyDataSetChanged() {
        invalidate();
    }

    /** Values are written on the chart only while it holds fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /** Kept only: the plain chart takes no touches. */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    /** Kept only: the plain chart does not zoom. */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return pinchZoom;
    }

    /** Fills the area behind the data with light grey. */
    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** The x range to show for the data (a bar chart widens it by the bars' width). */
    protected float[] xRange(T data) {
        return new float[]{data.getXMin(), data.getXMax()};
    }

    /** Draws the data sets into {@link #content}. */
    protected abstract void drawData(Canvas canvas, T data);

    /** Screen x of an x value. */
    protected float px(float x) {
        float min = xAxis.getAxisMinimum();
        return content.left + (x - min) / (xAxis.getAxisMaximum() - min) * content.width();
    }

    /** Screen y of a y value (left axis). */
    protected float py(float y) {
        float min = axisLeft.getAxisMinimum();
        return content.bottom - (y - min) / (axisLeft.getAxisMaximum() - min) * content.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setPathEffect(null);
        paint.setTextSize(10 * density);
        // Unlike MPAndroidChart, which shows its no-data text only when the data is null, this
        // stub also shows it when the data holds no entries, and its text is "No chart data"
        // rather than the library's default "No chart data available."
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(Color.DKGRAY);
            String text = "No chart data";
            canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2, getHeight() / 2f, paint);
            return;
        }
        float[] x = xRange(data);
        xAxis.calculate(x[0], x[1]);
        // y from 0 (or the lowest value below it) to a tenth above the highest
        float yMin = Math.min(0, data.getYMin());
        float yMax = data.getYMax() + (data.getYMax() - yMin) / 10f;
        // Both axes get one range, taken from all sets together, and py places every value on the
        // left axis. MPAndroidChart works out each axis's range from the sets that depend on it,
        // with space added at top and bottom. It then places each set on the axis named by that
        // set's AxisDependency, so sets bound to the right axis show differently there.
        axisLeft.calculate(yMin, yMax);
        axisRight.calculate(yMin, yMax);

        float gap = 8 * density;
        float textHeight = paint.getTextSize();
        float labelWidth = Math.max(paint.measureText(axisLeft.getFormattedLabel(axisLeft.getAxisMaximum())),
                paint.measureText(axisLeft.getFormattedLabel(axisLeft.getAxisMinimum())));
        content.set(getPaddingLeft() + gap + (axisLeft.isEnabled() ? labelWidth + gap : 0),
                getPaddingTop() + gap + (xAxis.isEnabled() && xAxis.getPosition() == XAxis.XAxisPosition.TOP ? textHeight + gap : 0),
                getWidth() - getPaddingRight() - gap - (axisRight.isEnabled() ? labelWidth + gap : 0),
                getHeight() - getPaddingBottom() - gap - (xAxis.isEnabled() && xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? textHeight + gap : 0)
                        - (legend.isEnabled() ? maxFormSize() * density + gap : 0));
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawAxes(canvas);
        canvas.save();
        canvas.clipRect(content.left, content.top - textHeight - gap, content.right, content.bottom);
        drawData(canvas, data);
        canvas.restore();
        if (legend.isEnabled()) {
            drawLegend(canvas);
        }
    }

    private void drawAxes(Canvas canvas) {
        paint.setStrokeWidth(density);
        paint.setTextSize(10 * density);
        if (xAxis.isEnabled()) {
            float step = xAxis.getLabelStep(LABELS);
            float offset = xAxis.isCenterAxisLabelsEnabled() ? step / 2 : 0;
            boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            float edge = bottom ? content.bottom : content.top;
            for (float v = (float) Math.ceil(xAxis.getAxisMinimum() / step) * step + offset; v <= xAxis.getAxisMaximum(); v += step) {
                float sx = px(v);
                if (xAxis.isDrawGridLinesEnabled()) {
                    paint.setColor(Color.LTGRAY);
                    paint.setPathEffect(xAxis.getGridDashPathEffect());
                    canvas.drawLine(sx, content.top, sx, content.bottom, paint);
                    paint.setPathEffect(null);
                }
                String label = xAxis.getFormattedLabel(v);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.DKGRAY);
                canvas.drawText(label, sx - paint.measureText(label) / 2, bottom ? edge + 4 * density + paint.getTextSize() : edge - 4 * density, paint);
            }
            paint.setColor(Color.GRAY);
            canvas.drawLine(content.left, edge, content.right, edge, paint);
        }
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        if (axisLeft.isDrawZeroLineEnabled() && axisLeft.getAxisMinimum() <= 0 && axisLeft.getAxisMaximum() >= 0) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(content.left, py(0), content.right, py(0), paint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float step = axis.getLabelStep(LABELS);
        for (float v = (float) Math.ceil(axis.getAxisMinimum() / step) * step; v <= axis.getAxisMaximum(); v += step) {
            float sy = py(v);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                paint.setPathEffect(axis.getGridDashPathEffect());
                canvas.drawLine(content.left, sy, content.right, sy, paint);
                paint.setPathEffect(null);
            }
            String label = axis.getFormattedLabel(v);
            paint.setColor(Color.DKGRAY);
            float sx = left ? content.left - 4 * density - paint.measureText(label) : content.right + 4 * density;
            canvas.drawText(label, sx, sy + paint.getTextSize() / 3, paint);
        }
        paint.setColor(Color.GRAY);
        float sx = left ? content.left : content.right;
        canvas.drawLine(sx, content.top, sx, content.bottom, paint);
    }

    private float maxFormSize() {
        float size = 0;
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            size = Math.max(size, Math.max(set.getFormSize(), paint.getTextSize() / density));
        }
        return size;
    }

    private void drawLegend(Canvas canvas) {
        float x = content.left;
        float y = getHeight() - getPaddingBottom() - 8 * density;
        paint.setStyle(Paint.Style.FILL);
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            float form = set.getFormSize() * density;
            paint.setColor(set.getColor());
            if (set instanceof ILineDataSet) {
                paint.setStrokeWidth(set.getFormLineWidth() * density);
                canvas.drawLine(x, y - form / 2, x + form, y - form / 2, paint);
            } else {
                canvas.drawRect(x, y - form, x + form, y, paint);
            }
            x += form + 4 * density;
            String label = set.getLabel();
            if (label != null && label.length() > 0) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText(label, x, y, paint);
                x += paint.measureText(label) + 12 * density;
            }
        }
    }

    /** Whether the values of a set are written next to its entries. */
    protected boolean drawsValues(IDataSet<? extends Entry> set) {
        return set.isDrawValuesEnabled() && data.getEntryCount() < maxVisibleValueCount;
    }

    /** Writes a value centred above (or, when not above, below) the given point. */
    protected void drawValue(Canvas canvas, IDataSet<? extends Entry> set, float value, float x, float y, boolean above) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        // The fixed dark grey and the "#.#" pattern ignore the set's value text colour and value
        // formatter, which MPAndroidChart uses for value labels.
        paint.setTextSize(set.getValueTextSize() * density);
        String text = new DecimalFormat("#.#").format(value);
        canvas.drawText(text, x - paint.measureText(text) / 2, above ? y - 4 * density : y + 4 * density + paint.getTextSize(), paint);
    }

    /** Draws an entry's icon centred above the given point, when the set shows icons. */
    protected void drawIcon(Canvas canvas, IDataSet<? extends Entry> set, Entry entry, float x, float y) {
        Drawable icon = entry.getIcon();
        if (!set.isDrawIconsEnabled() || icon == null) {
            return;
        }
        int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : Math.round(16 * density);
        int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : Math.round(16 * density);
        icon.setBounds(Math.round(x - w / 2f), Math.round(y - h), Math.round(x + w / 2f), Math.round(y));
        icon.draw(canvas);
    }
}
