/*
 * Stand-in for MPAndroidChart's LineChart (not served by any registry): draws each data set as
 * straight segments between its points with a dot on every point, the x-axis labels (from the axis
 * formatter) under the line and, when enabled, the left axis labels and the point values.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Scales every point of every data set into the view inside 16 dp margins, widened for the axis
 * labels, then draws the x grid and labels, the left-axis grid and labels, and each set's path,
 * dots and values; the right axis, legend, description, area fill and curved drawing modes are
 * never drawn, unlike MPAndroidChart's LineChart.
 */
public class LineChart extends BarLineChartBase<LineData> {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStrokeWidth(1f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing is drawn at all, whereas MPAndroidChart's Chart paints its no-data
        // text here.
        if (data == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;

        // value range over all sets
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        int points = 0;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                float x = set.getEntryX(i);
                float y = set.getEntryY(i);
                xMin = Math.min(xMin, x);
                xMax = Math.max(xMax, x);
                yMin = Math.min(yMin, y);
                yMax = Math.max(yMax, y);
                points++;
            }
        }
        if (points == 0) {
            return;
        }
        if (xMax == xMin) {
            xMax = xMin + 1;
        }
        if (yMax == yMin) {
            yMax = yMin + 1;
        }

        boolean xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        float xLabelHeight = xLabels ? xAxis.getTextSize() * density * 1.5f : 0;
        float left = 16 * density;
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            left += axisLeft.getTextSize() * density * 4;
        }
        float top = 16 * density;
        float right = getWidth() - 16 * density;
        float bottom = getHeight() - 16 * density - extraBottomOffset * density - xLabelHeight;
        if (right <= left || bottom <= top) {
            return;
        }

        // x axis labels and grid
        if (xAxis.isEnabled()) {
            float step = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f;
            int maxLabels = Math.max(2, xAxis.getLabelCount());
            while ((xMax - xMin) / step + 1 > maxLabels) {
                step += xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f;
            }
            setTextStyle(xAxis);
            for (float x = xMin; x <= xMax + 0.0001f; x += step) {
                float px = left + (x - xMin) / (xMax - xMin) * (right - left);
                if (xAxis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(px, top, px, bottom, gridPaint);
                }
                if (xLabels) {
                    String label = format(xAxis, x);
                    if (label != null) {
                        float textY = xAxis.getPosition() == XAxis.XAxisPosition.TOP
                                ? top - 4 * density : bottom + xLabelHeight;
                        canvas.drawText(label, px - textPaint.measureText(label) / 2, textY, textPaint);
                    }
                }
            }
        }

        // left axis labels and grid
        if (axisLeft.isEnabled()) {
            setTextStyle(axisLeft);
            int count = Math.max(2, axisLeft.getLabelCount());
            for (int i = 0; i < count; i++) {
                // The left-axis labels split min to max into equal steps, unlike MPAndroidChart,
                // which rounds the interval and pads the range above and below.
                float y = yMin + (yMax - yMin) * i / (count - 1);
                float py = bottom - (y - yMin) / (yMax - yMin) * (bottom - top);
                if (axisLeft.isDrawGridLinesEnabled()) {
                    canvas.drawLine(left, py, right, py, gridPaint);
                }
                if (axisLeft.isDrawLabelsEnabled()) {
                    String label = format(axisLeft, y);
                    if (label != null) {
                        canvas.drawText(label, 4 * density, py, textPaint);
                    }
                }
            }
        }

        // the lines, the dots and the values
        IValueFormatter valueFormatter = data.getValueFormatter();
        textPaint.setColor(data.getValueTextColor());
        textPaint.setTextSize(data.getValueTextSize() * density);
        textPaint.setTypeface(data.getValueTypeface());
        for (ILineDataSet set : data.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                float px = left + (set.getEntryX(i) - xMin) / (xMax - xMin) * (right - left);
                float py = bottom - (set.getEntryY(i) - yMin) / (yMax - yMin) * (bottom - top);
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(path, linePaint);

            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(set.getCircleColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                float px = left + (set.getEntryX(i) - xMin) / (xMax - xMin) * (right - left);
                float py = bottom - (set.getEntryY(i) - yMin) / (yMax - yMin) * (bottom - top);
                canvas.drawCircle(px, py, set.getCircleRadius() * density, linePaint);
                if (set.isDrawValuesEnabled()) {
                    float value = set.getEntryY(i);
                    String text = valueFormatter != null ? valueFormatter.getFormattedValue(value) : String.valueOf(value);
                    canvas.drawText(text, px - textPaint.measureText(text) / 2,
                            py - set.getCircleRadius() * density - 2 * density, textPaint);
                }
            }
        }
    }

    private void setTextStyle(AxisBase axis) {
        float density = getResources().getDisplayMetrics().density;
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextSize(axis.getTextSize() * density);
        textPaint.setTypeface(axis.getTypeface());
    }

    private static String format(AxisBase axis, float value) {
        IAxisValueFormatter formatter = axis.getValueFormatter();
        return formatter != null ? formatter.getFormattedValue(value, axis) : String.valueOf(value);
    }
}
