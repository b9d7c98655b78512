/*
 * Records timestamps from SystemClock.elapsedRealtime and splits the elapsed time into work and
 * idle totals. Each gap between consecutive splits is charged by the label of the split that
 * closes it: start counts as work, and any other label counts as idle. setLabel and reset clear
 * the history.
 */
package com.talmetec.internal.task;

import android.os.SystemClock;

import java.util.ArrayList;

class SplitTimer {

    protected String label;

    ArrayList<Long> times;
    ArrayList<Object> splitLabels;

    public SplitTimer(String label) {
        setLabel(label);
    }

    public void setLabel(String label) {
        this.label = label;
        reset();
    }

    public void reset() {
        if (times == null) {
            times = new ArrayList<>();
            splitLabels = new ArrayList<>();
        } else {
            times.clear();
            splitLabels.clear();
        }
        // The null split anchors the timeline, so times is never empty and the first real split
        // measures from the reset.
        addSplit(null);
    }

    public void addSplit(Object splitLabel) {
        long now = SystemClock.elapsedRealtime();
        times.add(now);
        splitLabels.add(splitLabel);
    }

    public long getIdleTime() {
        long idleTime = 0;
        // Example: splits at 0 (null), 100 (start) and 250 (pause) give work 100 and idle 150; the
        // two totals always add up to the last time minus the first.
        for (int i = 1; i < times.size(); i++) {
            long now = times.get(i);
            Object splitLabel = splitLabels.get(i);
            long prev = times.get(i - 1);
            long timegap = now - prev;
            if (!"start".equals(splitLabel)) {
                idleTime += timegap;
            }
        }
        return idleTime;
    }

    public long getWorkTime() {
        long workTime = 0;
        for (int i = 1; i < times.size(); i++) {
            long now = times.get(i);
            Object splitLabel = splitLabels.get(i);
            long prev = times.get(i - 1);
            long timegap = now - prev;
            if ("start".equals(splitLabel)) {
                workTime += timegap;
            }
        }
        return workTime;
    }

}
