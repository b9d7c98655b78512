/*
 * Each constant bundles two endpoint addresses and a secret for one server environment, fixed when
 * the class loads and read through the getters. Passing a constant to IDSService.init is how
 * callers choose between the test and production servers.
 */
package com.calbedor.ids;

/**
 * 测试环境与正式环境：第三方信息获取地址(hereUrl)、IDS接口地址(idsUrl)和获取第三方信息用的appSecret
 */
public enum IDSEnvironment {
	IDSEnvDevelopment("http://ids.example/test/here/api", "http://ids.example/test/ids/api", "ids-test-secret"),
	IDSEnvProduction("http://ids.example/here/api", "http://ids.example/ids/api", "ids-product-secret");

	private final String hereURL;
	private final String idsURL;
	private final String secretKey;

	IDSEnvironment(String hereURL, String idsURL, String secretKey){
		this.hereURL = hereURL;
		this.idsURL = idsURL;
		this.secretKey = secretKey;
	}

	public String getHereURL(){
		return hereURL;
	}

	public String getIdsURL(){
		return idsURL;
	}

	public String getSecretKey(){
		return secretKey;
	}
}
