/*
 * Stand-in for MPAndroidChart-Realm's RealmLineDataSet (obfuscated name data.a.b.a_2 as the app
 * calls it; not served by any registry): a line whose points are the rows of a RealmResults, x and y
 * read from the named fields of each row. The results are read again on every draw.
 */
package com.github.mikephil.charting.data.a.b;

import android.graphics.Color;

import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.lang.reflect.Field;

import io.realm.RealmObject;
import io.realm.RealmResults;

/**
 * Unlike MPAndroidChart-Realm's RealmLineDataSet, which copies the rows into entries once when it
 * is built, this stub keeps the results and, on every access, reads x and y from the named Java
 * fields of each row by reflection, walking up the superclasses until a class declares the field.
 */
public class a_2<T extends RealmObject> implements ILineDataSet {

    private final RealmResults<T> results;
    private final String xField;
    private final String yField;
    private LineDataSet.Mode mode = LineDataSet.Mode.LINEAR;
    private String label;
    private boolean drawValues = true;
    private int color = Color.rgb(140, 234, 255);
    private int circleColor = Color.rgb(140, 234, 255);
    private float lineWidth = 2.5f;
    private float circleRadius = 4f;

    public a_2(RealmResults<T> results, String xField, String yField) {
        this.results = results;
        this.xField = xField;
        this.yField = yField;
    }

    /** setMode */
    public void a(LineDataSet.Mode mode) {
        this.mode = mode;
    }

    /** setLabel */
    public void a(String label) {
        this.label = label;
    }

    /** setDrawValues */
    public void a(boolean enabled) {
        this.drawValues = enabled;
    }

    /** setColor */
    public void b(int color) {
        this.color = color;
    }

    /** setCircleColor */
    public void g(int color) {
        this.circleColor = color;
    }

    /** setLineWidth (dp) */
    public void c(float width) {
        this.lineWidth = width;
    }

    /** setCircleRadius (dp) */
    public void d(float radius) {
        this.circleRadius = radius;
    }

    public String getLabel() {
        return label;
    }

    public LineDataSet.Mode getMode() {
        return mode;
    }

    @Override
    public int getEntryCount() {
        return results.size();
    }

    @Override
    public float getEntryX(int index) {
        return readFloat(results.get(index), xField);
    }

    @Override
    public float getEntryY(int index) {
        return readFloat(results.get(index), yField);
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public int getCircleColor() {
        return circleColor;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    private static float readFloat(Object row, String fieldName) {
        for (Class<?> type = row.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return ((Number) field.get(row)).floatValue();
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + row.getClass().getName());
    }
}
