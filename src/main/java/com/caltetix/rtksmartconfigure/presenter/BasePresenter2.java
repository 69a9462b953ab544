/*
 * Abstract base for presenters that hold a BaseActivity and route resource lookups, toasts,
 * UI-thread posting and activity launches through it. Subclasses supply the view setup, listener
 * binding, data loading and start, stop and destroy steps.
 */
package com.caltetix.rtksmartconfigure.presenter;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.caltetix.rtksmartconfigure.activity.BaseActivity;

public abstract class BasePresenter2
{
    public abstract void bindListeners();

    public abstract void destroy2();

    public abstract void initData(Bundle bundle);

    public abstract void initViews();

    public abstract void start4();

    public abstract void stop();

    protected BaseActivity activity;

    public BasePresenter2(BaseActivity activity)
    {
        this.activity = activity;
    }

    protected Resources getResources()
    {
        return activity.getResources();
    }
    protected String getString4(int id)
    {
        return getResources().getString(id);
    }

    /** Returns the entry of the value array at the index where the key array holds the given key. */
    protected String findMappedArrayValue(String key, int keyArrayId, int valueArrayId)
    {
        // Keys and values are parallel string arrays compared with equals, so the value array must
        // reach at least the index of the match. With keys {"a","b"} and values {"1","2"}, key "b"
        // yields "2", and a key that is not found, including null, yields null.
        String[] keys = getResources().getStringArray(keyArrayId);
        String[] values = getResources().getStringArray(valueArrayId);
        for (int i = 0; i < keys.length; i++)
        {
            if (keys[i].equals(key)) {
                return values[i];
            }
        }
        return null;
    }

    public void postToUiThread(Runnable runnable)
    {
        activity.runOnUiThread(runnable);
    }

    protected void showToastResource(int id)
    {
        showToast(getString4(id));
    }

    protected void showToast(String msg)
    {
        activity.showToast(msg);
    }

    protected void startActivityFromIntent(Intent intent)
    {
        activity.startActivity(intent);
    }
}
