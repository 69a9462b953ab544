/*
 * Process-wide singleton that passes a newly added House to each registered listener,
 * synchronously and in the order they were added.
 */
package com.welvetec.xqx.sdk.common.listener;

import com.welvetec.xqx.sdk.common.bean.House;

import java.util.ArrayList;
import java.util.List;

public class HouseAddNotifier {
  private static HouseAddNotifier instance;

  /**
   * Created lazily by addListener, so notifyAdd is a no-op until then; duplicates are kept, so a
   * listener added twice is called twice.
   */
  private List<HouseAddListener> listeners;

  private HouseAddNotifier() {}

  public static synchronized HouseAddNotifier getInstance() {
    if(instance == null) {
      instance = new HouseAddNotifier();
    }

    return instance;
  }

  public void addListener(HouseAddListener listener) {
    if(listeners == null) {
      listeners = new ArrayList<>();
    }

    listeners.add(listener);
  }

  public void notifyAdd(House house) {
    if(listeners != null) {
      for(HouseAddListener listener : listeners) {
        listener.afterAdd(house);
      }
    }
  }

  /**
   * List.remove drops only the first matching entry.
   */
  public void removeListener(HouseAddListener listener) {
    if(listeners != null) {
      listeners.remove(listener);
    }
  }

  public interface HouseAddListener {
    void afterAdd(House house);
  }
}
