/*
 * Identifies a building unit by its number; equality and hashing use id only, and getName derives
 * the label from it.
 */
package com.welvetec.xqx.sdk.common.bean;

public class Unit {
    private int id; // 单元号

    // 如：1单元
    private String name;

    public Unit(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Unit && id == ((Unit) obj).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        // Built from id rather than from the name field; for example, id 3 gives "3单元".
        return id + "单元";
    }

    public void setId(int id) {
        this.id = id;
    }
}
