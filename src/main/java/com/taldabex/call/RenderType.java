/*
 * Lists the three render modes: full screen, full content, or auto.
 */
package com.taldabex.call;

public enum  RenderType{
    RENDER_FULL_SCREEN,
    RENDER_FULL_CONTENT,
    RENDER_FULL_AUTO
}
