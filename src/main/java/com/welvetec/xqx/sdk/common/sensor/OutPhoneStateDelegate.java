/*
 * Tracks whether the phone is ringing or in a call and passes each change on to registered
 * callbacks. A process-wide instance registers itself with the telephony service on the first
 * addListener call. It keeps a boolean flag current from call-state reports and then calls every
 * listener with that flag. stop unregisters from the service and drops all listeners, so a later
 * addListener starts the cycle again.
 */
package com.welvetec.xqx.sdk.common.sensor;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.LinkedList;

/**
 * 电话监听
 */
public class OutPhoneStateDelegate extends PhoneStateListener {
    private static final String TAG = "QTALK/OutPhoneStateDelegate";
    /**
     * Volatile so isInCall can read it without taking the object lock that guards the other
     * fields; stop does not reset it.
     */
    private volatile boolean inCall = false;
    private TelephonyManager telephonyManager;
    private LinkedList<PhoneCallStateListener> listeners;

    public static OutPhoneStateDelegate getInstance() {
        return InstanceHolder.INSTANCE;
    }//getInstance

    public synchronized void stop() {
        if (null != telephonyManager) {
            telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
            telephonyManager = null;
        }//if
        if (null != listeners) {
            listeners.clear();
            listeners = null;
        }//if
    }//stop

    public boolean isInCall() {
        return inCall;
    }//isInCall

    public synchronized void addListener(Context context, PhoneCallStateListener listener) {
        //添加来电监听
        if (null == telephonyManager) {
            //获取系统服务
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Registration with the telephony service happens once per manager; a second
            // addListener only adds to the list.
            telephonyManager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
        }//if
        if (null == listeners) {
            listeners = new LinkedList<>();
        }//if
        //添加监听
        if (!this.listeners.contains(listener)) this.listeners.add(listener);
    }//addListener

    public synchronized void removeListener(PhoneCallStateListener listener) {
        if (null != this.listeners) {
            this.listeners.remove(listener);
        }//if
    }//removeListener

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state){
            case TelephonyManager.CALL_STATE_IDLE: {
                // An idle report while already idle changes nothing and notifies nobody; idle
                // after ringing or offhook clears the flag and notifies false.
                if (!inCall) return;
                inCall = false;
                break;
            }
            case TelephonyManager.CALL_STATE_OFFHOOK:
            // Both ringing and offhook count as in a call, so ringing followed by answering
            // notifies true twice.
            case TelephonyManager.CALL_STATE_RINGING:{
                inCall = true;
                break;
            }
            default:{
                return;
            }//switch-default
        }//switch-case

        if (null == this.listeners) return;//if
        for (PhoneCallStateListener listener : this.listeners) {
            listener.onPhoneCallStateChange(inCall);
        }//for
    }//onCallStateChanged

    private OutPhoneStateDelegate() {
    }//OutPhoneStateDelegate

    /**
     * The interface Phone call state listener.
     */
    public interface PhoneCallStateListener {
        /**
         * On phone call state change.
         *
         * @param inCall the in call（true：通话；false：未通话）
         */
        void onPhoneCallStateChange(boolean inCall);
    }//PhoneCallStateListener

    private static final class InstanceHolder {
        private static final OutPhoneStateDelegate INSTANCE = new OutPhoneStateDelegate();
    }//InstanceHolder
}
