/*
 * Singleton that forwards a deleted House to every listener registered through addListener,
 * calling them one after another on the caller's thread.
 */
package com.welvetec.xqx.sdk.common.listener;

import com.welvetec.xqx.sdk.common.bean.House;

import java.util.ArrayList;
import java.util.List;

public class HouseDeleteNotifier {
  private static HouseDeleteNotifier instance;

  private List<HouseDeleteListener> listeners;

  private HouseDeleteNotifier() {}

  /**
   * Synchronized so that concurrent first calls still share one instance.
   */
  public static synchronized HouseDeleteNotifier getInstance() {
    if(instance == null) {
      instance = new HouseDeleteNotifier();
    }

    return instance;
  }

  public void addListener(HouseDeleteListener listener) {
    if(listeners == null) {
      listeners = new ArrayList<>();
    }

    listeners.add(listener);
  }

  /**
   * Does nothing when no listener has ever been added, since the list is still null then.
   */
  public void notifyDelete(House house) {
    if(listeners != null) {
      for(HouseDeleteListener listener : listeners) {
        listener.afterDelete(house);
      }
    }
  }

  public void removeListener(HouseDeleteListener listener) {
    if(listeners != null) {
      listeners.remove(listener);
    }
  }

  public interface HouseDeleteListener {
    void afterDelete(House house);
  }
}
