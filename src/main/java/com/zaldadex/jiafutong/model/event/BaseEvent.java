/*
 * Carries one int code, which is 0 until set, for subclasses to share.
 */
package com.zaldadex.jiafutong.model.event;

/**
 * EventBus 事件基类
 */
public class BaseEvent {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
