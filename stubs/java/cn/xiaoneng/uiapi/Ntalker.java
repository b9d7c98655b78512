package cn.xiaoneng.uiapi;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Xiaoneng online-chat service (Ntalker). There is no chat service on this host:
 * the calls keep the session's state and log what they were asked; opening a chat shows nothing
 * and sends nothing.
 */
public class Ntalker {

    private static final String TAG = "xiaoneng";
    private static Ntalker instance;

    private String siteId;
    private String userId;
    private boolean debug;

    public static synchronized Ntalker getInstance() {
        if (instance == null) {
            instance = new Ntalker();
        }
        return instance;
    }

    public void initSDK(Context context, String siteId, String sdkKey) {
        this.siteId = siteId;
        log("initSDK " + siteId);
    }

    public void enableDebug(boolean debug) {
        this.debug = debug;
    }

    public void login(String userId, String userName, int userLevel) {
        this.userId = userId;
        log("login " + userId + " (" + userName + ")");
    }

    public void startChat(Context context, String settingId, String groupName, Object chatParams, Object goodsParams, Object extra) {
        log("startChat " + groupName + " " + settingId + " on site " + siteId + " for " + userId + ": no chat service on this host");
    }

    /** No chat service, so no event ever reaches the listener. */
    public void setSDKListener(XNSDKListener listener) {
    }

    public void destroy() {
        userId = null;
        log("destroy");
    }

    private void log(String msg) {
        if (debug) {
            Log.i(TAG, msg);
        }
    }
}
