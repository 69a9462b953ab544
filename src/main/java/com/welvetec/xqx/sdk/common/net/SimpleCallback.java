/*
 * Default ResultCallback for screens. Each outcome hides an optional loading view. Errors and
 * failures show a dialog on the current activity and then call error(), and success parses the raw
 * reply into data of the given class before calling success.
 */
package com.welvetec.xqx.sdk.common.net;

import android.view.View;

import com.welvetec.xqx.sdk.common.ActivityStack;
import com.welvetec.xqx.sdk.common.BaseActivity;
import com.welvetec.xqx.sdk.common.R;

public abstract class SimpleCallback<T> implements ResultCallback {

    private View loadingPage;
    private Class clazz;

    /**
     * Without a class, clazz is Object.class, so success receives Gson's generic parse of data.
     */
    public SimpleCallback() {
        this(null, Object.class);
    }

    public SimpleCallback(View loadingPage) {
        this(loadingPage, Object.class);
    }

    public SimpleCallback(Class clazz) {
        this(null, clazz);
    }

    public SimpleCallback(View loadingPage, Class clazz) {
        this.loadingPage = loadingPage;
        this.clazz = clazz;
    }

    @Override
    public void OnError() {
        if (loadingPage != null) {
            loadingPage.setVisibility(View.GONE);
        }

        BaseActivity currAct = null;
        if(ActivityStack.getInstance().getCurrentActivity() != null) {
            currAct = ActivityStack.getInstance().getCurrentActivity();
        }

        // No dialog appears when no activity is current, but error() is still called.
        if(currAct != null) {
            currAct.showDialog(currAct.getString(R.string.common_error_default));
        }
        error();
    }

    @Override
    public void OnFailure(int code, String msg) {
        if (loadingPage != null) {
            loadingPage.setVisibility(View.GONE);
        }

        if(ActivityStack.getInstance().getCurrentActivity() != null) {
            ActivityStack.getInstance().getCurrentActivity().showDialog(QDRes.getMsgString(code, msg));
        }
        error();
    }

    @Override
    public void OnSuccess(String rawData) {
        if (loadingPage != null) {
            loadingPage.setVisibility(View.GONE);
        }
        // A parse failure here is thrown back into ApiRequest, which catches it and calls OnError.
        // The cast to T is unchecked, so a T that does not match clazz fails only where data is
        // used.
        success((T) QDRes.fromJson(rawData, clazz).getData());
    }

    public abstract void success(T data);

    public void error() {

    }
}
