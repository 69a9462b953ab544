/*
 * Returns whether an action is intercepted, given a checked flag and from.
 */
package com.calsalia.app.appupdater.callback;

public interface ActionInterceptor {

    boolean intercept(boolean givenChecked, int from);
}
