/*
 * Shows a text capped at three ellipsized lines, with a toggle label below it. setText resets to
 * the collapsed state and, after the next layout pass, shows the toggle only when the text was
 * cut. Taps anywhere on the layout flip the shared expanded flag through setExpanded, which
 * animates the change of the line limit.
 */
package io.github.valvanex.mylibrary.widget;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Expandable long text: at most 3 lines by default; when the text is longer, "展开" shows below, and
 * a tap expands the full text with an animation, another tap collapses it.
 */
public class TextViewExpandableAnimation extends LinearLayout {

    private static final int COLLAPSED_LINES = 3;

    private final TextView contentView;
    private final TextView toggleView;
    private boolean expanded;

    public TextViewExpandableAnimation(Context context) {
        this(context, null);
    }

    public TextViewExpandableAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        contentView.setMaxLines(COLLAPSED_LINES);
        toggleView = new TextView(context);
        toggleView.setText("展开");
        toggleView.setVisibility(GONE);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle stays hidden when the whole text fits, so taps then do nothing.
                if (toggleView.getVisibility() == VISIBLE) {
                    setExpanded(!expanded);
                }
            }
        });
    }

    /**
     * Sets the text and collapses it again; once laid out, decides whether "展开" is needed.
     */
    public void setText(String text) {
        expanded = false;
        contentView.setMaxLines(COLLAPSED_LINES);
        contentView.setText(text);
        toggleView.setText("展开");
        toggleView.setVisibility(GONE);
        // Deferred because the TextView has no Layout until it is measured; checked at once,
        // isTruncated would see null and always report false.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                toggleView.setVisibility(isTruncated() ? VISIBLE : GONE);
            }
        });
    }

    private boolean isTruncated() {
        Layout layout = contentView.getLayout();
        if (layout == null) {
            return false;
        }
        int lines = layout.getLineCount();
        // The line count may already be capped at three, so the last line's ellipsis count is also
        // checked. For example, three lines whose third has 12 ellipsized characters count as
        // truncated.
        return lines > COLLAPSED_LINES || (lines > 0 && layout.getEllipsisCount(lines - 1) > 0);
    }

    private void setExpanded(boolean expand) {
        expanded = expand;
        // Must run before setMaxLines so the transition records the old bounds and animates the
        // height change.
        TransitionManager.beginDelayedTransition(this);
        contentView.setMaxLines(expand ? Integer.MAX_VALUE : COLLAPSED_LINES);
        toggleView.setText(expand ? "收起" : "展开");
    }
}
