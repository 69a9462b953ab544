/*
 * View callbacks for list screens: receive a new list of entities, refresh the shown list, and
 * stop refreshing.
 */
package com.taldabex.community.framework.presenter;

import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

/**
 * 基类List View接口，防止代码重复
 */
public interface IQDListBaseView<T> extends IBaseView {

	/**
	 * 更新ui界面
	 */
	public void updateView(List<T> listEntity);
	
	public void notifyList();
	
	/**
     * 停止刷新,可以在Presenter处理SDK刷新。
     */
    public void stopRefresh();
}
