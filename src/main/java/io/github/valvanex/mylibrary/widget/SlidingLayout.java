package io.github.valvanex.mylibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A container around a WebView: when dragging goes on with the content already scrolled to the top
 * (or bottom), the content follows the finger by half the distance and springs back on release.
 */
public class SlidingLayout extends FrameLayout {

    private final int touchSlop;
    private View targetView;
    private float downY;
    private boolean dragging;

    public SlidingLayout(Context context) {
        this(context, null);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Sets the content that is dragged; when it has no parent yet, it is added to this container,
     * filling it.
     */
    public void setTargetView(View view) {
        targetView = view;
        if (view.getParent() == null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (targetView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && !targetView.canScrollVertically(-1))
                        || (dy < -touchSlop && !targetView.canScrollVertically(1))) {
                    dragging = true;
                    downY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (targetView == null || !dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                targetView.setTranslationY((ev.getY() - downY) / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                targetView.animate().translationY(0).setDuration(200).start();
                break;
            default:
                break;
        }
        return true;
    }
}
