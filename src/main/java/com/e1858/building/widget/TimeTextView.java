package com.e1858.building.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时文本：显示到截止时间还剩多久（“X天X小时X分X秒”），每秒在主线程刷新一次。
 * <ul>
 * <li>setDate(deadline)：截止前显示剩余时长；过了截止时间继续显示已超出的时长
 * （剩余/超时由旁边的图标或标签说明）。</li>
 * <li>startCountdown(deadline, overdueText)：截止前显示剩余时长，到点后停住并显示 overdueText。</li>
 * <li>reset()：停止计时、清空文字（列表行复用时每次绑定先调用）。</li>
 * <li>从外部 setText(...) 会停止计时，文字保持为给定内容。</li>
 * </ul>
 * 离开窗口时停止刷新，重新挂上窗口时按原截止时间继续。
 */
public class TimeTextView extends TextView {

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private Handler handler;
    private Runnable ticker;
    /** 截止时间（毫秒）；0 表示没有在计时 */
    private long deadline;
    /** 非 null 时到点后显示这段文字并停止 */
    private String overdueText;
    /** 自己刷新文字时为 true，以区分外部的 setText */
    private boolean updating;

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始显示到 millis 的时长，过了截止时间后显示已超出的时长。
     */
    public void setDate(long millis) {
        start(millis, null);
    }

    /**
     * 倒计时到 millis，到点后显示 overdueText。
     */
    public void startCountdown(long millis, String overdueText) {
        start(millis, overdueText == null ? "" : overdueText);
    }

    /**
     * 停止计时并清空文字。
     */
    public void reset() {
        stopTicking();
        deadline = 0;
        overdueText = null;
        showText("");
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // 构造期间父类会调用 setText，此时字段尚未初始化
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

    /** 刷新一次文字，需要时排下一次刷新 */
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
     * 例：90061000 ms -> “1天01小时01分01秒”；不足一天时不显示天。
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
