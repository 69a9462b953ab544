package com.calsalia.app.maia.base.entity;

/**
 * A url that the app asks the open bridge page to load.
 */
public class LoadInfo {
}
