/*
 * start begins a payment, and onActivityResult receives results from pages a handler opened.
 */
package com.taldabex.community.global.business.pay.handler.base;

import android.content.Intent;

public interface PayHandler {

    void start();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
