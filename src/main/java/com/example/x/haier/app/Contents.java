/*
 * Two fixed base endpoint strings, one for common portal calls and one for banner content.
 */
package com.example.x.haier.app;

public class Contents {
    public static final String APIURL = "http://fwtest2.brandnet.example/svc/portal/app_common/";
    public static final String BANNER = "http://203.0.113.118:8080/MusicClientService/";

}
