/*
 * Callbacks AccidentReportPresenter uses for loading state, validation toasts and submit outcomes.
 */
package com.taldabex.community.manager.presenter;

public interface AccidentReportView {

    void showLoading();

    void hideLoading();

    void submitAccidentSuccess(String serverMsg);

    void submitAccidentFail(String errorMsg);

    void showTost(String msg);
}
