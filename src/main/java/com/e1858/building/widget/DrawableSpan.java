package com.e1858.building.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * A small icon in text (such as “重点” or “最新” after a course title), vertically centered on the
 * line's text. The caller sets the drawable's bounds first.
 */
public class DrawableSpan extends ImageSpan {

    public DrawableSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        if (fm != null) {
            // The line is at least as tall as the icon, and the icon is centered on the text's
            // middle line
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int textCenter = (pfm.descent + pfm.ascent) / 2;
            int half = d.getBounds().height() / 2;
            fm.ascent = Math.min(pfm.ascent, textCenter - half);
            fm.descent = Math.max(pfm.descent, textCenter + half);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return d.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
        int textCenter = y + (pfm.descent + pfm.ascent) / 2;
        canvas.save();
        canvas.translate(x, textCenter - d.getBounds().height() / 2f);
        d.draw(canvas);
        canvas.restore();
    }
}
