/*
 * Contract for requesting a butler's location by report id.
 */
package com.taldabex.community.business.manager.presenter;

/**
 * 地图定位
 */
public interface IButlerLocationPersenter {

    void getHkLocation(String reportId);

}
