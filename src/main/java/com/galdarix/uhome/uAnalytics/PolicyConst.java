/*
 * The ordinal is what gets stored, so new constants belong at the end; reordering changes what
 * stored values mean.
 */
package com.galdarix.uhome.uAnalytics;

/**
 * 上报策略, 以 ordinal 保存: 0 批量(下次启动时发送), 1 实时
 */
public enum PolicyConst {
    UANALYTICS_BATCH,
    UANALYTICS_REALTIME
}
