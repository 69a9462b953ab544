package com.taldabex.community.framework.presenter;

import com.selvevio.sdk.framework.presenter.view.IBaseView;

/**
 * 基类View接口，防止代码重复
 */
public interface IQDBaseView<T> extends IBaseView {

	/**
	 * 更新ui界面
	 */
	public void updateView(T data);
}
