/*
 * Holds a static name-to-handler table, filled at class load with one PayBridgeHandler under
 * "longzhu". getHandlers returns the live mutable map itself.
 */
package com.calsalia.lfpaysdk.bridge;

import java.util.HashMap;
import java.util.Map;

public class BridgeRegistry {

  public static final Map<String, AbsBridgeHandler> handlers = new HashMap<>();

  static {
    handlers.put("longzhu", new PayBridgeHandler());
  }

  public static Map<String, AbsBridgeHandler> getHandlers(){
    return handlers;
  }

}
