/*
 * Contact record with id, mobile, name, update time and an ordering index. Equality is decided by
 * id alone and natural ordering by index, so sorting puts a contact with index 1 before one with
 * index 2.
 */
package com.welvetec.xqx.sdk.api.response;

public class Contact implements Comparable<Contact> {
    String id;
    /**
     * Defaults to 1 when never set, so contacts without an index compare as equal.
     */
    int index = 1;
    String mobile;
    String name;
    long updated_at;

    public Contact(String id) {
        this.id = id;
    }

    public boolean equals(Object obj) {
        return ((Contact) obj).getId().equals(this.id);
    }

    public String getId() {
        return this.id;
    }

    public int getIndex() {
        return this.index;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getName() {
        return this.name;
    }

    public long getUpdated_at() {
        return this.updated_at;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    public void setMobile(String str) {
        this.mobile = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setUpdated_at(long j) {
        this.updated_at = j;
    }

    /**
     * Ascending by index only, e.g. 3 against 5 gives a negative result; ids play no part.
     */
    public int compareTo(Contact contact) {
        return Integer.valueOf(this.index).compareTo(Integer.valueOf(contact.getIndex()));
    }
}
