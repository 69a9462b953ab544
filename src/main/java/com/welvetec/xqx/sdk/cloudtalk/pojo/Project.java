/*
 * Gson-mapped project record holding an id, a name and a list of gates, read from the JSON keys
 * project_id, project_name and gates. It implements Serializable, and toString prints all three
 * fields.
 */
package com.welvetec.xqx.sdk.cloudtalk.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Project implements Serializable {
    @SerializedName("gates")
    private List<Gate> gates;

    @SerializedName("project_id")
    private String id;

    @SerializedName("project_name")
    private String name;

    public List<Gate> getGates() {
        return gates;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setGates(List<Gate> gates) {
        this.gates = gates;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // The gates list is printed through each element's own toString.
        return "Project{" +
                "gates=" + gates +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
