/*
 * Keeps one timer per page path and takes its splits from the page callbacks. On finish it gives
 * the visit's work and idle time to AnalyticsEngine, which needs create to have run.
 */
package com.talmetec.internal.task;

import com.talmetec.internal.AnalyticsEngine;

import java.util.HashMap;

/**
 * Times each page from onPageStart to onPageFinish and hands the finished visit to the engine,
 * which sends it with its next report. A split labelled "start" closes a stretch in which the
 * page was shown (work time), any other split a stretch in which it was paused (idle time).
 */
public class PageTracker {

  private static PageTracker instance;

  /**
   * The key is the page path; an entry lives from the first onPageStart to onPageFinish.
   */
  private final HashMap<String, LabeledTimer> timers = new HashMap<>();

  public static synchronized PageTracker getInstance() {
    if (instance == null) {
      instance = new PageTracker();
    }
    return instance;
  }

  public synchronized void onPageStart(String path) {
    LabeledTimer timer = timers.get(path);
    // The first start creates the timer. A start after a pause splits "pause", which closes the
    // idle stretch; a second start while shown changes nothing.
    if (timer == null) {
      timers.put(path, new LabeledTimer(path));
    } else if (!shown(timer)) {
      timer.addSplit("pause");
    }
  }

  public synchronized void onPagePause(String path) {
    LabeledTimer timer = timers.get(path);
    // A pause on an unknown or already paused page is ignored.
    if (timer != null && shown(timer)) {
      timer.addSplit("start");
    }
  }

  public synchronized void onPageFinish(String path) {
    LabeledTimer timer = timers.remove(path);
    if (timer == null) {
      return;
    }
    // A page finished while shown closes its last shown stretch first. Start, pause, start and
    // finish give the splits "start", "pause", "start": two work stretches and one idle stretch.
    if (shown(timer)) {
      timer.addSplit("start");
    }
    AnalyticsEngine.getInstance().addRecord("page", timer.getLabel(), timer.getWorkTime(), timer.getIdleTime());
  }

  /**
   * Not synchronized and keeps no timer; an event is sent with zero duration and zero idle.
   */
  public void onEvent(String path) {
    AnalyticsEngine.getInstance().addRecord("event", path, 0, 0);
  }

  /**
   * A timer counts as shown unless its last label is "start".
   */
  private static boolean shown(SplitTimer timer) {
    return !"start".equals(timer.splitLabels.get(timer.splitLabels.size() - 1));
  }
}
