package com.calsalia.app.maia.base.entity;

/**
 * How a bridge page shows as a float window.
 */
public class WebFloatBean {
}
