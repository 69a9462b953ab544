/*
 * Abstract base for modules that keep an Android Context and share a sleep helper. The constructor
 * calls onInit before subclass field initializers run, and start and destroy do nothing unless
 * overridden.
 */
package com.caltetix.rtksmartconfigure.module;

import android.content.Context;

import com.caltetix.rtksmartconfigure.base.BasePresenter2;

public abstract class BaseSmartModule implements BasePresenter2 {

    protected Context context;

    public BaseSmartModule(Context context) {
        this.context = context;
        onInit();
    }

    protected void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {

    }

    protected void onInit() {

    }

    @Override
    public void start() {

    }

}
