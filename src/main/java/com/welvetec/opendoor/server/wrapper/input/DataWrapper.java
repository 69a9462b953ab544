package com.welvetec.opendoor.server.wrapper.input;

/**
 * The "data" part of an open-door server answer; subclasses name its fields.
 */
public class DataWrapper {
}
