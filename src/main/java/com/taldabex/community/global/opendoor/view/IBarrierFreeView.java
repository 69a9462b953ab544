/*
 * View callbacks that show either a task notice or a no-task notice with given tips.
 */
package com.taldabex.community.global.opendoor.view;

public interface IBarrierFreeView {

    void showTaskNotifi();

    void showNoTaskNotifi(String tips);
}
