package com.welvetec.opendoor.remote.http.model.entity;

/**
 * An entry of the open-door server's AccessListItem lists, kept as the server sends it.
 */
public class AccessListItem {
}
