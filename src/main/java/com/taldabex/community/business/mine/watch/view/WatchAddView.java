/*
 * Callbacks for the add-watch screen, used by both the identity presenter and the add presenter,
 * so onSuccess serves both requests.
 */
package com.taldabex.community.business.mine.watch.view;

import com.taldabex.community.business.mine.watch.bean.WatchIdentityBean;

import java.util.List;

/**
 * 描述：添加手表和修改身份页面：家人身份列表，提交结果
 */
public interface WatchAddView {

    void showLoading();

    void hideLoading();

    void showError(int code, String msg);

    void onSuccess();

    void showIdentityList(List<WatchIdentityBean> list);
}
