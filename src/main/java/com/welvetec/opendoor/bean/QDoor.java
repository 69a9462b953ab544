package com.welvetec.opendoor.bean;

/**
 * A door the user may open: its mac, which opening it targets, and where it stands.
 */
public class QDoor {
    public String mac;
    public String position;
}
