/*
 * A countdown button driven by an absolute end time on the elapsed-time clock. A main-thread
 * runnable redraws the seconds left and reschedules itself on each whole-second boundary until the
 * end passes. onDestroy stops the runnable and parks an unfinished end in a static map by view id.
 * onCreate takes that end back, so a recreated screen resumes the same countdown.
 */
package com.example.shuashuajing.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import java.util.HashMap;
import java.util.Map;

/**
 * 倒计时按钮：start() 后不可点，每秒显示 "剩余秒数+textAfter"，结束后恢复 textBefore
 */
public class TimeButton extends AppCompatButton {
    /** 页面关闭时还在走的倒计时的结束时间，按按钮id保存 */
    private static final Map<Integer, Long> ENDS = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String textAfter = "";
    private String textBefore = "";
    private long lenght = 60000;
    /**
     * 0 means no countdown is running, and onDestroy saves only a positive end.
     */
    private long end;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = end - SystemClock.elapsedRealtime();
            if (left <= 0) {
                end = 0;
                setEnabled(true);
                setText(textBefore);
                return;
            }
            // Rounds up: 59001 ms left shows 60 and 1 ms left shows 1, so 0 is never shown.
            setText((left + 999) / 1000 + textAfter);
            // Waits only until the shown number drops: 59001 ms left waits 1 ms and 58000 ms waits
            // 1000 ms, so each tick lands on a boundary.
            handler.postDelayed(this, (left - 1) % 1000 + 1);
        }
    };

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeButton setTextAfter(String textAfter) {
        this.textAfter = textAfter;
        return this;
    }

    public TimeButton setTextBefore(String textBefore) {
        this.textBefore = textBefore;
        return this;
    }

    public TimeButton setLenght(long lenght) {
        this.lenght = lenght;
        return this;
    }

    public void start() {
        count(SystemClock.elapsedRealtime() + lenght);
    }

    private void count(long end) {
        this.end = end;
        setEnabled(false);
        // Removing first keeps a restart from running two tick chains at once.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    /** 页面重新打开时继续上次没走完的倒计时 */
    public void onCreate(Bundle savedInstanceState) {
        // remove makes a saved end usable once only; an end already in the past is dropped and the
        // button keeps its normal state.
        Long saved = ENDS.remove(getId());
        if (saved != null && saved > SystemClock.elapsedRealtime()) {
            count(saved);
        }
    }

    /** 页面关闭时停止倒计时，记下剩下的时间 */
    public void onDestroy() {
        handler.removeCallbacks(tick);
        if (end > 0) {
            ENDS.put(getId(), end);
        }
    }
}
