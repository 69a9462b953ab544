// Stand-in for the RongCloud push notification manager (io.rong.notification; served by no
// registry; a push service, not rebuilt): it keeps the pushes handed to it.
package io.rong.notification;

import java.util.ArrayList;
import java.util.List;

public class PushNotificationManager {
    private static final PushNotificationManager instance = new PushNotificationManager();

    private final List<PushNotificationMessage> received = new ArrayList<>();

    public static PushNotificationManager getInstance() {
        return instance;
    }

    public synchronized void onReceivePush(PushNotificationMessage message) {
        received.add(message);
    }
}
