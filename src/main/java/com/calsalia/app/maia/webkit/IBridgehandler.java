package com.calsalia.app.maia.webkit;

/**
 * A native function set that web pages call through the bridge; true when it took the message.
 */
public interface IBridgehandler {
    boolean handler(Message message);
}
