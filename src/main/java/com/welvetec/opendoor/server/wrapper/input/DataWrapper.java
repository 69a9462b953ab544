package com.welvetec.opendoor.server.wrapper.input;

/**
 * The "data" part of an open-door server answer; flag "Y" means the request was carried out.
 * Subclasses name the other fields.
 */
public class DataWrapper {
    public String flag;
}
