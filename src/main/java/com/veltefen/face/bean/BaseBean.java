/*
 * Read-only response base holding result, result_detail and biz_sequence_id; with no setters, only
 * reflection-based deserialization fills them.
 */
package com.veltefen.face.bean;

public class BaseBean {
    private String result;
    private String result_detail;
    private String biz_sequence_id;

    public String getResult() {
        return result;
    }

    public String getResult_detail() {
        return result_detail;
    }

    public String getBiz_sequence_id() {
        return biz_sequence_id;
    }
}
