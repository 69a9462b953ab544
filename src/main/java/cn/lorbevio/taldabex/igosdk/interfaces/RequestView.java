package cn.lorbevio.taldabex.igosdk.interfaces;

import io.reactivex.disposables.Disposable;

public interface RequestView {
    /**
     * 关闭加载框
     */
    void dismissLoading();

    /**
     * 添加订阅
     *
     * @param disposable the disposable
     */
    void addDisposable(Disposable disposable);

    /**
     * 是否finished
     *
     * @return true is finished
     */
    boolean isFinishing2();

    /**
     * 返回页面名字
     *
     * @return the page name
     */
    String getPageName();

    /**
     * 显示加载框
     *
     * @param msg the 提示信息
     */
    void showLoading(String msg);
}
