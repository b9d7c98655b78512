package cn.xiaoneng.uiapi;

import android.content.Context;

/**
 * Stand-in for the Xiaoneng online-chat service (Ntalker). There is no chat service on this host:
 * the calls do nothing; opening a chat shows nothing and sends nothing.
 */
public class Ntalker {

    /**
     * A new Ntalker is returned on every call, whereas the SDK's getInstance hands back one shared
     * instance.
     */
    public static Ntalker getInstance() {
        return new Ntalker();
    }

    public void initSDK(Context context, String siteId, String sdkKey) {
    }

    public void enableDebug(boolean debug) {
    }

    public void login(String userId, String userName, int userLevel) {
    }

    public void startChat(Context context, String settingId, String groupName, Object chatParams, Object goodsParams, Object extra) {
    }

    /** No chat service, so no event ever reaches the listener. */
    public void setSDKListener(XNSDKListener listener) {
    }

    public void destroy() {
    }
}
