/*
 * Ties request events to a RequestView: a loading dialog from onStart to onFinish and a short
 * toast for errors. Subclasses only need onData. Error toasts are skipped while the page is
 * finishing or when another activity is on top.
 */
package cn.lorbevio.taldabex.igosdk.mvp.network;

import android.text.TextUtils;

import cn.lorbevio.taldabex.igosdk.bean.result.BaseResponse;
import cn.lorbevio.taldabex.igosdk.interfaces.RequestView;
import cn.lorbevio.taldabex.igosdk.util.ToastUtils2;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;

import io.reactivex.disposables.Disposable;

public abstract class UiObserver<T> extends BaseObserver<T> {

    public UiObserver(Class<T> dataClass, RequestView view) {
        super(dataClass, view);
    }

    @Override
    public void onStart(Disposable disposable) {
        LogUtil2.logWithOptionalTag("netlog", "onStart");
        // isViewAlive() returning false means the view exists and is open, so showLoading is never
        // called on null.
        if (!isViewAlive()) {
            view.showLoading("");
        }
    }

    @Override
    public void onError2(String code, String message) {
        LogUtil2.logWithOptionalTag("netlog", "onError:" + message);
        if (view != null && view.isFinishing2()) {
            return;
        }
        if (view != null) {
            try {
                // The toast is skipped when the top activity's simple class name differs from
                // getPageName(). A failure looking up the top activity is ignored, and the toast
                // still shows.
                String topUi = com.blankj.utilcode.util.ActivityUtils.getTopActivity().getClass().getSimpleName();
                if (!TextUtils.isEmpty(topUi) && !topUi.equals(view.getPageName())) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ToastUtils2.showShortToast(message);
    }

    @Override
    public void onFinish() {
        LogUtil2.logWithOptionalTag("netlog", "onFinish");
        // Same condition as onStart, so a dialog shown there is dismissed here.
        if (!isViewAlive()) {
            view.dismissLoading();
        }
    }

    /**
     * Does the same as the inherited onNext and passes the response to onResponse.
     */
    @Override
    public void onNext(Object o) {
        super.onResponse((BaseResponse) o);
    }
}
