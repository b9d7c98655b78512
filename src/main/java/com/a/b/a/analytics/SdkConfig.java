/*
 * Base analytics configuration: subclasses supply the two hosts, the app id and the app key, and
 * the other settings have overridable defaults. Analysis, increment and location URLs append a
 * fixed path to getCollectHost. Startup and update-check URLs append one to getMamHost. isPerfect
 * is true only when all four required values are non-empty.
 */
package com.a.b.a.analytics;

public abstract class SdkConfig {

    static final String API_ANALYSIS = "/AM_Service_API/StatisticAnalysis";
    static final String API_INCREMENT_REPORT = "/AM_Service_API/IncpkgUpdateStatusReport";
    static final String API_LOCATION_REPORT = "/AM_Service_API/GeoDataReport";
    static final String API_CHECK_UPDATE = "/AM_Service_API/CheckUpdate";
    static final String API_START_REPORT = "/AM_Service_API/StartupReport";

    /**
     * 60 * 1000 = 60000, the value getReportStep returns unless overridden.
     */
    private static final int DEFAULT_RUN_STEP = 60 * 1000;

    /**
     * WIFI and MOBILE are separate bits; ALL and DEFAULT are both 0.
     */
    public static final int NETWORK_ALL = 0x00;
    public static final int NETWORK_DEFAULT = NETWORK_ALL;
    public static final int NETWORK_WIFI = 0x01;
    public static final int NETWORK_MOBILE = 0x02;

    public abstract String getMamHost();

    public abstract String getCollectHost();

    // 获取appid
    public abstract String getAppId();

    // 获得appkey
    public abstract String getAppKey();

    public boolean isLoader() {
        return false;
    }

    /**
     * True only when a subclass returns "sdk" from getDescriptor, since the base descriptor is
     * empty.
     */
    public boolean inSdkMode() {
        return "sdk".equals(getDescriptor());
    }

    public String getApploaderVersion() {
        return "1.0.0";
    }

    /**
     * 是否自动跟踪Activity启动
     */
    public boolean autoActivityTracking() {
        return false;
    }

    /**
     * 获取自动上传数据间隔
     */
    public int getReportStep() {
        return DEFAULT_RUN_STEP;
    }


    /**
     * 允许上传数据的网络类型
     */
    public int getAllowedNetworkTypes() {
        return NETWORK_DEFAULT;
    }

    public String getAnalysisUrl() {
        return new StringBuilder().append(getCollectHost()).append(API_ANALYSIS).toString();
    }

    public String getIncpkgReportUrl() {
        return new StringBuilder().append(getCollectHost()).append(API_INCREMENT_REPORT).toString();
    }

    public String getLocationReportUrl() {
        return new StringBuilder().append(getCollectHost()).append(API_LOCATION_REPORT).toString();
    }

    public String getStartupReportUrl() {
        return new StringBuilder().append(getMamHost()).append(API_START_REPORT).toString();
    }

    public String getCheckUpdateUrl() {
        return new StringBuilder().append(getMamHost()).append(API_CHECK_UPDATE).toString();
    }

    public String getDescriptor() {
        return "";
    }

    public boolean isPerfect() {
        return !SdkUtils.isEmpty(getMamHost()) && !SdkUtils.isEmpty(getCollectHost())
                && !SdkUtils.isEmpty(getAppId()) && !SdkUtils.isEmpty(getAppKey());
    }

}
