/*
 * Requests location data for one report id; the results go out through the implementation's
 * listener.
 */
package com.taldabex.community.business.manager.persenter;

public interface IButlerLocationPersenter {
    public void getHkLocation(String reportId);
}
