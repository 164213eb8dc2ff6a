package com.e1858.building.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertically scrolling text picker wheel: the selected item is big and centered, the items above
 * and below smaller and paler in turn. Dragging up or down changes the item (or tapping a row above
 * or below); on release it stops at the nearest item, and a change of the selected item calls
 * {@link OnSelectListener#onSelect(String)}. After setData the middle item (size / 2) is selected,
 * matching callers that take get(size() / 2) as a new list's default; setSelected selects an item
 * and hands it to the listener, when one is set, as a pick by hand does.
 */
public class PickerView extends View {

    /** Number of visible rows (odd, the middle one is the selected item) */
    private static final int VISIBLE_ROWS = 5;

    private final List<String> data = new ArrayList<String>();
    private int selected;
    /** Vertical offset while dragging (pixels); 0 means the selected item is right in the middle */
    private float offset;
    private float lastY;
    private float downY;
    private int indexAtDown;
    private final int touchSlop;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float maxTextSize;
    private final float minTextSize;
    private final int selectedColor = Color.parseColor("#333333");
    private final int normalColor = Color.parseColor("#999999");

    private OnSelectListener onSelectListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setData(List<String> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        selected = data.size() / 2;
        offset = 0;
        invalidate();
    }

    public void setSelected(int index) {
        if (data.isEmpty()) {
            return;
        }
        selected = Math.max(0, Math.min(index, data.size() - 1));
        offset = 0;
        invalidate();
        if (onSelectListener != null) {
            onSelectListener.onSelect(data.get(selected));
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    private float rowHeight() {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        return h > 0 ? (float) h / VISIBLE_ROWS : maxTextSize * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedHeight = (int) (maxTextSize * 2 * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        int wantedWidth = (int) (maxTextSize * 6) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) {
            return;
        }
        float row = rowHeight();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int half = VISIBLE_ROWS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selected + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            float y = centerY + i * row + offset;
            // The farther from the middle line, the smaller and paler the text
            float ratio = Math.min(1f, Math.abs(y - centerY) / (row * (VISIBLE_ROWS / 2f)));
            paint.setTextSize(maxTextSize - (maxTextSize - minTextSize) * ratio);
            paint.setColor(ratio < 0.5f / (VISIBLE_ROWS / 2f) ? selectedColor : normalColor);
            paint.setAlpha((int) (255 * (1f - 0.6f * ratio)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            float baseline = y - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(data.get(index), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        float row = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                downY = lastY;
                indexAtDown = selected;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Past half a row of offset, move to the neighboring item
                while (offset > row / 2 && selected > 0) {
                    selected--;
                    offset -= row;
                }
                while (offset < -row / 2 && selected < data.size() - 1) {
                    selected++;
                    offset += row;
                }
                // The list cannot be dragged past its ends
                offset = Math.max(-row / 2, Math.min(row / 2, offset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(event.getY() - downY) < touchSlop) {
                    // A tap on a row above or below selects that row directly
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    int index = selected + Math.round((event.getY() - centerY) / row);
                    selected = Math.max(0, Math.min(index, data.size() - 1));
                }
                offset = 0;
                invalidate();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (selected != indexAtDown && onSelectListener != null) {
                    onSelectListener.onSelect(data.get(selected));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnSelectListener {
        void onSelect(String text);
    }
}
