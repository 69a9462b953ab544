/*
 * Receives report-submission loading state, validation prompts and the final result from
 * ManagerConsultTalkPersenter.
 */
package com.taldabex.community.business.manager.presenter;

public interface IAccidentAddView {

    void submitAccidentSuccess(String result);

    void submitAccidentFail(String msg);

    void showTost(String msg);

    void showLoading();

    void hideLoading();
}
