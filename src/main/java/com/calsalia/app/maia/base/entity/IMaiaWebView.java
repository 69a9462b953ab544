package com.calsalia.app.maia.base.entity;

/**
 * The web view of a bridge page, as bridge handlers are told about it.
 */
public interface IMaiaWebView {
}
