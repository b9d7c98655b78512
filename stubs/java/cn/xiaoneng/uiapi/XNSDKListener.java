package cn.xiaoneng.uiapi;

/**
 * Stand-in for the Xiaoneng online-chat service's listener: the events the app handles.
 */
public interface XNSDKListener {

    void onChatMsg(boolean isSelf, String settingId, String userName, String msgContent, String msgTime, long time);

    void onUnReadMsg(String fromid, String msgid, String bodytext, String msgtext, int from);

    void onClickMatchedStr(String selected, String content);

    void onClickUrlorEmailorNumber(int type, String content);

    void onClickShowGoods(int type, int position, String name, String price, String imageUrl, String url, String id, String extra);

    void onError(int eCode);
}
