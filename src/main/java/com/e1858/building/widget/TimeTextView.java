package com.e1858.building.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Countdown text: shows how long is left until the deadline (“X天X小时X分X秒”), refreshed every second
 * on the main thread.
 * <ul>
 * <li>setDate(deadline): shows the time left before the deadline; after the deadline, goes on
 * showing the time exceeded (remaining/overdue is told by the icon or label next to it).</li>
 * <li>startCountdown(deadline, overdueText): shows the time left before the deadline, then stops
 * and shows overdueText.</li>
 * <li>reset(): stops the timer, clears the text (call first on each bind of a reused row).</li>
 * <li>setText(...) from outside stops the timer, and the text stays as given.</li>
 * </ul>
 * Refreshing stops when detached from the window and resumes with the same deadline on re-attach.
 */
public class TimeTextView extends TextView {

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private Handler handler;
    private Runnable ticker;
    /** Deadline (milliseconds); 0 means no timer running */
    private long deadline;
    /** When not null, shown at the deadline, where the timer stops */
    private String overdueText;
    /** True while refreshing its own text, to tell it from an outside setText */
    private boolean updating;

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts showing the time to millis, and after the deadline the time exceeded.
     */
    public void setDate(long millis) {
        start(millis, null);
    }

    /**
     * Counts down to millis and shows overdueText at the deadline.
     */
    public void startCountdown(long millis, String overdueText) {
        start(millis, overdueText == null ? "" : overdueText);
    }

    /**
     * Stops the timer and clears the text.
     */
    public void reset() {
        stopTicking();
        deadline = 0;
        overdueText = null;
        showText("");
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The superclass calls setText during construction, before the fields are initialized
        if (!updating && deadline != 0) {
            stopTicking();
            deadline = 0;
            overdueText = null;
        }
        super.setText(text, type);
    }

    private void start(long millis, String overdue) {
        stopTicking();
        deadline = millis;
        overdueText = overdue;
        tick();
    }

    /** Refreshes the text once and schedules the next refresh when needed */
    private void tick() {
        if (deadline == 0) {
            return;
        }
        long left = deadline - System.currentTimeMillis();
        if (left <= 0 && overdueText != null) {
            String text = overdueText;
            deadline = 0;
            overdueText = null;
            stopTicking();
            showText(text);
            return;
        }
        showText(formatDuration(Math.abs(left)));
        if (isAttachedToWindow()) {
            getTickHandler().removeCallbacks(getTicker());
            getTickHandler().postDelayed(getTicker(), SECOND);
        }
    }

    private void showText(CharSequence text) {
        updating = true;
        try {
            setText(text);
        } finally {
            updating = false;
        }
    }

    private void stopTicking() {
        if (handler != null && ticker != null) {
            handler.removeCallbacks(ticker);
        }
    }

    private Handler getTickHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private Runnable getTicker() {
        if (ticker == null) {
            ticker = new Runnable() {
                @Override
                public void run() {
                    tick();
                }
            };
        }
        return ticker;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        tick();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTicking();
        super.onDetachedFromWindow();
    }

    /**
     * E.g. 90061000 ms -> “1天01小时01分01秒”; under a day, no days are shown.
     */
    static String formatDuration(long millis) {
        long days = millis / DAY;
        long hours = millis % DAY / HOUR;
        long minutes = millis % HOUR / MINUTE;
        long seconds = millis % MINUTE / SECOND;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        sb.append(String.format(java.util.Locale.CHINA, "%02d小时%02d分%02d秒", hours, minutes, seconds));
        return sb.toString();
    }
}
