/*
 * Gives every CallStateListener method an empty body so subclasses override only what they need,
 * and adds onCallReady, which onIncomingCall calls only when ifResumeCount is true.
 */
package com.taldabex.call;

/**
 * App-wide call listener: CallCenter never unregisters it. onCallReady fires when an incoming
 * call is announced.
 */
public abstract class CallListenerAdapter implements CallStateListener {

    public void onCallReady(CallItem item) {
    }

    @Override
    public void onIncomingCall(CallItem callItem, boolean ifResumeCount) {
        // With ifResumeCount false the incoming call reaches no hook unless onIncomingCall is
        // overridden.
        if (ifResumeCount) {
            onCallReady(callItem);
        }
    }

    @Override
    public void onCallStateChanged(CallItem callItem, boolean ifResumeCount) {
    }

    @Override
    public void onCallEnded(CallItem callItem, CallTermStatus termStatus, CallRecordBean callRecord) {
    }

    @Override
    public void onMessage(String text, String fromUserId, CallItem callItem) {
    }

    @Override
    public void onNetStatusChanged(NetStatus netStatus) {
    }
}
