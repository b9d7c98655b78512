/*
 * Process-wide static settings and locks shared by the analytics code.
 */
package com.galdarix.uhome.uAnalytics.model;

public class AnalyticsConfig {

    /**
     * 读写本地配置时加锁
     */
    public static final Object prefLock = new Object();

    /**
     * 自动定位流程的锁
     */
    public static final Object locationLock = new Object();

    /**
     * 离开应用超过这个时间(毫秒)再回来, 算一次新的启动
     */
    public static long sessionTimeout = 30000L;

    /**
     * DefaultRequestInterceptor reads this on every request, so switching it takes effect at once.
     */
    public static boolean debugMode = false;
}
