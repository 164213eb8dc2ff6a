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
 * 竖直滚动的文字选择轮：选中项大字居中，上下各项依次变小变淡。
 * 手指上下拖动换项（或轻点上下某行），松手后停在最近的一项；选中项变了就回调
 * {@link OnSelectListener#onSelect(String)}。
 * setData 后默认选中中间一项（size / 2）；setSelected 只改选中项，不回调。
 */
public class PickerView extends View {

    /** 可见行数（奇数，中间一行是选中项） */
    private static final int VISIBLE_ROWS = 5;

    private final List<String> data = new ArrayList<String>();
    private int selected;
    /** 拖动中的纵向偏移（像素），0 表示选中项正好在中间 */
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
            // 离中线越远字越小越淡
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
                // 偏移超过半行就换到相邻一项
                while (offset > row / 2 && selected > 0) {
                    selected--;
                    offset -= row;
                }
                while (offset < -row / 2 && selected < data.size() - 1) {
                    selected++;
                    offset += row;
                }
                // 两端不能拖出列表
                offset = Math.max(-row / 2, Math.min(row / 2, offset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(event.getY() - downY) < touchSlop) {
                    // 轻点上下的某一行：直接选中那一行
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
