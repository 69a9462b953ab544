/*
 * Singleton that signals every registered listener to reload, calling onReload on each in the
 * order they were added.
 */
package com.welvetec.xqx.sdk.common.listener;

import java.util.ArrayList;
import java.util.List;

public class ReloadNotifier {
  private static ReloadNotifier instance;

  /**
   * Lazily created by the first addListener; until then notifyReload and removeListener return
   * without effect.
   */
  private List<ReloadListener> listeners;

  private ReloadNotifier() {}

  public static synchronized ReloadNotifier getInstance() {
    if(instance == null) {
      instance = new ReloadNotifier();
    }

    return instance;
  }

  public void addListener(ReloadListener listener) {
    if(listeners == null) {
      listeners = new ArrayList<>();
    }

    // A listener added twice is called twice per reload.
    listeners.add(listener);
  }

  public void notifyReload() {
    if(listeners != null) {
      for(ReloadListener listener : listeners) {
        listener.onReload();
      }
    }
  }

  public void removeListener(ReloadListener listener) {
    if(listeners != null) {
      listeners.remove(listener);
    }
  }

  public interface ReloadListener {
    void onReload();
  }
}
