/*
 * Receives a broadcast's context, action string and extras bundle from CommonExplicitReceiver.
 */
package com.taldabex.faceaccess.talk.receiver;

import android.content.Context;
import android.os.Bundle;

public interface ReceiverCallback {

    void onReceive(Context context, String action, Bundle bundle);

}
