package com.calsalia.app.maia.base.entity;

import android.content.Intent;

/**
 * The result of a screen that a bridge page started, handed to the page's bridge handlers.
 */
public class ResultMessage {
    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    public ResultMessage(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
