package com.calsalia.app.maia.base.entity;

/**
 * Settings the app gives the bridge pages.
 */
public class WebSettings {
}
