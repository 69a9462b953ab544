package com.selvevio.uicomp.widget.smartrefresh.constant;

/**
 * How a header or footer moves while pulled. Translate: it moves along with the content.
 */
public enum SpinnerStyle {
    Translate
}
