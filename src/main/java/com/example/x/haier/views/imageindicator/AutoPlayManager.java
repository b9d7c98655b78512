/*
 * Runs timed page turns for one ImageIndicatorView on the main thread. The setters store the
 * schedule, loop() restarts it from zero, and stop() cancels it. One Runnable moves the pager and
 * then posts itself again.
 */
package com.example.x.haier.views.imageindicator;

import android.os.Handler;
import android.os.Looper;

/**
 * ImageIndicatorView 的自动轮播：start 毫秒后开始，每 interval 毫秒翻一页，
 * 翻完 times 轮后停在第一页。
 */
public class AutoPlayManager {
    private final ImageIndicatorView imageIndicatorView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean broadcastEnable;
    private int times;
    private int loops;
    private long start;
    private long interval;

    /**
     * With 3 pages and times 2, the pages shown are 1, 2, 0, 1, 2, 0, and it stops on 0. With
     * times 0 or less it stops after the first wrap. With one page or none it keeps rescheduling
     * but never moves.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = imageIndicatorView.getTotalCount();
            if (count > 1) {
                int index = (imageIndicatorView.getCurrentIndex() + 1) % count;
                imageIndicatorView.setCurrentItem(index);
                if (index == 0 && ++loops >= times) {
                    return;
                }
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoPlayManager(ImageIndicatorView imageIndicatorView) {
        this.imageIndicatorView = imageIndicatorView;
    }

    public void setBroadcastEnable(boolean broadcastEnable) {
        this.broadcastEnable = broadcastEnable;
    }

    public void setBroadCastTimes(int times) {
        this.times = times;
    }

    public void setBroadcastTimeIntevel(long start, long interval) {
        this.start = start;
        this.interval = interval;
    }

    public void loop() {
        if (broadcastEnable) {
            loops = 0;
            // Removing any pending run first means repeated loop() calls never run two schedules
            // at once.
            handler.removeCallbacks(next);
            handler.postDelayed(next, start);
        }
    }

    public void stop() {
        handler.removeCallbacks(next);
    }
}
