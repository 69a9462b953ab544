/*
 * Response model that maps a JSON "collection" array to a list of Project. Because the annotation
 * fixes the key, renaming the Java field would not change the JSON key.
 */
package com.welvetec.xqx.sdk.cloudtalk.api.response;

import com.google.gson.annotations.SerializedName;
import com.welvetec.xqx.sdk.cloudtalk.pojo.Project;

import java.util.List;

public class ProjectListResponse {
    @SerializedName("collection")
    private List<Project> collection;

    public List<Project> getCollection() {
        return collection;
    }

    public void setCollection(List<Project> collection) {
        this.collection = collection;
    }
}
