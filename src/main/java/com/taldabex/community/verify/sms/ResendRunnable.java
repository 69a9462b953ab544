/*
 * Reissues an earlier verification request with the phone, code, type and result callback saved in
 * a VerifyCallback, through the same manager, so each retry counts down that manager's retryCount.
 */
package com.taldabex.community.verify.sms;

class ResendRunnable implements Runnable {

        private final VerifyCallback verifyCallback;
        ResendRunnable(VerifyCallback verifyCallback){
            this.verifyCallback = verifyCallback;
        }
        public void run() {
            verifyCallback.manager.verifySmsCode(
                    verifyCallback.context, verifyCallback.phone,
                    verifyCallback.code, verifyCallback.type, verifyCallback.resultCallback);
        }
    }
