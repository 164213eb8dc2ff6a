/*
 * Lays out a row with the first child spanning the full inner width and any further children
 * placed side by side beyond its right edge. The row reveals these menu children by changing its
 * horizontal scroll, where scrollX 0 is closed and scrollX equal to getMenuWidth is fully open.
 * The nested touch listener, attached to the RecyclerView, tracks which row is pressed and which
 * one is open. It scrolls the pressed row while a horizontal drag runs and snaps it open or closed
 * on release. A row with scroll left over is closed when it is detached, so it returns closed when
 * reused.
 */
package com.e1858.building.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * A list row that swipes left to reveal a menu (such as “删除”). The first child View is the row's
 * content, filling the whole row; the child Views after it are the menu, placed in turn right of
 * the content, moving in with the content on a left swipe. Swiping is driven by the
 * {@link OnSwipeItemTouchListener} added to the RecyclerView. The row closes by itself when it
 * leaves the window (is recycled).
 */
public class SwipeItemLayout extends ViewGroup {

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no children there is no content to size from, so the default measure is used.
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        // The content is measured against the parent's own specs and decides the row's size.
        measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
        MarginLayoutParams clp = (MarginLayoutParams) content.getLayoutParams();
        // The row's width and height come from the content plus its margins and this view's
        // padding, resolved against the specs.
        int width = resolveSize(content.getMeasuredWidth() + clp.leftMargin + clp.rightMargin
                + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight() + clp.topMargin + clp.bottomMargin
                + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        // The menu is as tall as the row, and as wide as its own content
        int menuHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) menu.getLayoutParams();
            // An UNSPECIFIED base lets a WRAP_CONTENT menu take its natural width, while a fixed
            // layout width is still applied exactly.
            int menuWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    lp.leftMargin + lp.rightMargin, lp.width);
            // The height is fixed to the row's inner height minus margins, with 0 as the floor.
            int menuHeightSpec = MeasureSpec.makeMeasureSpec(
                    Math.max(0, menuHeight - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY);
            menu.measure(menuWidthSpec, menuHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed left to right in index order, starting at the left padding.
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childLeft = left + lp.leftMargin;
            // The content is given the full inner width whatever it measured to, so the menus
            // begin just past the visible area.
            int childWidth = i == 0 ? (r - l) - getPaddingLeft() - getPaddingRight() - lp.leftMargin - lp.rightMargin
                    : child.getMeasuredWidth();
            child.layout(childLeft, top + lp.topMargin, childLeft + childWidth, top + lp.topMargin + child.getMeasuredHeight());
            // The next child starts after this child's right margin.
            left = childLeft + childWidth + lp.rightMargin;
        }
    }

    /** Total width of the menu, i.e. the largest left swipe */
    int getMenuWidth() {
        // The sum uses laid-out widths, so it is 0 before the first layout; menus of 80px and 60px
        // without margins give 140.
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() != GONE) {
                MarginLayoutParams lp = (MarginLayoutParams) menu.getLayoutParams();
                width += menu.getWidth() + lp.leftMargin + lp.rightMargin;
            }
        }
        return width;
    }

    boolean isOpen() {
        // Any partial scroll counts as open.
        return getScrollX() > 0;
    }

    void open() {
        // Scrolling by the whole menu width shows every menu child.
        scrollTo(getMenuWidth(), 0);
    }

    void close() {
        scrollTo(0, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Closing here resets the scroll, so a recycled row is reused closed.
        close();
        super.onDetachedFromWindow();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // measure and layout cast every child's params to MarginLayoutParams, so each
        // generateLayoutParams and checkLayoutParams variant produces or demands that type.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * Added to a RecyclerView: dragging a row sideways swipes it open/closed; on release it stays
     * open or closed by whether it passed half the menu width; while a row is open, a press on
     * another row or on that row's content only closes it first (this touch no longer goes to the
     * list); a press on the open row's menu clicks as usual.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final int touchSlop;
        /**
         * The row under the current press, or null when the press is not on a SwipeItemLayout.
         */
        private SwipeItemLayout touchedItem;
        /**
         * The row left open by the last settle; it is checked again on each press.
         */
        private SwipeItemLayout openItem;
        private float downX;
        private float downY;
        /**
         * The row's scroll when the drag baseline was taken; onTouchEvent measures finger movement
         * from it.
         */
        private int downScrollX;
        private boolean dragging;
        /** This touch only closes the open row */
        private boolean consumed;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    dragging = false;
                    consumed = false;
                    downX = e.getX();
                    downY = e.getY();
                    // findChildViewUnder returns the list's direct child, and findSwipeItem
                    // searches inside it for the swipe row.
                    touchedItem = findSwipeItem(rv.findChildViewUnder(downX, downY));
                    // A row closed some other way, for example by being detached, is no longer
                    // tracked as open.
                    if (openItem != null && !openItem.isOpen()) {
                        openItem = null;
                    }
                    if (openItem != null) {
                        // The menu begins at the row's right edge minus its scroll; with a right
                        // edge at 1080 and scrollX 200, a press at x ≥ 880 is on the menu.
                        boolean onOpenMenu = openItem == touchedItem
                                && downX >= rowRightInParent(openItem, rv) - openItem.getScrollX();
                        // Any other press closes the open row and intercepts, so the rest of this
                        // gesture never reaches the list or its children.
                        if (!onOpenMenu) {
                            openItem.close();
                            openItem = null;
                            touchedItem = null;
                            consumed = true;
                            return true;
                        }
                    }
                    downScrollX = touchedItem != null ? touchedItem.getScrollX() : 0;
                    // DOWN is not intercepted, so children still get the press and can handle
                    // clicks.
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    // While closing an open row, every further event of the gesture is swallowed.
                    if (consumed) {
                        return true;
                    }
                    // A drag starts only once per gesture, on a row that has a menu, and only
                    // while the list is not being dragged vertically.
                    if (!dragging && touchedItem != null && touchedItem.getMenuWidth() > 0
                            && rv.getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
                        float dx = e.getX() - downX;
                        float dy = e.getY() - downY;
                        // Horizontal movement must pass the slop and exceed vertical movement;
                        // with a slop of 8, dx 20 and dy 5 start a drag.
                        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                            dragging = true;
                            // Re-basing downX here keeps the row from jumping by the slop distance
                            // when scrolling begins.
                            downX = e.getX();
                            ViewParent parent = rv.getParent();
                            if (parent != null) {
                                // This stops ancestors of the list from taking the horizontal
                                // gesture.
                                parent.requestDisallowInterceptTouchEvent(true);
                            }
                        }
                    }
                    // Returning true hands the rest of the gesture to onTouchEvent.
                    return dragging;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // The result is computed before both flags are reset for the next gesture.
                    boolean result = consumed || dragging;
                    // A release that arrives while still in the intercept path settles the row
                    // here.
                    if (dragging) {
                        settle();
                    }
                    consumed = false;
                    dragging = false;
                    return result;
                }
                default:
                    // Other actions, such as an extra pointer, keep the current interception
                    // state.
                    return consumed || dragging;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (dragging && touchedItem != null) {
                        // Moving left raises the scroll: with downScrollX 0 and the finger 50px
                        // left of downX, x is 50; the clamp keeps it in 0..menu width.
                        int x = Math.round(downScrollX - (e.getX() - downX));
                        touchedItem.scrollTo(Math.max(0, Math.min(x, touchedItem.getMenuWidth())), 0);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A drag ends here once onTouchEvent owns the gesture.
                    if (dragging) {
                        settle();
                    }
                    dragging = false;
                    consumed = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /** Release: open when swiped past half the menu, otherwise close */
        private void settle() {
            if (touchedItem == null) {
                return;
            }
            // More than half the menu opens it; with a width of 140, a scroll of 71 opens and 70
            // closes.
            if (touchedItem.getScrollX() * 2 > touchedItem.getMenuWidth()) {
                touchedItem.open();
                // The row just opened becomes the one checked on the next press.
                openItem = touchedItem;
            } else {
                touchedItem.close();
                // openItem is cleared only when the row closing here is the one tracked as open.
                if (openItem == touchedItem) {
                    openItem = null;
                }
            }
        }

        /** The row's right edge in RecyclerView coordinates */
        private static int rowRightInParent(View item, RecyclerView rv) {
            // Starting from the row's right edge in its parent, each ancestor below the list adds
            // its left and subtracts its scroll; a row that is a direct child of the list needs no
            // steps.
            int right = item.getRight();
            ViewParent parent = item.getParent();
            while (parent instanceof View && parent != rv) {
                right += ((View) parent).getLeft() - ((View) parent).getScrollX();
                parent = parent.getParent();
            }
            return right;
        }

        /**
         * Depth-first and in child order, the first SwipeItemLayout found wins; a null view gives
         * null because instanceof is false.
         */
        private static SwipeItemLayout findSwipeItem(View view) {
            if (view instanceof SwipeItemLayout) {
                return (SwipeItemLayout) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout found = findSwipeItem(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
