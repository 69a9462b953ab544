/*
 * Response model. Gson reads the JSON "list" array into a list of Member, and the field stays null
 * when that key is absent.
 */
package com.welvetec.xqx.sdk.cloudtalk.api.response;

import com.google.gson.annotations.SerializedName;
import com.welvetec.xqx.sdk.cloudtalk.pojo.Member;

import java.util.List;

public class PojoListResponse {
    @SerializedName("list")
    List<Member> collection;

    public List<Member> getCollection() {
        return collection;
    }

    public void setCollection(List<Member> collection) {
        this.collection = collection;
    }
}
