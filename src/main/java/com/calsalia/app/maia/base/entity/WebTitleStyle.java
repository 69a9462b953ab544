package com.calsalia.app.maia.base.entity;

/**
 * The style of a bridge page's title bar.
 */
public class WebTitleStyle {
}
