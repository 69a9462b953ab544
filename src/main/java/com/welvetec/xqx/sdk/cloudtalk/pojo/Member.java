/*
 * One entry of an answer-order list. Equality uses id and houseId, while sorting uses index. Gson
 * can fill it, mapping the JSON key realName onto name. The five-argument constructor builds
 * adapter rows, and the view type decides whether the given string becomes the mobile or the name.
 * The draggable, editable and editMobile fields are only stored and read back through accessors.
 */
package com.welvetec.xqx.sdk.cloudtalk.pojo;

import com.google.gson.annotations.SerializedName;
import com.welvetec.xqx.sdk.cloudtalk.adapter.AnswerOrderAdapter;

/**
 * 接听顺序列表成员
 */
public class Member implements Comparable<Member>{
    public Member(String id) {
        this.id = id;
    }

    public Member(String id, String houseId, int index, String mobileOrName, AnswerOrderAdapter.ViewType viewType) {
        this.id = id;
        this.houseId = houseId;
        this.index = index;
        // FOOTER rows store the string as mobile. Any other view type, including null, stores it
        // as name and leaves mobile null.
        if (viewType == AnswerOrderAdapter.ViewType.FOOTER) {
            this.mobile = mobileOrName;
        } else {
            this.name = mobileOrName;
        }

        this.viewType = viewType;
    }

    private String id;
    private String houseId;

    private int index;
    private boolean isAdmin;
    private String mobile;
    /**
     * The JSON key realName maps onto this field.
     */
    @SerializedName("realName")
    private String name;
    private long updated_at;
    private AnswerOrderAdapter.ViewType viewType;
    private boolean draggable;
    private boolean editable;
    private String editMobile;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Member member = (Member) o;

        // Both id and houseId must match, with null equal only to null; the same member id under
        // two houses gives two unequal members.
        if (id != null ? !id.equals(member.id) : member.id != null) return false;
        return houseId != null ? houseId.equals(member.houseId) : member.houseId == null;

    }

    public String getEditMobile() {
        return editMobile;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public AnswerOrderAdapter.ViewType getViewType() {
        return viewType;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination of the same two fields equals compares; a null field
        // contributes 0.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (houseId != null ? houseId.hashCode() : 0);
        return result;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setEditMobile(String editMobile) {
        this.editMobile = editMobile;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    public void setViewType(AnswerOrderAdapter.ViewType viewType) {
        this.viewType = viewType;
    }

    @Override
    public String toString() {
        // Leaves out draggable, editable and editMobile.
        return "Member{" +
                "houseId='" + houseId + '\'' +
                ", id='" + id + '\'' +
                ", index=" + index +
                ", isAdmin=" + isAdmin +
                ", mobile='" + mobile + '\'' +
                ", name='" + name + '\'' +
                ", updated_at=" + updated_at +
                ", viewType=" + viewType +
                '}';
    }

    @Override
    public int compareTo(Member member) {
        // Orders by index alone. Members with index 2 and 5 sort as 2 then 5, and two members with
        // the same index compare as 0 even when equals returns false.
        return Integer.valueOf(index).compareTo(member.getIndex());
    }
}
