/*
 * Events CallCenter sends to every registered listener: state changes, ends with a status and a
 * record, incoming calls, in-call messages and net status.
 */
package com.taldabex.call;

public interface CallStateListener {

    void onCallStateChanged(CallItem callItem, boolean ifResumeCount);

    /**
     * callRecord is null when the call had no record.
     */
    void onCallEnded(CallItem callItem, CallTermStatus termStatus, CallRecordBean callRecord);

    void onIncomingCall(CallItem callItem, boolean ifResumeCount);

    void onMessage(String  text, String fromUserId, CallItem callItem);
    
    void onNetStatusChanged(NetStatus netStatus);
    
}
