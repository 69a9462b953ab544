/*
 * Models a non-leaf node of a community tree: a named group with an _id and a list of ChildNode
 * children, exposed only through plain accessors.
 */
package com.welvetec.xqx.sdk.common.bean;

import java.util.List;

/**
 * 小区详细 - 非叶子节点
 *
 */
public class GroupNode {
    private List<ChildNode> childs;
    private String name;
    private String _id;

    public List<ChildNode> getChilds() {
        return childs;
    }

    public String getName() {
        return name;
    }

    public String get_id() {
        return _id;
    }

    public void setChilds(List<ChildNode> childs) {
        this.childs = childs;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
