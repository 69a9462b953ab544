package com.telvozo.access.entity;

import java.io.Serializable;

/**
 * A gate found nearby that the user may pass: its number, name and Bluetooth address.
 */
public class TelvozoGateInfo implements Serializable {
    private String id;
    private String name;
    private String macAddress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
