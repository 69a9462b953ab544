/*
 * Hides the loading view on every outcome, then forwards only successful results to the subclass;
 * loadingPage must not be null.
 */
package com.taldabex.car.common.net;

import android.view.View;

public abstract  class QDBaseResListener implements  QDResListener{
    private View loadingPage;
    public QDBaseResListener(View loadingPage){
        this.loadingPage = loadingPage;
    }
    public void  OnError( ){
        this.loadingPage.setVisibility(View.GONE);
    }
    public void OnFailure(int code, String error ){
        this.loadingPage.setVisibility(View.GONE);
    }
    public void OnSuccess(String result){
        this.loadingPage.setVisibility(View.GONE);
        success(result);
    };

    public abstract void success(String result);
}
