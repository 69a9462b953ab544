package com.taldabex.push;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the latest registration token of each push channel (2 is Xiaomi), for the app to bind to
 * the signed-in account.
 */
public class PushReporter {

    private static final Map<Integer, String> TOKENS = new HashMap<>();

    public static synchronized void report(int channel, String token) {
        TOKENS.put(channel, token);
    }

    public static synchronized String getToken(int channel) {
        return TOKENS.get(channel);
    }
}
