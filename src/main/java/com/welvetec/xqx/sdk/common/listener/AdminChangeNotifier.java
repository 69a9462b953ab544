/*
 * Process-wide broadcaster that hands an added token and a deleted token to every registered
 * listener, in registration order, when notifyAdminChanged is called.
 */
package com.welvetec.xqx.sdk.common.listener;

import java.util.ArrayList;
import java.util.List;

public class AdminChangeNotifier {
  /**
   * Created on the first getInstance call; the synchronized accessor keeps it to a single object
   * even if the first calls race.
   */
  private static AdminChangeNotifier instance;

  /**
   * Stays null until the first addListener, so notifying or removing before then does nothing.
   */
  private List<AdminChangeListener> listeners;

  private AdminChangeNotifier() {}

  public static synchronized AdminChangeNotifier getInstance() {
    if(instance == null) {
      instance = new AdminChangeNotifier();
    }

    return instance;
  }

  public void addListener(AdminChangeListener listener) {
    if(listeners == null) {
      listeners = new ArrayList<>();
    }

    listeners.add(listener);
  }

  public void notifyAdminChanged(String addToken, String deleteToken) {
    if(listeners != null) {
      for(AdminChangeListener listener : listeners) {
        listener.afterAdminChanged(addToken, deleteToken);
      }
    }
  }

  public void removeListener(AdminChangeListener listener) {
    if(listeners != null) {
      listeners.remove(listener);
    }
  }

  public interface AdminChangeListener {
    void afterAdminChanged(String addToken, String deleteToken);
  }
}
