/*
 * Screen contract for submitting a report: show or hide loading, show a toast, and report success
 * or failure messages.
 */
package com.taldabex.community.business.manager.persenter;

public interface IAccidentAddView {
    void showLoading();

    void hideLoading();

    void showTost(String test);

    void submitAccidentSuccess(String message);

    void submitAccidentFail(String message);
}
