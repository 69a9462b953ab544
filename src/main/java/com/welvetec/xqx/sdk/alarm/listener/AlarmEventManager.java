/*
 * Keeps four listener lists in one lazily created singleton and fans each kind of event out to its
 * own list. The events are a bare data change, a history or status change for one gateway id, and
 * an area number. Notification runs synchronously on the caller's thread, in registration order.
 * AlarmInfoActivity, for one, registers in onCreate and removes itself in onDestroy.
 */
package com.welvetec.xqx.sdk.alarm.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * 报警事件管理器，用于报警数据更新和界面更新之间的通知
 */
public class AlarmEventManager {
    /**
     * Only getInstance is synchronized; the add, remove and notify methods take no lock.
     */
    private static AlarmEventManager instance;
    private List<DataListener> dataListeners;
    /**
     * Unlike the other three lists, this one is created eagerly and accepts duplicates. A listener
     * added twice is called twice per notify and needs two removals.
     */
    private List<AreaListener> areaListeners = new ArrayList<>();
    private List<HistoryListener> historyListeners;
    private List<StatusListener> statusListeners;

    private AlarmEventManager() {
    }

    public static synchronized AlarmEventManager getInstance() {
        if (instance == null) {
            instance = new AlarmEventManager();
        }
        return instance;
    }

    /**
     * The list is created on the first add. Because contains uses equals, a listener already
     * present is not added again.
     */
    public void addDataListener(DataListener listener) {
        if (dataListeners == null) {
            dataListeners = new ArrayList<>();
        }
        if (!dataListeners.contains(listener)) {
            dataListeners.add(listener);
        }
    }

    public void addHistoryListener(HistoryListener listener) {
        if (historyListeners == null) {
            historyListeners = new ArrayList<>();
        }
        if (!historyListeners.contains(listener)) {
            historyListeners.add(listener);
        }
    }

    public void addAreaListener(AreaListener listener) {
        areaListeners.add(listener);
    }

    public void addStatusListener(StatusListener listener) {
        if (statusListeners == null) {
            statusListeners = new ArrayList<>();
        }
        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    /**
     * Before any add the list is still null, so removing does nothing, and notifying does nothing
     * either.
     */
    public void removeDataListener(DataListener listener) {
        if (dataListeners != null) {
            dataListeners.remove(listener);
        }
    }

    public void removeHistoryListener(HistoryListener listener) {
        if (historyListeners != null) {
            historyListeners.remove(listener);
        }
    }

    public void removeAreaListener(AreaListener listener) {
        areaListeners.remove(listener);
    }

    public void removeStatusListener(StatusListener listener) {
        if (statusListeners != null) {
            statusListeners.remove(listener);
        }
    }

    /**
     * Listeners are called in registration order. A callback must not add or remove a
     * DataListener, because the for-each over the ArrayList would then throw
     * ConcurrentModificationException.
     */
    public void notifyDataUpdate() {
        if (dataListeners != null) {
            for (DataListener listener : dataListeners) {
                listener.onDataUpdate();
            }
        }
    }

    public void notifyHistoryUpdate(String agwId) {
        if (historyListeners != null) {
            for (HistoryListener listener : historyListeners) {
                listener.onHistoryUpdate(agwId);
            }
        }
    }

    /**
     * areaId is passed unchanged to updateNotifyNumber on every registered listener.
     */
    public void notifyAreaUpdate(int areaId) {
        for (AreaListener listener : areaListeners) {
            listener.updateNotifyNumber(areaId);
        }
    }

    public void notifyStatusUpdate(String agwId) {
        if (statusListeners != null) {
            for (StatusListener listener : statusListeners) {
                listener.onStatusUpdate(agwId);
            }
        }
    }


    public interface DataListener {
        void onDataUpdate();
    }

    public interface HistoryListener {
        void onHistoryUpdate(String agwId);
    }

    public interface AreaListener {
        void updateNotifyNumber(int number);
    }

    public interface StatusListener {
        void onStatusUpdate(String agwId);
    }
}
