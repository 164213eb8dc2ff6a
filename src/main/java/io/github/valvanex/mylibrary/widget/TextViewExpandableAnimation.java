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
 * 可展开的长文本：默认最多显示 3 行，文字超出时下方显示"展开"，点击后以动画展开全文，再点收起。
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
                if (toggleView.getVisibility() == VISIBLE) {
                    setExpanded(!expanded);
                }
            }
        });
    }

    /**
     * 设置文字并回到收起状态；排版完成后判断是否需要"展开"。
     */
    public void setText(String text) {
        expanded = false;
        contentView.setMaxLines(COLLAPSED_LINES);
        contentView.setText(text);
        toggleView.setVisibility(GONE);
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
        return lines > COLLAPSED_LINES || (lines > 0 && layout.getEllipsisCount(lines - 1) > 0);
    }

    private void setExpanded(boolean expand) {
        expanded = expand;
        TransitionManager.beginDelayedTransition(this);
        contentView.setMaxLines(expand ? Integer.MAX_VALUE : COLLAPSED_LINES);
        toggleView.setText(expand ? "收起" : "展开");
    }
}
