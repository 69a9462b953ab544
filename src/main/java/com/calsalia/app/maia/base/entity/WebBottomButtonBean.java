package com.calsalia.app.maia.base.entity;

/**
 * A button the app adds to the bottom of a bridge page.
 */
public class WebBottomButtonBean {
}
