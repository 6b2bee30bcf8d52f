/*
 * Generic envelope of code, msg and a payload of type T; subclasses that fix T keep that type
 * visible through reflection, which lets JSON libraries build the right payload object.
 */
package com.zaldadex.jiafutong.model.data.base;

/**
 * 返回数据基类
 */
public class BaseResponse<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
