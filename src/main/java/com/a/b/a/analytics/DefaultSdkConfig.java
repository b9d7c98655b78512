/*
 * Mutable SdkConfig whose hosts, app id, app key, activity-tracking switch and allowed network
 * types are filled in through setters and read back through the overridden getters. Hosts and
 * credentials start null, so the inherited isPerfect check fails until all four are set. Activity
 * tracking defaults to true here, and the fixed "sdk" descriptor makes inSdkMode return true.
 */
package com.a.b.a.analytics;

public class DefaultSdkConfig extends SdkConfig {
	// MAM服务域名
	private String mMamHost = null;
	// 数据采集中心域名
	private String mCollectHost = null;

	// 注册得到的appid
	private String mAppId = null;
	// 注册得到的appkey
	private String mAppKey = null;

	// 是否自动跟踪activity编号
	private boolean mAutoActivityTracking = true;
	// 允许上传数据的网络类型
	private int mAllowNetworks = SdkConfig.NETWORK_DEFAULT;

	@Override
	public int getAllowedNetworkTypes() {
		return mAllowNetworks;
	}

	public void setAutoActivityTracking(boolean autoActivityTracking) {
		this.mAutoActivityTracking = autoActivityTracking;
	}

	@Override
	public boolean autoActivityTracking() {
		return mAutoActivityTracking;
	}

	public void setAllowedNetworkTypes(int allowNetworks) {
		// Expects one of the SdkConfig NETWORK_ constants; the value is stored unchecked.
		this.mAllowNetworks = allowNetworks;
	}

	@Override
	public String getMamHost() {
		return mMamHost;
	}

	public void setMamHost(String mamHost) {
		this.mMamHost = mamHost;
	}

	@Override
	public String getCollectHost() {
		return mCollectHost;
	}

	public void setCollectHost(String collectHost) {
		this.mCollectHost = collectHost;
	}

	@Override
	public String getDescriptor() {
		return "sdk";
	}

	/**
	 * 设置appid
	 * 
	 * @param appId
	 *            注册获取的统计appid
	 */
	public void setAppId(String appId) {
		this.mAppId = appId;
	}

	/**
	 * 设置appkey
	 * 
	 * @param appKey
	 *            注册获取的统计appkey
	 */
	public void setAppKey(String appKey) {
		this.mAppKey = appKey;
	}

	@Override
	public String getAppId() {
		return mAppId;
	}

	@Override
	public String getAppKey() {
		return mAppKey;
	}
}
