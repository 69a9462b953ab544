/*
 * Declares an ARouter provider that opens a pay authorisation dialog from three strings. Its
 * callback reports success data, a cancellation, or a code and message for a commit or load
 * failure.
 */
package com.calsalia.app.maia.base.biz.service;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PayAuthService extends IProvider {
    void openPayAuthDialog(String bizContent, String byParam, String byPosition, @NonNull PayAuthCallBack payAuthCallBack);
    interface PayAuthCallBack {
        void success(String data);
        void cancel();
        void commitFailed(String code, String msg);
        void loadFailed(String code, String msg);
    }
}
