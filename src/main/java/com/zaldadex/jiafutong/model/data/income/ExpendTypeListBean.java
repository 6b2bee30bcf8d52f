/*
 * Pairs a display name with a type string for one kind of account change; the constructor sets
 * both, and the setters can replace either later.
 */
package com.zaldadex.jiafutong.model.data.income;

/**
 * 账户变动类型
 */
public class ExpendTypeListBean {

    private String name;
    private String type;

    public ExpendTypeListBean(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
