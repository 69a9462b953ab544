/*
 * Singleton that tells each registered listener to log out when logoutAll runs, calling them in
 * registration order.
 */
package com.welvetec.xqx.sdk.common.listener;

import java.util.LinkedList;
import java.util.List;

public class LogoutNotifier {
  private List<LogoutListener> listeners = new LinkedList<>();

  /**
   * The holder class is initialised on the first getInstance call, which creates the instance
   * exactly once without explicit locking.
   */
  private static final class LogoutNotifierHolder {
    private static final LogoutNotifier INSTANCE = new LogoutNotifier();
  }

  public static LogoutNotifier getInstance() {
    return LogoutNotifierHolder.INSTANCE;
  }

  private LogoutNotifier() {}

  public void addListener(LogoutListener listener) {
    // contains uses equals, so each listener is held at most once.
    if(listener != null && !listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void logoutAll() {
    for(LogoutListener listener : listeners) {
      listener.logout();
    }
  }

  public void removeListener(LogoutListener listener) {
    listeners.remove(listener);
  }

  public interface LogoutListener {
    void logout();
  }
}
