package com.calsalia.app.maia.base.entity;

/**
 * A button of a bridge page's title bar.
 */
public class WebTitleButton {
}
