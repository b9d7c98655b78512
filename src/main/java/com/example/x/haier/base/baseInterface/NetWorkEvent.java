/*
 * Event holding one fixed message string; subscribers compare it with the connected text to choose
 * between connected and disconnected handling.
 */
package com.example.x.haier.base.baseInterface;

/**
 * 网络状态变化事件（MyReceiver 通过 EventBus 发送）："有网" 或 "没网"
 */
public class NetWorkEvent {

    private String msg;

    public NetWorkEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
