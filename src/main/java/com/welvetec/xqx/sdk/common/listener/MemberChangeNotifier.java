/*
 * Singleton that announces a House whose members changed to every registered listener,
 * synchronously and in registration order.
 */
package com.welvetec.xqx.sdk.common.listener;

import com.welvetec.xqx.sdk.common.bean.House;

import java.util.ArrayList;
import java.util.List;

public class MemberChangeNotifier {
  private static MemberChangeNotifier instance;

  /**
   * Null until the first addListener; notify and remove check for that and do nothing before it.
   */
  private List<MemberChangeListener> listeners;

  private MemberChangeNotifier() {}

  public static synchronized MemberChangeNotifier getInstance() {
    if(instance == null) {
      instance = new MemberChangeNotifier();
    }

    return instance;
  }

  public void addListener(MemberChangeListener listener) {
    if(listeners == null) {
      listeners = new ArrayList<>();
    }

    // No duplicate check here: registering the same listener twice makes it run twice per
    // notification.
    listeners.add(listener);
  }

  public void notifyMemberChanged(House house) {
    if(listeners != null) {
      for(MemberChangeListener listener : listeners) {
        listener.afterMemberChanged(house);
      }
    }
  }

  public void removeListener(MemberChangeListener listener) {
    if(listeners != null) {
      listeners.remove(listener);
    }
  }

  public interface MemberChangeListener {
    void afterMemberChanged(House house);
  }
}
